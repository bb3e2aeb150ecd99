/*
 * Binds one left column category row, showing its big sort name and restyling it from the item's
 * isSelected flag.
 */
package com.vellenia.main.sort.sort2;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.vellenia.R;

public class LeftViewHolder extends SimpleViewHolder<SortBean> {

    private final TextView tvName;
    private final View view;
    /**
     * Field initializers run after the super constructor, so getContext can already rely on the
     * base holder's state.
     */
    int selectColor = ContextCompat.getColor(getContext(),R.color.sort_font_select_background);
    int defaultColor = ContextCompat.getColor(getContext(),R.color.sort_font_background);

    public LeftViewHolder(View itemView, SimpleRecyclerAdapter<SortBean> adapter) {
        super(itemView, adapter);
        tvName = (TextView) itemView.findViewById(R.id.tv_left);
        view = itemView.findViewById(R.id.view);
    }

    @Override
    protected void refreshView(SortBean item) {
        tvName.setText(item.bigSortName);
        // A selected row shows the indicator view, a white background and the select colour;
        // otherwise the indicator is gone and the default colours apply.
        view.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        tvName.setBackgroundResource(item.isSelected ? R.color.white : R.color.sort_item_background);
        tvName.setTextColor(item.isSelected ? selectColor : defaultColor);
    }
}
