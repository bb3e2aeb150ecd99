/*
 * Starts a GreenMail SMTP server on the host and port named by the app's error-mail resources, and
 * stops it after each test. The test calls EmailUtil.sendEmail with an exception and checks the
 * first mail received. Its recipient must match the error_mail_address resource and its subject
 * must end with the exception class. Its body must open with the exception line and contain this
 * test's stack frame.
 */
package com.vellenia.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.vellenia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.mail.internet.MimeMessage;

/** EmailUtil mails a stack trace to the SMTP server and address of the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class EmailUtilTest {
    private GreenMail smtp;

    @Before
    public void startSmtp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        smtp = new GreenMail(new ServerSetup(app.getResources().getInteger(R.integer.error_mail_smtp_port),
                app.getString(R.string.error_mail_smtp_host), ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @After
    public void stopSmtp() {
        smtp.stop();
    }

    @Test
    public void errorMailCarriesTheStackTrace() throws Exception {
        EmailUtil.sendEmail(new IllegalStateException("库存读取失败"));
        // Waits up to 10000 ms for at least one incoming mail; a false result fails the test.
        assertTrue("no mail arrived", smtp.waitForIncomingEmail(10000, 1));

        MimeMessage mail = smtp.getReceivedMessages()[0];
        String address = RuntimeEnvironment.getApplication().getString(R.string.error_mail_address);
        assertEquals(address, mail.getAllRecipients()[0].toString());
        assertTrue(mail.getSubject(), mail.getSubject().endsWith(": java.lang.IllegalStateException"));
        String body = (String) mail.getContent();
        assertTrue(body, body.startsWith("java.lang.IllegalStateException: 库存读取失败"));
        // The exception is created inside this test method, so the first stack frame, and thus the
        // mailed trace, names it.
        assertTrue(body, body.contains("at com.vellenia.core.util.EmailUtilTest.errorMailCarriesTheStackTrace"));
    }
}
