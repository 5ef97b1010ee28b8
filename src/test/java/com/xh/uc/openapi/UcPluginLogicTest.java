package com.xh.uc.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.alibaba.fastjson.JSON;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UcPluginLogicTest {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private UcPluginLogic plugin;

    /** The game's listeners, as the core hands them to SDKManager: each notes what it hears. */
    private class Game implements IInitListener, ILoginListener, ILogoutListener, IExitListener {
        public void onInitSuccess() { heard.add("init"); }
        public void onInitFailed(String msg) { heard.add("init failed " + msg); }
        public void onLoginSuccess(String partnerData) { heard.add("login " + partnerData); }
        public void onLoginFailed(String msg) { heard.add("login failed " + msg); }
        public void onLogoutSuccess() { heard.add("logout"); }
        public void onLogoutFailed(String msg) { heard.add("logout failed " + msg); }
        public void onSuccess() { heard.add("exit"); }
        public void onFailed(String msg) { heard.add("exit failed " + msg); }
    }

    @Before
    public void setUp() {
        Game game = new Game();
        SDKManager manager = SDKManager.getInstance();
        manager.setiInitListener(game);
        manager.setLoginListener(game);
        manager.setLogoutListener(game);
        manager.setiExitListener(game);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new UcPluginLogic();
        plugin.onChannelApplicationCreate(activity.getApplication());
        plugin.initChannel(activity, game);
        idle();
        heard.clear();
    }

    @After
    public void tearDown() {
        // afterDestroyNoEventReachesTheGame expects destroy to cut the plugin off from events;
        // that test destroys twice, so a repeat destroy must be harmless.
        plugin.onChannelDestroy(activity);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * sendEvent only posts the delivery, so idling runs it and whatever the plugin posts in
     * answer.
     */
    private void event(int event, Object... values) {
        UCGameSdk.defaultSdk().sendEvent(event, values);
        idle();
    }

    /** What the UC SDK stand-in last logged for a call, or null. */
    private String sdkGot(String call) {
        // The last match is kept, so the latest call wins; the trailing space stops a name
        // matching a longer one that begins with it.
        String got = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            if (item.msg.startsWith(call + " ")) {
                got = item.msg;
            }
        }
        return got;
    }

    @Test
    public void initReachesTheGameOnTheMainThreadWithTheConfiguredGame() {
        plugin.initChannel(activity, null);
        // Event 1 is posted, so nothing is heard before idling; the null listener passed here
        // still lets the Game hear init.
        assertTrue(heard.isEmpty());
        idle();
        assertEquals(List.of("init"), heard);
        assertTrue(sdkGot("initSdk").contains("ParamInfo{gameId=1234567, orientation=LANDSCAPE}"));

        ShadowLog.clear();
        // One init failure is expected to make the plugin call initSdk again instead of telling
        // the game, hence a second init.
        event(2, "network down");
        assertNotNull(sdkGot("initSdk"));
        assertEquals(List.of("init", "init"), heard);

        heard.clear();
        // The three failures are queued before any runs: one is expected to reach the game as a
        // failure, and two to start a new initSdk whose success events queue behind them.
        for (int i = 0; i < 3; i++) {
            UCGameSdk.defaultSdk().sendEvent(2, "network down");
        }
        idle();
        assertEquals(List.of("init failed network down", "init", "init"), heard);
    }

    @Test
    public void loginHandsTheSidToTheChannelLoginAndReportsFailures() {
        plugin.loginChannel(activity);
        idle();
        // The prefix "login succ,sid=" is 15 characters, so substring(15) leaves the random sid
        // sent with event 4; it must reach the game as the partner_data JSON {"sid":...}.
        String sid = ShadowLog.getLogsForTag("xh").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("login succ,sid=")).findFirst().get().substring(15);
        assertEquals(List.of("login {\"sid\":\"" + sid + "\"}"), heard);

        heard.clear();
        event(5, "cancelled");
        // An empty sid must also fail; only the prefix is checked, leaving the message free.
        event(4, "");
        assertEquals("login failed cancelled", heard.get(0));
        assertTrue(heard.get(1).startsWith("login failed "));
        assertEquals(2, heard.size());
    }

    @Test
    public void logoutFailureAndAccountSwitchReachTheLogoutListener() {
        plugin.logoutChannel(activity, null);
        idle();
        event(14);
        event(23, "new-sid");
        assertEquals(List.of("logout", "logout failed ", "logout"), heard);
    }

    @Test
    public void payHandsTheOrderToUcPayUnlessItHasNoAccount() {
        String order = "{\"data\":{\"my_order_no\":\"O1\",\"partner_data\":"
                + "{\"amount\":\"6.00\",\"accountId\":\"%s\",\"signType\":\"MD5\",\"sign\":\"S1\"}}}";
        // With an empty accountId no pay call is logged, so the SDK must not be called.
        plugin.payChannel(activity, JSON.parseObject(String.format(order, ""), OrderBean.class));
        assertNull(sdkGot("pay"));

        plugin.payChannel(activity, JSON.parseObject(String.format(order, "A1"), OrderBean.class));
        String pay = sdkGot("pay");
        // my_order_no must arrive as cpOrderId; the partner_data fields keep their names.
        for (String param : new String[] {"amount=6.00", "cpOrderId=O1", "accountId=A1", "signType=MD5", "sign=S1"}) {
            assertTrue(pay, pay.contains(param));
        }
    }

    @Test
    public void roleDataIsSubmittedWithACreateTimeOnlyWhenTheRoleHasOne() {
        RoleInfo role = new RoleInfo();
        role.role_id = "R1";
        role.role_name = "Hero";
        role.role_level = "3";
        role.role_createtime = "1700000000";
        role.server_id = "Z1";
        role.server_name = "Zone";
        plugin.channeEnterGame(activity, role);
        String sent = sdkGot("submitRoleData");
        for (String param : new String[] {"roleId=R1", "roleName=Hero", "roleLevel=3", "roleCTime=1700000000",
                "zoneId=Z1", "zoneName=Zone"}) {
            assertTrue(sent, sent.contains(param));
        }

        // An empty create time must leave roleCTime out rather than send it empty.
        role.role_createtime = "";
        plugin.channeRoleLevelUp(activity, role);
        assertFalse(sdkGot("submitRoleData").contains("roleCTime"));
    }

    @Test
    public void exitNeedsAKeptActivityAndReportsACancel() {
        // Before onChannelResume the plugin has no Activity, and exit is expected to report
        // nothing, not even a failure.
        plugin.exitChannelGame();
        idle();
        assertTrue(heard.isEmpty());

        plugin.onChannelResume(activity);
        plugin.exitChannelGame();
        idle();
        assertEquals(List.of("exit"), heard);

        heard.clear();
        // Event 16 must reach the game as an exit failure with its reason.
        event(16, "keep playing");
        assertEquals(List.of("exit failed keep playing"), heard);
    }

    @Test
    public void afterDestroyNoEventReachesTheGame() {
        plugin.onChannelDestroy(activity);
        event(13);
        event(15, "bye");
        assertTrue(heard.isEmpty());
    }
}
