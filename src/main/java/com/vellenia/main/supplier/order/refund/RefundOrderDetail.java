/*
 * A plain data holder: each getter returns the value its setter stored, unchanged, with no checks,
 * defaults or conversion, so a field the reply lacks stays null.
 */
package com.vellenia.main.supplier.order.refund;

import com.vellenia.main.profile.OrderProduct;

import java.util.List;

/**
 * One refund or return as the supplier's refund detail request returns it. createtime is in
 * seconds; process (the step) and isreject (1 when refused) are numbers as text; thumbs are the
 * buyer's photo URLs.
 */
public class RefundOrderDetail {
    private String reason;
    /**
     * The amount is kept as text, so no rounding happens here; code that adds or compares amounts
     * must parse it first.
     */
    private String price;
    /**
     * Seconds as text: turning it into Java milliseconds means parsing it and multiplying by 1000,
     * so "60" becomes 60000.
     */
    private String createtime;
    private String orderno;
    private String remark;
    private String process;
    /**
     * Compare it as text, or parse it first; "1" means refused, and any other value, null
     * included, does not.
     */
    private String isreject;
    /**
     * This is null, not an empty list, when the reply carries no photos, since nothing here sets a
     * default.
     */
    private List<String> thumbs;
    private List<OrderProduct> goods;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIsreject() {
        return isreject;
    }

    public void setIsreject(String isreject) {
        this.isreject = isreject;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }
}
