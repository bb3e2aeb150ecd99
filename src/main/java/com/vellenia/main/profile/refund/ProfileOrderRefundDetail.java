/*
 * Carries one refund detail record as text fields, the shop and the goods list. Callers fill it
 * through the setters and read it through the getters; nothing is checked or converted, so a field
 * that is never set stays null.
 */
package com.vellenia.main.profile.refund;

import com.vellenia.main.cart.Shop;
import com.vellenia.main.profile.OrderProduct;

import java.util.List;

/**
 * One refund or return as the buyer's refund detail request returns it. createtime is in seconds;
 * process (the step, 1 to 5) and isreject (1 when the seller refused) are numbers as text.
 */
public class ProfileOrderRefundDetail {
    private String reason;
    /**
     * The amount is kept as text exactly as it was received, so parse it before doing any
     * arithmetic.
     */
    private String price;
    private String createtime;
    /**
     * Order number as text, separate from any numeric id.
     */
    private String orderno;
    private String process;
    private String isreject;
    /**
     * Shop of the refunded order; null when it was never set.
     */
    private Shop shop;
    /**
     * Products in this refund; null, not an empty list, when never set.
     */
    private List<OrderProduct> goods;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIsreject() {
        return isreject;
    }

    public void setIsreject(String isreject) {
        this.isreject = isreject;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }
}
