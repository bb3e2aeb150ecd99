/*
 * Binds Product items to rows of the item_search_product layout in a search result list and
 * handles two taps per row. A row tap starts a ProductDelegate for that product through the
 * hosting delegate given to the constructor. The cart icon calls addToCart, which signs and posts
 * a cart.edit request; once the server answers with code 1, it shows the new count in the row's
 * badge. The hosting delegate also supplies the badge colour.
 */
package com.vellenia.main.search.myproductsearch;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.recycler.DensityUtil;
import com.vellenia.core.ui.widget.CircleTextView;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.Shop;

import java.util.ArrayList;
import java.util.List;

public class MyProductSearchAdapter extends BaseQuickAdapter<Product,BaseViewHolder> {
    /**
     * Hosting delegate, used to start the product screen and to read the badge colour.
     */
    private TianYuanDelegate DELEGATE;

    public MyProductSearchAdapter(ArrayList<Product> datas, TianYuanDelegate delegate) {
        super(R.layout.item_search_product,datas);
        Log.i(TAG, "ProductSearchAdapter");
        this.DELEGATE=delegate;
    }
    /**
     * Alternates by row position, not bind order. The first, third, … rows get margins
     * (15,9,10,0) and the others (0,15,10,0).
     */
    @Override
    protected void convert(BaseViewHolder helper, Product entity) {
        // Header rows are subtracted so they don't shift the alternation: with one header, layout
        // position 1 gives 0 and takes the first margins.
        if ((helper.getLayoutPosition()-getHeaderLayoutCount())%2==0){
            DensityUtil.setViewMargin(helper.itemView,true, 15,9,10, 0);
        }else {
            DensityUtil.setViewMargin(helper.itemView,true, 0,15,10, 0);
        }

        String title=entity.getTitle();
        TextView tv_title=helper.getView(R.id.product_title);
        tv_title.setText(title==null?"":title);

        // Appending "" turns the price into a String, so setText gets a CharSequence whatever type
        // getBuyprice returns.
        helper.setText(R.id.product_price,entity.getBuyprice()+"");
        helper.setText(R.id.product_specs,entity.getBuyoption());


        Shop shop=entity.getShop();
        // Supplier and label are set only when a shop exists. Otherwise these views are cleared.
        if (shop!=null){
            helper.setText(R.id.product_supplier,shop.getTitle());
            helper.setText(R.id.product_label,shop.getLabel()+"");
        }else {
            helper.setText(R.id.product_supplier,"");
            helper.setText(R.id.product_label,"");
        }
        helper.setText(R.id.product_goodplace,entity.getGoodplace()+"");

        ImageView product_thumb=helper.getView(R.id.product_thumb);
        // Only the first thumb is shown, and an empty list clears the image. A value not starting
        // with "http" (https also matches) gets API_HOST prepended: "/img/a.jpg" becomes host +
        // "/img/a.jpg".
        List thumbs = entity.getThumbs();
        if (thumbs.isEmpty()){
            // Loading null clears any image a recycled row still shows from an earlier product.
            Glide.with(mContext).load((String) null).into(product_thumb);
        }else {
            String thumb=(String) thumbs.get(0);
            if (!thumb.startsWith("http")){
                thumb= TianYuan.getConfiguration(ConfigKeys.API_HOST)+thumb;
            }
            Glide.with(mContext).load(thumb).into(product_thumb);
        }

        // Set again on every bind, replacing a recycled row's old listener, so the tap always
        // opens the product this row now holds.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDelegate newProductDetailDelegate=ProductDelegate.create(entity);
                DELEGATE.getSupportDelegate().start(newProductDetailDelegate);
            }
        });

        ImageView ivAddToShoppingCart=helper.getView(R.id.add_to_shopping_cart);
        CircleTextView tv_shopping_cart_amount=helper.getView(R.id.tv_shopping_cart_amount);
        tv_shopping_cart_amount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg,null));
        ivAddToShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's badge view is passed along so the reply to the request can update it.
                addToCart(entity.getId()+"",tv_shopping_cart_amount);
            }
        });
    }

    /**
     * The new quantity is the badge's current text plus one, so the badge text must parse as an
     * integer: a badge showing 2 sends num 3. Nothing changes on screen until the server replies.
     */
    private void addToCart(String gid,CircleTextView roundView){
        int num=Integer.parseInt(roundView.getText().toString())+1;

        JSONObject data=new JSONObject();
        data.put("token",TianYuanPreference.getCustomAppProfile("token"));
        data.put("gid",gid);
        data.put("num",num);

        // Whole seconds since the epoch, as a string.
        String timestamp=(System.currentTimeMillis()/1000)+"";
        String requestKey=(String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The sign is the upper-cased MD5.crypt result of the action, the timestamp, the data JSON
        // and the request key joined in that order. The same timestamp and JSON string are sent as
        // params, so each is computed once and reused.
        String sign= MD5.crypt("cart.edit"+timestamp+data.toJSONString()+requestKey).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+ "/api")
                .params("action","cart.edit")
                .params("timestamp",timestamp)
                .params("data",data.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response!=null){
                            try {
                                JSONObject res = JSONObject.parseObject(response);
                                // getInteger gives an Integer; a reply without code fails on
                                // unboxing and, like a parse error, lands in the catch below.
                                int code= res.getInteger("code");
                                if (code==1){
                                    ToastUtils.showShort("已加入购物车");
                                    roundView.setVisibility(View.VISIBLE);
                                    // The badge shows the num that was sent, and only after code
                                    // 1.
                                    roundView.setText(String.valueOf(num));

                                }else {
                                    String msg=res.getString("msg");
                                    // A failure without msg shows no toast.
                                    if (!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("操作失败:" + msg);
                                    }
                                }
                            }catch (Exception e){
                                // Exceptions go to EmailUtil.sendEmail and the user sees no
                                // message.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();

    }
}
