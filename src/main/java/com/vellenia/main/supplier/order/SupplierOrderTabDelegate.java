/*
 * Hosts the supplier order tabs: a TabLayout tied to a ViewPager whose pages come from
 * SupplierOrderTabAdapter. create stores the starting tab in the arguments and onCreate reads it
 * into tabIndex. onBindView then sizes the status bar spacer, styles the tabs, sets the pager
 * adapter and selects that tab. SupplierOrderTabDelegate_ViewBinding assigns the tab layout, pager
 * and status bar view and routes the back and search clicks to back and toSearch.
 */
package com.vellenia.main.supplier.order;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.supplierordersearch.SupplierOrderSearchDelegate;

public class SupplierOrderTabDelegate extends TianYuanDelegate {
    TabLayout mTabLayout = null;
    ViewPager mViewPager = null;
    private static String INDEX_TAG="INDEX_TAG";
    View statusBarView;

    /**
     * Tab selected when the pager is built; it stays 0 when no arguments were given.
     */
    int tabIndex=0;

    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        if(args!=null){
            tabIndex=args.getInt(INDEX_TAG);
        }
    }

    public static SupplierOrderTabDelegate create(int index) {
        Bundle args = new Bundle();
        args.putInt(INDEX_TAG, index);
        SupplierOrderTabDelegate fragment = new SupplierOrderTabDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bound view fields must already be set, since all three steps use them.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initTabLayout();
        initPager();
    }


    /**
     * Edits the spacer's existing layout params in place, giving it the status bar's height.
     */
    private void setStatusHeight(){
        final ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }


    void back(){
        getSupportDelegate().pop();
    }

    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(getContext(), R.color.course_red));

        final ColorStateList csl = ColorStateList.valueOf(Color.BLACK);
        mTabLayout.setTabTextColors(csl);

        mTabLayout.setBackgroundColor(Color.WHITE);
        // Tab titles come from the pager adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }
    /**
     * Uses the child fragment manager because the pages are fragments nested in this one; passing
     * this lets each page start detail screens from the tab delegate.
     */
    private void initPager() {
        final SupplierOrderTabAdapter pagerAdapter =
                new SupplierOrderTabAdapter(getChildFragmentManager(),this);
        mViewPager.setAdapter(pagerAdapter);
        // Page 0 is current by default, so only a positive index needs selecting.
        if(tabIndex>0){
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    void toSearch(){
        SupplierOrderSearchDelegate delegate = new SupplierOrderSearchDelegate();
        getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }
}
