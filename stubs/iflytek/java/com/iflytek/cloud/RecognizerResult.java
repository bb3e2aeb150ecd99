// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud;

/**
 * One piece of a recognition, as iat JSON.
 */
public class RecognizerResult {

    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
