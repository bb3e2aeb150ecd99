package com.vellenia.core.wechat.callbacks;

/**
 * Reports only success, carrying the sign-in code string. No failure callback exists here.
 */
public interface IWeChatSignInCallback {
    /**
     * 微信登录回调的code
     *
     * @param code 登录返回的code
     */
    void onSignInSuccess(String code);
}
