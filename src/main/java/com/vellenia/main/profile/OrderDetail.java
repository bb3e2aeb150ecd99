package com.vellenia.main.profile;

import com.vellenia.main.cart.Shop;

import java.util.List;

/**
 * One order of the buyer's order list (order.list data.list[]). status is the numeric order
 * status as text (1 not paid ... 6 closed); gtype "1" marks a demo order.
 */
public class OrderDetail {
    private int id;
    private String status;
    private String gtype;
    private Shop shop;
    private List<OrderProduct> goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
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
