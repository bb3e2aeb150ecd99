package com.vellenia.main.profile;

import java.io.Serializable;

/**
 * One ordered item inside an order, a shop of an order or a refund (goods[]). price and total
 * (the quantity) stay the strings the server sent. Serializable because the refund request
 * screens receive it in their arguments.
 */
public class OrderProduct implements Serializable {
    private int gid;
    private String title;
    private String logo;
    private String price;
    private String total;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
