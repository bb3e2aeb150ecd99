/*
 * Right column adapter that picks a holder from each SortItem's own viewType field.
 */
package com.vellenia.main.sort.sort2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.R;

public class RightAdapter extends SimpleRecyclerAdapter<SortItem> {

    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates a header row with RightBigSortViewHolder; any other value inflates the
        // small image row with RightSmallSortViewHolder.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_right_big_sort,
                    viewGroup, false);
            return new RightBigSortViewHolder(itemView, this);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_right_small_sort,
                    viewGroup, false);
            return new RightSmallSortViewHolder(itemView, this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever value the data sets in viewType decides the layout chosen in
        // onCreateViewHolder.
        return mListData.get(position).viewType;
    }
}
