/*
 * Lists six constants naming fields for a cart entry: title, description, count, price, selection
 * and position.
 */
package com.vellenia.main.cart;

enum ShopCartItemFields {

    TITLE,
    DESC,
    COUNT,
    PRICE,
    IS_SELECTED,
    POSITION

}
