/*
 * Callbacks a host receives after sign-in or sign-up succeeds.
 */
package com.vellenia.main.sign;

public interface ISignListener {
    void onSignInSuccess();

    void onSignUpSuccess();
}
