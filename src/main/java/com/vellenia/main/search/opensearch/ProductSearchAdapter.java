/*
 * Renders each Product as a grid card and handles two kinds of taps on it. Tapping the card opens
 * a ProductDelegate on the owning delegate's stack. Tapping the cart icon sends a signed
 * "cart.edit" request that sets the product's cart quantity. The card's count badge shows the
 * server's cart_num, and addToCart also reads it back as the current quantity. After a successful
 * edit the badge is updated and both registered bottom-cart callbacks are fired so other screens
 * can refresh their totals.
 */
package com.vellenia.main.search.opensearch;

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
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.Shop;

import java.util.ArrayList;

public class ProductSearchAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Owning delegate, used for navigation and resource lookups. convert dereferences it on every
     * item, so it must not be null.
     */
    private TianYuanDelegate DELEGATE = null;

    public ProductSearchAdapter(ArrayList<Product> data, TianYuanDelegate delegate) {
        super(R.layout.item_search_product, data);
        Log.i(TAG,"ProductSearchAdapter");
        this.DELEGATE = delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Product item) {

        // Subtracting the header count gives the item's index in the data. Even indexes get
        // left-column margins and odd indexes right-column ones; for example, with one header,
        // layout position 3 is index 2 and takes the first margin set.
        if((helper.getLayoutPosition() - getHeaderLayoutCount()) % 2 ==0){
            DensityUtil.setViewMargin(helper.itemView,true,15,9,10,0);
        }else{
            DensityUtil.setViewMargin(helper.itemView,true,0,15,10,0);
        }

        String title = item.getTitle();
        TextView temp =helper.getView(R.id.product_title);
        // A null title is shown as empty text.
        temp.setText(title==null?"":title);

        helper.setText(R.id.product_price,""+item.getBuyprice());
        helper.setText(R.id.product_specs,item.getBuyoption());
        Shop shop = item.getShop();
        // Supplier and label are filled only when the product has a shop.
        if(shop!=null){
            helper.setText(R.id.product_supplier,shop.getTitle());
            helper.setText(R.id.product_label,""+shop.getLabel());
        }
        helper.setText(R.id.product_goodplace,""+item.getGoodplace());

        ImageView thumbView =  helper.getView(R.id.product_thumb);
        // The first thumbnail is used. A path not starting with "http" is prefixed with API_HOST,
        // so "/a.jpg" becomes API_HOST + "/a.jpg".
        String thumb = item.getThumbs().get(0);
        if(!thumb.startsWith("http")){
            thumb = TianYuan.getConfiguration(ConfigKeys.API_HOST)+thumb;
        }
        Glide.with(mContext)
                .load(thumb)
                .into(thumbView);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is captured as final, so the tap opens the product bound in this
                    // convert call.
                    final ProductDelegate productDelegate = ProductDelegate.create(item);
                    DELEGATE.getSupportDelegate().start(productDelegate);
                }
            });

        final ImageView addToCartView = helper.getView(R.id.add_to_shopping_cart);
        final CircleTextView shoppingCartCount = helper.getView(R.id.tv_shopping_cart_amount);
        // The badge colour is read with a null theme.
        shoppingCartCount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg,null));
        addToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        String stock = item.getStock();
                        if(!TextUtils.isEmpty(stock)){
                            // The last character of stock and batch is dropped before they are
                            // parsed; for example, "125" would become "12".
                            stock = stock.substring(0,stock.length()-1);
                        }
                        String batch = item.getBatch();
                        if(!TextUtils.isEmpty(batch)){
                            batch = batch.substring(0,batch.length()-1);
                        }
                        addToCart(""+item.getId(),Integer.parseInt(stock),batch,shoppingCartCount);
                    }catch (Exception e){
                        EmailUtil.sendEmail(e);
                    }

                }
            });
            // The badge is visible only for a non-empty cart_num other than "0". Otherwise it is
            // hidden with text "0", which addToCart reads as a current quantity of zero.
            String cart_num = item.getCart_num();
            if(!TextUtils.isEmpty(cart_num)){
                if(!"0".equals(cart_num)){
                    shoppingCartCount.setVisibility(View.VISIBLE);
                    shoppingCartCount.setText(""+cart_num);
                }else{
                    shoppingCartCount.setVisibility(View.GONE);
                    shoppingCartCount.setText("0");
                }

            }else{
                shoppingCartCount.setVisibility(View.GONE);
                shoppingCartCount.setText("0");
            }
    }

    /**
     * Computes the next cart quantity from the badge and the batch minimum, checks it against max,
     * then sends it. The badge changes only after the server accepts the edit.
     */
    private void addToCart(String gid,int max,String batch,final CircleTextView view) {
        Integer now = 0;
        try{
            // Badge text that is not an integer counts as 0.
            now = Integer.parseInt(view.getText().toString());
        }catch (Exception e){

        }
        // batch is the minimum quantity, and 0 is treated as 1. At or above the minimum the
        // quantity grows by one; below it, it jumps to the minimum. For example, with batch 5, a
        // badge of 0 gives 5 and a badge of 5 gives 6.
        int nowamount = Integer.parseInt(batch);
        if(nowamount==0){
            nowamount = 1;
        }
        if(now>=nowamount){
            now++;
        }else{
            now = nowamount;
        }
        // A quantity above max is refused with a toast before any request is made.
        if(now>max){
            ToastUtils.showShort("已达最大库存！");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        data.put("gid",gid);
        // num is the absolute cart quantity, not an increment.
        data.put("num",now);
        final int finalNow = now;
        long timestamp = System.currentTimeMillis()/1000;
        String api = "cart.edit";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signed with the same scheme as in MyProductSearchResultDelegate.initData: action,
        // timestamp, data JSON and REQUEST_KEY, MD5-hashed and uppercased.
        String md5str = api + ""+timestamp + data.toJSONString()+key;
        String sign = MD5.crypt(md5str).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", api)
                .params("timestamp", timestamp+"")
                .params("data",data.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try{
                                JSONObject jdata = (JSONObject)JSONObject.parse(response);
                                int code = jdata.getInteger("code");
                                if(code==1){
                                    ToastUtils.showShort("已加入购物车");
                                    // Updating the badge only after success means the next tap
                                    // computes from the confirmed value.
                                    view.setVisibility(View.VISIBLE);
                                    view.setText(String.valueOf(finalNow));

                                    // Each callback is optional and fires only if something has
                                    // registered it.
                                    IGlobalCallback updateBottomCartNumCallback = CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                    if(updateBottomCartNumCallback!=null){
                                        updateBottomCartNumCallback.executeCallback(true);
                                    }
                                    IGlobalCallback updateBottomCartNumCallbackForBottoms = CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
                                    if(updateBottomCartNumCallbackForBottoms!=null){
                                        updateBottomCartNumCallbackForBottoms.executeCallback(true);
                                    }
                                }else{
                                    // The failure toast appears only when the server supplies a
                                    // message.
                                    String rtnMsg = jdata.getString("msg");
                                    if(!TextUtils.isEmpty(rtnMsg)){
                                        ToastUtils.showShort("添加失败:"+rtnMsg);
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }

                        }
                    }
                })
                .build()
                .post();
    }
}
