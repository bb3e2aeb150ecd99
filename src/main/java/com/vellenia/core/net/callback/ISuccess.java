/*
 * Callback that receives the response as a string on success.
 */
package com.vellenia.core.net.callback;

/**
 * 成功时回调
 */
public interface ISuccess {
    void onSuccess(String response);
}
