/*
 * Drives the bottom bars through user actions. It opens the shop bar and switches its tab, then
 * counts a signed-in buyer's cart badge after two cart lines are added through the API, and
 * finally checks that two back presses exit. The activity, clicks, sign-in and API calls come from
 * the inherited helpers.
 */
package com.vellenia.core.delegate.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.ShopBottomDelegate;
import com.vellenia.main.sort.sort2.Sort2Delegate;
import com.vellenia.sign.SignInTestBase;

import org.junit.Test;

/** The bottom bars as a user meets them: the shop bar, the cart badge, double back to exit. */
public class BottomBarUseTest extends SignInTestBase {

    @Test
    public void shopBarShowsItsTabIconsAndSwitchesTabs() {
        click(R.id.to_shop);
        // The shop bar is reached as the parent fragment of the page on top after the to_shop
        // click. The cast fails the test if that parent is not a ShopBottomDelegate.
        GeneralBottomDelegate shop = (ShopBottomDelegate) top().getParentFragment();
        for (int i = 0; i < 4; i++) {
            // The icon of each of the four tabs must carry a background drawable.
            assertNotNull("icon " + i, shop.mBottomBar.getChildAt(i).findViewById(R.id.icon_bottom_item).getBackground());
        }
        shop.mBottomBar.getChildAt(1).performClick();
        idle();
        assertEquals(Sort2Delegate.class, top().getClass());
        View sort = shop.mBottomBar.getChildAt(1);
        assertTrue(((ToggleButton) sort.findViewById(R.id.icon_bottom_item)).isChecked());
        assertEquals(activity.getColor(R.color.nav_font_selected), ((TextView) sort.findViewById(R.id.tv_bottom_item)).getCurrentTextColor());
        assertFalse(((ToggleButton) shop.mBottomBar.getChildAt(0).findViewById(R.id.icon_bottom_item)).isChecked());
    }

    @Test
    public void cartBadgeCountsTheCartLinesAndDoubleBackExits() throws Exception {
        signIn(BUYER, "123456");
        // Adds two distinct goods, gid 1 and 2, at quantity 3 each, so the badge must count 2
        // lines, not 6 items.
        for (int gid = 1; gid <= 2; gid++) {
            JSONObject line = new JSONObject();
            line.put("token", TianYuanPreference.getCustomAppProfile("token"));
            line.put("gid", gid);
            line.put("num", 3);
            api("cart.edit", line);
        }
        click("采购车");
        // The cart tab is found by its tag 2 rather than by its child index.
        TextView badge = activity.findViewById(R.id.bottom_bar).findViewWithTag(2).findViewById(R.id.tv_shopping_cart_amount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The first back press only shows the exit hint toast and keeps the activity running; the
        // second press finishes it.
        activity.onBackPressed();
        assertEquals("双击退出" + activity.getString(R.string.app_name), toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
