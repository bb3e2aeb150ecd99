package com.vellenia.main.cart;

import java.io.Serializable;

/**
 * One line of goods in the server cart (cart.list goods[]). Fastjson matches the JSON keys by
 * these getters and setters. Serializable because ShopCart travels in a Bundle.
 */
public class ShopProduct implements Serializable {
    private int id;
    private String title;
    private String logo;
    /**
     * buyprice and num stay the strings the server sent; callers parse them before arithmetic.
     */
    private String buyprice;
    private String num;
    private String batch_an;
    private String stock_an;
    /**
     * Local tick state of the cart row; not sent by the server.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBatch_an() {
        return batch_an;
    }

    public void setBatch_an(String batch_an) {
        this.batch_an = batch_an;
    }

    public String getStock_an() {
        return stock_an;
    }

    public void setStock_an(String stock_an) {
        this.stock_an = stock_an;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
