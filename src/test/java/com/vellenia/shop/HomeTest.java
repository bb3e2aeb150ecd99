/*
 * Checks the home screen the tests start on: its two-column product grid, one section's 更多 list,
 * supplier registration for signed-out, shop-owning and shop-less users, and the mall with its
 * category tabs. Assertions compare the order of the joined screen text and the class of the top
 * fragment.
 */
package com.vellenia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vellenia.R;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.shop.ShopDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.ProductMoreDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.sort.SortByCatalogListDelegate;
import com.vellenia.main.supplier.register.RegisterShopDelegate;
import com.vellenia.main.supplier.register.RegisterStatusWaitingDelegate;

import org.junit.Test;

/** Jobs 1–3: the home page, the supplier entry and the mall. */
public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsSectionsInTwoColumnsAndMoreListsOneSection() {
        RecyclerView list = activity.findViewById(R.id.rv_shop);
        // The home grid lays sections out in two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        String home = screenText();
        // Each section shows its title and 更多 link, then cards with name, tag, shop, origin, spec
        // and price.
        assertTrue(home, home.contains("酒水饮品-源头好水 产地直供|更多 >|鲜榨橙汁|产业园|南山果蔬合作社|产地：|广西南宁|规格：|1L/瓶|¥|15.00"));
        assertTrue(home, home.contains("工厂直供-当季鲜果 基地直发|更多 >|台农芒果"));

        // The first 更多 > belongs to the first section, so the list holds only that section's goods
        // and not rice from another one.
        click("更多 >");
        assertTop(ProductMoreDelegate.class);
        String more = screenText();
        assertTrue(more, more.startsWith("返回|酒水饮品-源头好水 产地直供|鲜榨橙汁|"));
        assertTrue(more, more.contains("普洱生茶") && !more.contains("五常稻花香大米"));
        click("普洱生茶");
        assertTop(ProductDelegate.class);
        assertTrue(screenText().contains("普洱生茶 357g/饼"));
        back();
        // The two backs leave the product and the 更多 list, returning to the home grid.
        back();
        click("台农芒果");
        // The product screen shows the purchase price and the minimum order.
        assertTrue(screenText().contains("采购价 ¥|6.50|20件起售"));
    }

    @Test
    public void supplierEntryAsksToSignInThenShowsARegisteredShopItsStatus() {
        click("供货商入驻");
        assertTop(SignChooseDelegate.class);
        back();
        // An account that already has a shop is sent to RegisterStatusWaitingDelegate instead of
        // the form.
        signIn("13800000000");
        click("供货商入驻");
        assertTop(RegisterStatusWaitingDelegate.class);
    }

    @Test
    public void supplierEntryGivesAUserWithoutAShopTheForm() {
        signIn(BUYER);
        click("供货商入驻");
        assertTop(RegisterShopDelegate.class);
    }

    @Test
    public void mallShowsCategoriesAndSectionsAndACategoryOpensItsGoods() {
        click("千品商城");
        assertTop(ShopDelegate.class);
        String mall = screenText();
        assertTrue(mall, mall.startsWith("返回|粮油米面|新鲜水果|蔬菜蛋禽|酒水饮品|节日礼品|酒水饮品-源头好水 产地直供|更多 >|鲜榨橙汁"));
        // The mall's bottom bar texts close its screen text.
        assertTrue(mall, mall.endsWith("千品商城|分类|采购车|我的"));
        assertTrue(top().getView().findViewById(R.id.topicIndicator).isShown());

        click("新鲜水果");
        assertTop(SortByCatalogListDelegate.class);
        TabLayout tabs = activity.findViewById(R.id.favorite_list_tab_layout);
        assertEquals("新鲜水果", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        // 新鲜水果 is the second category, so its tab is selected and the pager shows page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.favorite_list_tab_view_pager)).getCurrentItem());
        assertTrue(screenText().contains("台农芒果"));
        back();
        click(R.id.back);
        assertTop(HomeDelegate.class);
        // Back on the home screen, the mall's bottom bar is gone from the text.
        assertFalse(screenText().contains("千品商城|分类"));
    }
}
