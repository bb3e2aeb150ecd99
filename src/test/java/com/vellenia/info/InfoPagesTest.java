/*
 * Follows the home page's three info buttons with clicks and checks the joined texts each screen
 * shows. It covers the one-village pages and their category tabs, the big-data page and its detail
 * pie chart, and the experts list with its detail page. Back navigation is checked at every step.
 * tabPage reads the category pager's current title and page texts for the tab assertions.
 */
package com.vellenia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.vellenia.AppTestBase;
import com.vellenia.R;
import com.vellenia.main.bigdata.BigDataDelegate;
import com.vellenia.main.bigdata.BigDataDetailDelegate;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.onecunonepin.OneCunOnePinDelegate;
import com.vellenia.main.science.ScienceDelegate;
import com.vellenia.main.science.ScienceDetailDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
/** The home page's 一村一品, 农业大数据 and 农业科技 buttons. */
@Config(qualifiers = "w360dp-h2000dp")
public class InfoPagesTest extends AppTestBase {

    /** The texts of the category tab shown now. */
    String tabPage() {
        ViewPager p = activity.findViewById(R.id.favorite_list_tab_view_pager);
        // Asks the adapter for the fragment at the current position and reads its view. The result
        // is the title, a colon, then the page's texts joined by |, for example "蔬菜蛋禽: 紫皮大蒜|...".
        Fragment page = (Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem());
        return p.getAdapter().getPageTitle(p.getCurrentItem()) + ": " + String.join("|", texts(page.getView()));
    }

    @Test
    public void oneVillageOneProductIconsOpenTheirCategory() {
        click("一村一品");
        String shown = screenText();
        assertTrue(shown, shown.contains("粮油米面|新鲜水果|蔬菜蛋禽|酒水饮品|节日礼品|特色产品|英德市桥头镇五石村丝苗米"));
        assertTrue(shown, shown.contains("英德市大站镇丹州村菜心|规模：|1800亩|产量：|900吨"));
        click("蔬菜蛋禽");
        // Clicking a category icon opens the tabbed list at that category's tab.
        assertTrue(tabPage(), tabPage().startsWith("蔬菜蛋禽: 紫皮大蒜") && tabPage().contains("散养土鸡蛋"));
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Back is clicked on the last fragment added to the activity, the tabbed list, and must
        // return to the one-village page.
        pages.get(pages.size() - 1).getView().findViewById(R.id.back).performClick();
        idle();
        assertEquals(OneCunOnePinDelegate.class, top().getClass());
        click("新鲜水果");
        // Reopening with another category must show that tab's goods and none of the vegetables
        // from before.
        assertTrue(tabPage(), tabPage().startsWith("新鲜水果: 台农芒果") && !tabPage().contains("紫皮大蒜"));
    }

    @Test
    public void bigDataIconsAndTheDetailPie() {
        click("农业大数据");
        assertTrue(screenText().contains("粮油米面|新鲜水果|蔬菜蛋禽|酒水饮品|节日礼品|种植规模分布"));
        click("查看详情 >");
        assertEquals(BigDataDetailDelegate.class, top().getClass());
        PieChart pie = top().getView().findViewById(R.id.piechart);
        // The x values are the six slice labels as percentages, matched in order to the six size
        // ranges in the legend.
        assertEquals("[60%, 20%, 10%, 4%, 6%, 15%]", pie.getData().getXVals().toString());
        assertEquals("[100亩以下, 101-200亩, 201-300亩, 301-500亩, 501-1000亩, 1000亩以上]",
                texts(top().getView().findViewById(R.id.legendLayout)).toString());
        click(R.id.back);
        assertEquals(BigDataDelegate.class, top().getClass());
    }

    @Test
    public void expertsListAndARowOpensTheDetail() {
        click("农业科技");
        String shown = screenText();
        assertTrue(shown, shown.contains("张明远|单位：|广东省农业科学院果树研究所|擅长：|柑橘类|李建华")
                && shown.contains("王志强|单位：|广东省农业科学院果树研究所|擅长：|根茎类"));
        View rows = top().getView().findViewById(R.id.rv_shop);
        // findViewById returns the first matching label in the list, and that one must be visible.
        assertEquals(View.VISIBLE, rows.findViewById(R.id.science_label_yuanshi).getVisibility());
        click("王志强");
        assertEquals(ScienceDetailDelegate.class, top().getClass());
        assertTrue(screenText().contains("专家详情"));
        click(R.id.back);
        assertEquals(ScienceDelegate.class, top().getClass());
        // The two back clicks climb from the detail page to the experts list, then to home.
        click(R.id.back);
        assertEquals(HomeDelegate.class, top().getClass());
    }
}
