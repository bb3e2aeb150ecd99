// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** No words came in. */
    public static final int MSP_ERROR_NO_DATA = 10118;

    private ErrorCode() {
    }
}
