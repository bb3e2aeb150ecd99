/*
 * Checks the launcher's bottom bar in three ways: its bar view is bound from the layout and
 * released after destroy, a tab click swaps the shown child page and moves the checked icon and
 * selected text colour, and the cart badge follows the count given to updateBottomNum. bottom()
 * finds the bar delegate among the activity's fragments on every call, and assertSelected reads
 * all four tab items through it.
 */
package com.vellenia.core.delegate.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.sort.sort2.Sort2Delegate;

import org.junit.Test;

/** The launcher's bottom bar (MainBottomDelegate on BaseBottomDelegate and its committed binding). */
public class BottomBarTest extends AppTestBase {

    /**
     * Searches the activity's top-level fragments for the first BaseBottomDelegate on every call
     * instead of caching it. If none is found, the test ends with an AssertionError.
     */
    private BaseBottomDelegate bottom() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseBottomDelegate) {
                return (BaseBottomDelegate) f;
            }
        }
        throw new AssertionError("no bottom delegate");
    }

    private void assertSelected(int selected) {
        // Index 0 holds the normal colour and index 1 the selected one, so colors[i == selected ?
        // 1 : 0] picks the expected colour. For example, with selected 1, tab 1 must be checked
        // and selected-coloured, while tabs 0, 2 and 3 must be unchecked and normal.
        int[] colors = {activity.getColor(R.color.nav_font_normal), activity.getColor(R.color.nav_font_selected)};
        for (int i = 0; i < 4; i++) {
            View item = bottom().mBottomBar.getChildAt(i);
            assertEquals("tab " + i, i == selected, ((ToggleButton) item.findViewById(R.id.icon_bottom_item)).isChecked());
            assertEquals("tab " + i, colors[i == selected ? 1 : 0],
                    ((TextView) item.findViewById(R.id.tv_bottom_item)).getCurrentTextColor());
        }
    }

    @Test
    public void bindsBottomBarAndUnbindsOnDestroy() {
        BaseBottomDelegate bottom = bottom();
        // assertSame compares identity, so the field must be the very view inflated under
        // R.id.bottom_bar.
        assertSame(bottom.getView().findViewById(R.id.bottom_bar), bottom.mBottomBar);
        assertEquals(4, bottom.mBottomBar.getChildCount());
        // The local reference taken before destroy keeps the delegate reachable, so its field can
        // still be read and must then be null.
        controller.pause().stop().destroy();
        assertNull(bottom.mBottomBar);
    }

    @Test
    public void tabClickShowsItsPageHidesThePreviousAndMovesTheHighlight() {
        assertTrue(top() instanceof HomeDelegate);
        assertSelected(0);
        // Clicks go straight to the tab's child view; idle() follows each click so the switch has
        // run before top() is read.
        bottom().mBottomBar.getChildAt(1).performClick();
        idle();
        assertTrue(String.valueOf(top()), top() instanceof Sort2Delegate);
        assertSelected(1);
        bottom().mBottomBar.getChildAt(3).performClick();
        idle();
        assertTrue(String.valueOf(top()), top() instanceof ProfileDelegate);
        assertSelected(3);
        // After the switch to tab 3, only the profile page may be visible among the bar's child
        // fragments. Home and sort, shown earlier, must now be hidden.
        for (Fragment f : bottom().getChildFragmentManager().getFragments()) {
            assertEquals(String.valueOf(f), f instanceof ProfileDelegate, !f.isHidden());
        }
    }

    @Test
    public void cartBadgeShowsCountAndHidesAtZero() {
        IUpdateBottomCount bar = bottom();
        View cart = bottom().mBottomBar.getChildAt(2);
        assertEquals("采购车", ((TextView) cart.findViewById(R.id.tv_bottom_item)).getText().toString());
        TextView badge = cart.findViewById(R.id.tv_shopping_cart_amount);
        // A count of 3 shows the badge with text "3"; a later count of 0 makes it GONE instead of
        // showing "0".
        bar.updateBottomNum(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        bar.updateBottomNum(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
