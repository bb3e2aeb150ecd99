/*
 * Pager adapter for the three requirement tabs. Titles come from a fixed list whose size sets the
 * page count, and each page is a fresh RequirementListDelegate created for the matching type.
 */
package com.vellenia.main.requirement;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RequirementTabAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> TAB_TITLES = new ArrayList<>();

    /**
     * Held weakly, so the adapter does not keep the tab delegate alive.
     */
    private WeakReference<RequirementTabDelegate> parentDelegate;

    public RequirementTabAdapter(FragmentManager fm, RequirementTabDelegate parentDelegate) {
        super(fm);
        TAB_TITLES.add("最新");
        TAB_TITLES.add("附近");
        TAB_TITLES.add("我的");
        this.parentDelegate = new WeakReference<RequirementTabDelegate>(parentDelegate);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 map to NEW, NEAR and ME; getCount keeps requested positions within
        // that range.
        if(position == 0){
            return RequirementListDelegate.create(RequirementItemType.NEW);
        }else if(position == 1){
            return RequirementListDelegate.create(RequirementItemType.NEAR);
        }else if(position == 2){
            return RequirementListDelegate.create(RequirementItemType.ME);
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are in the same order as getItem's positions.
        return TAB_TITLES.get(position);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.size();
    }
}
