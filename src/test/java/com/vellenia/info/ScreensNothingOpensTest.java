/*
 * Opens screens that no other screen starts by starting them directly from the main bottom
 * delegate. Each one must show its title and return home on back. open asserts that the started
 * page is the activity's last fragment, shown reads that last fragment, and back clicks its
 * R.id.back view. Every open/back pair restores the home page before the next. The second test
 * covers the requirement pages: a type choice opening the add form, the three tabs' row counts,
 * and the photo picker's gallery round trip.
 */
package com.vellenia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.main.chengxianghubu.ChengXiangHuBuDelegate;
import com.vellenia.main.finance.FinanceDelegate;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.nanhuobeidiao.NanHuoBeiDiaoDelegate;
import com.vellenia.main.nopage.NoPageDelegate;
import com.vellenia.main.onezhenoneye.OneZhenOneYeDelegate;
import com.vellenia.main.publicservice.PublicServiceDelegate;
import com.vellenia.main.requirement.RequirementAddDelegate;
import com.vellenia.main.requirement.RequirementTabDelegate;
import com.vellenia.main.requirement.RequirementTypeDelegate;
import com.vellenia.main.yellowpage.YellowPageDelegate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The screens no screen starts: each builds, opens when started and goes back. */
public class ScreensNothingOpensTest extends AppTestBase {

    /** Starts the page from the bottom bar's host, as the tab screens start theirs. */
    void open(TianYuanDelegate page) {
        // idle() lets the start finish so the new page is the last fragment when it is compared.
        activity.findFragment(MainBottomDelegate.class).getSupportDelegate().start(page);
        idle();
        assertSame(page, shown());
    }

    /** The page on top of the activity. */
    Fragment shown() {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the top page; an empty list would
        // throw.
        return pages.get(pages.size() - 1);
    }

    void back() {
        shown().getView().findViewById(R.id.back).performClick();
        idle();
    }

    @Test
    public void eachOpensShowsItselfAndGoesBack() {
        // Each pair is a page and the title that must follow "返回" at the start of its screen text.
        Object[][] pages = {{new YellowPageDelegate(), "农业黄页"}, {new PublicServiceDelegate(), "公共服务"},
                {new ChengXiangHuBuDelegate(), "城乡互补"}, {new NanHuoBeiDiaoDelegate(), "南货北调"},
                {new FinanceDelegate(), "金融服务"}, {new OneZhenOneYeDelegate(), "一镇一业"}};
        for (Object[] p : pages) {
            open((TianYuanDelegate) p[0]);
            assertTrue(screenText(), screenText().startsWith("返回|" + p[1]));
            back();
            assertEquals(HomeDelegate.class, top().getClass());
        }
        // NoPageDelegate shows no text at all and is closed with onBackPressed rather than an
        // R.id.back click.
        NoPageDelegate none = new NoPageDelegate();
        open(none);
        assertEquals("[]", texts(none.getView()).toString());
        activity.onBackPressed();
        idle();
        assertEquals(HomeDelegate.class, top().getClass());

        // Reopens the one-town page to check its content and that a category click moves its pager
        // to that tab.
        open(new OneZhenOneYeDelegate());
        assertTrue(screenText().contains("粮油米面|新鲜水果|蔬菜蛋禽|酒水饮品|节日礼品|特色产业|英德市桥头镇五石村丝苗米"));
        click("新鲜水果");
        ViewPager tabs = activity.findViewById(R.id.favorite_list_tab_view_pager);
        assertEquals("新鲜水果", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
    }

    @Test
    public void requirementTypesTabsAndTheUploadPhotoPicker() throws Exception {
        open(new RequirementTypeDelegate());
        click("有资金");
        assertEquals(RequirementAddDelegate.class, shown().getClass());
        // The first back leaves the add form for the type list; the second returns home.
        back();
        back();
        assertEquals(HomeDelegate.class, top().getClass());

        open(new RequirementTabDelegate());
        ViewPager pager = activity.findViewById(R.id.requirement_tab_view_pager);
        int[] rows = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each tab is clicked before its fragment's list is counted, and the three tabs must
            // give 3, 4 and 2 rows.
            click(new String[]{"最新", "附近", "我的"}[i]);
            RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView()
                    .findViewById(R.id.requirement_list_recyclerView);
            rows[i] = list.getAdapter().getItemCount();
        }
        assertEquals("[3, 4, 2]", Arrays.toString(rows));

        click(R.id.requirement_upload);
        assertEquals(RequirementAddDelegate.class, top().getClass());
        RecyclerView photos = top().getView().findViewById(R.id.photo_recycler);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File pic = File.createTempFile("pick", ".png");
        Files.write(pic.toPath(), new byte[]{1});
        // Returns a one-byte temp file's URI as the picked image; the photo adapter must then hold
        // 2 items.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        idle();
        assertEquals(2, photos.getAdapter().getItemCount());
        // Back from the add form must land on the tab list it was opened from.
        back();
        assertEquals(RequirementTabDelegate.class, shown().getClass());
    }
}
