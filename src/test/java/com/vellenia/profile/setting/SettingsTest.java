/*
 * Covers 设置 and the message center through SignInTestBase's helpers. Settings rows react only to
 * touch events handled by the list's touch listener, so tapRow builds a down and up pair at the
 * row's centre instead of calling performClick. Tests check toasts and started intents, the
 * signed-out state in AccountManager and the stored token, the update dialog and its download,
 * CustomUpdateParser on its own, and the sign-in redirect of the message icon.
 */
package com.vellenia.profile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.profile.messagecenter.MessageCenterDelegate;
import com.vellenia.main.profile.setting.AboutDelegate;
import com.vellenia.main.profile.setting.SettingsDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.update.CustomUpdateParser;
import com.vellenia.sign.SignInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** 设置 (push switch, about, support call, update, log out) and the message center, from 我的. */
public class SettingsTest extends SignInTestBase {

    /** Taps the settings row showing this text (rows take taps through the list's touch listener). */
    void tapRow(String text) {
        // past the double-tap window of the previous tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Climbs from the text to the list's direct child, because touch coordinates must be in
        // the list's frame and a direct child's left and top are already in it.
        View row = findText(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's centre in list coordinates; for example, a row with top 100 and height 50
        // gives y 125.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share down time t, and the up event comes 50 ms later, so the pair reads as
        // a short tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void settingsListAboutPushCallAndLogOut() {
        signIn(BUYER, "123456");
        click("设置");
        assertEquals(SettingsDelegate.class, top().getClass());
        String screen = screenText();
        // The rows and the support number must appear in this order as joined screen text.
        assertTrue(screen, screen.contains("消息推送|关于我们|>|版本升级|>|客服电话：13600000000|>|退出登录"));
        SwitchCompat push = top().getView().findViewById(R.id.list_item_switch);
        push.performClick();
        assertEquals("已打开消息推送", toast());
        tapRow("关于我们");
        assertEquals(AboutDelegate.class, top().getClass());
        click(R.id.back);
        // The switch keeps its checked state across the visit to AboutDelegate.
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals("关闭推送", toast());
        tapRow("客服电话：13600000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000000", dial.getDataString());
        click("退出登录");
        assertEquals("已退出", toast());
        // Logging out clears the signed-in flag and the stored token.
        assertFalse(AccountManager.isSignIn());
        assertEquals("", TianYuanPreference.getCustomAppProfile("token"));
        click(R.id.back);
        assertEquals(ProfileDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("点击登录"));
        click("设置");
        // A signed-out user is no longer offered 退出登录.
        assertFalse(screenText(), screenText().contains("退出登录"));
    }

    @Test
    public void updateOffersTheServersVersionAndDownloadsIt() {
        // Runs signed out: the update check does not need an account.
        click("我的");
        click("设置");
        tapRow("版本升级");
        // The offer's title carries the server's version and its message the download size.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1.0版本？", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("新版本大小：52KB"));
        // The positive button starts the download; after idling, an install intent with the APK
        // MIME type must have been started.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked for under xupdate in the external cache, or the internal one when
        // there is none, and named after the offered version.
        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        assertEquals(52400, new File(cache, "xupdate/vellenia-1.1.0.apk").length());
        // the same offer when version 2 is installed already
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        // The shadow's package info was changed in place, so this second check reads versionCode
        // 2.
        tapRow("版本升级");
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void parserOffersNoUpdateOnAFailedReplyOrALowerVersion() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser();
        // Both replies are parsed without any activity; a failure code and a version 0 reply must
        // both yield no update.
        assertFalse(parser.parseJson("{\"code\":0,\"msg\":\"维护中\"}").isHasUpdate());
        assertFalse(parser.parseJson("{\"code\":1,\"data\":{\"ver\":0,\"size\":1000}}").isHasUpdate());
    }

    @Test
    public void messageCenterOpensFromTheProfileAndGoesBack() {
        click("我的");
        // While signed out, the message icon leads to SignChooseDelegate.
        click(R.id.message);
        assertEquals(SignChooseDelegate.class, top().getClass());
        activity.onBackPressed();
        idle();
        // Backing out of sign-in leaves MessageCenterDelegate on top, so the message center sits
        // under the sign-in screen.
        assertEquals(MessageCenterDelegate.class, top().getClass());
        click(R.id.back);
        signIn(BUYER, "123456");
        click(R.id.message);
        assertEquals(MessageCenterDelegate.class, top().getClass());
        // A buyer with no messages sees the empty-state text.
        assertTrue(screenText(), screenText().contains("消息中心|暂无新消息"));
        click(R.id.back);
        assertEquals(ProfileDelegate.class, top().getClass());
    }
}
