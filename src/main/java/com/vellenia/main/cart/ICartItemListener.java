/*
 * Callback interface that reports a new cart total price to listeners.
 */
package com.vellenia.main.cart;

public interface ICartItemListener {
    /**
     * 总价格变化的监听
     */
    void onItemClick(double totalPrice);

}
