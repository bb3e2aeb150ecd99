/*
 * Plain data for one product in a section. ProductSectionDataConverter builds it with fastjson
 * from each goods array and wraps it as a child entry. Field names match the JSON keys, and the
 * nested shop object is mapped into Shop. Unlike Shop, it does not implement Serializable.
 */
package com.vellenia.main.shop.product;

public class ShopProduct {
    private String id;
    private String title;
    private String buyprice;
    private String buyoption;
    private String logo;
    private String goodplace;
    private String batch_an;
    private String cart_num;
    /**
     * stock is an int, so a missing key leaves 0, while the other fields are Strings and stay
     * null.
     */
    private int stock;

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
    public String getBatch_an() {
        return batch_an;
    }

    public void setBatch_an(String batch_an) {
        this.batch_an = batch_an;
    }

    public String getGoodplace() {
        return goodplace;
    }

    public void setGoodplace(String goodplace) {
        this.goodplace = goodplace;
    }

    /**
     * Declared among the methods, but fastjson still fills it through setShop from a shop object
     * in the JSON.
     */
    private Shop shop;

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

    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }

    public String getBuyoption() {
        return buyoption;
    }

    public void setBuyoption(String buyoption) {
        this.buyoption = buyoption;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
