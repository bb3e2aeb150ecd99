/*
 * Serializable group of cart contents for one shop: the shop, its list of cart products, and a
 * demo flag. The flag is a boxed Boolean, so it may be null.
 */
package com.vellenia.main.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：购物车信息
 */
public class ShopCart implements Serializable {

    private Shop shop;
    private List<ShopProduct> goods;
    private Boolean isDemo;

    public Boolean getDemo() {
        return isDemo;
    }

    public void setDemo(Boolean demo) {
        isDemo = demo;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<ShopProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopProduct> goods) {
        this.goods = goods;
    }
}
