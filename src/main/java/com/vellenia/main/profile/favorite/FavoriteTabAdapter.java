/*
 * Supplies the two pages of the favorites pager: products at index 0 and shops at index 1. Each
 * page is created with the parent delegate so its rows can start new screens. Titles come from
 * TAB_TITLES, which also fixes the page count at two.
 */
package com.vellenia.main.profile.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenia.core.delegate.TianYuanDelegate;

import java.util.ArrayList;

public class FavoriteTabAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> TAB_TITLES = new ArrayList<>();
    private TianYuanDelegate parentDelegate;

    public FavoriteTabAdapter(FragmentManager fragmentManager,TianYuanDelegate delegate) {
        super(fragmentManager);
        // The order of these titles must match the indexes used in getItem.
        TAB_TITLES.add("商品");
        TAB_TITLES.add("店铺");
        this.parentDelegate = delegate;
    }

    @Override
    public Fragment getItem(int i) {
        if(i==0)
        {
            FavoriteProductListDelegate delegate = FavoriteProductListDelegate.create(0);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }else if(i ==1)
        {
            FavoriteShopListDelegate delegate = FavoriteShopListDelegate.create(1);
            delegate.setParentDelegate(parentDelegate);
            return  delegate;
        }

        // The pager only asks for indexes below getCount, so this is reached only by a direct call
        // with some other index.
        return null;
    }

    @Override
    public int getCount() {

        return TAB_TITLES.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES.get(position);
    }
}
