/*
 * Runs the shop against an altered seed written before any test. The class hook copies the server
 * seed, lowers or zeroes stock, adds ten juice boxes, removes one account's addresses and points
 * the apistub.seed system property at the temp copy. The tests then check the stock ceiling on
 * quick add and on the product page, that a section list loads its second page at the end, and
 * that an order with no address can get one from the confirm page. The property is cleared after
 * the class.
 */
package com.vellenia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.main.shop.address.AddAddressDelegate;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.pay.PayDelegate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Against a seed where the rice has 11 bags left (batch 10), the New Year box none, the drinks
 * section 12 goods and 13700000000 no address: stock limits, paging and ordering without an address.
 */
public class ShopLimitsTest extends ShopTestBase {

    @BeforeClass
    public static void seed() throws Exception {
        // Path is relative to the working directory the tests run from.
        JSONObject seed = JSONObject.parseObject(new String(Files.readAllBytes(new File("stubs/api-server/seed.json").toPath()), StandardCharsets.UTF_8));
        JSONArray products = seed.getJSONArray("products");
        // With a minimum of 10 and stock 11, exactly one more add fits after the first; index 9 is
        // the New Year box (gid 10), left with none.
        products.getJSONObject(0).put("stock", 11);
        products.getJSONObject(9).put("stock", 0);
        for (int i = 1; i <= 10; i++) {
            // Each clone is its own object, so setting its id (101–110) and title changes neither
            // the original nor the other copies; this brings the drinks section to 12 goods.
            JSONObject juice = (JSONObject) products.getJSONObject(7).clone();
            products.add(juice.fluentPut("id", 100 + i).fluentPut("title", "橙汁礼盒" + i));
        }
        // Removes every address of uid 3, leaving the 13700000000 account used by the last test
        // with none.
        seed.getJSONArray("addresses").removeIf(a -> ((JSONObject) a).getIntValue("uid") == 3);
        // deleteOnExit removes the temp file when the JVM exits, not when this class ends.
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("apistub.seed", f.getPath());
    }

    @AfterClass
    public static void plainSeed() {
        System.clearProperty("apistub.seed");
    }

    @Test
    public void quickAddStartsAtTheBatchThenAddsOneUpToTheStock() {
        signIn(BUYER);
        View rice = row("五常稻花香大米", R.id.rv_shop);
        click(rice, R.id.add_to_shopping_cart);
        assertEquals("10", badge(rice));
        click(rice, R.id.add_to_shopping_cart);
        assertEquals("11", badge(rice));
        click(rice, R.id.add_to_shopping_cart);
        assertEquals("已达最大库存！", toast());
        assertEquals("11", badge(rice));
        assertEquals("11", inCart(1));
    }

    @Test
    public void productPageRefusesWhatIsNotInStock() {
        signIn(BUYER);
        click("农家年货礼盒");
        click(R.id.add_shopping_cart);
        assertEquals("已没有库存！", toast());
        assertNull(inCart(10));
        back();
        click("五常稻花香大米");
        click(R.id.add_shopping_cart);
        click(R.id.add_shopping_cart);
        assertEquals("11", inCart(1));
        click(R.id.add_shopping_cart);
        assertEquals("已达最大库存！", toast());
        assertEquals("11", inCart(1));
    }

    @Test
    public void moreLoadsTheNextPageAtTheEndOfTheList() {
        click("更多 >");
        RecyclerView list = top().getView().findViewById(R.id.rv_recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(screenText(), screenText().contains("橙汁礼盒10"));
    }

    @Test
    public void orderingWithoutAnAddressAsksForOneThatCanBeAddedOnTheSpot() {
        signIn("13700000000");
        quickAdd("紫皮大蒜");
        click("采购车");
        click(R.id.icon_shop_cart_select_all);
        click(R.id.tv_shop_cart_pay);
        assertTop(OrderConfirmDelegate.class);
        assertTrue(screenText(), screenText().contains("确认订单|+ 添加收货地址|>|青禾生态农场|紫皮大蒜"));
        click("提交订单");
        assertEquals("请选择收货地址", toast());
        assertTop(OrderConfirmDelegate.class);

        click("+ 添加收货地址");
        assertTop(AddAddressDelegate.class);
        type(R.id.address_username, "王五");
        type(R.id.address_mobile, "13700000000");
        click(R.id.address_select_province);
        // Accepting the picker's preselected region gives the 广东省广州市天河区 checked below.
        clickInDialog("确定");
        type(R.id.address_detail, "科技园路9号");
        click(R.id.save_address);
        assertTop(OrderConfirmDelegate.class);
        assertTrue(screenText(), screenText().contains("广东省广州市天河区|科技园路9号|王五|13700000000|"));
        assertFalse(screenText().contains("+ 添加收货地址"));
        click("提交订单");
        assertTop(PayDelegate.class);
        assertTrue(screenText().contains("应付金额：¥|230.0"));
    }
}
