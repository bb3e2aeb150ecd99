/*
 * Hosts a tabbed order screen: a TabLayout tied to a ViewPager whose pages come from
 * ProfileOrderTabAdapter. create(index) stores the starting tab in the arguments, onCreate reads
 * it into tabIndex, and onBindView sizes the status-bar spacer, styles the tabs and then fills the
 * pager. mTabLayout, mViewPager and statusBarView are assigned by ProfileOrderDelegate_ViewBinding
 * and must be set before onBindView uses them. The back button and the system back key both pop to
 * MainBottomDelegate.
 */
package com.vellenia.main.profile;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.ordersearch.MyOrderSearchDelegate;

public class ProfileOrderDelegate extends TianYuanDelegate {

    TabLayout mTabLayout =null;
    ViewPager mViewPager = null ;
    View statusBarView;
    /**
     * One key shared by create and onCreate; both sides must use it for the start tab to reach the
     * fragment.
     */
    private static String INDEX_TAG = "INDEX_TAG";
    /**
     * Stays 0, the first tab, when there are no arguments; Bundle.getInt also returns 0 for a
     * missing key.
     */
    int tabIndex=0;
    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_tab;
    }
    /**
     * Returning true consumes the back press, so the back() pop replaces the default one-step pop.
     */
    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            tabIndex = bundle.getInt(INDEX_TAG);
        }
    }
    public static ProfileOrderDelegate create(int index){
        Bundle args = new Bundle();
        args.putInt(INDEX_TAG, index);
        ProfileOrderDelegate fragment = new ProfileOrderDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initTabLayout();
        initPager();
    }
    /**
     * Runnables handed to post are dropped without running.
     */
    @Override
    public void post(Runnable runnable) {

    }
    private void setStatusHeight(){
        // Sets the spacer's height in place to the system status bar height from ScreenUtils.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }
    void back (){
        // popTo with false unwinds the stack down to MainBottomDelegate but keeps
        // MainBottomDelegate itself.
        getSupportDelegate().popTo(
                MainBottomDelegate.class,false);
    }
    private void initTabLayout(){
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),R.color.course_red));
        mTabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
        mTabLayout.setBackgroundColor(Color.WHITE);
        // The tabs take their titles and selection from the pager; onBindView calls this before
        // initPager attaches the adapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }
    private void initPager(){
        // The adapter gets this delegate as well as the child fragment manager, so its pages are
        // nested fragments of this screen.
        final ProfileOrderTabAdapter adapter = new ProfileOrderTabAdapter(getChildFragmentManager(),this);
        mViewPager.setAdapter(adapter);
        // Position 0 is already the pager's default, so only a positive index needs selecting.
        // ViewPager clamps an index past the last page to the last page.
        if(tabIndex > 0){
            mViewPager.setCurrentItem(tabIndex);
        }


    }
    /**
     * Pushes MyOrderSearchDelegate on top of this screen; the search field in the layout triggers
     * it through the view binding.
     */
    void toSearch(){
        MyOrderSearchDelegate delegate = new MyOrderSearchDelegate();
        getSupportDelegate().start(delegate);
    }
}
