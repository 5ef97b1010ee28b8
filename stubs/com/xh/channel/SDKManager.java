// Stand-in for the xh channel core (the program that loads this plug-in): it holds the game's listeners.
package com.xh.channel;

import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;

public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    private IInitListener iInitListener;
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private IExitListener iExitListener;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public IInitListener getiInitListener() {
        return iInitListener;
    }

    public void setiInitListener(IInitListener iInitListener) {
        this.iInitListener = iInitListener;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public IExitListener getiExitListener() {
        return iExitListener;
    }

    public void setiExitListener(IExitListener iExitListener) {
        this.iExitListener = iExitListener;
    }
}
