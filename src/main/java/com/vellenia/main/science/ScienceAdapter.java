/*
 * Turns each JSON record of the science list into one row of the item_science layout. The name,
 * workaddress and goodat strings fill three text views, and the row's adapter position alone picks
 * a built-in avatar drawable and whether the science_label_yuanshi badge is shown.
 */
package com.vellenia.main.science;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;

import java.util.List;

public class ScienceAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {


    public ScienceAdapter(List<JSONObject> datas) {
        super(R.layout.item_science,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject entity) {
        int position=helper.getAdapterPosition();
        helper.setText(R.id.science_name,entity.getString("name"));
        helper.setText(R.id.science_workaddress,entity.getString("workaddress"));
        helper.setText(R.id.science_goodat,entity.getString("goodat"));

        ImageView label_yuanshi=helper.itemView.findViewById(R.id.science_label_yuanshi);
        RoundedImageView head=helper.itemView.findViewById(R.id.science_avatar);
        // Only positions 0, 1 and 2 are handled: 0 gets the first sample head and a visible badge,
        // while 1 and 2 get their own heads with the badge gone. Any later row keeps whatever
        // avatar and badge state its view already had.
        if (position==0){
            head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_head_example,null));
            label_yuanshi.setVisibility(View.VISIBLE);
        }else  if (position==1){
            head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_head_example_1,null));
            label_yuanshi.setVisibility(View.GONE);
        }else  if (position==2){
            label_yuanshi.setVisibility(View.GONE);
            head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_head_example_2,null));
        }
    }
}
