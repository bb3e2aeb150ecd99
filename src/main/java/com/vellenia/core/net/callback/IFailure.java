/*
 * Callback that receives the Throwable from a failed request or task.
 */
package com.vellenia.core.net.callback;

public interface IFailure {
    void onFailure(Throwable t);
}
