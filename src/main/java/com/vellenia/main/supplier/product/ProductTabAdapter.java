/*
 * Pager adapter for two fixed tabs, "已上架" and "已下架". Each page is a new ProductListDelegate linked
 * to the parent tab screen. Returning POSITION_NONE makes the pager discard and recreate its pages
 * on every notifyDataSetChanged.
 */
package com.vellenia.main.supplier.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProductTabAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> TAB_TITLES = new ArrayList<>();

    ProductTabDelegate DELEGATE;

    public ProductTabAdapter(FragmentManager fragmentManager, ProductTabDelegate delegate) {
        super(fragmentManager);
        this.DELEGATE = delegate;
        TAB_TITLES.add("已上架");
        TAB_TITLES.add("已下架");
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 passes 1 to create and page 1 passes 0.
        if (position==0){
            ProductListDelegate delegate = ProductListDelegate.create(1);
            delegate.setParentDelegate(DELEGATE);
            return delegate;
        }else if (position ==1){
            ProductListDelegate delegate = ProductListDelegate.create(0);
            delegate.setParentDelegate(DELEGATE);
            return delegate;
        }
        // Any other position yields null; getCount keeps the pager to two pages while both titles
        // remain.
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Makes getCount return 0; the pager sees this only once it is notified of a data change.
     */
    public void clear(){
        TAB_TITLES.clear();
    }
}
