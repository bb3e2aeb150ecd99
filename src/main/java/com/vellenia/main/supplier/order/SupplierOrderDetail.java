package com.vellenia.main.supplier.order;

import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.shop.address.Address;

import java.util.List;

/**
 * One order as the supplier's order detail request returns it: number, creation time (seconds),
 * pay type and status codes as text, the delivery address and the goods.
 */
public class SupplierOrderDetail {
    private String orderno;
    private String createtime;
    private String paytype;
    private String status;
    private Address address;
    private List<OrderProduct> goods;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }
}
