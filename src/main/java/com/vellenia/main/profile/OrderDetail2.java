package com.vellenia.main.profile;

import com.vellenia.main.shop.address.Address;

import java.util.List;

/**
 * One order as order.detail returns it: number, creation time (seconds, as text), pay type and
 * status codes as text, the delivery address and the goods grouped by shop.
 */
public class OrderDetail2 {
    private int id;
    private String orderno;
    private String createtime;
    private String paytype;
    private String status;
    private Address address;
    private List<OrderShopDetail> shops;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public List<OrderShopDetail> getShops() {
        return shops;
    }

    public void setShops(List<OrderShopDetail> shops) {
        this.shops = shops;
    }
}
