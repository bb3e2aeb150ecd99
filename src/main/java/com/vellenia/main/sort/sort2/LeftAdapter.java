/*
 * Left column adapter that inflates LeftViewHolder rows and keeps one row flagged as selected.
 */
package com.vellenia.main.sort.sort2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.R;

public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {

    /**
     * Starts at 0, so the first call clears item 0's flag.
     */
    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<SortBean> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_search_sort_left,
                viewGroup, false);
        return new LeftViewHolder(itemView, this);
    }

    /**
     * Moving from 0 to 4 clears item 0, sets item 4 and redraws both rows; on an empty list the
     * first get throws IndexOutOfBoundsException.
     */
    public void setSelectedPosition(int selectedPosition) {
        mListData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);
        mListData.get(selectedPosition).isSelected = true;
        notifyItemChanged(selectedPosition);
        mSelectedPosition = selectedPosition;
    }
}
