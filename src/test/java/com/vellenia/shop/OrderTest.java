/*
 * Drives ordering and paying through the app's screens under Robolectric, then reads the server's
 * own view of the order through api, detail and inCart to check what the screens claim. WeChat
 * payment is faked in two halves. weChatApp swaps the SDK object held by the TianYuanWeChat
 * singleton for a proxy that records each sendReq instead of sending it. wechatReturns replays a
 * PayResp into WXPayEntryActivity as the WeChat app would. The real SDK is parked in a static
 * field so the @After hook can put it back, since the singleton outlives each test. payInWeChat
 * joins the halves, posting the server-side pay notice before the app hears of success.
 */
package com.vellenia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vellenia.R;
import com.vellenia.main.profile.ProfileOrderDelegate;
import com.vellenia.main.shop.address.AddressDelegate;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.order.OrderDetailDelegate;
import com.vellenia.main.shop.pay.PayDelegate;
import com.vellenia.main.shop.pay.PaySuccessDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.wuliu.WuliuDelegate;
import com.vellenia.wxapi.TianYuanWeChat;
import com.vellenia.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Jobs 8–11: confirming an order, paying it, its detail and its logistics; the goods list of order.create. */
public class OrderTest extends ShopTestBase {

    /**
     * Opens the profile tab's full order list, then selects a status tab by its label, such as 待付款
     * for unpaid.
     */
    void openOrders(String tab) {
        click("我的");
        click("查看全部订单 >");
        click(tab);
    }

    /**
     * Request body that order.detail takes to name one order.
     */
    static JSONObject order(int id) {
        return new JSONObject().fluentPut("orderid", id);
    }

    /** From here on the WeChat app is installed: it keeps each request the app sends it. */
    List<BaseReq> weChatApp() {
        // Intercepted requests land here in the order they are sent, so index 0 is the first one
        // after this call.
        List<BaseReq> sent = new ArrayList<>();
        // A second call in the same test reuses the real SDK saved by the first, so the new proxy
        // wraps the real object and not the earlier proxy.
        IWXAPI sdk = realWeChat != null ? realWeChat : TianYuanWeChat.getInstance().getWXAPI();
        // The proxy answers sendReq with the list's add result and forwards every other method to
        // the real SDK unchanged.
        setWeChat((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, a) -> m.getName().equals("sendReq") ? sent.add((BaseReq) a[0]) : m.invoke(sdk, a)));
        // Set only after the swap, so uninstallWeChat knows there is something to restore.
        realWeChat = sdk;
        return sent;
    }

    /**
     * The SDK object displaced by the proxy, null while no proxy is installed; static because the
     * singleton it was taken from outlives each test instance.
     */
    private static IWXAPI realWeChat;

    /**
     * Writes the singleton's private WXAPI field by reflection; a missing or inaccessible field
     * fails the test as an AssertionError rather than a checked exception.
     */
    private static void setWeChat(IWXAPI api) {
        try {
            Field f = TianYuanWeChat.class.getDeclaredField("WXAPI");
            f.setAccessible(true);
            f.set(TianYuanWeChat.getInstance(), api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void uninstallWeChat() {
        // Tests that never installed the proxy skip the restore, and clearing the field keeps a
        // later test from restoring a stale object.
        if (realWeChat != null) {
            setWeChat(realWeChat);
            realWeChat = null;
        }
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity, as its SDK builds the intent. */
    void wechatReturns(int errCode, String prepayId) {
        // errCode uses the SDK's codes as the tests pass them: 0 success, -1 failure, -2 cancelled
        // by the user.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle b = new Bundle();
        // toBundle writes the response under the SDK's own keys, so the activity reads back the
        // same fields a real result would carry.
        resp.toBundle(b);
        // Besides the bundled response, the intent carries the header extras the SDK's receiving
        // side reads, and its command type marks it as a pay result.
        Intent i = new Intent(activity, WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
        // setup takes the activity through create, start and resume, so it handles the intent as
        // if WeChat had launched it; idle then lets posted work such as the toast and the page
        // switch finish.
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
        idle();
    }

    /** The order the pay page on top pays. */
    int payingOrder() {
        // Fails unless the pay page is on top, then reads the order id it was opened with from its
        // arguments.
        assertTop(PayDelegate.class);
        return top().getArguments().getInt("DATA_ORDER_ID");
    }

    /**
     * Reads the order as the server stores it, past the screens, so tests can check the status,
     * address and totals the UI may not show.
     */
    JSONObject detail(int id) {
        return api("order.detail", order(id)).getJSONObject("data");
    }

    @Test
    public void confirmTakesTheDefaultAddressOrAPickedOneAndCreatesTheOrder() {
        // Expected totals: 10 rice at 89.00 is 890.0 and 30 eggs at 1.20 is 36.0, so 926.0 with
        // free delivery. Each quick add starts at the product's minimum sale count.
        signIn(BUYER);
        quickAdd("五常稻花香大米");
        quickAdd("散养土鸡蛋");
        click("采购车");
        click(R.id.icon_shop_cart_select_all);
        click(R.id.tv_shop_cart_pay);
        assertTop(OrderConfirmDelegate.class);
        assertTrue(screenText(), screenText().contains("默认|广东省广州市天河区|体育西路100号|李四|13900000000|青禾生态农场|五常稻花香大米|¥|89.00|  x|10|"
                + "散养土鸡蛋|¥|1.20|  x|30|配送方式|普通快递|包邮|小计：¥|926.0|合计：¥|926.0|提交订单"));
        // Tapping the default address opens the address list, and picking another returns to the
        // confirm page, which then marks the picked address as current.
        click(R.id.default_address);
        assertTop(AddressDelegate.class);
        click("广东省深圳市南山区");
        assertTop(OrderConfirmDelegate.class);
        assertTrue(screenText(), screenText().contains("当前|广东省深圳市南山区|科技园一路1号|李四|13900000001|"));

        click("提交订单");
        int id = payingOrder();
        assertTrue(screenText().contains("应付金额：¥|926.0"));
        // The stored order carries the picked address and not the default one, so the confirm page
        // sends its current choice.
        assertEquals("科技园一路1号", detail(id).getJSONObject("address").getString("address"));
        // The ordered goods leave the server's cart (gid 1 is rice, gid 7 eggs). After backing out
        // of the pay and confirm pages, the cart page shows empty.
        assertNull(inCart(1));
        assertNull(inCart(7));
        back();
        back();
        assertTrue(screenText(), screenText().contains("采购车还是空的"));
    }

    @Test
    public void orderCreateGetsTheTickedLinesOfEachShopWithTheirCounts() {
        signIn(BUYER);
        quickAdd("五常稻花香大米");
        quickAdd("台农芒果");
        quickAdd("散养土鸡蛋");
        click("采购车");
        // Plus raises rice from 10 to 11. Ticking the rice line and the whole 南山果蔬合作社 shop leaves
        // the eggs, which share rice's shop, unticked.
        click(row("五常稻花香大米", R.id.rv_shop_cart_product), R.id.icon_item_plus);
        click(row("五常稻花香大米", R.id.rv_shop_cart_product), R.id.checkbox);
        click(row("南山果蔬合作社", R.id.rv_shop_cart), R.id.checkbox_select_shop);
        click(R.id.tv_shop_cart_pay);
        click("提交订单");

        // One entry per shop, each holding only its ticked lines: rice's shop has rice alone at
        // 11, and the unticked eggs stay in the cart at 30.
        JSONArray shops = detail(payingOrder()).getJSONArray("shops");
        assertEquals(2, shops.size());
        assertEquals("五常稻花香大米|11", item(shops, 0));
        assertEquals("台农芒果|20", item(shops, 1));
        assertEquals(1, shops.getJSONObject(0).getJSONArray("goods").size());
        assertNull(inCart(1));
        assertNull(inCart(3));
        assertEquals("30", inCart(7));
    }

    /**
     * Formats the first goods line of the i-th shop as title|total, where total is the ordered
     * count.
     */
    static String item(JSONArray shops, int i) {
        JSONObject g = shops.getJSONObject(i).getJSONArray("goods").getJSONObject(0);
        return g.getString("title") + "|" + g.getString("total");
    }

    @Test
    public void aSampleIsOrderedAtTheSamplePriceAndLeavesTheCartAlone() {
        // The quick add puts 2 tea in the cart. The sample button then orders a single unit at the
        // sample price of 45.00 and must leave those 2 in the cart.
        signIn(BUYER);
        quickAdd("普洱生茶");
        click("普洱生茶");
        click("购买样品");
        assertTop(OrderConfirmDelegate.class);
        assertTrue(screenText(), screenText().contains("青禾生态农场|普洱生茶|¥|45.00|  x|1|"));
        click("提交订单");
        int id = payingOrder();
        assertTrue(screenText().contains("应付金额：¥|45.0"));
        // The server records the sample order as gtype 1, totalling one unit at the sample price.
        assertEquals("1", detail(id).getString("gtype"));
        assertEquals("45.00", detail(id).getString("total"));
        assertEquals("2", inCart(9));
    }

    /** WeChat gets the app's PayReq, its pay server tells the shop's server, then its app tells this app; the PayReq. */
    PayReq payInWeChat(int errCode) {
        // The proxy goes in before the pay button is tapped, so the PayReq the app builds is
        // captured rather than sent.
        List<BaseReq> wechat = weChatApp();
        click(R.id.pay_wechat);
        PayReq req = (PayReq) wechat.get(0);
        // Only success is preceded by the server-side notice keyed by the prepay id, which is what
        // settles the order; cancel and failure leave the server untouched.
        if (errCode == 0) {
            assertTrue(post("/pay/notify", "prepayid=" + req.prepayId).contains("SUCCESS"));
        }
        // The app's result comes after the notice, so by the time the success page shows,
        // order.detail already reports the paid status.
        wechatReturns(errCode, req.prepayId);
        return req;
    }

    @Test
    public void payShowsTheAmountAndOnlyWeChatsResultSettlesIt() {
        signIn(BUYER);
        openOrders("待付款");
        click("立即付款");
        int id = payingOrder();
        assertTrue(screenText(), screenText().contains("订单支付|应付金额：¥|130.0|支付方式：微信支付|微信支付"));
        // With no proxy installed, tapping pay must leave the order at status 1 (unpaid); only the
        // notify post moves it to 2.
        click(R.id.pay_wechat);
        assertEquals("1", detail(id).getString("status"));

        // Sign=WXPay is the fixed package value that WeChat's app pay expects in a PayReq.
        assertEquals("Sign=WXPay", payInWeChat(-2).packageValue);
        assertEquals("微信支付取消", toast());
        payInWeChat(-1);
        assertEquals("微信支付失败", toast());
        assertTop(PayDelegate.class);
        assertEquals("1", detail(id).getString("status"));

        payInWeChat(0);
        // The expected toast starts with a space, matching the app's text as shown.
        assertEquals(" 微信支付成功", toast());
        assertTop(PaySuccessDelegate.class);
        assertTrue(screenText(), screenText().contains("实付金额：¥|130.0|查看订单|返回首页|为你推荐|五常稻花香大米"));
        assertEquals("2", detail(id).getString("status"));
        // Back keeps the success page on top. 查看订单 opens the order list, whose child fragment ends
        // up on top.
        back();
        assertTop(PaySuccessDelegate.class);
        click("查看订单");
        assertEquals(ProfileOrderDelegate.class, top().getParentFragment().getClass());
    }

    @Test
    public void donePaymentOfAnOrderFromTheCartPageReturnsBelowTheCartPage() {
        signIn(BUYER);
        quickAdd("台农芒果");
        click("台农芒果");
        click(R.id.rl_shop_cart);
        click(R.id.icon_shop_cart_select_all);
        click(R.id.tv_shop_cart_pay);
        click("提交订单");
        payInWeChat(0);
        assertTop(PaySuccessDelegate.class);
        click("完成");
        assertTop(ProductDelegate.class);
    }

    @Test
    public void payingAnOrderOfTwoShopsFromItsDetailOpensOnePayPageForTheWhole() {
        signIn(BUYER);
        JSONArray goods = JSONArray.parseArray("[{\"gid\":1,\"num\":\"10\"},{\"gid\":3,\"num\":\"20\"}]");
        // Uses the id of the buyer's first saved address.
        int addr = api("user.addrlist", new JSONObject()).getJSONArray("data").getJSONObject(0).getIntValue("id");
        api("order.create", new JSONObject().fluentPut("goods", goods).fluentPut("isex", 0).fluentPut("addrid", addr));
        openOrders("待付款");
        click("五常稻花香大米");
        click("立即付款");
        payingOrder();
        assertTrue(screenText().contains("应付金额：¥|1020.0"));
        // Counts PayDelegate instances across all the activity's fragments, so a second pay page
        // pushed for the second shop would fail the test.
        int payPages = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            payPages += f instanceof PayDelegate ? 1 : 0;
        }
        assertEquals(1, payPages);
    }

    @Test
    public void orderDetailOffersWhatItsStatusAllows() {
        signIn(BUYER);
        openOrders("待付款");
        click("台农芒果");
        assertTop(OrderDetailDelegate.class);
        String unpaid = screenText();
        assertTrue(unpaid, unpaid.contains("等待买家付款|收货人：|李四|13900000000|广东省广州市天河区体育西路100号|南山果蔬合作社|台农芒果|¥|6.50|  x|20|"));
        assertTrue(unpaid, unpaid.endsWith("支付方式|未付款|取消订单|立即付款"));
        click("立即付款");
        assertTrue(screenText().contains("应付金额：¥|130.0"));
        back();
        click("取消订单");
        // clickInDialog returns the dialog's text from before the press, so this checks the
        // question the dialog asked.
        assertTrue(clickInDialog("取消订单").contains("确认取消订单？"));
        assertEquals("已取消订单", toast());
        assertFalse(top() instanceof OrderDetailDelegate);

        click("待发货");
        click("五常稻花香大米");
        assertTrue(screenText(), screenText().contains("买家已付款|收货人：|李四|13900000000|广东省广州市天河区体育西路100号|青禾生态农场|五常稻花香大米|¥|89.00|  x|10|退款|"));
        assertTrue(screenText(), screenText().endsWith("支付方式|微信支付|提醒发货"));
        click("提醒发货");
        assertEquals("已发送提醒", toast());
        back();

        click("待收货");
        click("紫皮大蒜");
        String sent = screenText();
        assertTrue(sent, sent.contains("卖家已发货|【广州市】快递员正在派送，请保持电话畅通|"));
        assertTrue(sent, sent.endsWith("查看物流|确认收货"));
        click("确认收货");
        assertTrue(clickInDialog("确认").contains("确认收货？"));
        assertEquals("确认成功", toast());
        // Confirming receipt moves order 2 to status 4 on the server.
        assertEquals("4", detail(2).getString("status"));

        click("全部");
        click("普洱生茶");
        assertTrue(screenText(), screenText().contains("交易成功|"));
        assertTrue(screenText(), screenText().endsWith("查看物流|加入采购车"));
        click("加入采购车");
        assertEquals("已加入采购车", toast());
        // Re-adding puts one tea (gid 9) in the cart and leaves order 3 at status 6.
        assertEquals("1", inCart(9));
        assertEquals("6", detail(3).getString("status"));
    }

    @Test
    public void logisticsShowsTheCarrierTheNumberAndTheTrace() {
        signIn(BUYER);
        openOrders("待收货");
        click("查看物流");
        assertTop(WuliuDelegate.class);
        assertTrue(screenText(), screenText().contains("物流公司|顺丰快递|运单编号|SF1234567890|物流跟踪|【广州市】快递员正在派送，请保持电话畅通|"));
        assertTrue(screenText(), screenText().contains("快件已到达【广州市】转运中心|"));
    }
}
