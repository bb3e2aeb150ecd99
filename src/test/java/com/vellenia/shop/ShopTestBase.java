package com.vellenia.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.storage.TianYuanPreference;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Sign-in, toasts, list rows, badges, dialogs and a look at the server for the shop and cart tests. */
public abstract class ShopTestBase extends AppTestBase {
    protected static final String BUYER = "13900000000";

    /** App-wide callbacks are static: drop those of an earlier test's screens. */
    @BeforeClass
    public static void dropCallbacks() {
        for (CallbackType t : CallbackType.values()) {
            CallbackManager.getInstance().removeCallback(t);
        }
    }

    @After
    public void dropOwnCallbacks() {
        dropCallbacks();
    }

    /** 我的 → 点击登录 → 手机号登录 → 密码登录, then back to 首页. */
    protected void signIn(String mobile) {
        click("我的");
        click("点击登录");
        click(R.id.agree_login);
        click(R.id.login_for_phone);
        click("密码登录");
        type(R.id.account_edit, mobile);
        type(R.id.account_password, "123456");
        click(R.id.sign_in_password);
        click("首页");
    }

    protected void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected void assertTop(Class<?> screen) {
        assertEquals(screenText(), screen, top().getClass());
    }

    /** The item of the list (by id) that shows this text. */
    protected View row(String text, int listId) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' on screen: " + screenText());
        }
        while (((View) v.getParent()).getId() != listId) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    /** The drawable resource an image view shows. */
    protected static int image(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the cart icon on the home page's card of a product. */
    protected void quickAdd(String product) {
        click(row(product, R.id.rv_shop), R.id.add_to_shopping_cart);
    }

    /** The count badge under a view ("" while hidden). */
    protected static String badge(View v) {
        TextView t = v.findViewById(R.id.tv_shopping_cart_amount);
        return t.isShown() ? t.getText().toString() : "";
    }

    protected String tabBadge() {
        return badge(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(2));
    }

    /** The quantity of a product in the server's cart, or null. */
    protected String inCart(int gid) {
        for (Object shop : api("cart.list", new JSONObject()).getJSONArray("data")) {
            for (Object g : ((JSONObject) shop).getJSONArray("goods")) {
                if (((JSONObject) g).getIntValue("id") == gid) {
                    return ((JSONObject) g).getString("num");
                }
            }
        }
        return null;
    }

    /** Clicks a button of the dialog on top. */
    protected String clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = String.join("|", texts(d.getWindow().getDecorView()));
        findText(d.getWindow().getDecorView(), text).performClick();
        idle();
        return shown;
    }

    /** Asks the server as the signed-in user (signed like the app's requests); the reply. */
    protected JSONObject api(String action, JSONObject data) {
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String ts = "" + System.currentTimeMillis() / 1000;
        String key = RuntimeEnvironment.getApplication().getString(R.string.request_key);
        return JSONObject.parseObject(post("/api", "action=" + action + "&timestamp=" + ts
                + "&data=" + enc(data.toJSONString()) + "&sign=" + MD5.crypt(action + ts + data.toJSONString() + key).toUpperCase()));
    }

    /** Posts a form to the server (what WeChat's pay server does for /pay/notify). */
    protected String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
