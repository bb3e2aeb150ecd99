package com.vellenia.main.wuliu;

import java.util.List;

/**
 * The logistics of an order: carrier name, tracking number and the tracking entries, newest
 * first.
 */
public class WuliuBean {
    private String expresscom;
    private String expressno;
    private List<WuliuItem> logistics;

    public String getExpresscom() {
        return expresscom;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }

    public List<WuliuItem> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<WuliuItem> logistics) {
        this.logistics = logistics;
    }
}
