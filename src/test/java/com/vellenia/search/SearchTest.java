/*
 * Drives product search from the home page's box and from two supplier pages. Typed, hot-word and
 * keyboard searches are checked through screen text and toasts. Voice search is simulated by
 * writing the words into the recognizer dialog's text field and tapping 说完了. count() then checks
 * that exactly one result fragment was added, so one recognition opens results once, and an empty
 * recognition opens none.
 */
package com.vellenia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.vellenia.R;
import com.vellenia.main.search.myproductsearch.MyProductSearchResultDelegate;
import com.vellenia.main.search.opensearch.ProductSearchResultDelegate;
import com.vellenia.main.search.supplierordersearch.SupplierOrderSearchResultDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.sign.SignInTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Search from the home page's search box: typed, hot words, the keyboard key and voice. */
@Config(qualifiers = "w360dp-h2000dp")
public class SearchTest extends SignInTestBase {

    /**
     * Valid only once the search screen is the top fragment.
     */
    EditText box() {
        return top().getView().findViewById(R.id.et_search_view);
    }

    /** Taps the voice button and says the words in the recognizer's dialog. */
    void speak(String words) {
        click(R.id.speak_voice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's layout root; its child at index 1 is the text field that takes the words.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(1)).setText(words);
        findText(content, "说完了").performClick();
        idle();
    }

    /** The search box of the page on top of the activity (its tab pages hold none). */
    void tapSearchBox() {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The last entry of the fragment manager's list is taken as the page on top.
        pages.get(pages.size() - 1).getView().findViewById(R.id.et_search_view).performClick();
        idle();
    }

    /**
     * Counts matching fragments anywhere in the manager, not only on top, so a result page left
     * behind under another screen would be counted too.
     */
    int count(Class<?> page) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            n += page.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void typedHotWordAndKeyboardSearchOpenAndAddToCart() {
        signIn(BUYER, "123456");
        click("首页");
        click(R.id.et_search_view);
        // Searching with an empty box only shows a toast.
        click("搜索");
        assertEquals("请输入搜索内容", toast());

        box().setText("芒果");
        click("搜索");
        String shown = screenText();
        // Results must match the keyword and leave out other fruit.
        assertTrue(shown, shown.contains("台农芒果") && !shown.contains("紫香百香果"));
        click(R.id.back);

        box().setText("榴莲");
        // The keyboard's search action runs the same search; a word with no goods gives a toast
        // instead of results.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("抱歉,没有相关数据", toast());
        click(R.id.back);

        // Tapping the hot word 鸡蛋 searches for it directly.
        click("鸡蛋");
        assertTrue(screenText().contains("散养土鸡蛋"));
        click(R.id.add_to_shopping_cart);
        assertEquals("已加入购物车", toast());
        // A result row shows title, tag, shop, origin, spec, price and a last number in this
        // order.
        assertTrue(screenText(), screenText().contains("散养土鸡蛋|一村一品|青禾生态农场|产地：|云南普洱|规格：|1枚|¥|1.20|30"));
        click("散养土鸡蛋");
        assertEquals(ProductDelegate.class, top().getClass());
        assertTrue(screenText().contains("2000枚"));
    }

    @Test
    public void voiceSearchesOnceOnTheWords() {
        click(R.id.et_search_view);
        // Voice search works without signing in.
        speak("百香果");
        assertEquals(1, count(ProductSearchResultDelegate.class));
        assertTrue(screenText().contains("紫香百香果"));
        click(R.id.back);
        speak("鸡蛋");
        assertEquals(1, count(ProductSearchResultDelegate.class));
        assertTrue(screenText().contains("散养土鸡蛋"));
        click(R.id.back);
        speak("");
        // An empty recognition shows the recognizer's error toast and opens no result page.
        assertEquals("您好像没有说话哦(错误码:10118)", toast());
        assertEquals(0, count(ProductSearchResultDelegate.class));
    }

    @Test
    public void voiceOnTheSupplierSearchPages() {
        // The supplier account reaches product management and order management through the 切换到供货商版
        // switch.
        signIn("13800000000", "123456");
        click("切换到供货商版");
        click(R.id.product_manager);
        tapSearchBox();
        speak("大米");
        assertEquals(1, count(MyProductSearchResultDelegate.class));
        String shown = screenText();
        assertTrue(shown, shown.contains("五常稻花香大米") && !shown.contains("紫皮大蒜"));
        click(R.id.back);
        // The three backs leave the voice results and the pages above the supplier home, where
        // suppiler_order can be clicked.
        click(R.id.back);
        click(R.id.back);

        click(R.id.suppiler_order);
        tapSearchBox();
        speak("大蒜");
        assertEquals(1, count(SupplierOrderSearchResultDelegate.class));
        shown = screenText();
        assertTrue(shown, shown.contains("紫皮大蒜") && !shown.contains("五常稻花香大米"));
    }
}
