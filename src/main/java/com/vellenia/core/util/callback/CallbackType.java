package com.vellenia.core.util.callback;

/**
 * Names of the app-wide callbacks kept by CallbackManager.
 */
public enum CallbackType {
    LOGIN,
    LOGOUT,
    SELECT_ADDRESS,
    SELECT_BANKCARD,
    DELETE_CART,
    DELETE_CART_BOTTOM,
    PAY_SUCCESS,
    UPDATE_BOTTOM_CARTNUM,
    UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE
}
