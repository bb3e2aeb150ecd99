/*
 * Serves a fixed list of prepared RecyclerViews as pager pages. Each page is attached to the
 * container when the pager asks for it and detached when dropped, and the view itself serves as
 * the page key.
 */
package com.vellenia.main.shop.product;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the topic icon grid: each page is one of the given RecyclerViews.
 */
public class HomeTopicPagerAdapter extends PagerAdapter {
    private final List<RecyclerView> mViewList;

    public HomeTopicPagerAdapter(List<RecyclerView> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final RecyclerView view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view lets it be added again later, because a view that still has a parent
        // cannot be added twice.
        container.removeView((View) object);
    }
}
