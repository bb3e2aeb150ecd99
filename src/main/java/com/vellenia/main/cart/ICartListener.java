/*
 * Callback interface that passes a changed count as an int.
 */
package com.vellenia.main.cart;

public interface ICartListener {
    public void onChange(int count);
}
