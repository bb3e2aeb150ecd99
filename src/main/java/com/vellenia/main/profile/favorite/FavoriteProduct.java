package com.vellenia.main.profile.favorite;

/**
 * The product of a favourite entry. id stays the string the server sent; logo may be a path
 * relative to API_HOST.
 */
public class FavoriteProduct {
    private String id;
    private String title;
    private String logo;
    private String buyprice;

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
}
