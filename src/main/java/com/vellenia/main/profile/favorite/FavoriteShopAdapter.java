/*
 * Binds each favorited shop to a row with its title, year_good and plantscale values and a
 * picture, and removes the shop from favorites when its favorite icon is tapped. The removal posts
 * a signed user.collect request with type 1 and the shop id; a reply with code 1 removes the row
 * and rebinds the rows after it. Taps on the rest of the row are handled by
 * FavoriteShopListDelegate through the adapter's item click listener, not here.
 */
package com.vellenia.main.profile.favorite;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.List;

public class FavoriteShopAdapter extends BaseQuickAdapter<FavoriteShop,BaseViewHolder> {

    TianYuanDelegate tianYuanDelegate ;
    public FavoriteShopAdapter(List<FavoriteShop> data,TianYuanDelegate delegate)
    {
        super(R.layout.item_favorite_shop,data);
        this.tianYuanDelegate = delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FavoriteShop item) {
        // Bind-time position used by the delete callback; rows after a removal are rebound so this
        // value is refreshed.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.shop_title,""+item.getShop().getTitle());
        helper.setText(R.id.year_good,""+item.getShop().getYear_good());
        helper.setText(R.id.plantscale,""+item.getShop().getPlantscale());

        ImageView imageView = helper.getView(R.id.shoppic);
        String shoppic = item.getShop().getShoppic();
        // Paths without an http prefix are resolved against API_HOST, as in the product adapter; a
        // null shoppic throws NullPointerException here.
        if(! shoppic.startsWith("http")) {
            shoppic = TianYuan.getConfiguration(ConfigKeys.API_HOST) + shoppic;
        }
        Glide.with(mContext).load(shoppic).into(imageView);

        RoundedImageView favoriteImg = helper.getView(R.id.favorite);
        favoriteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop id is already an int, unlike the product adapter, which parses a string
                // id.
                delFavorite(item.getShop().getId(),position);
            }
        });
    }

    void delFavorite(int gid,final int position)
    {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("gid",gid);
        // type 1 is the same value FavoriteShopListDelegate sends for its shop list, while
        // FavoriteProductAdapter's removal sends no type field.
        object.put("type",1);

        long time = System.currentTimeMillis()/1000;
        final String timestampStr = time+"";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String apiName = "user.collect";
        // sign = MD5(action + timestamp + data + request key), upper-cased
        String sign = MD5.crypt( apiName+timestampStr+object.toJSONString()+key).toUpperCase();

        // data is serialized separately for the sign and for the param, so object must stay
        // unchanged between the two calls.
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api").
                params("action",apiName).
                params("timestamp",timestampStr).
                params("data",object.toJSONString()).
                params("sign",sign).
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"response:"+response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // Only code 1 removes the row; getIntValue yields 0 for a missing code.
                        if(jsonObject.getIntValue("code") == 1)
                        {
                            remove(position);
                            // Rebinding from the removed position lets later rows pick up their
                            // new positions.
                            notifyItemRangeChanged(position,getItemCount());
                        }
                    }
                }).
                build().
                post();

    }
}
