/*
 * sendEmail reads the SMTP host, port and address from TianYuan's configuration and renders the
 * stack trace to a string on the calling thread. A new thread named TAG then builds a MimeMessage
 * and sends it with Transport.send. The same address is both sender and recipient, and a failed
 * send is only logged, not reported to the caller.
 */
package com.vellenia.core.util;

import android.util.Log;

import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails a throwable's stack trace to the configured address (ConfigKeys EMAIL_SMTP_HOST,
 * EMAIL_SMTP_PORT, EMAIL_ADDRESS), off the calling thread. Without that configuration it does
 * nothing.
 */
public final class EmailUtil {

    private static final String TAG = "EmailUtil";

    public static void sendEmail(final Throwable throwable) {
        final String host = TianYuan.getConfiguration(ConfigKeys.EMAIL_SMTP_HOST);
        final Integer port = TianYuan.getConfiguration(ConfigKeys.EMAIL_SMTP_PORT);
        final String address = TianYuan.getConfiguration(ConfigKeys.EMAIL_ADDRESS);
        // A null throwable also returns at once, before any work is done.
        if (throwable == null || host == null || port == null || address == null) {
            return;
        }
        // The app name and trace are taken before the thread starts, so the thread only reads
        // final locals.
        final String appName = TianYuan.getApplicationContext().getString(R.string.app_name);
        final StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No mail.smtp.auth property or credentials are set, so the session sends without
                // a login.
                final Properties props = new Properties();
                props.put("mail.smtp.host", host);
                props.put("mail.smtp.port", String.valueOf(port));
                try {
                    final MimeMessage message = new MimeMessage(Session.getInstance(props));
                    message.setFrom(new InternetAddress(address));
                    message.setRecipient(Message.RecipientType.TO, new InternetAddress(address));
                    // The subject is the app name plus the throwable's class name, for example
                    // "MyApp: java.lang.NullPointerException".
                    message.setSubject(appName + ": " + throwable.getClass().getName(), "UTF-8");
                    message.setText(trace.toString(), "UTF-8");
                    Transport.send(message);
                } catch (MessagingException e) {
                    // Only MessagingException is caught here; it is logged under TAG and the
                    // thread ends.
                    Log.e(TAG, "sending the error mail failed", e);
                }
            }
        }, TAG).start();
    }
}
