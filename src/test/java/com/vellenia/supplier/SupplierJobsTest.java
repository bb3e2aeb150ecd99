/*
 * Runs the supplier's jobs from start to end through the app's screens, against the seeded API
 * stub server. Each test enters supplier mode with toSupplier as one seeded account. Some tests
 * first make buyer-side calls with api(...) so that the supplier screens find refunds waiting.
 * assertShows checks screen text, fillRegistration fills the whole shop application form, and
 * ORDER_TABS and PRODUCT_TABS name the pagers that pageText, page and rowClick read. One test
 * stops the shared server field and replaces it with a new server on the same port.
 */
package com.vellenia.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.vellenia.R;
import com.vellenia.main.supplier.product.ProductListDelegate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

/** The supplier's jobs, each from the program's start through the app's own screens. */
public class SupplierJobsTest extends SupplierTestBase {
    /**
     * The order screens use the same pager id as the buyer's tab screens, so the supplier's and
     * the buyer's after-sales lists are both read through it.
     */
    static final int ORDER_TABS = R.id.favorite_list_tab_view_pager;
    static final int PRODUCT_TABS = R.id.supplier_product_list_tab_view_pager;

    /**
     * Each text is a substring test on the whole screen. Entries that contain '|' match a run of
     * adjacent texts, as the figures checks below rely on.
     */
    void assertShows(String... texts) {
        String screen = screenText();
        for (String t : texts) {
            assertTrue(t + " not in: " + screen, screen.contains(t));
        }
    }

    /**
     * Fills every field, picks an option in each of the two dialogs, and uploads three photos. It
     * asserts the toasts for the licence and source-proof uploads, then submits and expects the
     * under-review screen. Only cardId varies, and that decides the review's outcome.
     */
    void fillRegistration(String cardId) throws Exception {
        type(R.id.village_titel, "新田农场");
        type(R.id.b_address, "湖南省长沙市芙蓉区");
        type(R.id.village_address, "湖南省长沙市望城区");
        type(R.id.village_username, "李四");
        type(R.id.village_user_mobile, BUYER);
        type(R.id.legal_name, "李四");
        type(R.id.lega_identity_card, cardId);
        type(R.id.legal_mobile, BUYER);
        type(R.id.group_kind, "水稻");
        type(R.id.group_scale, "300亩");
        type(R.id.group_amount, "100吨");
        click(R.id.shop_natuare_edit);
        // Each picker is a two-step dialog: choose the option, then confirm.
        dialog("授权店");
        dialog("确定");
        click(R.id.product_source);
        dialog("产业园");
        dialog("确定");
        addPhoto(R.id.business_photo_recycler, "licence");
        assertEquals("营业执照上传成功", toast());
        addPhoto(R.id.product_photo_recycler, "shop");
        addPhoto(R.id.product_source_photo_recycler, "approval");
        assertEquals("货源凭证上传成功", toast());
        click(R.id.register_submit);
        assertEquals("提交成功!", toast());
        assertShows("资料已提交，正在审核中");
    }

    @Test
    public void registerShopThenReviewRefusesAndApproves() throws Exception {
        toSupplier(BUYER);
        // Before registering, the supplier data fails to load and the registration form is shown.
        assertEquals("加载失败:未入驻", toast());
        click(R.id.register_submit);
        // An empty form is rejected at its first check, the shop name.
        assertEquals("请输入店铺名称", toast());
        // A 10-digit identity number gets through submission but is refused at review.
        fillRegistration("4301011990");
        click(R.id.register_finish);
        // Leaving and re-entering through the home page reloads the application's status.
        click("首页");
        click("供货商入驻");
        assertShows("很抱歉，审核不通过", "法人身份证号有误，请核对后重新提交");
        click("重新上传资料");
        // An 18-digit number passes the review.
        fillRegistration("430101199001011234");
        clickUp(R.id.back);
        click("供货商入驻");
        assertShows("进驻成功", "快来装饰你的小店吧");
        click("补全基地资料");
        // The profile shows the values from the second, approved submission.
        assertShows("基地资料", "新田农场", "授权店", "产业园", "300亩");
    }

    @Test
    public void editShopProfileShowsOnShopPage() throws Exception {
        toSupplier(SHOP1);
        click("基地管理");
        assertShows("青禾生态农场", "有产品检测报告", "高原生态种植基地，产地直供。");
        click("编辑基地资料");
        type(R.id.title, "");
        click(R.id.save);
        // Clearing the name blocks the save with the same message as the registration form.
        assertEquals("请输入店铺名称", toast());
        type(R.id.title, "青禾农场二号");
        // Emptying the introduction must remove the old text from the shop page, as checked at the
        // end.
        type(R.id.introudction, "");
        click(R.id.hasreport_edit);
        dialog("无");
        dialog("确定");
        addPhoto(R.id.photo_recycler, "farm");
        click(R.id.save);
        assertEquals("提交成功!", toast());
        clickUp(R.id.back);
        click("基地管理");
        assertShows("青禾农场二号", "无检测报告");
        assertFalse(screenText().contains("高原生态种植基地"));
    }

    @Test
    public void supplierModeShowsEachShopsFigures() throws Exception {
        // The buyer files a refund on SHOP1's order first, so SHOP1 shows 1 under after-sales
        // while SHOP2 shows 0.
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 6, "gstatus", 1, "reason", "质量问题");
        toSupplier(SHOP1);
        assertShows("青禾生态农场", "可提现金额（元）：|1280.5|提现|订单管理|全部订单 >|1|待发货|1|售后", "商品管理", "基地管理");
        click("切换到个人版");
        assertShows("青禾农场主", "切换到供货商版");
        // Signing out before the second account checks that the second shop's figures load fresh
        // rather than repeating the first shop's.
        signOut();
        toSupplier(SHOP2);
        assertShows("南山果蔬合作社", "可提现金额（元）：|560.0|提现|订单管理|全部订单 >|0|待发货|0|售后");
    }

    @Test
    public void myProductsByTabPagedAndSearched() {
        toSupplier(SHOP1);
        click("商品管理");
        String onSale = pageText(PRODUCT_TABS);
        for (String p : new String[]{"农家年货礼盒", "普洱生茶", "散养土鸡蛋", "紫皮大蒜", "压榨菜籽调和油", "五常稻花香大米"}) {
            assertTrue(p, onSale.contains(p));
        }
        // The off-sale product must be absent from the on-sale tab.
        assertFalse(onSale.contains("有机小米"));
        click("已下架");
        assertTrue(pageText(PRODUCT_TABS).startsWith("一村一品|有机小米|"));
        assertFalse(pageText(PRODUCT_TABS).contains("紫皮大蒜"));
        clickUp(R.id.et_search_view);
        type(R.id.et_search_view, "大蒜");
        click(R.id.search_go_btn);
        // The search result shows the match's origin and price, and other products drop out.
        assertShows("紫皮大蒜", "云南大理", "4.60");
        assertFalse(screenText().contains("五常稻花香大米"));
    }

    @Test
    public void productsPulledWhileTheServerIsDownStopSpinning() {
        toSupplier(SHOP1);
        click("商品管理");
        ViewPager tabs = activity.findViewById(PRODUCT_TABS);
        ProductListDelegate list = (ProductListDelegate) tabs.getAdapter().instantiateItem(tabs, tabs.getCurrentItem());
        SwipeRefreshLayout pull = list.getView().findViewById(R.id.list_refresh_layout);
        // The server is stopped before the refresh, so the request fails.
        server.stop();
        // Sets the spinner by hand, as a pull gesture would, then calls the refresh callback
        // directly; the failure must turn the spinner off.
        pull.setRefreshing(true);
        list.onRefresh();
        idle();
        assertFalse(pull.isRefreshing());
        // Starts a new server on the old port and key for the rest of the run.
        server = ApiServer.start(server.port(), activity.getString(R.string.request_key));
    }

    @Test
    public void addProductThenEditIt() throws Exception {
        toSupplier(SHOP1);
        click("商品管理");
        click("发布产品");
        click(R.id.save_product);
        // Saving an empty form is rejected at the first check, the category.
        assertEquals("请选择商品类别", toast());
        click(R.id.product_catalog_edit);
        // The category is picked in two levels, parent then child, before confirming.
        dialog("蔬菜蛋禽");
        dialog("禽蛋");
        dialog("确定");
        type(R.id.product_title, "土鸭蛋");
        type(R.id.product_stock, "2000枚");
        type(R.id.product_buyoption, "1枚");
        type(R.id.product_buyprice, "1.55");
        type(R.id.product_exoption, "20枚装");
        type(R.id.product_exprice, "30");
        type(R.id.product_goodplace, "湖北洪湖");
        type(R.id.product_plantscale, "500只");
        type(R.id.product_year_good, "10万枚");
        type(R.id.product_half_good, "4000枚");
        type(R.id.product_full_good, "8000枚");
        type(R.id.product_shelflife, "30天");
        type(R.id.batch, "100");
        type(R.id.mat_stock, "5000枚");
        addPhoto(R.id.photo_recycler, "egg");
        assertEquals("产品图片上传成功", toast());
        click(R.id.save_product);
        assertEquals("发布成功!", toast());
        // The new product heads the on-sale list, with 30 shown as 30.00.
        assertTrue(pageText(PRODUCT_TABS).startsWith("一村一品|土鸭蛋|采购价：¥|1.55|  规格：|1枚|样品价：¥|30.00|"));
        rowClick(page(PRODUCT_TABS), "土鸭蛋", R.id.product_edit);
        // The edit form reloads the saved data, with the category path joined by '-'.
        assertShows("蔬菜蛋禽-禽蛋", "湖北洪湖", "100枚", "5000枚");
        type(R.id.product_title, "土鸭蛋(大)");
        click(R.id.save_product);
        assertEquals("发布成功!", toast());
        // Saving an edit renames the same product at the head of the list instead of adding a
        // second one.
        assertTrue(pageText(PRODUCT_TABS).startsWith("一村一品|土鸭蛋(大)|"));
    }

    @Test
    public void repriceTakeOffSalePutBackAndDelete() {
        toSupplier(SHOP1);
        click("商品管理");
        rowClick(page(PRODUCT_TABS), "紫皮大蒜", R.id.product_price_update);
        assertShows("1斤", "4.60", "5斤装", "25.00", "50斤");
        type(R.id.product_buyprice, "5.20");
        click(R.id.save_price);
        assertEquals("提交成功!", toast());
        // The list shows the new price 5.20 in place of 4.60.
        assertTrue(pageText(PRODUCT_TABS).contains("紫皮大蒜|采购价：¥|5.20|"));
        rowClick(page(PRODUCT_TABS), "紫皮大蒜", R.id.product_offline);
        dialog("下架");
        rowClick(page(PRODUCT_TABS), "散养土鸡蛋", R.id.product_offline);
        dialog("下架");
        // Only the second take-off's toast is checked; both products must then be gone from the
        // on-sale tab.
        assertEquals("操作成功", toast());
        assertFalse(pageText(PRODUCT_TABS).contains("紫皮大蒜"));
        assertFalse(pageText(PRODUCT_TABS).contains("散养土鸡蛋"));
        click("已下架");
        rowClick(page(PRODUCT_TABS), "紫皮大蒜", R.id.product_online_again);
        dialog("重新上架");
        rowClick(page(PRODUCT_TABS), "有机小米", R.id.product_del);
        dialog("删除");
        // After the millet is deleted and the garlic put back on sale, the off-sale tab starts
        // with the eggs. The 11 characters are the 4-character heading, a separator, the
        // 5-character title and a separator.
        assertEquals("一村一品|散养土鸡蛋|", pageText(PRODUCT_TABS).substring(0, 11));
        assertFalse(pageText(PRODUCT_TABS).contains("有机小米"));
        click("已上架");
        // The product put back on sale keeps the price it had before it was taken off sale.
        assertTrue(pageText(PRODUCT_TABS).contains("紫皮大蒜|采购价：¥|5.20|"));
    }

    @Test
    public void supplierOrdersByTabSearchDetailAndLogistics() {
        toSupplier(SHOP1);
        click("全部订单 >");
        String all = pageText(ORDER_TABS);
        assertTrue(all, all.contains("普洱生茶") && all.contains("紫皮大蒜") && all.contains("五常稻花香大米|¥|89.00|  x|10|共|10|"));
        click("已发货");
        // The shipped order holds 50 + 30 = 80 items, and its total is 50 × 4.60 + 30 × 1.20 = 230
        // + 36 = 266.0, with free shipping.
        assertTrue(pageText(ORDER_TABS).startsWith("李采购|紫皮大蒜|¥|4.60|  x|50|散养土鸡蛋|¥|1.20|  x|30|共|80|件商品  运费：|包邮|  合计：¥|266.0|查看详情"));
        click("已完成");
        assertTrue(pageText(ORDER_TABS).startsWith("李采购|普洱生茶|"));
        clickUp(R.id.et_search_view);
        type(R.id.et_search_view, "大蒜");
        click(R.id.search_go_btn);
        assertShows("紫皮大蒜");
        // The search keeps only orders containing the term.
        assertFalse(screenText().contains("普洱生茶"));
        click("查看详情");
        assertShows("待买家确认收货", "快递员正在派送", "广东省广州市天河区体育西路100号", "微信支付");
        click("查看物流");
        assertShows("物流详情", "顺丰快递", "SF1234567890", "顺丰快递 已揽收");
    }

    @Test
    public void shipOrderThenBuyerSeesItSentWithTrace() {
        toSupplier(SHOP1);
        click("待发货");
        click("去发货");
        assertShows("买家已付款", "五常稻花香大米");
        click("填写快递单号");
        click(R.id.select_wuliucompany);
        dialog("中通快递");
        dialog("确定");
        click(R.id.order_send_product);
        // Shipping with no tracking number is rejected, even with a courier chosen.
        assertEquals("请输入快递单号", toast());
        type(R.id.express_no, "ZT100200300");
        click(R.id.order_send_product);
        assertEquals("发货成功", toast());
        assertShows("待买家确认收货", "中通快递 已揽收，运单号 ZT100200300");
        // The buyer must then see the same tracking line on the received order.
        signOut();
        signIn(BUYER);
        click("待收货");
        click("五常稻花香大米");
        assertShows("卖家已发货", "中通快递 已揽收，运单号 ZT100200300");
        click("查看物流");
        assertShows("中通快递", "ZT100200300");
    }

    @Test
    public void refundsApprovedRefusedAndReturnReceived() throws Exception {
        // Files three refunds: a refund-only on order 1 (the rice), and two refunds with gstatus 1
        // on order 2, for goods 6 (the garlic) and 7 (the eggs). The supplier screens below handle
        // those two as returns.
        api(BUYER, "refund.applysubmit", "orderid", 1, "gid", 1, "reason", "不想要了");
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 6, "gstatus", 1, "reason", "质量问题", "remark", "有坏的");
        api(BUYER, "refund.applysubmit", "orderid", 2, "gid", 7, "gstatus", 1, "reason", "发错货");
        toSupplier(SHOP1);
        click("售后");
        assertTrue(pageText(ORDER_TABS).contains("买家申请退款|五常稻花香大米"));
        rowClick(page(ORDER_TABS), "五常稻花香大米", R.id.agree);
        dialog("确认退款");
        assertEquals("提交成功", toast());

        rowClick(page(ORDER_TABS), "散养土鸡蛋", R.id.detail);
        click(R.id.disagree_refund);
        dialog("拒绝退货");
        dialog("提交");
        // The refusal dialog will not submit without a reason. The reason is then typed into the
        // most recent dialog's field.
        assertEquals("原因不能为空", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).setText("未见质量问题");
        dialog("提交");
        assertEquals("提交成功", toast());

        rowClick(page(ORDER_TABS), "紫皮大蒜", R.id.agree);
        // The return form shows the buyer's reason and remark and 230.00, which is 50 × 4.60.
        assertShows("买家申请退货", "质量问题", "有坏的", "230.00", "张三", "茶城大道8号");
        click(R.id.agree_refund);
        dialog("确认退货");
        // The buyer's return shipment is posted through the API, which moves the garlic to
        // awaiting receipt.
        api(BUYER, "refund.send", "orderid", 2, "expresscom", "顺丰快递", "expressno", "SF555");
        rowClick(page(ORDER_TABS), "紫皮大蒜", R.id.detail);
        assertShows("等待确认收货");
        click("查看物流");
        assertShows("顺丰快递", "SF555");
        clickUp(R.id.back);
        click(R.id.sure_get_object);
        dialog("确认收货");
        assertEquals("确认成功", toast());

        // The rice order, refunded whole, shows under 全部 as an after-sales order.
        click("全部");
        // The fully refunded rice order keeps its 10 × 89.00 = 890.0 total and its refund label
        // under the all-orders tab.
        assertTrue(pageText(ORDER_TABS).contains("五常稻花香大米|¥|89.00|  x|10|共|10|件商品  运费：|包邮|  合计：¥|890.0|查看详情|同意退款"));
        signOut();
        signIn(BUYER);
        click("售后");
        String refunds = pageText(ORDER_TABS);
        // On the buyer's side, the refused egg return comes first and is still in process, while
        // the garlic and rice end as refunded.
        assertTrue(refunds, refunds.startsWith("青禾生态农场|退款/退货中|散养土鸡蛋|")
                && refunds.contains("退款成功|紫皮大蒜|") && refunds.contains("退款成功|五常稻花香大米|"));
        rowClick(page(ORDER_TABS), "散养土鸡蛋", R.id.order_detail);
        assertShows("商家拒绝退货申请", "发错货");
    }

    @Test
    public void cashOutToAnAddedCardAndDeleteCards() {
        toSupplier(SHOP1);
        click("提现");
        assertShows("中国工商银行(0123)", "可提现余额 ¥|1280.5");
        click(R.id.submit);
        // Submitting with no amount is rejected before anything else is checked.
        assertEquals("请输入提现金额", toast());
        click(R.id.showbankcarlayout);
        click("添加银行卡");
        click(R.id.btn_add);
        // Adding a card with an empty number is rejected.
        assertEquals("请输入正确的银行卡号", toast());
        type(R.id.bankcard_edit, "6228481234567890");
        type(R.id.bankcard_address, "中国农业银行长沙支行");
        type(R.id.bankcard_realname, "张三");
        click(R.id.btn_add);
        // Card numbers are masked to their first and last four digits.
        assertShows("6222 **** **** 0123", "中国农业银行", "6228 **** **** 7890");
        click("中国农业银行");
        click(R.id.takeall);
        // Take-all fills in the whole balance, 1280.5.
        assertEquals("1280.5", ((EditText) top().getView().findViewById(R.id.money_count)).getText().toString());
        type(R.id.money_count, "100.5");
        click(R.id.submit);
        assertShows("提现申请已提交", "中国农业银行(7890)", "100.5");
        click(R.id.finish);
        // The balance drops by the amount withdrawn: 1280.5 − 100.5 = 1180.0.
        assertShows("可提现金额（元）：|1180.0");
        click("提现");
        click(R.id.showbankcarlayout);
        rowClick(top().getView(), "中国工商银行", R.id.delete_bankcard);
        rowClick(top().getView(), "中国农业银行", R.id.delete_bankcard);
        // After both cards are deleted, neither bank's name is left anywhere on screen.
        assertFalse(screenText().contains("中国工商银行") || screenText().contains("中国农业银行"));
    }
}
