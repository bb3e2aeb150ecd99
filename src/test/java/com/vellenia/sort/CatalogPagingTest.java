/*
 * Restarts the API stub server before each test on a larger catalogue, then checks how that
 * catalogue pages on screen. The @Before method reads the seed JSON and appends eight empty
 * categories and seven copies of a product filed under category 13. It writes the result to a
 * temporary file and restarts the server on it. The test opens the topic screen and checks that
 * the icon pager holds 10 icons and then 3. It then taps the category-13 icon and checks that the
 * tab and product list it opens belong to that category.
 */
package com.vellenia.sort;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.AppTestBase;
import com.vellenia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import apistub.ApiServer;

/** Paging on a bigger catalogue: the topic icons 10 a page, a category's goods 5 a request. */
@Config(qualifiers = "w360dp-h2000dp")
public class CatalogPagingTest extends AppTestBase {

    /** Restarts the API stand-in on the seed plus categories 6..13, and 7 goods in category 13. */
    @Before
    public void biggerCatalogue() throws Exception {
        // The seed path is relative, so the tests must run with the project directory as the
        // working directory.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/api-server/seed.json")), StandardCharsets.UTF_8));
        // Appends ids 6 to 13 to the seed's own categories, each with an empty childs array. The
        // assertions below expect 13 icons in all.
        for (int i = 6; i <= 13; i++) {
            seed.getJSONArray("categories").add(JSON.parseObject("{id:" + i + ",title:'类目" + i + "',childs:[]}"));
        }
        JSONArray goods = seed.getJSONArray("products");
        for (int i = 1; i <= 7; i++) {
            // Round-trips the first product through a JSON string to get a separate copy, so the
            // put calls below leave the seed's own entry unchanged; the products array must not be
            // empty.
            JSONObject g = JSON.parseObject(goods.getJSONObject(0).toJSONString());
            // Gives ids 101 to 107, and pcid 13 files all seven copies under the last added
            // category.
            g.put("id", 100 + i);
            g.put("pcid", 13);
            g.put("title", "货品" + i);
            goods.add(g);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Stops the running server first, because the new one is started on the same port.
        server.stop();
        // The property is set only around start and cleared in finally, even if start throws, so
        // the modified seed cannot carry over to other tests.
        System.setProperty("apistub.seed", file.toString());
        try {
            // Takes the port from the app's own api_host URI and reuses the app's request key, so
            // the app reaches the restarted server unchanged.
            server = ApiServer.start(Uri.parse(activity.getString(R.string.api_host)).getPort(), activity.getString(R.string.request_key));
        } finally {
            System.clearProperty("apistub.seed");
        }
    }

    @Test
    public void iconsPageByTenTheTapMapsToItsCategoryWhoseGoodsLoadByFive() {
        click("一村一品");
        ViewPager icons = top().getView().findViewById(R.id.topicViewPager);
        // 13 icons at 10 a page give two pages.
        assertEquals(2, icons.getAdapter().getCount());
        assertEquals(10, ((RecyclerView) icons.getChildAt(0)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) icons.getChildAt(1)).getAdapter().getItemCount());

        // Moving to page 2 and idling lets the pager settle before the second page's views are
        // searched.
        icons.setCurrentItem(1);
        idle();
        View v = findText(icons.getChildAt(1), "类目13");
        ((View) v.getParent()).performClick();
        idle();
        ViewPager tabs = activity.findViewById(R.id.favorite_list_tab_view_pager);
        // The tapped icon selects the tab whose title is that category's name.
        assertEquals("类目13", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));

        RecyclerView list = ((Fragment) tabs.getAdapter().instantiateItem(tabs, tabs.getCurrentItem())).getView().findViewById(R.id.recyclerview);
        // The count of 7 is above one request's 5, so it reaches 7 only after every copy in
        // category 13 has been loaded.
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
