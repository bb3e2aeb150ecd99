/*
 * Gates logging by a static threshold: each method forwards to the orhanobut Logger only when
 * LEVEL is at or below that method's own level constant. With LEVEL = VERBOSE (1), every call
 * prints. Raising LEVEL to NOTHING (6) silences them all, because no method uses a level that
 * high. The error method also hands its Throwable to EmailUtil.
 */
package com.vellenia.core.util.log;

import com.orhanobut.logger.Logger;
import com.vellenia.core.util.EmailUtil;

public final class MyLogger {

    private static final int           VERBOSE = 1;
    private static final int           DEBUG   = 2;
    private static final int           INFO    = 3;
    private static final int           WARN    = 4;
    private static final int           ERROR   = 5;
    private static final int           NOTHING = 6;
    //设置日志输出级别
    private static int LEVEL   = VERBOSE;

    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            // Logger.t sets a tag for this single log call only, so the tag has to be passed again
            // on each call.
            Logger.t(tag).v(msg);
        }
    }

    public static void d(String tag, Object object) {
        if (LEVEL <= DEBUG) {
            Logger.t(tag).d(object);
        }
    }

    public static void d(Object object) {
        if (LEVEL <= DEBUG) {
            Logger.d(object);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            Logger.t(tag).i(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            Logger.t(tag).w(msg);
        }
    }

    public static void json(String tag,String json) {
        // JSON output uses the WARN threshold rather than DEBUG, so it survives a LEVEL of WARN.
        if (LEVEL <= WARN) {
            Logger.t(tag).json(json);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (LEVEL <= ERROR) {
            // Only msg reaches the log; the Throwable goes to the email report, and both happen
            // only while LEVEL allows errors.
            Logger.t(tag).e(msg);
            EmailUtil.sendEmail(e);
        }
    }


}
