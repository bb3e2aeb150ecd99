/*
 * Callback for a successful WeChat sign-in, receiving user info as a string.
 */
package com.vellenia.wxapi;

public interface IWeChatSignInCallback{
    void onSignInSuccess(String userInfo);
}
