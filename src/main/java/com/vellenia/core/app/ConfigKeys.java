package com.vellenia.core.app;

/**
 * Keys of the values the app configures through {@link Configurator}.
 */
public enum ConfigKeys {
    APPLICATION_CONTEXT,
    CONFIG_READY,
    /**
     * Server root, for example "http://127.0.0.1:8765"; also the base URL of relative request URLs.
     */
    API_HOST,
    /**
     * Secret appended to every request before it is signed with MD5.
     */
    REQUEST_KEY,
    /**
     * The launcher activity, set from its onCreate.
     */
    ACTIVITY,
    WE_CHAT_APP_ID,
    /**
     * SMTP server and mailbox that EmailUtil sends crash reports to. Unset means no mail.
     */
    EMAIL_SMTP_HOST,
    EMAIL_SMTP_PORT,
    EMAIL_ADDRESS
}
