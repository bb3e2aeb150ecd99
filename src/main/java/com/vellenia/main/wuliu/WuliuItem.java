package com.vellenia.main.wuliu;

/**
 * One tracking entry: what happened (context) and when (ftime, already formatted text).
 */
public class WuliuItem {
    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
