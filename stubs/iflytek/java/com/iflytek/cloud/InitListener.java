// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud;

public interface InitListener {
    /**
     * The stand-in always answers ErrorCode.SUCCESS.
     */
    void onInit(int code);
}
