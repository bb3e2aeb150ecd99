package com.vellenia.core.util.callback;

import java.util.HashMap;

/**
 * One callback per CallbackType, app-wide. Adding a callback replaces the one of that type.
 */
public class CallbackManager {

    private static final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();

    private static final class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    public CallbackManager removeCallback(Object tag) {
        CALLBACKS.remove(tag);
        return this;
    }

    /**
     * The callback of that type, or null when none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }
}
