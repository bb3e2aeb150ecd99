/*
 * Holds a shop's details as plain properties with getters and setters and no other logic. It
 * arrives nested in product JSON: ShopProduct has a Shop field, and ProductSectionDataConverter
 * parses ShopProduct with fastjson. Because of this, each field name must match its JSON key, and
 * fastjson pairs getters and setters by name, not by their place in the class. Implementing
 * Serializable allows a Shop to be written out as part of a serialized object that holds it.
 */
package com.vellenia.main.shop.product;

import java.io.Serializable;
import java.util.List;

public class Shop  implements Serializable {
    private String id;
    private String title;
    private String label;
    /**
     * fastjson fills this from a JSON array under the shoppic key; it stays null when that key is
     * absent.
     */
    private List<String> shoppic;
    private String label_cn;
    private String nature_cn;
    private String goodTitle;
    private String mobile;
    private String realname;
    private String introduction;
    private String plantscale;
    private String year_good;
    private String shelflife;
    private String soldway;
    private String dispath;
    private String hasreport;

    private String address;
    private String baddress;

    /**
     * The only numeric field: a missing iscollect key leaves it at 0, while every String field
     * stays null.
     */
    private int iscollect;

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public String getDispath() {
        return dispath;
    }

    public String getLabel_cn() {
        return label_cn;
    }

    public void setLabel_cn(String label_cn) {
        this.label_cn = label_cn;
    }

    public String getNature_cn() {
        return nature_cn;
    }

    public void setNature_cn(String nature_cn) {
        this.nature_cn = nature_cn;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBaddress() {
        return baddress;
    }

    public void setBaddress(String baddress) {
        this.baddress = baddress;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Setter for dispath, placed apart from its getter; fastjson pairs them by name, so their
     * order in the class does not matter.
     */
    public void setDispath(String dispath) {
        this.dispath = dispath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String goodTitle) {
        this.goodTitle = goodTitle;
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

    public String getShelflife() {
        return shelflife;
    }

    public void setShelflife(String shelflife) {
        this.shelflife = shelflife;
    }

    public String getSoldway() {
        return soldway;
    }

    public void setSoldway(String soldway) {
        this.soldway = soldway;
    }

    public String getHasreport() {
        return hasreport;
    }

    public void setHasreport(String hasreport) {
        this.hasreport = hasreport;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this shop.
     */
    public List<String> getShoppic() {
        return shoppic;
    }

    public void setShoppic(List<String> shoppic) {
        this.shoppic = shoppic;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
