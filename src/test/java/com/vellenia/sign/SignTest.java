/*
 * Drives each sign-in path from the profile tab against the local API server, checking the toasts,
 * which delegate ends on top and what the server recorded. SMS codes are read straight from the
 * server object through lastSmsCode, so a test can type the current code or a stale one. One test
 * stops the server to force a failed save, then restarts it on the same port and key for later
 * tests. The last test shows that requests signed with another key are refused and that a token
 * the server does not know signs the user out.
 */
package com.vellenia.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.cart.ShopCartBottomDelegate;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.profile.setting.PrivateWebDelegate;
import com.vellenia.main.sign.SetupPasswordDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.sign.SignInDelegate_back;
import com.vellenia.main.sign.SignInPasswordDelegate;
import com.vellenia.main.sign.SignInSmsDelegate;
import com.vellenia.main.sign.SignInSmsInputDelegate;

import org.junit.Test;

import apistub.ApiServer;

/** Sign-in from 我的: the privacy terms, SMS code, password, first password, the legacy form. */
public class SignTest extends SignInTestBase {
    /**
     * A number with no account yet; the profile then shows 用户2222, taken from its last four
     * digits.
     */
    static final String NEW = "13611112222";

    @Test
    public void chooseNeedsTheTermsTickedAndShowsThem() {
        click("我的");
        click("点击登录");
        assertEquals(SignChooseDelegate.class, top().getClass());
        click(R.id.login_for_phone);
        assertEquals("请先勾选同意隐私政策和服务条款", toast());
        assertEquals(SignChooseDelegate.class, top().getClass());
        click("《隐私政策及服务条款》");
        assertEquals(PrivateWebDelegate.class, top().getParentFragment().getClass());
        assertEquals("http://farm.example/pv", shadowOf((WebView) top().getView()).getLastLoadedUrl());
        click(R.id.back);
        click(R.id.agree_login);
        click(R.id.login_for_phone);
        assertEquals(SignInSmsDelegate.class, top().getClass());
    }

    @Test
    public void newNumberSignsInBySmsSetsAPasswordAndSignsInWithIt() {
        openSmsSignIn();
        // An empty number is refused on screen before any request; a filled one gets a code and
        // moves to the code-entry page showing that number.
        click("获取验证码");
        assertEquals("请输入手机号！", toast());
        type(R.id.input_mobile, NEW);
        click("获取验证码");
        assertEquals("验证码发送成功", toast());
        assertEquals(SignInSmsInputDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains(NEW));
        click(R.id.check_sms_code);
        assertEquals("请输入验证码！", toast());
        // The first code is kept to prove that a resend issues a new one and that the old code is
        // then rejected.
        String first = server.lastSmsCode(NEW);
        click("重新获取验证码");
        assertNotEquals(first, server.lastSmsCode(NEW));
        type(R.id.input_sms, first);
        click(R.id.check_sms_code);
        assertEquals("验证失败,请重新输入", toast());
        type(R.id.input_sms, server.lastSmsCode(NEW));
        click(R.id.check_sms_code);
        assertEquals(SetupPasswordDelegate.class, top().getClass());
        // Mismatched entries are refused before any request; matching ones save the password and
        // sign in.
        type(R.id.edit_first_pwd, "abc123");
        type(R.id.edit_again_pwd, "abc124");
        click(R.id.btn_sure);
        assertEquals("两次密码不一致，请重新输入密码！", toast());
        type(R.id.edit_again_pwd, "abc123");
        click(R.id.btn_sure);
        assertEquals(ProfileDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("用户2222|" + NEW));
        // Signing out and then signing in by password with the new one proves the server saved it.
        click("设置");
        click("退出登录");
        click(R.id.back);
        signIn(NEW, "abc123");
        assertEquals(ProfileDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("用户2222|" + NEW));
    }

    @Test
    public void firstPasswordThatIsNotSavedKeepsItsScreen() {
        openSmsSignIn();
        type(R.id.input_mobile, NEW);
        click("获取验证码");
        type(R.id.input_sms, server.lastSmsCode(NEW));
        click(R.id.check_sms_code);
        type(R.id.edit_first_pwd, "abc123");
        type(R.id.edit_again_pwd, "abc123");
        // Stopping the server just before confirming makes the save fail, and the screen stays so
        // the user can retry.
        server.stop();
        click(R.id.btn_sure);
        assertEquals("设置密码失败，请稍后重试！", toast());
        assertEquals(SetupPasswordDelegate.class, top().getClass());
        // Restarted on the same port and with the app's key, because later tests post to the same
        // host.
        server = ApiServer.start(server.port(), activity.getString(R.string.request_key));
    }

    @Test
    public void passwordSignInShowsTheBuyerOnTheProfile() {
        openSmsSignIn();
        click("密码登录");
        assertEquals(SignInPasswordDelegate.class, top().getClass());
        type(R.id.account_edit, BUYER);
        click(R.id.sign_in_password);
        assertEquals("请输入密码", toast());
        type(R.id.account_password, "654321");
        click(R.id.sign_in_password);
        assertEquals("账号或密码错误", toast());
        assertFalse(AccountManager.isSignIn());
        type(R.id.account_password, "123456");
        click(R.id.sign_in_password);
        assertEquals(ProfileDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("李采购|" + BUYER));
        ImageView avatar = top().getView().findViewById(R.id.avatar);
        // the stand-in's picture of the buyer, not the grey default head
        int px = ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getPixel(32, 32);
        // px is ARGB; 0 means nothing was drawn at the centre, and the hex in the message shows
        // the colour that was found.
        assertTrue(Integer.toHexString(px), px != 0 && px != 0xFFBDBDBD);
    }

    @Test
    public void legacyFormSendsACodeCountsDownAndSignsIn() {
        // Firing the LOGIN callback by hand opens the older sign-in form, which checks the
        // number's format before any request.
        CallbackManager.getInstance().getCallback(CallbackType.LOGIN).executeCallback(true);
        idle();
        assertEquals(SignInDelegate_back.class, top().getClass());
        EditText phone = top().getView().findViewById(R.id.edit_sign_in_phone);
        Button send = top().getView().findViewById(R.id.sign_in_getSmsCode);
        // Seven digits fail the check on the sign-in button. Eleven characters with a letter fail
        // it on the code button, shown as a field error, and the button keeps its label.
        type(R.id.edit_sign_in_phone, "1390000");
        click(R.id.btn_sign_in);
        assertEquals("错误的手机格式", phone.getError().toString());
        phone.setError(null);
        type(R.id.edit_sign_in_phone, "1390000000a");
        click(R.id.sign_in_getSmsCode);
        assertEquals("错误的手机格式", phone.getError().toString());
        // the stand-in would have refused that number with a toast
        assertNull(toast());
        assertEquals("获取验证码", send.getText().toString());
        // The dashed number passes the local check but the server refuses it. The toast carries
        // the server's reason, and no countdown starts.
        type(R.id.edit_sign_in_phone, "139-000-000");
        click(R.id.sign_in_getSmsCode);
        assertEquals("验证码发送失败，原因:手机号格式不正确", toast());
        assertEquals("获取验证码", send.getText().toString());
        type(R.id.edit_sign_in_phone, BUYER);
        click(R.id.sign_in_getSmsCode);
        String code = server.lastSmsCode(BUYER);
        assertNotNull(code);
        // A valid number starts the countdown: the button shows the seconds left and is disabled.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+秒"));
        assertFalse(send.isEnabled());
        // Picks a wrong code that differs from the real one whatever its value.
        type(R.id.edit_sign_in_smscode, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_sign_in);
        assertEquals("登录失败,原因:验证码错误", toast());
        // signing in stops the countdown, so after a failure a new code can be asked for
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        // The right code signs in, lands on home, and the profile then shows the buyer's name.
        type(R.id.edit_sign_in_smscode, code);
        click(R.id.btn_sign_in);
        assertEquals("登录成功", toast());
        assertEquals(HomeDelegate.class, top().getClass());
        click("我的");
        assertTrue(screenText(), screenText().contains("李采购"));
    }

    @Test
    public void requestsAreSignedWithTheAppKeyAndCarryTheStoredToken() throws Exception {
        // With another request key the server's signature check fails, so each request is signed
        // with the key configured at that moment; restoring the key lets sign-in work.
        TianYuan.getConfigurator().withRequestKey("another-key");
        openSmsSignIn();
        type(R.id.input_mobile, BUYER);
        click("获取验证码");
        assertEquals("验证码发送失败，原因:签名错误", toast());
        TianYuan.getConfigurator().withRequestKey(activity.getString(R.string.request_key));
        click("密码登录");
        type(R.id.account_edit, BUYER);
        type(R.id.account_password, "123456");
        click(R.id.sign_in_password);
        JSONObject data = new JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // The test's own signed post with the stored token reads the buyer's profile, so the token
        // the app stored is accepted by the server.
        assertEquals("李采购", api("user.info", data).getJSONObject("data").getString("nickname"));
        click("采购车");
        assertEquals(ShopCartBottomDelegate.class, top().getClass());
        // After this token is stored, reopening the cart tab must sign the user out and show the
        // choice screen.
        TianYuanPreference.addCustomAppProfile("token", "stale");
        click("首页");
        click("采购车");
        assertFalse(AccountManager.isSignIn());
        assertEquals(SignChooseDelegate.class, top().getClass());
    }
}
