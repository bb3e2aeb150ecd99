package com.vellenia.supplier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellenia.AppTestBase;
import com.vellenia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp")
public class ExploreTest extends AppTestBase {

    void signIn(String mobile) {
        click("我的");
        click("点击登录");
        click(R.id.agree_login);
        click(R.id.login_for_phone);
        click(R.id.sign_in_password);
        set(R.id.account_edit, mobile);
        set(R.id.account_password, "123456");
        click(R.id.sign_in_password);
    }

    void set(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    void dlg(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = findText(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in dialog: " + String.join("|", texts(d.getWindow().getDecorView())));
        if (v.getParent() instanceof ListView) {
            ListView l = (ListView) v.getParent();
            l.performItemClick(v, l.getPositionForView(v), 0);
        } else {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }
        idle();
    }

    void pickPhoto(String name) throws Exception {
        File f = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    void show(String tag) {
        System.out.println(tag + " " + top().getClass().getSimpleName() + " " + screenText() + " toast " + toast());
    }

    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return t.getView() == null ? null : String.join("|", texts(t.getView()));
    }

    View page(int pager) {
        android.support.v4.view.ViewPager p = activity.findViewById(pager);
        return ((android.support.v4.app.Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem())).getView();
    }

    /** Clicks the view with this id in the list row showing text. */
    void rowClick(View root, String text, int id) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no row " + text + ": " + String.join("|", texts(root)));
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView) || v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        idle();
    }

    void showPage(String tag, int pager) {
        System.out.println(tag + " page " + String.join("|", texts(page(pager))) + " toast " + toast());
    }

    @Test
    public void products() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        click("商品管理");
        int P = R.id.supplier_product_list_tab_view_pager;
        showPage("A", P);
        rowClick(page(P), "紫皮大蒜", R.id.product_price_update);
        show("B");
        set(R.id.product_buyprice, "9.9");
        click(R.id.save_price);
        show("C");
        showPage("C", P);
        rowClick(page(P), "紫皮大蒜", R.id.product_offline);
        dlg("下架");
        showPage("D", P);
        rowClick(page(P), "散养土鸡蛋", R.id.product_offline);
        dlg("下架");
        showPage("D2", P);
        click("已下架");
        showPage("E", P);
        rowClick(page(P), "紫皮大蒜", R.id.product_online_again);
        dlg("重新上架");
        showPage("F", P);
        rowClick(page(P), "有机小米", R.id.product_del);
        dlg("删除");
        showPage("G", P);
        click("已上架");
        showPage("H", P);
        rowClick(page(P), "紫皮大蒜", R.id.product_edit);
        show("I");
    }

    @Test
    public void addProduct() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        click("商品管理");
        int P = R.id.supplier_product_list_tab_view_pager;
        click("发布产品");
        show("A");
        click(R.id.save_product);
        show("B");
        click(R.id.product_catalog_edit);
        dlg("蔬菜蛋禽");
        dlg("禽蛋");
        dlg("确定");
        set(R.id.product_title, "土鸭蛋");
        set(R.id.product_stock, "2000枚");
        set(R.id.product_buyoption, "1枚");
        set(R.id.product_buyprice, "05");
        show("B1");
        set(R.id.product_buyprice, ".5");
        show("B2");
        set(R.id.product_buyprice, "1.555");
        show("B3");
        set(R.id.product_exoption, "20枚装");
        set(R.id.product_exprice, "30");
        set(R.id.product_goodplace, "湖北");
        set(R.id.product_plantscale, "500只");
        set(R.id.product_year_good, "10万枚");
        set(R.id.product_half_good, "4000枚");
        set(R.id.product_full_good, "8000枚");
        set(R.id.product_shelflife, "30天");
        set(R.id.batch, "100");
        set(R.id.mat_stock, "无");
        addPhoto(R.id.photo_recycler, "egg");
        click(R.id.save_product);
        show("C");
        showPage("C", P);
        rowClick(page(P), "土鸭蛋", R.id.product_edit);
        show("D");
        set(R.id.product_title, "土鸭蛋(大)");
        click(R.id.save_product);
        show("E");
        showPage("E", P);
        click(R.id.et_search_view);
        show("F");
        set(R.id.et_search_view, "鸭蛋");
        click(R.id.search_go_btn);
        show("G");
    }

    void clickUp(int id) {
        for (android.support.v4.app.Fragment f = top(); f != null; f = f.getParentFragment()) {
            View v = f.getView().findViewById(id);
            if (v != null) { v.performClick(); idle(); return; }
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void orders() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        show("0");
        click("全部订单 >");
        int P = R.id.favorite_list_tab_view_pager;
        showPage("A", P);
        click("待发货");
        showPage("B", P);
        click("去发货");
        show("C");
        click(R.id.expressno);
        show("D");
        click(R.id.select_wuliucompany);
        dlg("中通快递");
        dlg("确定");
        click(R.id.order_send_product);
        show("E");
        set(R.id.express_no, "ZT100200300");
        click(R.id.order_send_product);
        show("F");
        click(R.id.back);
        show("G");
        click("已发货");
        showPage("H", P);
        click("已完成");
        showPage("I", P);
        clickUp(R.id.et_search_view);
        show("J");
        set(R.id.et_search_view, "大蒜");
        click(R.id.search_go_btn);
        show("K");
        click("查看详情");
        show("L");
        click(R.id.look_express);
        show("M");
    }

    @Test
    public void buyerRefund() throws Exception {
        signIn("13900000000");
        click("待发货");
        show("A");
        showPage("A", R.id.favorite_list_tab_view_pager);
        click("五常稻花香大米");
        show("B");
        click("退款");
        show("C");
        click(R.id.refund_reason);
        show("C1");
        System.out.println("DLG " + String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
    }

    /** A signed API call as the user with this mobile (what another phone does meanwhile). */
    com.alibaba.fastjson.JSONObject api(String mobile, String action, Object... kv) throws Exception {
        String token = call("user.login", "account", mobile, "type", 0, "passwd", "123456").getJSONObject("data").getString("token");
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "token";
        all[kv.length + 1] = token;
        return call(action, all);
    }

    com.alibaba.fastjson.JSONObject call(String action, Object... kv) throws Exception {
        com.alibaba.fastjson.JSONObject d = new com.alibaba.fastjson.JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        String ts = "" + System.currentTimeMillis() / 1000, data = d.toJSONString();
        String sign = com.vellenia.core.util.MD5.crypt(action + ts + data + activity.getString(R.string.request_key)).toUpperCase();
        String body = "action=" + action + "&timestamp=" + ts + "&sign=" + sign + "&data=" + java.net.URLEncoder.encode(data, "UTF-8");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(activity.getString(R.string.api_host) + "/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        com.alibaba.fastjson.JSONObject r = com.alibaba.fastjson.JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        System.out.println("API " + action + " " + r);
        return r;
    }

    @Test
    public void refunds() throws Exception {
        api("13900000000", "refund.applysubmit", "orderid", 1, "gid", 1, "reason", "不想要了", "remark", "");
        api("13900000000", "refund.applysubmit", "orderid", 2, "gid", 6, "gstatus", 1, "reason", "质量问题", "remark", "有坏的");
        api("13900000000", "refund.applysubmit", "orderid", 2, "gid", 7, "gstatus", 1, "reason", "发错货", "remark", "");
        signIn("13800000000");
        click("切换到供货商版");
        show("0");
        click("我的");
        show("0b");
        click("售后");
        int P = R.id.favorite_list_tab_view_pager;
        showPage("A", P);
        rowClick(page(P), "五常稻花香大米", R.id.agree);
        dlg("确认退款");
        showPage("B", P);
        rowClick(page(P), "散养土鸡蛋", R.id.detail);
        show("C");
        click(R.id.disagree_refund);
        dlg("拒绝退货");
        dlg("提交");
        show("D");
        dlg("提交");
        show("D2");
        ((EditText) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.reason)).setText("无质量问题");
        dlg("提交");
        show("E");
        click(R.id.back);
        showPage("F", P);
        rowClick(page(P), "紫皮大蒜", R.id.agree);
        show("G");
        click(R.id.agree_refund);
        dlg("确认退货");
        show("H");
        api("13900000000", "refund.send", "orderid", 2, "expresscom", "顺丰快递", "expressno", "SF555");
        showPage("I", P);
        rowClick(page(P), "紫皮大蒜", R.id.detail);
        show("J");
        click(R.id.look_express);
        show("K");
        click(R.id.back);
        click(R.id.sure_get_object);
        dlg("确认收货");
        show("L");
        api("13900000000", "refund.list");
    }

    @Test
    public void cashout() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        click("提现");
        show("A");
        click(R.id.submit);
        show("B");
        click(R.id.showbankcarlayout);
        show("C");
        click(R.id.btn_add);
        show("D");
        click(R.id.btn_add);
        show("E");
        set(R.id.bankcard_edit, "6228481234567890");
        set(R.id.bankcard_address, "中国农业银行长沙支行");
        set(R.id.bankcard_realname, "张三");
        click(R.id.btn_add);
        show("F");
        click("中国农业银行");
        show("G");
        click(R.id.takeall);
        show("G1");
        set(R.id.money_count, "100.5");
        click(R.id.submit);
        show("H");
        click(R.id.finish);
        show("I");
        click("提现");
        show("J");
        click(R.id.showbankcarlayout);
        rowClick(top().getView(), "中国工商银行", R.id.delete_bankcard);
        show("K");
        click(R.id.back);
        show("L");
    }

    void signOut() {
        click("我的");
        click("设置");
        click(R.id.logout);
        click(R.id.back);
    }

    @Test
    public void misc() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        click("商品管理");
        clickUp(R.id.et_search_view);
        show("A");
        set(R.id.et_search_view, "大蒜");
        click(R.id.search_go_btn);
        show("B");
        click(R.id.back);
        click(R.id.back);
        click(R.id.back);
        show("C");
        click("待发货");
        show("D");
        click("去发货");
        click(R.id.expressno);
        set(R.id.select_wuliucompany, "中通快递");
        set(R.id.express_no, "ZT1");
        click(R.id.order_send_product);
        show("E");
        api("13900000000", "refund.applysubmit", "orderid", 2, "gid", 6, "gstatus", 1, "reason", "质量问题", "remark", "有坏的");
        signOut();
        show("F");
        signIn("13900000000");
        show("G");
        click("待收货");
        showPage("H", R.id.favorite_list_tab_view_pager);
        click("五常稻花香大米");
        show("I");
        click("查看物流");
        show("J");
        click(R.id.back);
        click(R.id.back);
        click("售后");
        showPage("K", R.id.favorite_list_tab_view_pager);
    }

    @Test
    public void village() throws Exception {
        signIn("13800000000");
        click("切换到供货商版");
        click("基地管理");
        show("A");
        click(R.id.village_edit);
        show("B");
        set(R.id.title, "");
        click(R.id.save);
        show("C");
        set(R.id.title, "青禾农场二号");
        set(R.id.introudction, "");
        click(R.id.hasreport_edit);
        dlg("无");
        dlg("确定");
        addPhoto(R.id.photo_recycler, "v1");
        show("C2");
        click(R.id.save);
        show("D");
        click(R.id.back);
        click("基地管理");
        show("E");
    }

    @Test
    public void explore() throws Exception {
        signIn("13900000000");
        click("切换到供货商版");
        show("A");
        click(R.id.register_submit);
        show("B");
        set(R.id.village_titel, "新田农场");
        set(R.id.b_address, "湖南省长沙市");
        set(R.id.village_address, "湖南省长沙市望城区");
        set(R.id.village_username, "李四");
        set(R.id.village_user_mobile, "13900000000");
        set(R.id.legal_name, "李四");
        set(R.id.lega_identity_card, "43010119900101");
        set(R.id.legal_mobile, "13900000000");
        set(R.id.group_kind, "水稻");
        set(R.id.group_scale, "300亩");
        set(R.id.group_amount, "100吨");
        click(R.id.shop_natuare_edit);
        dlg("授权店");
        dlg("确定");
        click(R.id.product_source);
        dlg("产业园");
        dlg("确定");
        addPhoto(R.id.business_photo_recycler, "lic");
        show("C1");
        addPhoto(R.id.product_photo_recycler, "shop");
        show("C2");
        addPhoto(R.id.product_source_photo_recycler, "appr");
        show("C3");
        click(R.id.register_submit);
        show("D");
        click(R.id.register_finish);
        show("E");
        click("首页");
        click("供货商入驻");
        show("F");
        click(R.id.register_finish);
        show("G");
        set(R.id.lega_identity_card, "430101199001011234");
        click(R.id.register_submit);
        show("H");
        click(R.id.back);
        show("I");
        click("供货商入驻");
        show("J");
        click(R.id.register_finish);
        show("K");
    }

    void addPhoto(int recycler, String name) throws Exception {
        android.support.v7.widget.RecyclerView r = top().getView().findViewById(recycler);
        ((android.view.ViewGroup) r.findViewHolderForAdapterPosition(r.getAdapter().getItemCount() - 1).itemView).getChildAt(0).performClick();
        pickPhoto(name);
    }
}
