// Stand-in for the xh channel core (the program that loads this plug-in): a listener of the game's.
package com.xh.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String msg);
}
