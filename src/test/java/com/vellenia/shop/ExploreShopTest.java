package com.vellenia.shop;

import android.view.View;
import android.widget.EditText;

import com.vellenia.AppTestBase;
import com.vellenia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreShopTest extends AppTestBase {

    void p(String tag) {
        System.out.println("### " + tag + " top=" + top() + " toast=" + ShadowToast.getTextOfLatestToast() + "\n   " + screenText());
    }

    void signIn(String mobile) {
        click("我的");
        click("点击登录");
        click(R.id.agree_login);
        click(R.id.login_for_phone);
        click(R.id.sign_in_password);
        ((EditText) top().getView().findViewById(R.id.account_edit)).setText(mobile);
        ((EditText) top().getView().findViewById(R.id.account_password)).setText("123456");
        click(R.id.sign_in_password);
        click("首页");
    }

    @Test
    public void homeSignedOut() {
        p("home");
        click("更多 >");
        p("more");
        activity.onBackPressed(); idle();
        click("供货商入驻");
        p("supplier signed out");
        activity.onBackPressed(); idle();
        click("千品商城");
        p("mall");
        click("粮油米面");
        p("catalog");
        activity.onBackPressed(); idle();
        click(R.id.back);
        p("back home");
        click("五常稻花香大米");
        p("product signed out");
        click(R.id.add_shopping_cart);
        p("add signed out");
    }

    @Test
    public void signedIn() {
        signIn("13900000000");
        p("home signed in");
        click("供货商入驻");
        p("supplier signed in");
        activity.onBackPressed(); idle();
        View row = findText(activity.getWindow().getDecorView(), "五常稻花香大米");
        View card = row; while (card.getParent() != null && ((View) card.getParent()).getId() != R.id.rv_shop) card = (View) card.getParent();
        card.findViewById(R.id.add_to_shopping_cart).performClick(); idle();
        p("quick add");
        click("采购车");
        p("cart tab");
    }

    @Test
    public void product() {
        signIn("13900000000");
        click("五常稻花香大米");
        p("product");
        click(R.id.add_shopping_cart);
        p("after add");
        click(R.id.favorite);
        p("fav");
        click(R.id.btn_village);
        p("village");
        click(R.id.favorite);
        p("village fav");
        activity.onBackPressed(); idle();
        click(R.id.rl_shop_cart);
        p("cart page");
        activity.onBackPressed(); idle();
        click("购买样品");
        p("confirm demo");
        click(R.id.tv_shop_cart_pay);
        p("pay");
        click(R.id.pay_wechat);
        p("pay wechat");
    }

    View row(String text, int listId) {
        View v = findText(activity.getWindow().getDecorView(), text);
        while (((View) v.getParent()).getId() != listId) v = (View) v.getParent();
        return v;
    }

    @Test
    public void cart() {
        signIn("13900000000");
        click("五常稻花香大米");
        click(R.id.add_shopping_cart);
        activity.onBackPressed(); idle();
        click("台农芒果");
        click(R.id.add_shopping_cart);
        activity.onBackPressed(); idle();
        click("采购车");
        p("cart");
        View r = row("五常稻花香大米", R.id.rv_shop_cart_product);
        r.findViewById(R.id.icon_item_minus).performClick(); idle();
        p("minus at batch");
        r.findViewById(R.id.icon_item_plus).performClick(); idle();
        p("plus");
        r.findViewById(R.id.checkbox).performClick(); idle();
        p("tick rice");
        click("全选");
        p("select all");
        click(R.id.icon_shop_cart_select_all);
        p("select all box");
        click("管理");
        p("manage");
        click(R.id.delete_product);
        p("delete");
        click("完成");
        click(R.id.tv_shop_cart_pay);
        p("checkout");
        click(R.id.default_address);
        p("address list");
    }

    @Test
    public void orders() {
        signIn("13900000000");
        click("我的");
        click("查看全部订单 >");
        p("orders");
        String[] tabs = {"待付款", "待发货", "待收货", "全部"};
        String[] ts = {"台农芒果", "五常稻花香大米", "紫皮大蒜", "普洱生茶"};
        for (int k = 0; k < 4; k++) { String t = ts[k];
            click(tabs[k]); p("tab " + tabs[k]);
            click(t);
            p("detail " + t);
            if (t.equals("紫皮大蒜")) { click("查看物流"); p("wuliu"); activity.onBackPressed(); idle(); }
            if (t.equals("台农芒果")) { click("立即付款"); p("paynow"); activity.onBackPressed(); idle(); }
            if (t.equals("五常稻花香大米")) { click("提醒发货"); p("remind"); }
            if (t.equals("普洱生茶")) { click("再次购买"); p("again"); }
            activity.onBackPressed(); idle();
        }
    }
}
