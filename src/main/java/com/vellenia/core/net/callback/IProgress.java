/*
 * Callback that receives Progress snapshots while a transfer runs.
 */
package com.vellenia.core.net.callback;

public interface IProgress {
    void onProgress(Progress progress);
}
