/*
 * Checks adding to the cart and favouriting from product cards, the product page and the shop
 * profile, comparing each badge or icon on screen with the server's cart and favourite lists.
 * While signed out, guarded buttons must lead to the sign-in choice screen or a sign-in prompt.
 * Once signed in, each tap changes server state, which is read back through inCart and favourites.
 */
package com.vellenia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.main.shop.product.VillageDelegate;
import com.vellenia.main.sign.SignChooseDelegate;

import org.junit.Test;

/** Jobs 4–6: quick-add from a product card, the product page and the shop profile. */
public class ProductTest extends ShopTestBase {

    @Test
    public void quickAddFromACardBadgesTheCardAndTheCartTab() {
        // A quick add puts the product's minimum count in the cart (10 rice, 20 mango) and badges
        // the card with it, while the tab badge counts distinct products: 1, then 2.
        signIn(BUYER);
        View rice = row("五常稻花香大米", R.id.rv_shop);
        click(rice, R.id.add_to_shopping_cart);
        assertEquals("已加入购物车", toast());
        assertEquals("10", badge(rice));
        assertEquals("1", tabBadge());
        View mango = row("台农芒果", R.id.rv_shop);
        click(mango, R.id.add_to_shopping_cart);
        assertEquals("20", badge(mango));
        assertEquals("2", tabBadge());
        assertEquals("10", inCart(1));
        assertEquals("20", inCart(3));
    }

    @Test
    public void productPageShowsTheProductAddsItWithItsCartCountAndFavoursIt() {
        // Starts signed out. Each of the four buttons must open the sign-in choice screen, and
        // back returns to the product page.
        click("台农芒果");
        String page = screenText();
        assertTrue(page, page.contains("采购价 ¥|6.50|20件起售|样品价| ¥15.00 2斤装|台农芒果 1斤|产业园|商品信息|采购规格|1斤|"
                + "商品库存|800斤|原料库存|暂无|产地|广西百色|种植规模|150亩|年产能|90吨|半个月产能|3吨|一个月产能|7吨|货架期|10天"));
        for (int id : new int[]{R.id.add_shopping_cart, R.id.favorite, R.id.rl_shop_cart, R.id.product_demo}) {
            click(id);
            assertTop(SignChooseDelegate.class);
            back();
        }
        back();

        signIn(BUYER);
        click("台农芒果");
        View mango = top().getView();
        // The page badge counts distinct products in the cart and is hidden while the cart is
        // empty; adding mango puts 20 in the cart but shows 1.
        assertEquals("", badge(mango));
        assertEquals(R.drawable.icon_like_normal, image(mango, R.id.favorite));
        click(R.id.add_shopping_cart);
        assertEquals("1", badge(mango));
        assertEquals("20", inCart(3));
        // Favouriting toggles: the first tap adds the good to type-0 favourites with a selected
        // icon, and the second removes it and empties the list.
        click(R.id.favorite);
        assertEquals(R.drawable.icon_like_selected, image(mango, R.id.favorite));
        assertEquals("台农芒果", favourites(0).getJSONObject(0).getJSONObject("good").getString("title"));
        click(R.id.favorite);
        assertEquals(R.drawable.icon_like_normal, image(mango, R.id.favorite));
        assertEquals(0, favourites(0).size());
        back();

        click("五常稻花香大米");
        View rice = top().getView();
        assertTrue(screenText().contains("采购价 ¥|89.00|10件起售"));
        // On the rice page the badge already shows 1 for the mango, then 2 once rice joins at its
        // minimum of 10.
        assertEquals("1", badge(rice));
        click(R.id.add_shopping_cart);
        assertEquals("2", badge(rice));
        assertEquals("10", inCart(1));
    }

    /** The signed-in user's favourite goods (type 0) or shops (type 1) on the server. */
    JSONArray favourites(int type) {
        // Reads data.list from user.collectlist; each entry holds a good or a shop object,
        // depending on the type asked for.
        return api("user.collectlist", new JSONObject().fluentPut("type", type)).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void shopProfileOpensFromAProductAndACartRowAndIsFavoured() {
        click("五常稻花香大米");
        click(R.id.btn_village);
        assertTop(VillageDelegate.class);
        String shop = screenText();
        assertTrue(shop, shop.contains("青禾生态农场|自营店|联系人|张三|联系电话|13800000000|经营地址|云南省普洱市思茅区倚象镇"));
        assertTrue(shop, shop.contains("检测报告|有产品检测报告|发货物流|顺丰快递|基地简介|高原生态种植基地，产地直供。"));
        click(R.id.favorite);
        assertEquals("请登录", toast());
        back();
        back();

        signIn(BUYER);
        quickAdd("台农芒果");
        click("采购车");
        click("南山果蔬合作社");
        assertTop(VillageDelegate.class);
        assertTrue(screenText().contains("南山果蔬合作社|授权店|联系人|王五"));
        View page = top().getView();
        click(R.id.favorite);
        assertEquals(R.drawable.icon_like_selected, image(page, R.id.favorite));
        assertEquals("南山果蔬合作社", favourites(1).getJSONObject(0).getJSONObject("shop").getString("title"));
        click(R.id.favorite);
        assertEquals(R.drawable.icon_like_normal, image(page, R.id.favorite));
    }
}
