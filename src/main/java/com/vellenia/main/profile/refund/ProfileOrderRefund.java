package com.vellenia.main.profile.refund;

import com.vellenia.main.cart.Shop;
import com.vellenia.main.profile.OrderProduct;

import java.util.List;

/**
 * One refund or return of the buyer (refund.list data.list[]). id, type (1 money refund, other
 * goods return) and status (1 in progress) stay the strings the server sent.
 */
public class ProfileOrderRefund {
    private String id;
    private String type;
    private String status;
    private Shop shop;
    private List<OrderProduct> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
