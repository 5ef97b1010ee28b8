// Stand-in for the xh channel core (the program that loads this plug-in): the hooks through which
// it calls a channel plug-in, and its channel server's login check.
package com.xh.channel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.BaseBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;

import java.util.HashMap;

public abstract class BasePluginLogic {

    public abstract void onChannelApplicationCreate(Application app);

    public abstract void onChannelCreate(Context context, Bundle bundle);

    public abstract void onChannelStart(Context context);

    public abstract void onChannelRestart(Context context);

    public abstract void onChannelResume(Context context);

    public abstract void onChannelPause(Context context);

    public abstract void onChannelStop(Context context);

    public abstract void onChannelDestroy(Context context);

    public abstract void onChannelNewIntent(Context context, Intent intent);

    public abstract void onChannelSaveInstanceState(Context context, Bundle outState);

    public abstract void onChannelConfigurationChanged(Context context, Configuration newConfig);

    public abstract void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void channeEnterGame(Activity activity, RoleInfo roleInfo);

    public abstract void channeCreateNewRole(Activity activity, RoleInfo roleInfo);

    public abstract void channeRoleLevelUp(Activity activity, RoleInfo roleInfo);

    public abstract void initChannel(Context context, IInitListener initListener);

    public abstract void loginChannel(Context context);

    public abstract void logoutChannel(Context context, ILogoutListener logoutListener);

    public abstract void payChannel(Context context, OrderBean orderBean);

    public abstract void exitChannelGame();

    /** The channel server's login check: it accepts a partner_data that carries a session id. */
    protected void xhLogin(CallBack<BaseBean> callBack, HashMap<String, Object> param) {
        String partnerData = (String) param.get("partner_data");
        String sid = partnerData == null ? null : JSON.parseObject(partnerData).getString("sid");
        if (TextUtils.isEmpty(sid)) {
            callBack.onError("channel login refused: no sid in " + partnerData);
            return;
        }
        SDKManager.getInstance().getLoginListener().onLoginSuccess(partnerData);
        callBack.onSuccess(new BaseBean());
    }
}
