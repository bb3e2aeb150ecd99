/*
 * Callback with no arguments, fired when a product's checked state changes.
 */
package com.vellenia.main.cart;

public interface IProductCheckChangeListener {
    public void onChecked();
}
