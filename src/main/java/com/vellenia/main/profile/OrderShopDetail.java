package com.vellenia.main.profile;

import java.util.List;

/**
 * The goods one shop sells within an order (order.detail data.shops[]). id is the shop id as
 * text.
 */
public class OrderShopDetail {
    private String id;
    private String title;
    private List<OrderProduct> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }
}
