/*
 * Holds the integer view-type codes for shop rows and product rows.
 */
package com.vellenia.main.cart;

class ShopCartItemType {

    static final int SHOP_CART_ITEM = 6;//店舖类型
    static final int SHOP_CART_PRODUCT_ITEM = 7;//商品类型
}
