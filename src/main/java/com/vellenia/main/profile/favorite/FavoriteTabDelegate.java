/*
 * Hosts the favorites screen: a tab bar over a ViewPager whose two pages, favorite products and
 * favorite shops, come from FavoriteTabAdapter. onBindView sizes the status bar spacer, styles the
 * tab bar and links it to the pager, then installs the adapter. The back button pops this screen.
 */
package com.vellenia.main.profile.favorite;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.R;
import com.vellenia.R2;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class FavoriteTabDelegate extends TianYuanDelegate {
    private static String INDEX_TAG = "INDEX_TAG";
    @BindView(R2.id.tab_layout_shopping)
    TabLayout mTabLayout;

    @BindView(R2.id.vp_shopping)
    ViewPager mViewPager;

    @BindView(R2.id.status_bar_view)
    View statusBarView;

    int tabIndex = 0;
    @Override
    public Object setLayout() {
        return R.layout.delegate_favorite_tab;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initTabLayout();
        initPager();
    }

    private void setStatusHeight()
    {
        // Sets the spacer's height to the status bar height so the content below starts under it.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }
    @OnClick(R2.id.back)
    void back()
    {
        getSupportDelegate().pop();
    }

    private void initTabLayout()
    {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.course_red));
        mTabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));

        mTabLayout.setBackgroundColor(Color.WHITE);
        // The tab labels come from the pager adapter's getPageTitle values.
        mTabLayout.setupWithViewPager(mViewPager);
    }
    private void initPager()
    {
        // The pages live in the child fragment manager, and this delegate is passed as their
        // parent so product taps start new screens from here.
        FavoriteTabAdapter adapter = new FavoriteTabAdapter(getChildFragmentManager(),this);
        mViewPager.setAdapter(adapter);
        // tabIndex is only read here; at its initial value of 0 the pager stays on the first tab.
        if(tabIndex > 0 )
            mViewPager.setCurrentItem(tabIndex);
    }

    @Override
    public void post(Runnable runnable) {
    }
}
