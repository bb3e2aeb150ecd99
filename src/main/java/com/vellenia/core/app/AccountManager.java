package com.vellenia.core.app;

import com.vellenia.core.util.storage.TianYuanPreference;

/**
 * Whether the user is signed in, kept in the app preferences (cleared on logout with them).
 */
public class AccountManager {

    private static final String SIGN_TAG = "sign_tag";

    public static void setSignState(boolean state) {
        TianYuanPreference.setAppFlag(SIGN_TAG, state);
    }

    public static boolean isSignIn() {
        return TianYuanPreference.getAppFlag(SIGN_TAG);
    }
}
