package com.vellenia.main.supplier.order;

import com.vellenia.main.profile.OrderProduct;

import java.util.List;

/**
 * One order of the supplier's order list (shop order list data.list[]): id, the status code as
 * text (1 not paid ... 5 refund), the goods and the buyer ("mem").
 */
public class SupplierOrder {
    private int id;
    private String status;
    private List<OrderProduct> goods;
    private Mem mem;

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

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }

    public Mem getMem() {
        return mem;
    }

    public void setMem(Mem mem) {
        this.mem = mem;
    }

    /**
     * The buyer of an order: nickname and avatar URL.
     */
    public static class Mem {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
