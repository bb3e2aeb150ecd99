/*
 * Callbacks stored in CallbackManager by tag receive one argument, which may be null.
 */
package com.vellenia.core.util.callback;

import android.support.annotation.Nullable;

public interface IGlobalCallback<T> {

    void executeCallback(@Nullable T args);
}
