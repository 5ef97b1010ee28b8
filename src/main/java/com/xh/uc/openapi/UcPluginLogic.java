/*
 * Connects the game's channel layer to the UC game SDK. Lifecycle hooks keep the current Activity,
 * and initChannel starts SDK init and registers three event receivers. Login, logout, pay, exit
 * and role reporting call the SDK's default instance, and results come back later through
 * @Subscribe methods that forward them to listeners held by SDKManager. A failed init is retried
 * with the Context saved by initChannel. A successful login hands the session id to xhLogin inside
 * a partner_data JSON string.
 */
package com.xh.uc.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.xh.channel.SDKManager;
import com.xh.channel.bean.BaseBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.channel.openapi.BasePluginLogic;
import com.xh.fastjson.JSONObject;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.uc.tools.UcConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Most entry points cast their Context to Activity. In the lifecycle hooks, loginChannel and
 * logoutChannel a non-Activity throws ClassCastException to the caller, while ucSdkInit and
 * payChannel catch it and only log or print it.
 */
public class UcPluginLogic extends BasePluginLogic {

    /**
     * Loaded by onChannelApplicationCreate or, if that hook did not run, by the first
     * onChannelCreate. If init runs before either hook, ucSdkInit fails inside its catch and the
     * failure is only logged.
     */
    private UcConfig ucConfig;

    @Override
    public void onChannelApplicationCreate(Application app) {
        ucConfig = new UcConfig();
        ucConfig.loadConfig();
    }

    @Override
    public void onChannelCreate(Context context, Bundle bundle) {
        // A config that already exists is kept as is and not reloaded.
        if(ucConfig == null){
            ucConfig = new UcConfig();
            ucConfig.loadConfig();
        }
        // Kept for exitChannelGame, which receives no Context. Start, restart and resume overwrite
        // it, so exit uses the Activity seen last.
        mActivity = (Activity)context;
    }

    @Override
    public void onChannelStart(Context context) {
        mActivity = (Activity)context;
    }

    @Override
    public void onChannelRestart(Context context) {
        mActivity = (Activity)context;
    }

    @Override
    public void onChannelResume(Context context) {
        mActivity = (Activity)context;
    }

    @Override
    public void onChannelPause(Context context) {
    }

    @Override
    public void onChannelStop(Context context) {
    }

    @Override
    public void onChannelDestroy(Context context) {
        // Each receiver is unregistered using the same instance registered in initChannel, and its
        // field is cleared afterwards.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
        payReceiver = null;
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        eventReceiver = null;
    }

    @Override
    public void onChannelNewIntent(Context context, Intent intent) {
    }

    @Override
    public void onChannelSaveInstanceState(Context context, Bundle outState) {
    }

    @Override
    public void onChannelConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // 进入游戏时提交信息
    @Override
    public void channeEnterGame(Activity activity, RoleInfo roleInfo) {
        submit(activity, roleInfo);
    }

    // 创建角色时提交信息
    @Override
    public void channeCreateNewRole(Activity activity, RoleInfo roleInfo) {
        submit(activity, roleInfo);
    }

    // 玩家升级时提交角色数据
    @Override
    public void channeRoleLevelUp(Activity activity, RoleInfo roleInfo) {
        submit(activity, roleInfo);
    }

    /**
     * 向UC SDK提交角色数据（进入游戏、创建角色、角色升级时调用）
     */
    void submit(Activity activity, RoleInfo roleInfo) {
        // All three role events send the same parameters. The SDK's not-initialised and
        // missing-Activity exceptions are printed and swallowed, so callers get no signal, and the
        // log line below is skipped when they occur.
        try {
            SDKParams params = new SDKParams();
            params.put("roleId", roleInfo.role_id);//角色ID
            params.put("roleName", roleInfo.role_name);//角色名称
            params.put("roleLevel", roleInfo.role_level);//角色等级
            // A null or empty create time leaves the roleCTime key out entirely.
            if (!TextUtils.isEmpty(roleInfo.role_createtime)){
                params.put("roleCTime", roleInfo.role_createtime);//角色创建时间
            }
            params.put("zoneId", roleInfo.server_id);//区服ID
            params.put("zoneName", roleInfo.server_name);//区服名称

            UCGameSdk.defaultSdk().submitRoleData(activity, params);
            LogUtil.openLog("submitData = " + params.toString());
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏启动后SDK的初始化工作，此时还没有调用登录。初始化完毕后，回调通过onInitSucc()，失败通过onInitFailed()回调
     */
    @Override
    public void initChannel(Context context, IInitListener initListener) {

        initContext = context;
        // Saves the Context and resets the counter before init starts, so onInitFailed can rerun
        // ucSdkInit with the same Activity. Each initChannel call gets a fresh set of three
        // retries.
        initRetries = 0;
        initUCGameSDK(context);

        // These receivers carry init, login, logout, exit and pay events, forwarding the first
        // four to SDKManager's listeners.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

    }

    public void initUCGameSDK(Context context) {
        // 初始化UC的SDK
        ucSdkInit(context);
    }

    private void ucSdkInit(Context context) {
        try {
            ParamInfo gameParamInfo = new ParamInfo();
            // A non-numeric game id makes parseInt throw NumberFormatException. The catch below
            // logs it, and initSdk is then never called.
            gameParamInfo.setGameId(Integer.parseInt(ucConfig.getUc_gameid()));
            // Orientation 0 selects landscape; any other value, such as 1, selects portrait.
            if(ucConfig.getUc_orientation() == 0) {
                gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            }else{
                gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("game_had_request_permission", true);
            //调用初始化，异步执行，通过监听读取初始化回调
            UCGameSdk.defaultSdk().initSdk((Activity) context, sdkParams);
        } catch (Exception e) {
            // Failures here are only logged. They do not reach onInitFailed or the game's init
            // listener from this method.
            LogUtil.e(e.toString());
        }
    }

    /**
     * Set only by initChannel and read by the retry in onInitFailed; initRetries counts those
     * retries.
     */
    private Context initContext = null;
    private int initRetries = 0;

    /**
     * 进入渠道SDK的登录界面
     * 结果通过onLoginSucc()、onLoginFailed()回调返回
     */
    @Override
    public void loginChannel(Context context) {
        try {
            // The outcome arrives through onLoginSucc or onLoginFailed in receiver. Only the two
            // SDK exceptions are caught here.
            UCGameSdk.defaultSdk().login((Activity) context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }


    /**
     * 渠道的注销
     *
     */
    @Override
    public void logoutChannel(Context context, ILogoutListener logoutListener) {
        try {
            // The logoutListener argument is not used. The result reaches SDKManager's logout
            // listener through onLogoutSucc or onLogoutFailed.
            UCGameSdk.defaultSdk().logout((Activity) context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起渠道支付
     */
    @Override
    public void payChannel(Context context, OrderBean orderBean) {
        LogUtil.openLog("payChannel orderBean:  " + orderBean.toString());
        // Payment runs only when the order carries an accountId. Without one, the method returns
        // without calling the SDK or any listener.
        if (!TextUtils.isEmpty(orderBean.data.partner_data.accountId)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("amount", orderBean.data.partner_data.amount);//订单金额 amount
            paramMap.put("cpOrderId", orderBean.data.my_order_no);//订单号 order_no
            paramMap.put("accountId", orderBean.data.partner_data.accountId);//用户id uid
            paramMap.put("signType", orderBean.data.partner_data.signType);
            LogUtil.openLog("payChannel paramMap:  " + paramMap.toString());
            SDKParams params = new SDKParams();
            params.putAll(paramMap);
            // sign is added after paramMap was logged, so it is left out of that log line.
            params.put("sign", orderBean.data.partner_data.sign);

            try {
                LogUtil.openLog("拉起UC支付 ");
                UCGameSdk.defaultSdk().pay((Activity) context, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null-safe logging helper used by both pay callbacks. It writes the four order fields one
     * after another into a single log line.
     */
    private void dumpOrderInfo(OrderInfo orderInfo) {
        if (null == orderInfo) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
        sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
        sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
        sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));

        LogUtil.openLog("callback orderInfo = " + sb);
    }

    /**
     * Only logs order creation and the user closing the pay page; it calls no SDKManager listener.
     */
    SDKEventReceiver payReceiver = new SDKEventReceiver() {
        /** 下单成功 **/
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order){
            dumpOrderInfo(order);
            if(order != null){
                String orderInfo = order.getOrderAmount() + "," + order.getOrderId() + "," + order.getPayWay();
                LogUtil.openLog("下单成功: " + orderInfo + "\n");
            }
            LogUtil.openLog("pay succ");
        }

        /** 支付页面被用户关闭 **/
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            dumpOrderInfo(order);
            if (order != null) {
                String orderInfo = order.getOrderAmount() + "," + order.getOrderId() + "," + order.getPayWay();
                LogUtil.openLog("页面关闭,订单信息: " + orderInfo + "\n");
            }
            LogUtil.openLog("页面关闭");
        }
    };

    /**
     * 初始化、登录、注销和退出的回调
     */
    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            // 初始化成功，此后允许调用登录接口
                SDKManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.openLog("UC onInitSucc");
                        SDKManager.getInstance().getiInitListener().onInitSuccess();
                    }
                });
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            // 初始化失败，重新初始化
            LogUtil.openLog("UC  onInitFailed");
            // initContext is kept so this retry can rerun init. It must be the Activity given to
            // initChannel because ucSdkInit casts it to Activity. After three retries the failure
            // goes to the game.
            if (initRetries++ < 3) {
                // Trace: failures seen with initRetries at 0, 1 and 2 each retry and leave it at
                // 1, 2 and 3. The fourth failure sees 3, fails the test and reports msg.
                initUCGameSDK(initContext);
            } else {
                SDKManager.getInstance().getiInitListener().onInitFailed(msg);
            }
        }


        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            LogUtil.openLog("login succ,sid=" + sid);
            // The sid is passed to doInLogin, which sends it on through xhLogin.
            doInLogin(sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            // 打印msg了解具体登录失败原因
            LogUtil.openLog(msg);
            // The listener is null-checked, so a failure with no listener set is only logged.
            ILoginListener loginListener = SDKManager.getInstance().getLoginListener();
            if (loginListener != null)
                loginListener.onLoginFailed(msg);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // 注销成功
            LogUtil.openLog("logout succ");

            ILogoutListener logoutListener = SDKManager.getInstance().getLogoutListener();
            if (logoutListener != null)
                logoutListener.onLogoutSuccess();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // 注销失败
            LogUtil.openLog("logout failed");

            ILogoutListener logoutListener = SDKManager.getInstance().getLogoutListener();
            if (logoutListener != null)
                logoutListener.onLogoutFailed("");
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            // 打印msg可以了解具体信息
            LogUtil.openLog(msg);
            // eventReceiver.onExitSucc tells the game's exit listener, once.
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            // 打印msg可以了解具体信息
            LogUtil.openLog(msg);
            // A cancelled exit is reported to the game as an exit failure with the SDK's message.
            // eventReceiver also handles this event but only logs it.
            IExitListener iExitListener = SDKManager.getInstance().getiExitListener();
            if (iExitListener != null)
                iExitListener.onFailed(msg);
        }
    };

    /**
     * UC的退出
     */
    @Override
    public void exitChannelGame() {
        // Uses the Activity saved by the lifecycle hooks and does nothing if none was saved. The
        // SDK's exceptions are swallowed without telling any listener.
        if(mActivity == null)return;
        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (AliNotInitException e) {

        } catch (AliLackActivityException e) {

        }
    }

    /**
     * Written by onChannelCreate, Start, Restart and Resume; read only by exitChannelGame.
     */
    private Activity mActivity;

    /**
     * Shares the exit events with receiver and also handles the account-switch event.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        /** SDK 退出成功回调 **/
        @Subscribe(event = 15)
        private void onExitSucc(){
         LogUtil.openLog("SDK退出");
                IExitListener iExitListener = SDKManager.getInstance().getiExitListener();
                // Registers all three receivers again before notifying the game. The exit listener
                // was read above, and if it is null the method returns only after re-registering.
                UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
                UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);
                UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
                if (iExitListener == null)
                    return;
                iExitListener.onSuccess();
        }

        /** SDK 放弃退出 **/
        @Subscribe(event = 16)
        private void onExitCanceled(){
         LogUtil.openLog("放弃退出，继续游戏");
        }

        /** SDK 切换账号 **/
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid){
            // An account switch request is reported to the game as a logout success; the new sid
            // is not used.
            ILogoutListener logoutListener = SDKManager.getInstance().getLogoutListener();
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
        }


    };

    /**
     * 登录成功后回调
     */
    private void doInLogin(String sid) {
        // Wraps the sid as a JSON object string. For example, sid abc gives partner_data
        // {"sid":"abc"}, the only entry in the map passed to xhLogin.
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        HashMap<String, Object> param = new HashMap<>();
        param.put("partner_data", json.toJSONString());

        xhLogin(new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean object) {

            }

            @Override
            public void onError(String msg) {
                SDKManager.getInstance().getLoginListener().onLoginFailed(msg);
            }
        }, param);

    }

}
