package com.vellenia.main.shop.product;

/**
 * One icon of a topic grid: a catalog's logo URL and title. getIcon() is a local drawable id,
 * 0 for topics built from the server's catalogs.
 */
public class TopicBean {
    private int icon;
    private String iconUrl;
    private String title;

    public TopicBean(String iconUrl, String title) {
        this.iconUrl = iconUrl;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }
}
