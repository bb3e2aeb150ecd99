/*
 * Renders type-1 product rows in the catalog grid and sends cart and order actions to the signed
 * /api endpoint. convert fills each row from its Product, sets the column margins and opens
 * ProductDelegate on tap through the parent tab delegate. It also wires the cart button to
 * addToCart, which works out the new quantity from the badge, posts cart.edit and on success
 * updates the badge and fires the bottom-bar cart callbacks. cancelOrder, remind and sureGet build
 * order requests for submitParam, which toasts a tip or the server message. The parent delegate
 * must be set before rows are bound, since convert reads its resources.
 */
package com.vellenia.main.sort;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.recycler.DensityUtil;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.recycler.MultipleViewHolder;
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

import java.util.List;

/**
 * 产品列表适配器
 */
public class SortByCatalogMultipleAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder>
        implements
        BaseQuickAdapter.SpanSizeLookup,
        com.bigkoo.convenientbanner.listener.OnItemClickListener {

    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

    /**
     * Parent tab delegate, used to start ProductDelegate and to read the badge colour; the
     * constructor sets it.
     */
    private SortByCatalogTabDelegate DELEGATE = null;

    public SortByCatalogMultipleAdapter(List<MultipleItemEntity> data, SortByCatalogTabDelegate _DELEGATE) {
        super(data);
        init();
        DELEGATE = _DELEGATE;
    }

    /**
     * Maps item type 1 to its layout, makes this adapter its own span lookup, and replays the load
     * animation on every appearance, not only the first.
     */
    private void init() {

        addItemType(1, R.layout.item_sort_list_product);
        setSpanSizeLookup(this);
        openLoadAnimation();
        isFirstOnly(false);
    }

    /**
     * Column margins follow the item's layout position: even positions get left-column margins
     * and odd positions get right-column margins.
     */
    @Override
    protected void convert(final MultipleViewHolder holder, final MultipleItemEntity entity) {

        // Only type-1 rows are filled. Header rows are subtracted before the parity test, so with
        // one header, layout position 1 counts as index 0 and gets the left-column margins.
        if (holder.getItemViewType() == 1) {

            //左右两列的边距
            if ((holder.getLayoutPosition() - getHeaderLayoutCount()) % 2 == 0)
                DensityUtil.setViewMargin(holder.itemView, true, 15, 9, 10, 0);
            else
                DensityUtil.setViewMargin(holder.itemView, true, 0, 15, 10, 0);

            // The Product is the one SortByCatalogConverter stored under MultipleFields.PRODUCT.
            final Product product = entity.getField(MultipleFields.PRODUCT);
            String title = product.getTitle();
            TextView productTitle = holder.getView(R.id.product_title);
            if (title == null) title = "";
            productTitle.setText(title);

            // A missing origin shows the placeholder text instead of a blank.
            String goodplace = product.getGoodplace();
            if (goodplace == null) goodplace = "暂无";
            holder.setText(R.id.product_goodplace, goodplace);

            //价格
            holder.setText(R.id.product_price, "" + product.getBuyprice());

            //规格
            holder.setText(R.id.product_specs, "" + product.getBuyoption());

            //供应商、labels
            Shop shop = product.getShop();
            // Supplier and label are cleared when the product has no shop.
            if (shop != null) {
                holder.setText(R.id.product_supplier, shop.getTitle());
                holder.setText(R.id.product_label, "" + shop.getLabel());
            } else {
                holder.setText(R.id.product_supplier, "");
                holder.setText(R.id.product_label, "");
            }

            //图片
            ImageView thumb = holder.getView(R.id.product_thumb);
            // Needs at least one thumb. Only the first is shown, and a path not starting with http
            // is prefixed with the configured API host, so /img/a.jpg becomes host + /img/a.jpg.
            String url = product.getThumbs().get(0);
            if (!url.startsWith("http"))
                url = TianYuan.getConfiguration(ConfigKeys.API_HOST) + url;
            Glide.with(mContext)
                    .load(url)
                    .into(thumb);
            // A tap on the row starts ProductDelegate for this product on the parent delegate's
            // support delegate.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ProductDelegate delegate = ProductDelegate.create(product);
                    DELEGATE.getSupportDelegate().start(delegate);
                }
            });

            ImageView addToCartView = holder.getView(R.id.add_to_shopping_cart);
            final CircleTextView shoppingCartCount = holder.getView(R.id.tv_shopping_cart_amount);
            // Resources.getColor with a theme argument requires API 23 or later.
            shoppingCartCount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg, null));
            addToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String stock = product.getStock();
                        // Stock and batch strings end in one extra character that is cut off
                        // before parsing, so "20件" gives 20. If either parse fails, the error is
                        // emailed and no request is sent.
                        int s = Integer.parseInt(stock.substring(0, stock.length() - 1));

                        String batch = product.getBatch();
                        int b = Integer.parseInt(batch.substring(0, batch.length() - 1));

                        addToCart(product.getId() + "", s, b + "", shoppingCartCount);
                    } catch (Exception e) {
                        EmailUtil.sendEmail(e);
                    }

                }
            });

            String cartNum = product.getCart_num();
            // The badge is made visible only when cart_num is non-empty. Otherwise it is
            // hidden and cleared.
            if (!TextUtils.isEmpty(cartNum)) {
                shoppingCartCount.setVisibility(View.VISIBLE);
                shoppingCartCount.setText(cartNum + "");
            } else {
                shoppingCartCount.setVisibility(View.GONE);
                shoppingCartCount.setText("");
            }

        }
    }

    /**
     * Clears the current list and then passes newDatas to setNewData. If newDatas is the same list
     * object as getData(), the clear empties it first and no rows remain.
     */
    public void refresh(List<MultipleItemEntity> newDatas) {
        getData().clear();
        setNewData(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Every item takes one span, so the two-column grid holds two products per row.
        return 1;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // Builds MultipleViewHolder, so convert receives that holder type.
        return MultipleViewHolder.create(view);
    }

    /**
     * Shows a confirmation dialog. The first button only dismisses it, while the second dismisses
     * it and sends order.close for orderId with the stored token.
     */
    private void cancelOrder(final int orderId) {

        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认取消订单？").style(1)
                .titleTextSize(23)
                .btnText("取消", "取消订单")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel, null), mContext.getResources().getColor(R.color.red, null)).show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },

                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        jsonObj.put("orderid", orderId);
                        submitParam(jsonObj, "order.close", "已取消订单");
                    }
                });

    }


    /**
     * Sends order.remind for orderId with the stored token, without asking for confirmation.
     */
    private void remind(final int orderId) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObj.put("orderid", orderId);
        submitParam(jsonObj, "order.remind", "已发送提醒");

    }

    /**
     * Sends order.finish for orderId with the stored token, without asking for confirmation.
     */
    private void sureGet(final int orderId) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObj.put("orderid", orderId);
        submitParam(jsonObj, "order.finish", "确认成功");

    }

    private void submitParam(final JSONObject jsonObj, final String action, final String tips) {

        // Signs the same way as good.list: upper-case MD5 of action, timestamp in seconds, data
        // JSON and request key. On code 1 it toasts tips, otherwise it toasts the server msg only
        // if that is non-empty. A null response does nothing.
        String ts = System.currentTimeMillis() / 1000 + "";

        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s = action + ts + jsonObj.toJSONString() + requestKey;
        String sign = MD5.crypt(s).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", ts)
                .params("data", jsonObj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                if (res.getInteger("code") == 1) {
                                    ToastUtils.showShort(tips);
                                } else {

                                    String msg = res.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("操作失败:" + msg);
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

    /**
     * Sets the cart quantity for goodsId to an absolute number through cart.edit, using the badge
     * as the current count and _batch as the step size. Nothing is sent when the new number would
     * exceed stock.
     */
    private void addToCart(String goodsId, int stock, String _batch, final CircleTextView roundView) {

        int now = 0;
        try {
            now = Integer.parseInt(roundView.getText().toString());
        } catch (Exception e) {
            // 角标无数字时按 0 处理
        }
        int batch = Integer.parseInt(_batch);
        if (batch == 0) batch = 1;
        // A batch of 0 counts as 1. With an empty badge and batch 3, the number sent is 3. With
        // badge 3 and batch 3 it becomes 4, and with badge 5 it becomes 6. With stock 5, badge 5
        // asks for 6 and stops with the max-stock toast.
        if (now >= batch) {
            batch = now + 1;
        }
        if (batch > stock) {
            ToastUtils.showShort("已达最大库存！");
            return;
        }

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObj.put("gid", goodsId);
        jsonObj.put("num", batch);

        String ts = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s = "cart.edit" + ts + jsonObj.toJSONString() + requestKey;
        String sign = MD5.crypt(s).toUpperCase();
        // The quantity sent is copied into a final local so the success callback can show it in
        // the badge.
        final int finalNow = batch;
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.edit")
                .params("timestamp", ts)
                .params("data", jsonObj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                if (res.getInteger("code") == 1) {
                                    ToastUtils.showShort("已加入购物车");
                                    roundView.setVisibility(View.VISIBLE);
                                    roundView.setText(String.valueOf(finalNow));
                                    // Both bottom-bar callbacks are looked up when the response
                                    // arrives and skipped if none is registered, so only
                                    // registered listeners refresh their cart count.
                                    final IGlobalCallback updateCartNumCallback = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                    if (updateCartNumCallback != null) {
                                        updateCartNumCallback.executeCallback(true);
                                    }

                                    final IGlobalCallback updateCartNumCallbackForShopBottomDelegate = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
                                    if (updateCartNumCallbackForShopBottomDelegate != null) {
                                        updateCartNumCallbackForShopBottomDelegate.executeCallback(true);
                                    }

                                } else {

                                    String msg = res.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("添加失败:" + msg);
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
