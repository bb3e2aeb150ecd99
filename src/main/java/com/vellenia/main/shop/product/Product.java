/*
 * Holds one product as returned by the API, filled by fastjson from JSON. PaySuccessDelegate
 * parses the good.list reply into these objects, RecommendAdapter reads the title, and
 * ProductDelegate.create receives a whole instance. It implements Serializable, so an instance can
 * be written out as a whole, nested shop included.
 */
package com.vellenia.main.shop.product;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    /**
     * Int fields read 0 when the JSON omits them, while String, List and Shop fields stay null, so
     * callers must null-check those.
     */
    private int id;
    private int sid;
    private int pcid;
    private int ccid;
    /**
     * The title may be null; RecommendAdapter shows an empty string in that case.
     */
    private String title;
    /**
     * Quantities and prices such as stock, buyprice, exprice and sold are kept as text, so any
     * arithmetic needs parsing first, e.g. "12.50" through Double.parseDouble to 12.5.
     */
    private String stock;
    private String buyoption;
    private String buyprice;
    private String exoption;
    private String exprice;
    private String goodplace;
    private String plantscale;
    private String year_good;
    private String half_good;
    private String full_good;
    private String shelflife;
    /**
     * Stays null when the reply has no thumbs array, and an empty array gives an empty list, so
     * check both before reading the first image.
     */
    private List<String> thumbs;
    private String sold;
    private String exsold;
    private String pcid_cn;
    private String ccid_cn;
    private int status;
    private String batch;
    /**
     * Serializing a Product also serializes this nested object, so a non-null shop whose class is
     * not Serializable makes writing the product fail.
     */
    private Shop shop;
    /**
     * Plain ints rather than booleans; the code here never restricts them to 0 or 1.
     */
    private int iscollect;
    private String stock_an;
    private String batch_an;
    private String mat_stock;
    private String cart_num;
    private int checked;

    /**
     * fastjson matches JSON keys to these underscore names, so renaming a field or accessor can
     * stop the matching key from being filled.
     */
    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getMat_stock() {
        return mat_stock;
    }

    public void setMat_stock(String mat_stock) {
        this.mat_stock = mat_stock;
    }

    public String getBatch_an() {
        return batch_an;
    }

    public String getStock_an() {
        return stock_an;
    }

    public void setStock_an(String stock_an) {
        this.stock_an = stock_an;
    }

    public void setBatch_an(String batch_an) {
        this.batch_an = batch_an;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public String getPcid_cn() {
        return pcid_cn;
    }

    public void setPcid_cn(String pcid_cn) {
        this.pcid_cn = pcid_cn;
    }

    public String getCcid_cn() {
        return ccid_cn;
    }

    public void setCcid_cn(String ccid_cn) {
        this.ccid_cn = ccid_cn;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }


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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBuyoption() {
        return buyoption;
    }

    public void setBuyoption(String buyoption) {
        this.buyoption = buyoption;
    }

    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }

    public String getExoption() {
        return exoption;
    }

    public void setExoption(String exoption) {
        this.exoption = exoption;
    }

    public String getExprice() {
        return exprice;
    }

    public void setExprice(String exprice) {
        this.exprice = exprice;
    }

    public String getGoodplace() {
        return goodplace;
    }

    public void setGoodplace(String goodplace) {
        this.goodplace = goodplace;
    }

    public String getPlantscale() {
        return plantscale;
    }

    public void setPlantscale(String plantscale) {
        this.plantscale = plantscale;
    }

    public String getYear_good() {
        return year_good;
    }

    public void setYear_good(String year_good) {
        this.year_good = year_good;
    }

    public String getHalf_good() {
        return half_good;
    }

    public void setHalf_good(String half_good) {
        this.half_good = half_good;
    }

    public String getFull_good() {
        return full_good;
    }

    public void setFull_good(String full_good) {
        this.full_good = full_good;
    }

    public String getShelflife() {
        return shelflife;
    }

    public void setShelflife(String shelflife) {
        this.shelflife = shelflife;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this product.
     */
    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getExsold() {
        return exsold;
    }

    public void setExsold(String exsold) {
        this.exsold = exsold;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
