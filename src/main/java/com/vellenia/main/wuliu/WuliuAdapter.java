/*
 * Turns each tracking entry into a row of item_wuliu showing its context and time, with a status
 * marker filled for the row at adapter position 0 and hollow for all others. WuliuDelegate
 * supplies the list and later swaps it with replaceData.
 */
package com.vellenia.main.wuliu;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;

import java.util.List;

public class WuliuAdapter extends BaseQuickAdapter<WuliuItem,BaseViewHolder> {

    TianYuanDelegate DELEGATE;

    public WuliuAdapter(List<WuliuItem> data, TianYuanDelegate delegate) {
        super(R.layout.item_wuliu, data);
        DELEGATE = delegate;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WuliuItem bean) {
        // Concatenating with an empty string turns a null value into the text null instead of
        // throwing.
        holder.setText(R.id.wuliu_item_context, ""+ bean.getContext());
        holder.setText(R.id.wuliu_item_time, ""+ bean.getFtime());
        TextView wuliuStatus = (TextView) holder.itemView.findViewById(R.id.wuliu_status);
        if(holder.getAdapterPosition()==0){
            wuliuStatus.setBackground(mContext.getResources().getDrawable(R.drawable.icon_round_full, null));
        } else {
            wuliuStatus.setBackground(mContext.getResources().getDrawable(R.drawable.icon_round_empty, null));
        }
    }
}
