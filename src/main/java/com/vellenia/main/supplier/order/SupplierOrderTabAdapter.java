/*
 * Supplies the five pages of the supplier order tab screen, with titles from TAB_TITLES and a
 * fresh fragment built for each position in getItem. Positions 0 to 3 are
 * SupplierOrderListDelegate instances with statuses 0, 2, 3 and 4, and position 4 is the refund
 * list. Each page gets the tab delegate as its parent, so its rows open detail pages from there.
 */
package com.vellenia.main.supplier.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vellenia.main.supplier.order.refund.SupplierRefundOrderListDelegate;

import java.util.ArrayList;

public class SupplierOrderTabAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> TAB_TITLES = new ArrayList<String>();
    private  SupplierOrderTabDelegate parentDelegate;

    public SupplierOrderTabAdapter(FragmentManager fm,  SupplierOrderTabDelegate delegate) {
        super(fm);

        // The title order must match the position branches in getItem; getCount uses this list's
        // size, so the list also bounds which positions are asked for.
        TAB_TITLES.add("全部");
        TAB_TITLES.add("待发货");
        TAB_TITLES.add("已发货");
        TAB_TITLES.add("已完成");
        TAB_TITLES.add("售后");
        this.parentDelegate=delegate;
    }


    @Override
    public Fragment getItem(int position) {
        // Position and status differ: position 1 sends status 2, so the list's status value is not
        // the tab index.
        if(position==0){
            SupplierOrderListDelegate delegate=SupplierOrderListDelegate.create(0);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }else  if(position==1){
            SupplierOrderListDelegate delegate=SupplierOrderListDelegate.create(2);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }else  if(position==2){
            SupplierOrderListDelegate delegate=SupplierOrderListDelegate.create(3);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }else  if(position==3){
            SupplierOrderListDelegate delegate=SupplierOrderListDelegate.create(4);
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }else  if(position==4){
            SupplierRefundOrderListDelegate delegate=SupplierRefundOrderListDelegate.create();
            delegate.setParentDelegate(parentDelegate);
            return delegate;
        }
          // Reached only for positions outside 0 to 4, which a count of 5 excludes.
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
