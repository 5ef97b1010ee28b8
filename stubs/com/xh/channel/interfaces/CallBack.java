// Stand-in for the xh channel core (the program that loads this plug-in): a result from the core.
package com.xh.channel.interfaces;

public interface CallBack<T> {
    void onSuccess(T object);

    void onError(String msg);
}
