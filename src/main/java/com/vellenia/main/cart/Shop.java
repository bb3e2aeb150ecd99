/*
 * Serializable record of a shop: its id, title, scale, multi-year reputation text and shop
 * picture, with plain getters and setters. Cart and product lists use its id and title for display
 * and navigation.
 */
package com.vellenia.main.cart;

import java.io.Serializable;

public class Shop implements Serializable {
    private int id;
    private String title;
    private String plantscale;
    private String year_good;//多年信誉
    private String shoppic;

    public String getShoppic() {
        return shoppic;
    }

    public void setShoppic(String shoppic) {
        this.shoppic = shoppic;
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
}
