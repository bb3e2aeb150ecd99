/*
 * Requirement tabs screen: a fixed three-tab bar linked to a pager of requirement lists, with back
 * and upload buttons. create puts the starting tab in the arguments, and onCreate reads it.
 * onBindView sizes the status-bar spacer, styles the tab bar, then attaches the pager adapter and
 * jumps to the starting tab. Upload pushes a new RequirementAddDelegate.
 */
package com.vellenia.main.requirement;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class RequirementTabDelegate extends TianYuanDelegate {

    @BindView(R.id.requirement_tab_layout)
    TabLayout mTabLayout = null;
    @BindView(R.id.requirement_tab_view_pager)
    ViewPager mViewPager = null;
    @BindView(R.id.statusBarView)
    View statusBarView;

    private static String INDEX_TAG = "INDEX_TAG";
    /**
     * Starting page; it stays 0, the first tab, when no arguments were given.
     */
    int tabIndex = 0;


    @Override
    public Object setLayout() {
        return R.layout.delegate_requirement_tab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args!=null){
            tabIndex = args.getInt(INDEX_TAG);
        }
    }

    public static RequirementTabDelegate create(int tabIndex){
        Bundle args = new Bundle();
        args.putInt(INDEX_TAG, tabIndex);
        RequirementTabDelegate delegate = new RequirementTabDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        initTabLayout();
        initPager();
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    private void initTabLayout() {


        // Fixed mode shows all three tabs at once without scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置indicator的颜色
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.course_red));
        // Selected and unselected text use the same black, so only the red indicator marks the
        // current tab.
        mTabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
        mTabLayout.setBackgroundColor(Color.WHITE);
        //关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

    }


    private void initPager() {
        // Uses the child fragment manager, so the list pages belong to this delegate and go away
        // with it.
        RequirementTabAdapter pagerAdapter = new RequirementTabAdapter(getChildFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
        // Page 0 is already shown, so only later tabs need a jump; for example, create(2) opens on
        // the ME list.
        if(tabIndex > 0){
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    @OnClick(R.id.requirement_upload)
    void toAddProduct(){
        // Pushes a fresh add screen with no arguments on top of this one; going back there returns
        // here.
        RequirementAddDelegate delegate = new RequirementAddDelegate();
        getSupportDelegate().start(delegate);
    }



    @Override
    public void post(Runnable runnable) {

    }
}
