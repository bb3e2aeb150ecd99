// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The description, followed by the error code when includeCode is true.
     */
    public String getPlainDescription(boolean includeCode) {
        return includeCode ? mDescription + "(错误码:" + mErrorCode + ")" : mDescription;
    }
}
