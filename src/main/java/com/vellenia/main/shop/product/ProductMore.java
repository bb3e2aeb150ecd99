/*
 * Holds a compact product record: id, title, price, purchase option, logo, minimum batch, stock,
 * cart quantity, origin and shop. Every value except the shop is kept as a String, including
 * numbers such as stock and batch_an. Any caller that does arithmetic with them must parse them
 * first and handle null or non-numeric text.
 */
package com.vellenia.main.shop.product;

public class ProductMore {

    private String id;
    private String title;
    private String buyprice;
    private String buyoption;
    private String logo;
    private String batch_an;
    private String stock;
    private String cart_num;
    private String goodplace;
    /**
     * This is the Shop from this package, not the cart package's Shop that ProductDelegate builds
     * for orders.
     */
    private Shop shop;

    public String getBatch_an() {
        return batch_an;
    }

    public void setBatch_an(String batch_an) {
        this.batch_an = batch_an;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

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

    public String getGoodplace() {
        return goodplace;
    }

    public void setGoodplace(String goodplace) {
        this.goodplace = goodplace;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
