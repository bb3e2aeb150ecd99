/*
 * Fills each list row from a JSONObject by putting its title, scal and mount strings into three
 * text views. It also picks a thumbnail drawable by the row's position.
 */
package com.vellenia.main.onecunonepin;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;

import java.util.List;

public class OneCunOnePinAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {
    public OneCunOnePinAdapter(List<JSONObject> dataList) {
        super(R.layout.item_onecunonepin,dataList);
    }


    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The position comes from the holder, so the image choice follows where the row sits, not
        // which item's data it shows.
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.onecun_title,item.getString("title"));
        helper.setText(R.id.onecun_scal,item.getString("scal"));
        helper.setText(R.id.onecun_mount,item.getString("mount"));
        RoundedImageView mImageView = helper.itemView.findViewById(R.id.onecun_thumb);
        //设置商品图片
        if(pos==0){
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_3,null));
        }else if(pos==1){
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_4,null));
        }else if(pos==2){
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_example_5,null));
        }

    }
}
