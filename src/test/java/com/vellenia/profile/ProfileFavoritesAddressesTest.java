/*
 * Signs in as the buyer and works through the profile's favourites and delivery addresses in the
 * UI, with server state seeded and checked by api calls. For favourites, two goods and two shops
 * are collected, each is opened, and one of each is un-favourited from its list before both server
 * totals are checked. For addresses, one is edited and one is added by passing each required-field
 * toast in turn. The area picker's three levels are compared with assets/province.json, and a
 * non-default address is chosen on the order confirmation page.
 */
package com.vellenia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.contrarywind.interfaces.IPickerViewData;
import com.vellenia.R;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.VillageDelegate;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Favourite goods and shops; delivery addresses: list, edit, add, pick one for an order. */
public class ProfileFavoritesAddressesTest extends ProfileTestBase {

    /**
     * Uses the activity's back press, then idle() so the returned page is in place before the next
     * step.
     */
    void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void favouritesOpenAndRemove() throws Exception {
        // Without type the calls collect goods 1 and 3; with type 1 they collect shops 1 and 2,
        // which the shop tab later lists.
        api(BUYER, "user.collect", "gid", 1);
        api(BUYER, "user.collect", "gid", 3);
        api(BUYER, "user.collect", "gid", 1, "type", 1);
        api(BUYER, "user.collect", "gid", 2, "type", 1);
        signIn(BUYER);
        click("我的收藏");
        assertEquals("台农芒果|¥|6.50|五常稻花香大米|¥|89.00", pageText());
        pageClick("台农芒果");
        assertEquals(ProductDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("台农芒果"));
        back();
        // Clicking the favourite icon in the mango row removes that good, leaving only the rice.
        clickIn(page(), "台农芒果", R.id.favorite);
        assertEquals("五常稻花香大米|¥|89.00", pageText());

        click("店铺");
        assertEquals("南山果蔬合作社|年产量：|300吨|种植规模：|600亩|青禾生态农场|年产量：|800吨|种植规模：|1200亩", pageText());
        pageClick("南山果蔬合作社");
        assertEquals(VillageDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("店铺详情|南山果蔬合作社"));
        back();
        clickIn(page(), "南山果蔬合作社", R.id.favorite);
        assertFalse(pageText(), pageText().contains("南山果蔬合作社"));
        // After one good and one shop are removed, each server list must report a total of 1.
        assertEquals(1, api(BUYER, "user.collectlist", "type", 1).getJSONObject("data").getIntValue("total"));
        assertEquals(1, api(BUYER, "user.collectlist").getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void addressesEditAndAddWithEachCheck() {
        signIn(BUYER);
        click("收货地址");
        assertTrue(screenText(), screenText().contains("李四|13900000000|默认|广东省广州市天河区|体育西路100号|编辑|李四|13900000001|广东省深圳市南山区|科技园一路1号|编辑"));
        clickIn(top().getView(), "科技园一路1号", R.id.address_edit);
        assertTrue(screenText(), screenText().contains("李四|联系电话|13900000001|所在地区|广东省深圳市南山区|详细地址|科技园一路1号"));
        type(R.id.address_detail, "科技园二路2号");
        click("保存");
        assertEquals("添加成功!", toast());
        assertTrue(screenText(), screenText().contains("广东省深圳市南山区|科技园二路2号"));

        click("新增收货地址");
        // Each save on the incomplete form must toast the first missing field, in this order. The
        // loop then fills that field, so the save after the loop succeeds.
        String[] checks = {"请输入收货人姓名", "请输入联系电话", "请选择所在地区", "请输入详细地址"};
        for (int i = 0; i < checks.length; i++) {
            click("保存");
            assertEquals(checks[i], toast());
            if (i == 0) {
                type(R.id.address_username, "王小二");
            } else if (i == 1) {
                type(R.id.address_mobile, "13911112222");
            } else if (i == 2) {
                click(R.id.address_select_province);
                // pick(1, 1, 2) selects province, city and district in the picker, which must show
                // as 浙江省宁波市鄞州区 in the saved address.
                pick(1, 1, 2);
            } else {
                type(R.id.address_detail, "中山路1号");
            }
        }
        click("保存");
        assertEquals("添加成功!", toast());
        assertTrue(screenText(), screenText().contains("王小二|13911112222|浙江省宁波市鄞州区|中山路1号"));
    }

    /** The address picker's three levels are the provinces, cities and districts of assets/province.json. */
    @Test
    public void areaPickerLevelsFollowTheAsset() throws Exception {
        JSONArray provinces;
        try (InputStream in = activity.getAssets().open("province.json"); Scanner s = new Scanner(in, "UTF-8")) {
            // The \\A delimiter makes next() return the whole stream as one token.
            provinces = JSONArray.parseArray(s.useDelimiter("\\A").next());
        }
        signIn(BUYER);
        click("收货地址");
        click("新增收货地址");
        click(R.id.address_select_province);
        assertEquals(names(provinces), items(level(0)));
        for (int p = 0; p < provinces.size(); p++) {
            // Selecting each province reloads the city column, and selecting each city reloads the
            // district column; districts are compared as plain strings.
            level(0).performItemClick(null, p, p);
            JSONArray cities = provinces.getJSONObject(p).getJSONArray("city");
            assertEquals(names(cities), items(level(1)));
            for (int c = 0; c < cities.size(); c++) {
                level(1).performItemClick(null, c, c);
                assertEquals(cities.getJSONObject(c).getJSONArray("area").toJavaList(String.class), items(level(2)));
            }
        }
        // With picks 2, 1, 0, the area field must read 江苏省苏州市姑苏区.
        pick(2, 1, 0);
        assertEquals("江苏省苏州市姑苏区", ((TextView) top().getView().findViewById(R.id.address_select_province)).getText().toString());
    }

    @Test
    public void pickAnotherAddressForAnOrder() {
        signIn(BUYER);
        click("首页");
        click("五常稻花香大米");
        click("购买样品");
        assertTrue(screenText(), screenText().contains("默认|广东省广州市天河区|体育西路100号|李四|13900000000"));
        // Tapping the default address opens the list; choosing the second address returns to order
        // confirmation with that address shown as current.
        click(R.id.default_address);
        click("科技园一路1号");
        assertEquals(OrderConfirmDelegate.class, top().getClass());
        assertTrue(screenText(), screenText().contains("当前|广东省深圳市南山区|科技园一路1号|李四|13900000001"));
    }

    /**
     * Collects each object's name field in array order.
     */
    private static List<String> names(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(array.getJSONObject(i).getString("name"));
        }
        return out;
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Items implementing IPickerViewData give their picker text, while other items, such
            // as the district strings, use toString.
            out.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item.toString());
        }
        return out;
    }
}
