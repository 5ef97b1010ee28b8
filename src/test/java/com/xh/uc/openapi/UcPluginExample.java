package com.xh.uc.openapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the xh channel core's part, calling the plugin from a game Activity as the core would.
 * Run it with: mvn -B test -Dtest=UcPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class UcPluginExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // setup() takes the Activity through create, start and resume, so every call below gets a
        // live Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UcPluginLogic plugin = new UcPluginLogic();
        SDKManager manager = SDKManager.getInstance();
        manager.setiInitListener(new IInitListener() {
            public void onInitSuccess() { System.out.println("game: init success"); }
            public void onInitFailed(String msg) { System.out.println("game: init failed " + msg); }
        });
        manager.setLoginListener(new ILoginListener() {
            public void onLoginSuccess(String partnerData) { System.out.println("game: login success " + partnerData); }
            public void onLoginFailed(String msg) { System.out.println("game: login failed " + msg); }
        });
        manager.setLogoutListener(new ILogoutListener() {
            public void onLogoutSuccess() { System.out.println("game: logout success"); }
            public void onLogoutFailed(String msg) { System.out.println("game: logout failed " + msg); }
        });
        manager.setiExitListener(new IExitListener() {
            public void onSuccess() { System.out.println("game: exit success"); }
            public void onFailed(String msg) { System.out.println("game: exit failed " + msg); }
        });

        plugin.onChannelApplicationCreate(activity.getApplication());
        plugin.onChannelCreate(activity, null);
        // Resume must come before exit: UcPluginLogicTest shows exit does nothing until
        // onChannelResume has given the plugin an Activity.
        plugin.onChannelResume(activity);
        plugin.initChannel(activity, manager.getiInitListener());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.loginChannel(activity);
        shadowOf(Looper.getMainLooper()).idle();

        RoleInfo role = new RoleInfo();
        role.role_id = "10001";
        role.role_name = "Hero";
        role.role_level = "1";
        role.role_createtime = "1765000000";
        role.server_id = "1";
        role.server_name = "S1";
        plugin.channeCreateNewRole(activity, role);
        plugin.channeEnterGame(activity, role);
        // Raised before the level-up call so the report carries level 2.
        role.role_level = "2";
        plugin.channeRoleLevelUp(activity, role);

        // The accountId must not be empty; UcPluginLogicTest shows the plugin then skips UC pay.
        plugin.payChannel(activity, JSON.parseObject("{\"data\":{\"my_order_no\":\"XH20261216001\",\"partner_data\":"
                + "{\"amount\":\"6.00\",\"accountId\":\"uc-account-1\",\"signType\":\"MD5\",\"sign\":\"sample-sign\"}}}",
                OrderBean.class));
        shadowOf(Looper.getMainLooper()).idle();

        plugin.logoutChannel(activity, manager.getLogoutListener());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.exitChannelGame();
        shadowOf(Looper.getMainLooper()).idle();
        plugin.onChannelDestroy(activity);
    }
}
