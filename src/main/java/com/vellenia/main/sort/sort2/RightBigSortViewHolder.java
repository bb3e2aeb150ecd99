/*
 * Binds a right column header row, putting the item's name in its title; RightAdapter uses it for
 * view type 0.
 */
package com.vellenia.main.sort.sort2;

import android.view.View;
import android.widget.TextView;

import com.vellenia.R;

public class RightBigSortViewHolder extends SimpleViewHolder<SortItem> {

    private final TextView tvTitle;

    public RightBigSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    protected void refreshView(SortItem item) {
        tvTitle.setText(item.name);
    }
}
