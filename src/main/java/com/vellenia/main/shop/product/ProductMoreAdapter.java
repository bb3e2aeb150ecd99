/*
 * Binds each ProductMore item into a grid cell and sends add-to-cart requests. convert fills the
 * title, thumbnail, shop fields, origin, price and specs. It sets the cell click to open a
 * ProductDelegate through the hosting delegate, and it shows the cart badge from cart_num. The add
 * button passes the item to addToCart, which reads the number already in the badge, works out the
 * next quantity and posts a signed cart.edit request. On a success code the badge is rewritten and
 * both bottom cart-count callbacks run, so the badge text carries the quantity from one click to
 * the next.
 */
package com.vellenia.main.shop.product;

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

import java.util.ArrayList;

//子产品列表adapter
public class ProductMoreAdapter extends BaseQuickAdapter<ProductMore, BaseViewHolder> {

    /**
     * Hosting fragment. It pushes the detail screen and supplies the badge colour, so it must be
     * set before any row is bound.
     */
    private TianYuanDelegate DELEGATE = null;

    public ProductMoreAdapter(ArrayList<ProductMore> data, TianYuanDelegate delegate) {
        super(R.layout.item_product_more, data);
        Log.i(TAG, "ProductMoreAdapter");
        DELEGATE = delegate;
    }

    /**
     * Runs on every bind, including for recycled holders, so margins, listeners and badge
     * visibility are set again each time rather than kept from an earlier item.
     */
    @Override
    protected void convert( BaseViewHolder holder, ProductMore entity) {

        //调整item margin
        if ((holder.getAdapterPosition()%2) == 0) {
            // With the two-column grid from ProductMoreDelegate, even positions fall in the left
            // column and odd positions in the right, so the two columns get different margins.
            DensityUtil.setViewMargin(holder.itemView, true, 10, 9, 10, 0);
        } else {
            DensityUtil.setViewMargin(holder.itemView, true, 0, 10, 10, 0);
        }

        //产品标题
        String title = entity.getTitle();
        TextView productTitle = holder.getView(R.id.product_title);
        if (title == null) {
            title = "";
        }
        productTitle.setText(title);

        //缩览图
        ImageView thumb = holder.getView(R.id.product_thumb);
        String logo = entity.getLogo();
        // Relative logo paths get the API host in front, so /img/a.jpg becomes host plus
        // /img/a.jpg. Absolute http or https URLs and a null logo pass through unchanged.
        if (logo != null && !logo.startsWith("http")) {
            logo = TianYuan.getConfiguration(ConfigKeys.API_HOST) + logo;
        }
        Glide.with(mContext).load(logo).into(thumb);

        //设置点击的监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item id must be an integer string. It is parsed only on click, and the
                // detail screen is pushed onto the hosting delegate's stack.
                final ProductDelegate delegate =
                        ProductDelegate.create(Integer.parseInt(entity.getId()));
                DELEGATE.getSupportDelegate().start(delegate);
            }
        });

        // Label and supplier are written only when the item carries a shop. The "" prefix turns
        // each value into text, so a null field appears as null.
        if (entity.getShop() != null) {
            holder.setText(R.id.product_label, "" + entity.getShop().getLabel());
            holder.setText(R.id.product_supplier, ""+entity.getShop().getTitle());
        }

        //产地
        String goodplace = entity.getGoodplace();
        if (goodplace == null) {
            goodplace = "暂无";
        }
        holder.setText(R.id.product_goodplace, goodplace);
        //产品价格
        holder.setText(R.id.product_price, "" + entity.getBuyprice());
        //包装规格
        holder.setText(R.id.product_specs, ""+entity.getBuyoption());

        ImageView addToCart = holder.getView(R.id.add_to_shopping_cart);//加入购物车
        CircleTextView shoppingCartCount = holder.getView(R.id.tv_shopping_cart_amount);// 数量
        shoppingCartCount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg, null));

        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock and minimum batch are parsed when the button is clicked, not when the row
                // is bound. If either is not an integer string, nothing is added.
                int stock;
                int batch;
                try {
                    stock = Integer.parseInt(entity.getStock());
                    batch = Integer.parseInt(entity.getBatch_an());
                } catch (NumberFormatException e) {
                    return;
                }
                addToCart(entity.getId(), stock, ""+batch, shoppingCartCount);
            }
        });

        //显示购物车数量
        String cartnum = entity.getCart_num();
        // An empty or null cart_num hides and clears the badge, so the next add-to-cart click
        // reads no number and starts from the minimum batch.
        if (!TextUtils.isEmpty(cartnum)) {
            shoppingCartCount.setVisibility(View.VISIBLE);
            shoppingCartCount.setText(""+cartnum);
        } else {
            shoppingCartCount.setVisibility(View.GONE);
            shoppingCartCount.setText("");
        }
    }

    /**
     * 添加到购物车
     *
     * @param gid 商品id
     * @param stock 库存
     * @param batchAn 起购数量
     * @param roundView 显示数量的控件
     */
    private void addToCart(String gid, int stock, String batchAn, CircleTextView roundView) {
        // The quantity already in the cart is read from the badge text; empty or non-numeric text
        // leaves it at 0.
        int now   = 0;
        try {
            now = Integer.parseInt(roundView.getText().toString());
        } catch (Exception e) {}

        int batch = Integer.parseInt(batchAn);
        // A minimum batch of 0 counts as 1. Below the batch the quantity jumps to the batch, and
        // at or above it the quantity grows by one: with batch 5, an empty badge gives 5, then 6,
        // 7 and so on.
        if (batch == 0) batch = 1;
        if (now >= batch) {
            now++;
        } else {
            now = batch;
        }
        // The check uses the new quantity. With stock 6 and badge 6, the next click makes 7 and
        // only shows the toast; with batch 5 and stock 3, nothing can ever be added.
        if (now > stock) {
            ToastUtils.showShort("已达最大库存！");
            return;
        }
        //发送到服务器
        JSONObject params = new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        params.put("gid", gid);
        params.put("num", now);

        String timestamp = ""+System.currentTimeMillis()/1000;

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The sign input is the action name, the timestamp in seconds, the data JSON and the
        // request key, joined in that order, passed through MD5.crypt and upper-cased. The data
        // parameter is the same params object serialized again, so both must come from one object.
        String text = "cart.edit" + "" + timestamp + params.toJSONString()+key;
        String sign = MD5.crypt(text).toUpperCase();

        final int finalNow = now;
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.edit")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if(response != null) {
                            try {
                                JSONObject jsonObj = (JSONObject) JSONObject.parse(response);
                                // A response without code makes the Integer unboxing throw. Like a
                                // parse failure, this lands in the catch and is passed to
                                // EmailUtil.sendEmail.
                                if( jsonObj.getInteger("code") == 1) {
                                    ToastUtils.showShort("已加入购物车");
                                    roundView.setVisibility(View.VISIBLE);
                                    roundView.setText(String.valueOf(finalNow));

                                    // Both bottom cart-count callbacks are looked up by type and
                                    // run only if registered, so a screen that registered neither
                                    // is skipped.
                                    IGlobalCallback callback = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                    if (callback != null) {
                                        callback.executeCallback(true);
                                    }
                                    //通知底部控制器处理
                                    IGlobalCallback shopCallback = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
                                    if (shopCallback != null) {
                                        shopCallback.executeCallback(true);
                                    }

                                } else {
                                    // The failure toast appears only when the server sends a
                                    // non-empty msg; otherwise the click ends with the badge
                                    // unchanged.
                                    String msg = jsonObj.getString("msg");
                                    if (!TextUtils.isEmpty(msg))
                                        ToastUtils.showShort("添加失败:" + msg);
                                }

                            } catch (Exception ex) {
                                EmailUtil.sendEmail(ex);
                            }
                        }

                    }
                })
                .build()
                .post();
    }
}
