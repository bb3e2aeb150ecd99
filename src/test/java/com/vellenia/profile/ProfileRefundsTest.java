/*
 * Exercises the buyer's refunds and returns end to end. A test either asks through the app's
 * screens or seeds refunds directly with api(), acting as BUYER or as the shop's OWNER. It then
 * checks the screens (status text, highlighted process step, action buttons shown) and the owner's
 * server record fetched through shopSees. api() posts straight to the server, so the app shows a
 * change only once a detail screen is opened again, which assertStep does for each check.
 */
package com.vellenia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.main.supplier.order.ProductSendDelegate;

import org.junit.Test;

import java.util.Arrays;

/** Money refunds and goods returns: asking from an order, my refunds, their detail and actions. */
public class ProfileRefundsTest extends ProfileTestBase {
    /**
     * The account answering refunds for the shop, passed to api() to act as the seller.
     */
    static final String OWNER = "13800000000";

    void back() {
        activity.onBackPressed();
        idle();
    }

    /** The shop owner's record of a refund: reason, thumbs, process, isreject. */
    JSONObject shopSees(int refund) throws Exception {
        // Signs in as OWNER on every call and returns only the reply's data object; the argument
        // goes out as orderid, the same id the buyer's applysubmit used.
        return api(OWNER, "shop.refund.detail", "orderid", refund).getJSONObject("data");
    }

    /**
     * A missing id or a view that is not a TextView fails here with an exception instead of an
     * assertion message.
     */
    String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    /**
     * False both when no view has the id and when it or an ancestor is hidden, since isShown
     * checks the whole parent chain.
     */
    boolean shown(int id) {
        View v = top().getView().findViewById(id);
        return v != null && v.isShown();
    }

    /** The step of the process line drawn highlighted. */
    boolean lit(int id) {
        // A step counts as reached only when its text colour equals the highlight colour resource
        // exactly.
        return ((TextView) top().getView().findViewById(id)).getCurrentTextColor() == activity.getColor(R.color.refund_font_color_highlight);
    }

    @Test
    public void askMoneyRefundWithPhoto() throws Exception {
        signIn(BUYER);
        click("查看全部订单 >");
        click("待发货");
        pageClick("五常稻花香大米");
        click("退款");
        // The form comes filled in from the order line: 89.00 times 10 gives the refund amount
        // 890.0.
        assertTrue(screenText(), screenText().contains("五常稻花香大米|¥|89.00|x|10|退款原因|>|退款金额|¥|890.0"));
        click("提交申请");
        // Submitting without a reason is refused before anything is sent.
        assertEquals("请选择退款原因", toast());
        addPhoto();
        assertEquals("图片上传成功", toast());
        click(R.id.show_pick_dialog);
        // Position 1 of the reason picker is the reason later read back from the owner's record.
        pick(1);
        type(R.id.refund_reason_describe, "等不及了");
        click("提交申请");
        assertEquals("退款申请已提交", toast());
        JSONObject refund = shopSees(1);
        assertEquals("快递/物流一直未送达", refund.getString("reason"));
        assertEquals("等不及了", refund.getString("remark"));
        assertEquals(1, refund.getJSONArray("thumbs").size());
        // type is 1 for a money refund here and 2 for a goods return in the next test.
        assertEquals("1", refund.getString("type"));
    }

    @Test
    public void askGoodsReturnWithPhoto() throws Exception {
        signIn(BUYER);
        click("查看全部订单 >");
        click("待收货");
        pageClick("散养土鸡蛋");
        // clickIn climbs from the item's text to the row that holds a refund button, so the button
        // of that item is pressed and not another item's.
        clickIn(top().getView(), "散养土鸡蛋", R.id.refund);
        assertTrue(screenText(), screenText().contains("散养土鸡蛋|¥|1.20|x|30"));
        click(R.id.show_pick_dialog);
        // The reason picker refuses to open until a goods status is chosen.
        assertEquals("请先选择货物状态", toast());
        click(R.id.show_object_status_dialog);
        pick(1);
        click(R.id.show_pick_dialog);
        // With goods status 1 chosen, the reason picker's first level offers 4 entries, and
        // position 2 is 商品变质.
        assertEquals(4, level(0).getCount());
        pick(2);
        assertTrue(screenText(), screenText().contains("已收到货|>|退款原因|商品变质"));
        addPhoto();
        click("提交申请");
        assertEquals("退货申请已提交", toast());
        JSONObject refund = shopSees(1);
        assertEquals("商品变质", refund.getString("reason"));
        assertEquals("2", refund.getString("type"));
        assertEquals("散养土鸡蛋", refund.getJSONArray("goods").getJSONObject(0).getString("title"));
        assertEquals(1, refund.getJSONArray("thumbs").size());
    }

    @Test
    public void myRefundsWithdrawAskPlatformAndSendGoodsBack() throws Exception {
        // Seeds refunds for three items: one money refund on order 1, and two on order 2 with
        // gstatus 2.
        api(BUYER, "refund.applysubmit", "orderid", 1, "gid", 1, "reason", "不想要了");
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 6, "reason", "商品变质", "gstatus", 2);
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 7, "reason", "少件/漏发", "gstatus", 2);
        // The owner rejects order 1 with a reason and accepts order 2 with return address 3.
        api(OWNER, "shop.refund.submit", "orderid", 1, "status", 2, "reject", "已在配货");
        api(OWNER, "shop.refund.submit", "orderid", 2, "status", 1, "addrid", 3);
        signIn(BUYER);
        click("售后");
        for (String item : new String[]{"五常稻花香大米", "紫皮大蒜", "散养土鸡蛋"}) {
            assertTrue(pageText(), pageText().contains("退款/退货中|" + item));
        }

        pageClick("五常稻花香大米");
        assertEquals("商家拒绝退款申请", text(R.id.option_status));
        // The rejected refund still shows the full amount, 89.00 times 10.
        assertEquals("890.00", text(R.id.refund_total));
        click("申请平台介入");
        assertEquals("提交成功", toast());
        // After the buyer asks the platform to step in, the owner's record shows isreject as "0".
        assertEquals("0", shopSees(1).getString("isreject"));
        back();

        pageClick("紫皮大蒜");
        assertEquals("商家同意退款,请退货并填写物流信息", text(R.id.option_status));
        click("填写物流单号");
        assertEquals(ProductSendDelegate.class, top().getClass());
        // Position 1 of the company picker plus the typed number make up the return shipment on
        // ProductSendDelegate.
        click(R.id.select_wuliucompany);
        pick(1);
        type(R.id.express_no, "SF2024001");
        click(R.id.order_send_product);
        assertEquals("发货成功", toast());
        back();

        pageClick("散养土鸡蛋");
        click("撤销申请");
        dialogClick("确认");
        assertEquals("提交成功", toast());
        back();
        // A withdrawn request leaves the 售后 list.
        assertFalse(pageText(), pageText().contains("散养土鸡蛋"));
        pageClick("紫皮大蒜");
        assertEquals("请等待商家确认收货", text(R.id.option_status));
        // Process "4" on the owner's side is the step that lights process_4_text in the next test.
        assertEquals("4", shopSees(2).getString("process"));
    }

    /** The detail screens show each step of a refund as the shop and the buyer move it on. */
    @Test
    public void refundDetailShowsEachProcessStep() throws Exception {
        api(BUYER, "refund.applysubmit", "orderid", 1, "gid", 1, "reason", "不想要了");
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 6, "reason", "商品变质", "gstatus", 2);
        signIn(BUYER);
        click("售后");
        // Before the owner acts, step 1 is lit and cancelling is the only action offered.
        assertStep("五常稻花香大米", "等待商家处理退款", R.id.process_1_text, R.id.cancel_refund);
        assertStep("紫皮大蒜", "请等待商家处理退货申请", R.id.process_1_text, R.id.cancel_refund);

        api(OWNER, "shop.refund.submit", "orderid", 1, "status", 1);
        api(OWNER, "shop.refund.submit", "orderid", 2, "status", 2, "reject", "商品无问题");
        // An accepted money refund goes straight to step 3 with no actions left, and the list row
        // changes to 退款成功.
        assertStep("五常稻花香大米", "退款成功", R.id.process_3_text);
        assertTrue(pageText(), pageText().contains("退款成功|五常稻花香大米"));
        assertStep("紫皮大蒜", "商家拒绝退货申请", R.id.process_2_text, R.id.cancel_refund, R.id.pingtai_in);

        // Once the platform is asked in and the owner accepts, the return needs an express number,
        // so expressno is offered beside cancel.
        api(BUYER, "refund.platformin", "orderid", 2);
        api(OWNER, "shop.refund.submit", "orderid", 2, "status", 1, "addrid", 3);
        assertStep("紫皮大蒜", "商家同意退款,请退货并填写物流信息", R.id.process_3_text, R.id.cancel_refund, R.id.expressno);
        api(BUYER, "refund.send", "orderid", 2, "expresscom", "顺丰快递", "expressno", "SF1");
        assertStep("紫皮大蒜", "请等待商家确认收货", R.id.process_4_text);
        api(OWNER, "shop.refund.confirm", "orderid", 2);
        // After the owner confirms receipt, the last step shows the refunded total.
        assertStep("紫皮大蒜", "退款总金额:¥230.00", R.id.process_5_text);
    }

    /** Opens the refund of the item from 售后: its status text, its highlighted step, the actions offered. */
    private void assertStep(String item, String status, int step, Integer... actions) {
        // Opens the item from the 售后 page, and the back() at the end returns to that page so the
        // next call can find its row.
        pageClick(item);
        assertEquals(status, text(R.id.option_status));
        assertTrue(status, lit(step));
        for (int id : new int[]{R.id.cancel_refund, R.id.pingtai_in, R.id.expressno}) {
            // Each of the three buttons must be shown only if its id was passed. actions is
            // Integer..., so contains compares boxed ids; an int... array would become a single
            // list element and never match.
            assertEquals(status + " " + id, Arrays.asList(actions).contains(id), shown(id));
        }
        back();
    }
}
