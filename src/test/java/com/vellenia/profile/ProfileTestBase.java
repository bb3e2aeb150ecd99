package com.vellenia.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.core.util.MD5;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Sign-in through the app's password screen, and what the profile tests need to see and answer. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class ProfileTestBase extends AppTestBase {
    static final String BUYER = "13900000000";

    /** From the 我的 tab: 点击登录, agree, phone sign-in, password sign-in. */
    void signIn(String mobile) {
        click("我的");
        click("点击登录");
        click(R.id.agree_login);
        click("手机号登录");
        click("密码登录");
        type(R.id.account_edit, mobile);
        type(R.id.account_password, "123456");
        click(R.id.sign_in_password);
    }

    /** The page the tab pager shows (orders, favourites); its neighbours are laid out beside it. */
    View page() {
        ViewPager p = activity.findViewById(R.id.favorite_list_tab_view_pager);
        return ((Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem())).getView();
    }

    String pageText() {
        return String.join("|", texts(page()));
    }

    /** Clicks the text (or its clickable parent) on the page the tab pager shows. */
    void pageClick(String text) {
        View v = findText(page(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Clicks the view with this id in the row (under root) that shows the text. */
    void clickIn(View root, String rowText, int id) {
        View v = findText(root, rowText);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    /** Clicks the text in the dialog shown last (a confirm button, a picker's 确定). */
    void dialogClick(String text) {
        View v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' in the dialog");
        }
        v.performClick();
        idle();
    }

    /** The list of one level (0, 1, 2) of the picker shown last. */
    static ListView level(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
    }

    /** Chooses the item at each level of the picker shown last, then 确定. */
    void pick(int... positions) {
        for (int i = 0; i < positions.length; i++) {
            level(i).performItemClick(null, positions[i], positions[i]);
        }
        dialogClick("确定");
    }

    /** Taps the photo grid's add tile and answers the system picker with a small picture file. */
    void addPhoto() throws Exception {
        RecyclerView grid = top().getView().findViewById(R.id.photo_recycler);
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** What another party (the buyer before the test, a shop owner) does on the server: signs in, posts one action. */
    JSONObject api(String mobile, String action, Object... keyValues) throws Exception {
        JSONObject login = new JSONObject();
        login.put("account", mobile);
        login.put("passwd", "123456");
        JSONObject data = new JSONObject();
        data.put("token", post("user.login", login).getJSONObject("data").getString("token"));
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return post(action, data);
    }

    private JSONObject post(String action, JSONObject data) throws Exception {
        String ts = "" + System.currentTimeMillis() / 1000;
        String json = data.toJSONString();
        String sign = MD5.crypt(action + ts + json + activity.getString(R.string.request_key)).toUpperCase();
        String body = "action=" + action + "&timestamp=" + ts + "&sign=" + sign
                + "&data=" + URLEncoder.encode(json, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(activity.getString(R.string.api_host) + "/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JSONObject.parseObject(s.useDelimiter("\\A").next());
        }
    }
}
