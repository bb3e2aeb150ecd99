/*
 * Callback that receives a numeric error code and a message.
 */
package com.vellenia.core.net.callback;

public interface IError {
    void onError(int code,String msg);
}
