/*
 * Supplies the five tabs of the profile order screen: four order lists keyed by tab position and
 * one refund list, each given the parent delegate. The tab count and titles both come from
 * TAB_TITLES, so each title needs a matching branch in getItem.
 */
package com.vellenia.main.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenia.main.profile.refund.ProfileOrderRefundListDelegate;

import java.util.ArrayList;

public class ProfileOrderTabAdapter extends FragmentStatePagerAdapter {
    /**
     * The order of titles fixes the tab positions that getItem branches on.
     */
    final private ArrayList<String> TAB_TITLES = new ArrayList<>();
    private ProfileOrderDelegate parentDelegate;

    public ProfileOrderTabAdapter(FragmentManager fm,ProfileOrderDelegate parentDelegate) {
        super(fm);
        TAB_TITLES.add("全部");
        TAB_TITLES.add("待付款");
        TAB_TITLES.add("待发货");
        TAB_TITLES.add("待收货");
        TAB_TITLES.add("售后");

        this.parentDelegate = parentDelegate;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Positions 0 to 3 pass their own index as the list's argument, so the index chooses
            // which set of orders the list shows.
            ProfileOrderListDelegate delegate = ProfileOrderListDelegate.create(0);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        } else if (position == 1) {
            ProfileOrderListDelegate delegate = ProfileOrderListDelegate.create(1);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        } else if (position == 2) {
            ProfileOrderListDelegate delegate = ProfileOrderListDelegate.create(2);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        } else if (position == 3) {
            ProfileOrderListDelegate delegate = ProfileOrderListDelegate.create(3);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        } else if (position == 4) {
            // The last tab uses the refund list instead of an order list.
            ProfileOrderRefundListDelegate delegate = ProfileOrderRefundListDelegate.create();
            delegate.setParentDelegate(parentDelegate);
           return delegate;
        }
        // Not reached while there are five titles; a sixth title without its own branch would make
        // this return null.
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
