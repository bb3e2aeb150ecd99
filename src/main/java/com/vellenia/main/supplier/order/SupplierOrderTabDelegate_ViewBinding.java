/*
 * Connects SupplierOrderTabDelegate to its inflated layout. The constructor looks up the tab
 * layout, pager and status bar view by id and writes them into the target's fields, then adds
 * debounced click listeners that call back and toSearch. unbind reverses this, clearing the fields
 * and listeners so the views no longer refer to the target. Every lookup is required, so a layout
 * missing one of these ids fails in the constructor.
 */
package com.vellenia.main.supplier.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SupplierOrderTabDelegate_ViewBinding implements Unbinder {
    private SupplierOrderTabDelegate target;

    /**
     * Clicked views kept so that unbind can remove their listeners.
     */
    private View backView;
    private View searchView;

    @UiThread
    public SupplierOrderTabDelegate_ViewBinding(final SupplierOrderTabDelegate target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_view_pager, "field 'mViewPager'", ViewPager.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // The description string names the bound method and is used in the error raised when the
        // id is absent.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        // Debouncing ignores further clicks until the current one has been dispatched, so a double
        // tap does not call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplierOrderTabDelegate target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.statusBarView = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
