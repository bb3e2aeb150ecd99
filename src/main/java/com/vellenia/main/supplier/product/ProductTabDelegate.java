/*
 * Hosts the supplier's product tabs: onCreate reads the starting tab index from the arguments,
 * then onBindView sizes the status bar spacer, styles the TabLayout and attaches a
 * ProductTabAdapter to the ViewPager. The tabs take their titles from the adapter's getPageTitle
 * once the adapter is set. A positive index moves the pager to that tab. The back, search and add
 * buttons pop this screen or start the search or add-product screens.
 */
package com.vellenia.main.supplier.product;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.myproductsearch.MyProductSearchDelegate;

import butterknife.BindView;
import butterknife.OnClick;

public class ProductTabDelegate extends TianYuanDelegate {

    private String TAG = "ProductTabDelegate";

    @BindView(R.id.fixed_tab_layout)
    TabLayout mTabLayout = null;

    @BindView(R.id.review_view_pager)
    ViewPager mViewPager = null;

    @BindView(R.id.statusBarView)
    View statusBarView;

    private static String INDEX_TAG = "INDEX_TAG";

    /**
     * Starting tab; 0 is the first tab.
     */
    int tabIndex = 0;

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_product_tab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            tabIndex = bundle.getInt(INDEX_TAG);
        }
    }

    /*
        index: 0:已上架   1:已下架
     */
    public static ProductTabDelegate create(int index) {
        // The index is read back in onCreate.
        Bundle args = new Bundle();
        args.putInt(INDEX_TAG, index);
        ProductTabDelegate delegate = new ProductTabDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initTabLayout();
        initPager();
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * The override is empty, so runnables passed here are never run.
     */
    @Override
    public void post(Runnable runnable) {
        // empty
    }

    @OnClick(R.id.back)
    void back(){getSupportDelegate().pop();}

    /**
     * TabLayout的初始化
     */
    private void initTabLayout() {
        // Fixed mode spreads the tabs across the full width instead of scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //TabLayout 中字体的颜色
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(TianYuan.getApplicationContext(), R.color.course_red));
        mTabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
        mTabLayout.setBackgroundColor(Color.WHITE);
        // Linked before the adapter exists; the TabLayout builds its tabs once initPager sets the
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 给ViewPager 设置适配器
     */
    private void initPager() {
        // The child fragment manager makes the page fragments children of this screen.
        final ProductTabAdapter pagerAdapter = new ProductTabAdapter(getChildFragmentManager(),this);
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager starts at 0, so only a positive index needs a move; an index past the last
        // page is clamped to it.
        if (tabIndex>0){
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    @OnClick(R.id.to_search)
    void toSearch(){
        MyProductSearchDelegate delegate = new MyProductSearchDelegate();
        getSupportDelegate().start(delegate);
    }

    @OnClick(R.id.to_add_product)
    void toAddProduct(){
        ProductAddDelegate delegate = new ProductAddDelegate();
        getSupportDelegate().start(delegate);
    }

    @Override
    public void onDestroyView() {
        // Logs only; teardown is left to the superclass.
        Log.i(TAG,"ProductTabDelegate onDestroyView  销毁了");
        super.onDestroyView();
    }
}
