/*
 * Binds JSON records to list rows. Each row shows the record's "title", "scal" and "mount" strings
 * in three text views. The first three adapter positions also get a fixed local image in a rounded
 * thumbnail, and every other position gets no image.
 */
package com.vellenia.main.onezhenoneye;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;

import java.util.List;

public class OneZhenOneYeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public OneZhenOneYeAdapter(List<JSONObject> data) {
        super(R.layout.item_onecunonepin, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JSONObject jsonObject) {
        // The thumbnail is chosen by the row's position, not by anything in the record, so the
        // same record shows a different image if it moves. A position of -1 (no position) falls
        // through to the empty-image branch.
        int position = holder.getAdapterPosition();

        holder.setText(R.id.onecun_title, jsonObject.getString("title"));
        holder.setText(R.id.onecun_scal, jsonObject.getString("scal"));
        holder.setText(R.id.onecun_mount, jsonObject.getString("mount"));

        RoundedImageView thumb = (RoundedImageView) holder.itemView.findViewById(R.id.onecun_thumb);
        if (position == 0) {
            thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_3, null));
        } else if (position == 1) {
            thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_4, null));
        } else if (position == 2) {
            thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_5, null));
        } else {
            // Rows are recycled, so a row reused at position 3 or later would keep the image from
            // its earlier position unless it is cleared here.
            thumb.setImageDrawable(null);
        }
    }
}
