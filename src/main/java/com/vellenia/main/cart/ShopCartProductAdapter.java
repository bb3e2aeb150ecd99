/*
 * Binds each cart product to a row showing its image, title, price and quantity, with a checkbox
 * and minus/plus controls. The checkbox writes its state into the product, then notifies the
 * optional item and check listeners. Minus and plus keep the quantity within the product's batch
 * minimum and stock maximum and post a signed "cart.edit" request. Only a response code of 1
 * updates the row, the product and the item listener, and pushes the new count to the global
 * DELETE_CART and DELETE_CART_BOTTOM callbacks through updateCartNum.
 */
package com.vellenia.main.cart;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.refactor.library.SmoothCheckBox;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class ShopCartProductAdapter extends BaseQuickAdapter<ShopProduct,BaseViewHolder> {

    private boolean mIsSelectedAll = false;
    /**
     * Row image options: center-crop, cache both the source and the transformed image on disk, and
     * show it without a fade-in.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    /**
     * Optional listener; each call is null-checked, so leaving it unset only skips the
     * notification.
     */
    private ICartItemListener mCartItemListener = null;
    private IProductCheckChangeListener checkChangeListener = null;
    private final static RequestOptions OPTIONS =
            new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();
    /**
     * Value returned by getTotalPrice and passed to the item listener when a checkbox changes.
     */
    private double mTotalPrice = 0.00;
    TianYuanDelegate DELEGATE;

    public void setIsSelectedAll(boolean mIsSelectedAll) {
        this.mIsSelectedAll = mIsSelectedAll;
    }

    public void setCartItemListener(ICartItemListener mCartItemListener) {
        this.mCartItemListener = mCartItemListener;
    }

    public void setCheckChangeListener(IProductCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * The layout item_shop_cart_product must contain every view id that convert looks up.
     */
    ShopCartProductAdapter(List<ShopProduct> data,TianYuanDelegate DELEGATE) {
        super(R.layout.item_shop_cart_product, data);
        this.DELEGATE = DELEGATE;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopProduct entity) {

        RoundedImageView imageView = holder.getView(R.id.image_item_shop_cart);
        Glide.with(mContext).load(entity.getLogo()).apply(RECYCLER_OPTIONS).into(imageView);

        final TextView titleTv = holder.getView(R.id.tv_item_shop_cart_title);
        titleTv.setText(entity.getTitle() + "");

        final TextView priceTv = holder.getView(R.id.tv_item_shop_cart_price);
        priceTv.setText(entity.getBuyprice() + "");

        final TextView countTv = holder.getView(R.id.tv_item_shop_cart_count);
        countTv.setText(entity.getNum() + "");
        final TextView removeTv = holder.getView(R.id.icon_item_minus);
        final TextView addTv = holder.getView(R.id.icon_item_plus);
        final SmoothCheckBox checkBox = holder.getView(R.id.checkbox);
        // Set on every bind so a recycled checkbox updates the product now shown in the row rather
        // than a previous one.
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                Log.i(TAG, "productItem onCheckedChanged");
                // Copies the box state into the product only when they differ, so the model always
                // ends up matching the box.
                if(isChecked){
                    if(!entity.isChecked()){
                        entity.setChecked(true);
                    }
                }else{
                    if(entity.isChecked()){
                        entity.setChecked(false);
                    }
                }

                if (mCartItemListener != null) {
                    mCartItemListener.onItemClick(mTotalPrice);
                }
                if (checkChangeListener != null) {
                    checkChangeListener.onChecked();
                }
            }
        });

        // Recycled rows keep the previous box state, so the box is reset from the model on every
        // bind.
        if (entity.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        removeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The batch minimum arrives as a string; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException inside the click.
                final int minBatch = Integer.parseInt(entity.getBatch_an());

                // The current count is read from the row's text, which holds the same value as the
                // product because both are updated together on success.
                int countNum = Integer.parseInt(countTv.getText().toString());

                // Example: batch 5 and count 6 requests num 5; count 5 shows the toast; a count
                // below 5 matches neither branch and nothing happens.
                if (countNum > minBatch) {
                    // tempCount is sent to the server but is applied locally only after the server
                    // confirms it.
                    int tempCount = --countNum;


                    JSONObject dataObject = new JSONObject();
                    String _token = (String) TianYuanPreference.getCustomAppProfile("token");
                    dataObject.put("token", _token);
                    dataObject.put("gid", Integer.valueOf(entity.getId()));
                    dataObject.put("num", tempCount);

                    // The timestamp is in whole seconds and goes into both the sign string and the
                    // request.
                    String time = System.currentTimeMillis() / 1000L + "";
                    String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
                    String action = "cart.edit";
                    // The sign string joins the action, timestamp, JSON data and configured key in
                    // this order; the server must rebuild the same string, so the data sent must
                    // be this same JSON text.
                    String str = action + time + dataObject.toJSONString() + key;

                    // The MD5 digest is sent as uppercase text in the "sign" parameter.
                    String sign = MD5.crypt(str).toUpperCase();

                    // Posts action, timestamp, data and sign to the configured host's "/api" path;
                    // only a success handler is given.
                    RestClient.builder()
                            .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                            .params("action", action)
                            .params("timestamp", time)
                            .params("data", dataObject.toJSONString())
                            .params("sign", sign)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i(TAG, "response:" + response);
                                    final JSONObject result = JSONObject.parseObject(response);
                                    int code = result.getIntValue("code");
                                    // Any other code leaves the count, the product and the
                                    // listeners unchanged, so the row keeps its old quantity.
                                    if (code == 1) {
                                        countTv.setText(String.valueOf(tempCount));
                                        entity.setNum(tempCount+"");
                                        if (mCartItemListener != null) {
                                            // Passes 0.00 rather than mTotalPrice.
                                            mCartItemListener.onItemClick(0.00);
                                        }
                                        updateCartNum(""+entity.getId(),tempCount);
                                    }
                                }
                            })
                            .build()
                            .post();
                } else if (countNum == minBatch) {
                    // Toast text says the minimum batch is minBatch items.
                    ToastUtils.showShort("最少起批量为"+minBatch+"件");
                }


            }
        });


        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int countNum = Integer.parseInt(countTv.getText().toString());
                // Example: stock 10 and count 9 requests num 10; count 10 or more shows a "maximum
                // reached" toast and sends nothing.
                int maxStock = Integer.parseInt(entity.getStock_an());

                if (countNum >= maxStock) {
                    ToastUtils.showShort("已达最大数量");
                } else {
                    int tempCount = ++countNum;
                    JSONObject dataObject = new JSONObject();
                    String _token = (String) TianYuanPreference.getCustomAppProfile("token");
                    dataObject.put("token", _token);
                    dataObject.put("gid", Integer.valueOf(entity.getId()));
                    dataObject.put("num", tempCount);

                    String time = System.currentTimeMillis() / 1000L + "";
                    String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
                    String action = "cart.edit";
                    String str = action + time + dataObject.toJSONString() + key;

                    String sign = MD5.crypt(str).toUpperCase();

                    RestClient.builder()
                            .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                            .params("action", action)
                            .params("timestamp", time)
                            .params("data", dataObject.toJSONString())
                            .params("sign", sign)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i(TAG, "response:" + response);
                                    final JSONObject result = JSONObject.parseObject(response);
                                    int code = result.getIntValue("code");
                                    if (code == 1) {
                                        // Same success path as minus, so both buttons leave the
                                        // row, the product and the global callbacks in the same
                                        // state.
                                        entity.setNum(tempCount+"");
                                        countTv.setText(String.valueOf(tempCount));
                                        if (mCartItemListener != null) {
                                            mCartItemListener.onItemClick(0.00);
                                        }
                                        updateCartNum(""+entity.getId(),tempCount);
                                    }
                                }
                            })
                            .build()
                            .post();
                }

            }
        });

    }

    /**
     * Splits id on commas and, for each part, builds a shop-level product carrying that id and the
     * new count as cart_num. It sends that product to whichever of the two global callbacks are
     * registered. Called here with one id, so the loop runs once. Any exception, such as one
     * raised by a callback, is caught and ignored, so the other side may miss the update.
     */
    private void updateCartNum(String id, int num) {
        try {

            String ids[] = StringUtils.split(id, ",");
            for (String v :ids) {
                com.vellenia.main.shop.product.ShopProduct product = new com.vellenia.main.shop.product.ShopProduct();
                product.setId(v);
                product.setCart_num(num+"");
                IGlobalCallback callback = CallbackManager.getInstance()
                        .getCallback(CallbackType.DELETE_CART);
                if (callback != null) {
                    Log.i(TAG, "发送回调DELETE_CART");
                    callback.executeCallback(product);
                }

                IGlobalCallback callbackBottom = CallbackManager.getInstance()
                        .getCallback(CallbackType.DELETE_CART_BOTTOM);
                if (callbackBottom != null) {
                    Log.i(TAG, "发送回调DELETE_CART_BOTTOM");
                    callbackBottom.executeCallback(product);
                }
            }

        } catch (Exception e) {
        }
    }

}
