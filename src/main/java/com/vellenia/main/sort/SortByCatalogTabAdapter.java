/*
 * Supplies one SortByCatalogListDelegate page per Catalog to a pager, titled with the catalog's
 * title. Titles are copied once in the constructor, while catalogList is kept as the list passed
 * in. getCount and getPageTitle read the copied titles, and getItem reads catalogList.
 */
package com.vellenia.main.sort;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortByCatalogTabAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> TAB_TITLES = new ArrayList<>();
    List<Catalog> catalogList;
    private SortByCatalogTabDelegate DELEGATE = null;

    public SortByCatalogTabAdapter(FragmentManager fm, SortByCatalogTabDelegate delegate, List<Catalog> catalogs) {
        super(fm);

        catalogList = catalogs;
        for (Catalog cat : catalogs) {
            TAB_TITLES.add(cat.getTitle());
        }
        DELEGATE = delegate;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may call getItem again for a position after destroying its
        // page, so each call builds a fresh delegate with its catalog and parent set.
        SortByCatalogListDelegate delegate = SortByCatalogListDelegate.create(catalogList.get(position));
        delegate.setParentDelegate(DELEGATE);
        return delegate;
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
