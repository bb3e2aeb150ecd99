/*
 * Connects SortByCatalogTabDelegate to its inflated views and tears that connection down. The
 * constructor finds the tab layout, pager and status bar spacer by id and writes them into the
 * delegate's package-level fields. It also attaches debounced click listeners that call back() and
 * toSearch(). unbind nulls the fields and listeners and may run once; a second call throws
 * IllegalStateException.
 */
package com.vellenia.main.sort;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SortByCatalogTabDelegate_ViewBinding implements Unbinder {
    private SortByCatalogTabDelegate target;

    /**
     * Held only so unbind can detach their listeners.
     */
    private View viewBack;
    private View viewSearch;

    public SortByCatalogTabDelegate_ViewBinding(final SortByCatalogTabDelegate target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the text names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_view_pager, "field 'mViewPager'", ViewPager.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toSearch();
            }
        });
    }

    @Override
    public void unbind() {
        SortByCatalogTabDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.statusBarView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
