/*
 * Binds a sectioned product list: header rows get a title, a more button, and an icon and
 * background chosen from keywords in the header text. Product rows show a ShopProduct's details,
 * thumbnail and cart badge. Tapping a row's cart icon runs addToCart. It reads the badge's current
 * count, works out the new quantity from the minimum batch and the stock, and posts a signed
 * cart.edit request. On a success code it updates the badge and fires two global cart-count
 * callbacks so other screens refresh. The badge text is the only record of the quantity between
 * taps, so convert writes 0 into it whenever it hides it.
 */
package com.vellenia.main.shop.product;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.widget.CircleTextView;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.List;

/**
 * Section adapter over ProductSectionBean that uses one layout for headers and one for product
 * rows; as its own SpanSizeLookup it gives every row one span.
 */
public class ShopSectionAdapter extends BaseSectionQuickAdapter<ProductSectionBean, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {

    /**
     * Host delegate used here only as a source of Resources for drawables and colours; convertHead
     * and convert dereference it, so it must be non-null before any row binds.
     */
    public TianYuanDelegate DELEGATE = null;

    private static final RequestOptions OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    public ShopSectionAdapter(List<ProductSectionBean> data, TianYuanDelegate delegate) {
        // The first layout is for product rows and the second for section headers;
        // BaseSectionQuickAdapter picks between them per item.
        super(R.layout.shop_section_item, R.layout.shop_section_header, data);
        this.DELEGATE = delegate;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final ProductSectionBean item) {
        helper.setText(R.id.header, item.header);
        // The more button shows only when the item says so; taps on it go to the adapter's
        // child-click listener because of the addOnClickListener call at the end.
        helper.setVisible(R.id.more, item.isMore());
        LinearLayoutCompat headerLayout = (LinearLayoutCompat) helper.itemView.findViewById(R.id.header_layout);
        ImageView headIconImage = (ImageView) helper.getView(R.id.header_icon);
        // Keywords are checked in this order, so a header containing two of them gets the first
        // match, and a header with none falls back to the drink icon and background. The 商超 and 食堂
        // branches set only the icon and leave the layout's background as it already is.
        if (item.header.contains("饮品")) {
            headIconImage.setImageResource(R.drawable.drink);
            headerLayout.setBackground(DELEGATE.getResources().getDrawable(R.drawable.bg_round_shop_drink5, null));
        } else if (item.header.contains("餐厅")) {
            headIconImage.setImageResource(R.drawable.canting);
            headerLayout.setBackground(DELEGATE.getResources().getDrawable(R.drawable.bg_round_shop_cantine5, null));
        } else if (item.header.contains("商超")) {
            headIconImage.setImageResource(R.drawable.supermarket);
        } else if (item.header.contains("食堂")) {
            headIconImage.setImageResource(R.drawable.kitchen);
        } else if (item.header.contains("品牌")) {
            headIconImage.setImageResource(R.drawable.factory);
            headerLayout.setBackground(DELEGATE.getResources().getDrawable(R.drawable.bg_round_shop_factory5, null));
        } else if (item.header.contains("福利")) {
            headIconImage.setImageResource(R.drawable.gift);
            headerLayout.setBackground(DELEGATE.getResources().getDrawable(R.drawable.bg_round_shop_gift5, null));
        } else {
            headIconImage.setImageResource(R.drawable.drink);
            headerLayout.setBackground(DELEGATE.getResources().getDrawable(R.drawable.bg_round_shop_drink5, null));
        }
        // Registers more as a child view, so its taps reach the listener set through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSectionBean item) {
        // Any exception while binding is logged and passed to EmailUtil.sendEmail. One bad product
        // therefore leaves its row partly filled instead of crashing the list.
        try {
            //设置数据
            final ShopProduct entity = item.t;
            final String title = entity.getTitle();
            TextView productTitle = (TextView) helper.getView(R.id.product_title);
            productTitle.setText(title == null ? "" : title);
            // Label and supplier come from the product's shop and are written only when a shop is
            // present.
            if (entity.getShop() != null) {
                helper.setText(R.id.product_label, "" + entity.getShop().getLabel());
                helper.setText(R.id.product_supplier, "" + entity.getShop().getTitle());
            }
            helper.setText(R.id.product_goodplace, entity.getGoodplace() == null ? "暂无" : entity.getGoodplace());
            helper.setText(R.id.product_price, "" + entity.getBuyprice());
            helper.setText(R.id.product_specs, "" + entity.getBuyoption());
            //图片
            ImageView productThumb = (ImageView) helper.getView(R.id.product_thumb);
            String logo = entity.getLogo();
            // Relative logo paths get the configured API host prefixed, so /img/a.png becomes host
            // plus /img/a.png. Values starting with http, including https, pass through unchanged.
            String logoUrl = logo.startsWith("http") ? logo : (TianYuan.getConfiguration(ConfigKeys.API_HOST) + logo);
            Glide.with(mContext)
                    .load(logoUrl)
                    .into(productThumb);
            //加入购物车
            final ImageView cartIcon = (ImageView) helper.getView(R.id.add_to_shopping_cart);
            final CircleTextView shoppingCartCount = (CircleTextView) helper.getView(R.id.tv_shopping_cart_amount);
            // The badge colour is read from the delegate's resources with a null theme.
            shoppingCartCount.setCircleBackground(DELEGATE.getResources().getColor(R.color.shop_cart_count_bg, null));
            // The listener captures this row's entity and badge, so a tap always edits the product
            // bound at this bind.
            cartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addToCart(entity.getId(), entity.getStock(), entity.getBatch_an(), shoppingCartCount);
                }
            });
            String cartCount = entity.getCart_num();
            // A missing, empty or "0" cart count hides the badge. The hidden badge still holds 0,
            // so addToCart starts counting from zero rather than from the text of a previously
            // bound product.
            if (!TextUtils.isEmpty(cartCount) && !"0".equals(cartCount)) {
                shoppingCartCount.setVisibility(View.VISIBLE);
                shoppingCartCount.setText("" + cartCount);
            } else {
                shoppingCartCount.setVisibility(View.GONE);
                shoppingCartCount.setText("0");
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            EmailUtil.sendEmail(e);
        }
    }

    /**
     * Computes the next quantity from the badge text, the minimum batch datch_an and the stock,
     * then posts it as the absolute num for gid. The badge changes only after the server answers
     * with code 1.
     */
    private void addToCart(String gid, int stock, String datch_an, final CircleTextView v) {
        int base = 0;
        // Empty or non-numeric badge text leaves base at 0.
        try {
            String nums = v.getText().toString();
            base = Integer.parseInt(nums);
        } catch (Exception e) {
        }
        int an = Integer.parseInt(datch_an);
        // A batch of 0 is treated as 1, so a tap always adds at least one.
        an = (an == 0) ? 1 : an;
        // 起购量以下直接加到起购量，否则在当前数量上加一
        base = (base >= an) ? base + 1 : an;
        // Stops before any request when the new quantity would exceed stock. For example, with
        // stock 5 and batch 6 the product can never be added.
        if (base > stock) {
            ToastUtils.showShort("已达最大库存！");
            return;
        }
        // Copied to a final local so the success callback shows exactly the quantity that was
        // sent.
        final int finalNow = base;
        JSONObject requestData = new JSONObject();
        String token = (String) TianYuanPreference.getCustomAppProfile("token");
        requestData.put("token", token);
        requestData.put("gid", gid);
        requestData.put("num", base);
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is an uppercased MD5 of the action name, the timestamp in seconds, the
        // exact JSON string sent as data and the configured request key. If the params below
        // change without the same change in this hash input, the two will no longer match.
        String sign = MD5.crypt("cart.edit" + timestamp + requestData.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.edit")
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        // Null responses are ignored; parse errors or a missing code are passed to
                        // EmailUtil.sendEmail instead of being thrown.
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                if (code == 1) {
                                    ToastUtils.showShort("已加入购物车");
                                    v.setVisibility(View.VISIBLE);
                                    v.setText(String.valueOf(finalNow));
                                    // Both cart-count callbacks are looked up at response time and
                                    // skipped when not registered, so this works on screens that
                                    // register either, both or neither.
                                    IGlobalCallback callback = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                    if (callback != null) {
                                        callback.executeCallback(true);
                                    }
                                    //底部那边的不是本类
                                    IGlobalCallback callback2 = CallbackManager
                                            .getInstance()
                                            .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
                                    if (callback2 != null) {
                                        callback2.executeCallback(true);
                                    }
                                } else {
                                    // Failure codes show the server's msg in a toast, or nothing
                                    // when msg is empty.
                                    String msg = json.getString("msg");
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

    /**
     * Every row, header or product, takes a single span.
     */
    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }

}
