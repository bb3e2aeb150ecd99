package com.vellenia.sign;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.core.util.MD5;


import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Typing, toasts, password sign-in through the app's screens, and a signed post of the test's own. */
public abstract class SignInTestBase extends AppTestBase {
    public static final String BUYER = "13900000000";

    protected void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    /** 我的 → 点击登录 → tick the terms → 手机号登录. */
    protected void openSmsSignIn() {
        click("我的");
        click("点击登录");
        click(R.id.agree_login);
        click(R.id.login_for_phone);
    }

    /** From the start: the SMS page, 密码登录, account and password, 登录. */
    protected void signIn(String mobile, String password) {
        openSmsSignIn();
        click("密码登录");
        type(R.id.account_edit, mobile);
        type(R.id.account_password, password);
        click(R.id.sign_in_password);
    }

    /** One action posted to the stand-in as the app signs it (what another client would send). */
    protected JSONObject api(String action, JSONObject data) throws Exception {
        String ts = "" + System.currentTimeMillis() / 1000;
        String json = data.toJSONString();
        String sign = MD5.crypt(action + ts + json + activity.getString(R.string.request_key)).toUpperCase();
        String body = "action=" + action + "&timestamp=" + ts + "&sign=" + sign + "&data=" + URLEncoder.encode(json, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(activity.getString(R.string.api_host) + "/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JSONObject.parseObject(s.useDelimiter("\\A").next());
        }
    }
}
