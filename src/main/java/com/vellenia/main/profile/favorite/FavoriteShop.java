package com.vellenia.main.profile.favorite;

import com.vellenia.main.cart.Shop;

/**
 * One entry of the favourite shops list; the shop (id, title, year_good, plantscale, shoppic)
 * sits under "shop".
 */
public class FavoriteShop {
    private Shop shop;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
