/*
 * Callback pair that fires around the start and end of a request.
 */
package com.vellenia.core.net.callback;

/**
 * 请求开始与结束的回调
 */
public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
