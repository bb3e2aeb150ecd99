/*
 * Drives the 我的 tab as a buyer through ProfileTestBase's sign-in and pager helpers, working on the
 * orders the signed-in buyer already has on the server. While signed out, every shortcut must lead
 * to SignChooseDelegate. Once signed in, each order tab must list only its status, and the row
 * buttons must open payment, WuliuDelegate, order detail and shop screens or change an order's
 * state. The search box must filter orders by keyword. orderRowActions changes orders as it goes,
 * so its later checks rely on its earlier steps.
 */
package com.vellenia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.vellenia.R;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.shop.order.OrderDetailDelegate;
import com.vellenia.main.shop.pay.PayDelegate;
import com.vellenia.main.shop.product.VillageDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.wuliu.WuliuDelegate;

import org.junit.Test;

/** 我的, the buyer's orders by status tab and their row actions, order search. */
public class ProfileOrdersTest extends ProfileTestBase {
    /**
     * Indexed by pager page: index 0 is the all-orders page, which has no status of its own, so
     * index i matches page i; the check loop starts at 1 because an empty string is contained in
     * every text.
     */
    static final String[] STATUS = {"", "等待买家付款", "等待卖家发货", "卖家已发货", "已完成"};

    /**
     * Idling after the back press lets the fragment pop finish before the next lookup or
     * assertion.
     */
    void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void profileSignedOutAsksSignInThenShowsTheBuyer() {
        click("我的");
        assertTrue(screenText(), screenText().contains("点击登录"));
        // After each redirect, back() returns to 我的 so the next shortcut can be found and clicked.
        for (String shortcut : new String[]{"查看全部订单 >", "待付款", "待发货", "待收货", "售后", "我的收藏", "收货地址", "切换到供货商版"}) {
            click(shortcut);
            assertEquals(shortcut, SignChooseDelegate.class, top().getClass());
            back();
        }
        signIn(BUYER);
        assertEquals(ProfileDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("李采购|" + BUYER));
    }

    /** Each shortcut of 我的 opens its tab, and each tab lists only the orders of its status. */
    @Test
    public void shortcutsOpenTheirTabAndEachTabListsOnlyItsStatus() {
        signIn(BUYER);
        String[] shortcuts = {"查看全部订单 >", "待付款", "待发货", "待收货"};
        for (int tab = 0; tab < shortcuts.length; tab++) {
            click(shortcuts[tab]);
            // The shortcut's index is also the pager page it must open: 0 for all orders, 1 for
            // 待付款, 2 for 待发货, 3 for 待收货.
            assertEquals(tab, ((ViewPager) activity.findViewById(R.id.favorite_list_tab_view_pager)).getCurrentItem());
            for (int status = 1; status < STATUS.length; status++) {
                // Page 0 must show every status, and any other page only the status at its own
                // index; for example page 2 must contain 等待卖家发货 and none of the other three.
                assertEquals(tab + " " + pageText(), tab == 0 || tab == status, pageText().contains(STATUS[status]));
            }
            click("返回");
        }
        // 售后 opens page 4, which has no entry in STATUS, so it is checked apart from the loop.
        click("售后");
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.favorite_list_tab_view_pager)).getCurrentItem());
        back();
        assertEquals(ProfileDelegate.class, top().getClass());
    }

    @Test
    public void orderRowActions() {
        signIn(BUYER);
        click("查看全部订单 >");
        click("待付款");
        // pageClick searches only the page the pager currently shows, so the tab clicked just
        // before decides which row is hit.
        pageClick("立即付款");
        assertEquals(PayDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("应付金额：¥|130.0"));
        back();
        pageClick("取消订单");
        dialogClick("取消订单");
        assertEquals("已取消订单", toast());
        // A cancelled order must drop out of the 待付款 page at once.
        assertFalse(pageText(), pageText().contains("台农芒果"));

        click("待发货");
        pageClick("提醒发货");
        assertEquals("已发送提醒", toast());

        click("待收货");
        pageClick("查看物流");
        assertEquals(WuliuDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("SF1234567890"));
        back();
        pageClick("确认收货");
        dialogClick("确认");
        assertEquals("确认成功", toast());
        // Confirming receipt moves the order out of 待收货, so its item must vanish from that page.
        assertFalse(pageText(), pageText().contains("紫皮大蒜"));

        // The all-orders page still holds a completed order, whose title opens its detail and
        // whose shop name opens VillageDelegate.
        click("全部");
        pageClick("普洱生茶");
        assertEquals(OrderDetailDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("交易成功"));
        back();
        pageClick("青禾生态农场");
        assertEquals(VillageDelegate.class, top().getClass());
        back();
        pageClick("再次购买");
        assertEquals("已加入采购车", toast());
    }

    @Test
    public void searchMyOrders() {
        signIn(BUYER);
        click("查看全部订单 >");
        click("搜索订单");
        // An empty keyword is refused with a toast before any search is made.
        search("");
        assertEquals("请输入搜索内容", toast());
        search("大蒜");
        // Result rows show the order's status text right before the item title.
        assertTrue(screenText(), screenText().contains("卖家已发货|紫皮大蒜"));
        assertFalse(screenText(), screenText().contains("台农芒果"));
        search("芒果");
        assertTrue(screenText(), screenText().contains("等待买家付款|台农芒果"));
        assertFalse(screenText(), screenText().contains("紫皮大蒜"));
    }

    /**
     * Fires the keyboard's search action on the top fragment's box rather than tapping a button,
     * then idles so the results are shown before the caller asserts.
     */
    private void search(String keyword) {
        EditText box = top().getView().findViewById(R.id.et_search_view);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
