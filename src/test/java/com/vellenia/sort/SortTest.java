/*
 * Drives the category screen through the app's own views against the seeded catalogue. selected()
 * reads which left-pane rows show their marker view, page() returns the view of the current tab's
 * fragment, and tap() clicks the nearest clickable view holding a text. The first test checks that
 * the left and right panes keep each other in step, and that tapping a right-pane item opens that
 * category's tabs. The second checks each tab's products, adding to the cart from a row, and
 * opening a product.
 */
package com.vellenia.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellenia.R;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.sort.SortByCatalogTabDelegate;
import com.vellenia.sign.SignInTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 分类: the two panes, and a category's tabs of products. */
public class SortTest extends SignInTestBase {

    /** The left rows shown as selected. */
    String selected() {
        // Only rows currently attached to the list are checked, so a selected row scrolled out of
        // view is not reported.
        RecyclerView left = activity.findViewById(R.id.rv_sort_left);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < left.getChildCount(); i++) {
            View row = left.getChildAt(i);
            // A row counts as selected when its R.id.view child is VISIBLE. Each match appends its
            // texts list, giving for example "[新鲜水果]".
            if (row.findViewById(R.id.view).getVisibility() == View.VISIBLE) {
                s.append(texts(row));
            }
        }
        return s.toString();
    }

    /** The view of the tab page shown now. */
    View page() {
        ViewPager p = activity.findViewById(R.id.favorite_list_tab_view_pager);
        // The cast assumes every page of this pager is a Fragment; the fragment's view must
        // already exist.
        return ((Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem())).getView();
    }

    static void tap(View in, String text) {
        View v = findText(in, text);
        // Text views inside a row are usually not clickable themselves, so this climbs parents
        // until it reaches the row or button that handles the click.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void leftSelectsAndScrollsRightRightMovesLeftItemOpensCategory() {
        click("分类");
        RecyclerView right = activity.findViewById(R.id.rv_sort_right);
        // Tapping a left row selects it and scrolls the right pane so that this row's header comes
        // first.
        tap(activity.findViewById(R.id.rv_sort_left), "新鲜水果");
        idle();
        assertEquals("[新鲜水果]", selected());
        assertEquals("新鲜水果", texts(right.getChildAt(0)).get(0));

        ((GridLayoutManager) right.getLayoutManager()).scrollToPositionWithOffset(8, 0);
        idle();
        assertEquals("[蔬菜蛋禽]", selected());

        tap(right, "禽蛋");
        idle();
        // A tapped child item opens its tab inside SortByCatalogTabDelegate, which is the parent
        // of the top fragment.
        assertEquals(SortByCatalogTabDelegate.class, top().getParentFragment().getClass());
        String shown = String.join("|", texts(page()));
        // The page must show only the tapped category: eggs appear and rice from another category
        // does not.
        assertTrue(shown, shown.contains("散养土鸡蛋") && !shown.contains("五常稻花香大米"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void eachTabListsItsCategoryOpenAndQuickAdd() {
        signIn(BUYER, "123456");

        click("分类");
        tap(activity.findViewById(R.id.rv_sort_right), "大米");
        idle();
        assertEquals("[五常稻花香大米, 压榨菜籽调和油]", titles());
        // Clicking a tab title switches the pager to that category.
        click("新鲜水果");
        assertEquals("[台农芒果, 紫香百香果, 安岳黄柠檬]", titles());

        // findViewById returns the first match, so this is the first row's quick-add button.
        page().findViewById(R.id.add_to_shopping_cart).performClick();
        idle();
        assertEquals("已加入购物车", toast());
        assertEquals("[20]", texts(page().findViewById(R.id.tv_shopping_cart_amount)).toString());
        tap(page(), "台农芒果");
        idle();
        assertEquals(ProductDelegate.class, top().getClass());
        assertTrue(screenText().contains("800斤"));
    }

    /**
     * Joins the product_title of each attached row in list order, in the same bracketed form as
     * List.toString.
     */
    String titles() {
        RecyclerView list = page().findViewById(R.id.recyclerview);
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i > 0 ? ", " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.product_title)).getText());
        }
        return s.append("]").toString();
    }
}
