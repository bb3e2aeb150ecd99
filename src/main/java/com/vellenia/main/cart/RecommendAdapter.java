/*
 * Binds recommended products into a list of cards and lets the user add each one to the cart from
 * its card. convert fills each card's text and image, opens the product page on tap, and shows the
 * cart badge from the product's cart_num. Tapping the cart icon parses the stock and batch text,
 * then addToCart works out the new quantity from the badge, signs a "cart.edit" request and posts
 * it. On success it rewrites the badge and fires the global bottom-bar cart-count callbacks. The
 * hosting delegate supplies navigation and resources.
 */
package com.vellenia.main.cart;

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

import java.util.ArrayList;

public class RecommendAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Hosting screen, used to start the product page and to read the badge colour.
     */
    private TianYuanDelegate DELEGATE;

    public RecommendAdapter(ArrayList<Product> dataList, TianYuanDelegate delegate) {
        super(R.layout.item_recommend_product, dataList);
        Log.i(TAG, "FavoriteCourseAdapter");
        this.DELEGATE = delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Product entity) {
        // Position is counted after any header rows, so even and odd items get different margins.
        if ((helper.getLayoutPosition() - getHeaderLayoutCount()) % 2 == 0) {
            DensityUtil.setViewMargin(helper.itemView, true, 10, 9, 10, 0);
        } else {
            DensityUtil.setViewMargin(helper.itemView, true, 0, 10, 10, 0);
        }
        String title = entity.getTitle();
        ((TextView) helper.getView(R.id.product_title)).setText(title == null ? "" : title);
        ImageView product_thumb_view = (ImageView) helper.getView(R.id.product_thumb);
        if (entity.getThumbs() != null && entity.getThumbs().size() > 0) {
            String thumb = entity.getThumbs().get(0);
            // Relative image paths are resolved against the API host; an absent or empty thumbs
            // list leaves the image view untouched.
            if (!thumb.startsWith("http")) {
                thumb = TianYuan.getConfiguration(ConfigKeys.API_HOST) + thumb;
            }
            Glide.with(mContext).load(thumb).into(product_thumb_view);
        }
        // Label and supplier are read from getShop(), so every bound product needs a non-null
        // shop.
        helper.setText(R.id.product_label, "" + entity.getShop().getLabel());
        helper.setText(R.id.product_goodplace, "" + entity.getGoodplace());
        helper.setText(R.id.product_price, "" + entity.getBuyprice());
        helper.setText(R.id.product_specs, "" + entity.getBuyoption());
        helper.setText(R.id.product_supplier, "" + entity.getShop().getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping anywhere on the card opens the detail page for this product id.
                ProductDelegate product = ProductDelegate.create(entity.getId());
                DELEGATE.getSupportDelegate().start(product);


            }
        });

        ImageView add_to_shopping_cart = (ImageView) helper.getView(R.id.add_to_shopping_cart);
        CircleTextView shopping_cart_amount = (CircleTextView) helper.getView(R.id.tv_shopping_cart_amount);

        shopping_cart_amount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg, null));

        add_to_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String stocktext = entity.getStock();
                    // The last character of the stock text is dropped before parsing, so text like
                    // "50x" gives 50; any parse failure or null text is caught below and sent by
                    // email instead of adding to the cart.
                    int stock = Integer.parseInt(stocktext.substring(0, stocktext.length() - 1));

                    String batchtext = entity.getBatch();
                    // The batch text loses its last character too; if nothing is left, the batch
                    // defaults to 1.
                    String btext = batchtext.substring(0, batchtext.length() - 1);
                    if (TextUtils.isEmpty(btext)) {
                        btext = "1";
                    }
                    int batch = Integer.parseInt(btext);

                    addToCart("" + entity.getId(), stock, "" + batch, shopping_cart_amount);
                } catch (Exception e) {
                    EmailUtil.sendEmail(e);
                }
            }
        });

        // The badge is shown only when cart_num is non-empty; otherwise it is hidden and cleared
        // so a recycled view does not keep another product's count.
        String cart_num = entity.getCart_num();
        if (!TextUtils.isEmpty(cart_num)) {
            shopping_cart_amount.setVisibility(View.VISIBLE);
            shopping_cart_amount.setText("" + cart_num);
        } else {
            shopping_cart_amount.setVisibility(View.GONE);
            shopping_cart_amount.setText("");
        }


    }


    /**
     * Works out the quantity to request from the badge text, the batch size and the stock, and
     * refuses locally when that quantity would exceed the stock.
     */
    private void addToCart(String gid, final int stock, String batch, final CircleTextView shopping_cart_amount) {
        //获取购物车数量

        int now = 0;
        // An empty or non-numeric badge leaves the current count at 0.
        try {
            String inshopcart = shopping_cart_amount.getText().toString();
            now = Integer.parseInt(inshopcart);
        } catch (Exception e) {

        }

        // A batch of 0 is treated as 1 so that at least one unit is requested.
        int batch_int = Integer.parseInt(batch);
        if (batch_int == 0) {
            batch_int = 1;
        }
        // Once the cart holds at least a batch, each tap adds one unit. With batch 5: a badge of 0
        // requests 5, a badge of 5 requests 6, and a badge of 7 requests 8.
        if (now >= batch_int) {
            batch_int = now + 1;
        }
        // The check uses the requested total, so with stock 5 and a badge of 5 the request for 6
        // is refused with a toast and no request is sent.
        if (batch_int > stock) {
            ToastUtils.showShort("已达最大库存！");
            return;
        }

        final JSONObject data = new JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        data.put("gid", gid);
        data.put("num", batch_int);


        // The timestamp is in whole seconds. The sign is the uppercase MD5 of the action name, the
        // timestamp, the exact data JSON string sent and the request key, so the data string must
        // not change between signing and sending.
        final String timestamp = System.currentTimeMillis() / 1000 + "";

        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        final String sign = MD5.crypt("cart.edit" + timestamp + data.toJSONString() + key).toUpperCase();


        // The requested total is kept so the badge shows the server-accepted quantity on success.
        final int finalNow = batch_int;
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.edit")
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                // Code 1 means the item was added; any other code shows the
                                // server's msg, if it has one.
                                if (code == 1) {

                                    ToastUtils.showShort("已加入购物车");
                                    shopping_cart_amount.setVisibility(View.VISIBLE);
                                    shopping_cart_amount.setText(String.valueOf(finalNow));
                                    //更新购物车
                                    IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                    // Both bottom-bar cart counters are asked to refresh, each
                                    // only if its screen has registered the callback.
                                    if (callback != null) {
                                        callback.executeCallback(true);
                                    }
                                    callback = CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
                                    if (callback != null) {
                                        callback.executeCallback(true);
                                    }
                                } else {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("添加失败:" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed response or missing code field is caught and sent by
                                // email rather than shown to the user.
                                EmailUtil.sendEmail(e);
                            }
                        }

                    }
                }).build().post();

    }


}
