package com.vellenia.main.profile.favorite;

/**
 * One entry of the favourite goods list (collect list data.list[]); the product sits under "good".
 */
public class Favorite {
    private FavoriteProduct good;

    public FavoriteProduct getGood() {
        return good;
    }

    public void setGood(FavoriteProduct good) {
        this.good = good;
    }
}
