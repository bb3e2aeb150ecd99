/*
 * Each test starts from the launcher and the local API server that are set up before it. It signs
 * in as BUYER and adds goods, then drives the cart as a tab or as a page by clicks. It checks
 * screen text, toasts, badges and the total, which is read back from the top fragment.
 */
package com.vellenia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.main.MainActivity;
import com.vellenia.main.cart.ShopCartBottomDelegate;
import com.vellenia.main.cart.ShopCartDelegate;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import apistub.ApiServer;

/** The cart as a tab and as a page; the total of ticked lines. */
public class CartTest extends ShopTestBase {

    View line(String product) {
        return row(product, R.id.rv_shop_cart_product);
    }

    /**
     * The total is the first text under tv_shop_cart_total_price in the top fragment, so a cart
     * screen must be on top.
     */
    String total() {
        return texts(top().getView().findViewById(R.id.tv_shop_cart_total_price)).get(0);
    }

    @Test
    public void cartTabTicksChangesQuantitiesDeletesAndChecksOut() {
        signIn(BUYER);
        quickAdd("五常稻花香大米");
        quickAdd("台农芒果");
        click("采购车");
        // Nothing is ticked after adding, so the total starts at 0.0, with the lines at 10 and 20.
        assertTrue(screenText(), screenText().contains(
                "青禾生态农场|五常稻花香大米|¥|89.00|-|10|+|南山果蔬合作社|台农芒果|¥|6.50|-|20|+|全选|合计：¥|0.0|结算"));
        // Minus at the minimum of 10 is refused with a toast, and the quantity stays.
        click(line("五常稻花香大米"), R.id.icon_item_minus);
        assertEquals("最少起批量为10件", toast());
        click(line("五常稻花香大米"), R.id.icon_item_plus);
        assertEquals("11", inCart(1));
        assertTrue(screenText().contains("五常稻花香大米|¥|89.00|-|11|+"));
        // Paying with nothing ticked leaves the cart on top.
        click(R.id.tv_shop_cart_pay);
        assertTop(ShopCartBottomDelegate.class);

        click(R.id.icon_shop_cart_select_all);
        // 11 × 89.00 = 979 plus 20 × 6.50 = 130 gives 1109.0.
        assertEquals("1109.0", total());
        click(R.id.icon_shop_cart_select_all);
        assertEquals("0.0", total());
        click(line("五常稻花香大米"), R.id.checkbox);
        // Only the rice line is ticked now: 11 × 89.00 = 979.0.
        assertEquals("979.0", total());

        click("管理");
        click(line("五常稻花香大米"), R.id.checkbox);
        click(R.id.delete_product);
        assertEquals("还没有选择宝贝哦", toast());
        // Ticking the shop row selects its only line, so the dialog asks about 1 item.
        click(row("南山果蔬合作社", R.id.rv_shop_cart), R.id.checkbox_select_shop);
        click(R.id.delete_product);
        assertTrue(clickInDialog("删除").contains("确认将这1个宝贝删除？|我再想想|删除"));
        assertFalse(screenText().contains("台农芒果"));
        assertEquals(null, inCart(3));
        assertEquals("1", tabBadge());

        click("完成");
        click(line("五常稻花香大米"), R.id.checkbox);
        click(R.id.tv_shop_cart_pay);
        assertTop(OrderConfirmDelegate.class);
        // The quantity of 11 carries over to the order confirmation.
        assertTrue(screenText().contains("青禾生态农场|五常稻花香大米|¥|89.00|  x|11|"));
        back();

        click("管理");
        click(R.id.icon_shop_cart_select_all);
        click(R.id.delete_product);
        clickInDialog("删除");
        // Once every line is deleted, the empty stub replaces the list, and recommendations show
        // instead.
        assertTrue(top().getView().findViewById(R.id.stub_cart_no_item).isShown());
        assertFalse(top().getView().findViewById(R.id.rv_shop_cart).isShown());
        assertTrue(screenText(), screenText().contains("采购车还是空的，去逛逛吧|为你推荐|五常稻花香大米"));
        assertEquals("", tabBadge());
        // Adding from a recommendation puts back 10, the minimum batch.
        click(row("五常稻花香大米", R.id.rv_recyclerview), R.id.add_to_shopping_cart);
        assertEquals("10", inCart(1));
        assertEquals("1", tabBadge());
        assertTrue(screenText(), screenText().contains("青禾生态农场|五常稻花香大米|¥|89.00|-|10|+"));
    }

    @Test
    public void cartPageTotalIsTheSumOfTheTickedLines() {
        signIn(BUYER);
        quickAdd("五常稻花香大米");
        quickAdd("台农芒果");
        quickAdd("散养土鸡蛋");
        click("五常稻花香大米");
        click(R.id.rl_shop_cart);
        assertTop(ShopCartDelegate.class);
        click(line("五常稻花香大米"), R.id.checkbox);
        // 10 × 89.00 = 890.0.
        assertEquals("890.0", total());
        click(line("散养土鸡蛋"), R.id.checkbox);
        // The eggs add 36.0: 890 + 36 = 926.0.
        assertEquals("926.0", total());
        click(line("散养土鸡蛋"), R.id.icon_item_plus);
        // One more egg adds 1.2, giving 927.2.
        assertEquals("927.2", total());
        click(line("台农芒果"), R.id.checkbox);
        // The mango line adds 20 × 6.50 = 130, giving 1057.2.
        assertEquals("1057.2", total());
        click(line("五常稻花香大米"), R.id.checkbox);
        // Unticking the rice takes off 890, leaving 167.2.
        assertEquals("167.2", total());
        back();
        assertTop(ProductDelegate.class);
    }

    @Test
    public void cartPageOfASignInTheServerNoLongerKnowsOpensSignIn() {
        signIn(BUYER);
        click("五常稻花香大米");
        server.stop();
        // A fresh server on the same port has no session for this user, so opening the cart leads
        // to sign-in and signs the account out.
        server = ApiServer.start(server.port(), activity.getString(R.string.request_key));
        click(R.id.rl_shop_cart);
        assertTop(SignChooseDelegate.class);
        assertFalse(AccountManager.isSignIn());
    }

    @Test
    public void homeOfAnAppOpenedAgainShowsCartChanges() {
        // The first activity is torn down and a second one is built, as when the app is opened
        // again; the test signs in inside the new one.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        signIn(BUYER);
        quickAdd("五常稻花香大米");
        click("采购车");
        click(line("五常稻花香大米"), R.id.icon_item_plus);
        click("首页");
        // The home list's badge for rice shows 11, the quantity after the plus on the cart tab.
        assertEquals("11", badge(row("五常稻花香大米", R.id.rv_shop)));
    }
}
