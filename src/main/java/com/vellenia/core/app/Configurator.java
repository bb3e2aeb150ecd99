package com.vellenia.core.app;

import android.app.Activity;

import java.util.HashMap;

/**
 * Holds the app-wide settings. Obtained through TianYuan.init(context) and finished with
 * configure().
 */
public final class Configurator {

    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    private Configurator() {
        CONFIGS.put(ConfigKeys.CONFIG_READY, false);
    }

    private static final class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }

    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    final HashMap<Object, Object> getConfigs() {
        return CONFIGS;
    }

    public final void configure() {
        CONFIGS.put(ConfigKeys.CONFIG_READY, true);
    }

    public final Configurator withApiHost(String host) {
        CONFIGS.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public final Configurator withRequestKey(String key) {
        CONFIGS.put(ConfigKeys.REQUEST_KEY, key);
        return this;
    }

    public final Configurator withActivity(Activity activity) {
        CONFIGS.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    public final Configurator withWeChatAppId(String appId) {
        CONFIGS.put(ConfigKeys.WE_CHAT_APP_ID, appId);
        return this;
    }

    /**
     * Where EmailUtil mails stack traces: an SMTP server and the address that both sends and
     * receives them.
     */
    public final Configurator withEmail(String smtpHost, int smtpPort, String address) {
        CONFIGS.put(ConfigKeys.EMAIL_SMTP_HOST, smtpHost);
        CONFIGS.put(ConfigKeys.EMAIL_SMTP_PORT, smtpPort);
        CONFIGS.put(ConfigKeys.EMAIL_ADDRESS, address);
        return this;
    }

    /**
     * The value configured for key, or null when none was.
     */
    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        return (T) CONFIGS.get(key);
    }
}
