/*
 * Shows one product's detail page and lets the user like it, add it to the cart, buy one unit
 * directly, or open the cart, the seller page or login. The product arrives either as a full
 * Product in the arguments or as an id only. In both cases onBindView calls getData, which fetches
 * the product from the signed API and redraws every field through setProduct. Each time the page
 * becomes visible it refetches the cart, which refreshes the badge and records how many of this
 * product are already in it (currentProductCount). Adding to the cart checks stock, plays a Bezier
 * animation, and only posts the new quantity in onAnimationEnd.
 */
package com.vellenia.main.shop.product;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.YoYo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.animation.BezierAnimation;
import com.vellenia.core.ui.animation.BezierUtil;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.ui.widget.CircleTextView;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.cart.ShopCart;
import com.vellenia.main.cart.ShopCartDelegate;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.sign.SignChooseDelegate;

import java.util.ArrayList;
import java.util.List;

public class ProductDelegate extends TianYuanDelegate implements BezierUtil.AnimationListener {

    private static final RequestOptions OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .dontAnimate()
            .override(100, 100);

    String TAG = "ProductDelegate";

    // Views are bound by ProductDelegate_ViewBinding
    ConvenientBanner convenientBanner;
    CircleTextView mCircleTextView;
    LinearLayout mRlAddShopCart;
    ImageView mIconShopCart;
    TextView buypriceTextView;
    TextView productTitle;
    TextView productStock;
    TextView productSourceStock;
    TextView productBuyoption;
    TextView productExoption;
    TextView productGoodplace;
    TextView productPlantscale;
    TextView product_full_good;
    TextView product_half_good;
    TextView product_year_good;
    TextView product_shelflife;
    TextView batchTextView;
    TextView labelTextView;
    View statusBarView;
    ImageView favoriteBtn;


    /**
     * Number of distinct goods entries in the cart, shown on the badge; set from the cart list and
     * raised by one when a product new to the cart is added.
     */
    private int mShopCount = 0;

    Product product;
    int productId;
    /**
     * Last cart list fetched by getShopCartCountData, grouped per shop.
     */
    List<com.vellenia.main.cart.ShopCart> shopCartlist;
    /**
     * Quantity of this product already in the cart; 0 means it is not there yet, which makes
     * getResultCount use the minimum batch.
     */
    int currentProductCount;

    /**
     * Argument keys: create(Product) sets only PRODUCT_TAG and create(int) sets only
     * PRODUCT_ID_TAG.
     */
    static String PRODUCT_TAG = "PRODUCT_TAG";
    static String PRODUCT_ID_TAG = "PRODUCT_TAG_ID";

    @Override
    public Object setLayout() {
        return R.layout.delegate_product;
    }

    /**
     * Passing the full product lets the fields show before the network reply; productId is later
     * taken from it.
     */
    public static ProductDelegate create(Product product) {
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_TAG, product);
        ProductDelegate productDelegate = new ProductDelegate();
        productDelegate.setArguments(args);
        return productDelegate;
    }

    /**
     * Passes only the goods id, so the fields stay empty until getData returns.
     */
    public static ProductDelegate create(int gid) {
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_TAG, gid);
        ProductDelegate productDelegate = new ProductDelegate();
        productDelegate.setArguments(args);
        return productDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        Bundle args = getArguments();
        if (args != null) {
            product = (Product) args.getSerializable(PRODUCT_TAG);
            // When only a Product was passed, getInt returns 0 here and initData replaces it with
            // the product's id.
            productId = args.getInt(PRODUCT_ID_TAG);
            Log.i(TAG, "product:" + product);
        } else {
            // Without arguments there is nothing to show, so the page is popped.
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // The bound view fields must already exist, because setProduct and the request callbacks
        // write straight into them.
        initData();
        mCircleTextView.setCircleBackground(getResources().getColor(R.color.shop_cart_count_bg));
    }

    private void initData() {
        // A passed product is shown at once and then refreshed from the server; an id alone goes
        // straight to getData.
        if (product != null) {
            setProduct(product);
            productId = product.getId();
            getData();
        } else {
            getData();
        }
    }

    private void setProduct(Product product) {
        this.product = product;
        buypriceTextView.setText("" + product.getBuyprice());
        productTitle.setText(product.getTitle() + " " + product.getBuyoption());
        productStock.setText(product.getStock() + "");
        // A missing source stock shows a fixed text instead of the word null.
        productSourceStock.setText(product.getMat_stock() == null ? "暂无" : product.getMat_stock());
        productBuyoption.setText("" + product.getBuyoption());
        productExoption.setText(" ¥" + product.getExprice() + " " + product.getExoption());
        productGoodplace.setText("" + product.getGoodplace());
        productPlantscale.setText("" + product.getPlantscale());
        product_full_good.setText("" + product.getFull_good());
        product_half_good.setText("" + product.getHalf_good());
        product_year_good.setText("" + product.getYear_good());
        product_shelflife.setText("" + product.getShelflife());
        labelTextView.setText("" + product.getShop().getLabel());
        // Falls back to 1 when batch_an is null or not a number; for example, "abc" shows 1 and
        // "6" shows 6.
        int batchNum = 1;
        try {
            batchNum = Integer.parseInt(product.getBatch_an());
        } catch (Exception ex) {
        }
        batchTextView.setText(batchNum + "件起售");
        // Requires getThumbs to return an ArrayList because of the cast; tapping a banner item
        // does nothing.
        BannerCreator.setDefault(convenientBanner, (ArrayList<String>) product.getThumbs(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // An iscollect value of 1 shows the selected like icon; any other value shows the normal
        // one.
        if (product.getIscollect() == 1) {
            favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected, null));
        } else {
            favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal, null));
        }
    }

    private void setShopCount(int count) {
        mShopCount = count;
        // Zero or a negative count hides the badge and resets its text to 0.
        if (mShopCount > 0) {
            mCircleTextView.setVisibility(View.VISIBLE);
            mCircleTextView.setText(String.valueOf(mShopCount));
        } else {
            mCircleTextView.setVisibility(View.GONE);
            mCircleTextView.setText(String.valueOf(0));
        }
    }

    private void getData() {
        JSONObject obj = new JSONObject();
        // The token is sent only when the user is signed in, so guests can still load product
        // info.
        if (AccountManager.isSignIn()) {
            obj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        }
        obj.put("gid", productId);
        obj.put("isshop", 0);
        // The timestamp is in whole seconds; the same string goes into the sign and into the
        // params, so the two must match.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // sign = upper-case MD5 of action + timestamp + data + request key
        String sign = MD5.crypt("good.info" + timestamp + obj.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.info")
                .params("timestamp", timestamp)
                .params("data", obj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, response);
                        try {
                            JSONObject jsonObject = JSONObject
                                    .parseObject(response);
                            int code = jsonObject.getInteger("code");
                            // Only code 1 updates the page; other codes leave the current views as
                            // they are, and exceptions are passed to EmailUtil.
                            if (code == 1) {
                                Product product = JSONObject.parseObject(jsonObject.getString("data"), Product.class);
                                setProduct(product);
                            }
                        } catch (Exception ex) {
                            EmailUtil.sendEmail(ex);
                        }
                    }
                })
                .build().post();
    }

    private void getShopCartCountData() {
        JSONObject obj = new JSONObject();
        obj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Uses the same signing scheme as getData with the cart.list action; the token is always
        // sent, so callers check sign-in first.
        String sign = MD5.crypt("cart.list" + timestamp + obj.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.list")
                .params("timestamp", timestamp)
                .params("data", obj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, response);
                        try {
                            JSONObject jsonObject = JSONObject
                                    .parseObject(response);
                            int code = jsonObject.getInteger("code");
                            if (code == 1) {
                                shopCartlist = JSONObject.parseArray(jsonObject.getString("data"), com.vellenia.main.cart.ShopCart.class);
                                // size counts goods entries, not quantities: two shops holding 2
                                // and 3 goods give a badge of 5, whatever each num is.
                                int size = 0;
                                if (shopCartlist != null && shopCartlist.size() > 0) {
                                    for (com.vellenia.main.cart.ShopCart item1 : shopCartlist) {
                                        List<com.vellenia.main.cart.ShopProduct> goodsList = item1.getGoods();
                                        if (goodsList != null && goodsList.size() > 0) {
                                            size += goodsList.size();
                                            for (com.vellenia.main.cart.ShopProduct item2 : goodsList) {
                                                // Records how many of this product the cart holds;
                                                // num is a string, so a non-numeric value throws and
                                                // ends in EmailUtil.
                                                if (item2.getId() == productId) {
                                                    currentProductCount = Integer.parseInt(item2.getNum());
                                                }

                                            }
                                        }
                                    }
                                    setShopCount(size);
                                } else {
                                    // An empty or missing list clears the badge.
                                    setShopCount(0);
                                }
                            }
                        } catch (Exception ex) {
                            EmailUtil.sendEmail(ex);
                        }
                    }
                })
                .build().post();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reset before the refetch so that a product removed from the cart elsewhere counts as new
        // again; guests keep 0.
        currentProductCount = 0;
        if (AccountManager.isSignIn()) {
            getShopCartCountData();
        }
    }

    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the content starts below it.
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }


    void click() {
        // Opens the seller page for the product's sid, so the product must already be loaded.
        VillageDelegate villageDelegate = VillageDelegate.create(product.getSid(), false);
        getSupportDelegate().start(villageDelegate);
    }

    void goShopCart() {
        if (AccountManager.isSignIn()) {
            ShopCartDelegate shopCartDelegate = new ShopCartDelegate();
            getSupportDelegate().start(shopCartDelegate);
        } else {
            toLogin();
        }
    }

    void toLogin() {
        SignChooseDelegate signChooseDelegate = new SignChooseDelegate();
        getSupportDelegate().start(signChooseDelegate);
    }

    void buyDemo() {
        // Nothing is bought until the arguments or getData have supplied the product.
        if (product == null) {
            return;
        }
        if (AccountManager.isSignIn()) {
            // Builds a one-shop, one-item cart by hand so the order screen can handle a direct
            // purchase like a checkout from the cart.
            ArrayList<com.vellenia.main.cart.ShopCart> shopCartlist = new ArrayList<>();
            List<com.vellenia.main.cart.ShopProduct> productlist = new ArrayList<>();
            com.vellenia.main.cart.ShopProduct product1 = new com.vellenia.main.cart.ShopProduct();
            product1.setId(product.getId());
            // Quantity is fixed at 1 and the price is exprice, not the buyprice shown at the top
            // of the page.
            product1.setNum("1");
            product1.setBuyprice(product.getExprice());
            // Uses the first thumb as the logo, so thumbs must not be empty.
            product1.setLogo(product.getThumbs().get(0));
            product1.setTitle(product.getTitle());
            product1.setChecked(true);
            productlist.add(product1);
            Shop shop1 = product.getShop();
            com.vellenia.main.cart.Shop shop = new com.vellenia.main.cart.Shop();
            // The product's shop id is a string but the cart shop needs an int; a non-numeric id
            // throws NumberFormatException.
            shop.setId(Integer.parseInt(shop1.getId()));
            shop.setTitle(shop1.getTitle());
            com.vellenia.main.cart.ShopCart shopCart = new com.vellenia.main.cart.ShopCart();
            // Marks the cart as a demo purchase; OrderConfirmDelegate also receives true.
            shopCart.setDemo(true);
            shopCart.setShop(shop);
            shopCart.setGoods(productlist);
            shopCartlist.add(shopCart);
            OrderConfirmDelegate orderConfirmDelegate = OrderConfirmDelegate.create(shopCartlist, true);
            getSupportDelegate().start(orderConfirmDelegate);
        } else {
            toLogin();
        }
    }


    void addFavorite() {
        if (product == null) {
            return;
        }
        if (AccountManager.isSignIn()) {
            JSONObject obj = new JSONObject();
            obj.put("token", TianYuanPreference.getCustomAppProfile("token"));
            obj.put("gid", product.getId());
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
            // The same user.collect action is sent for both liking and unliking; the reply decides
            // whether the local state flips.
            String sign = MD5.crypt("user.collect" + timestamp + obj.toJSONString() + key).toUpperCase();
            RestClient.builder()
                    .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                    .params("action", "user.collect")
                    .params("timestamp", timestamp)
                    .params("data", obj.toJSONString())
                    .params("sign", sign)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG, "response:" + response);
                            JSONObject jsonObject = JSONObject
                                    .parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            // On code 1 the local iscollect flag and the icon flip between 1 and
                            // 0; other codes leave both unchanged.
                            if (code == 1) {
                                if (product.getIscollect() == 1) {
                                    product.setIscollect(0);
                                    favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal));
                                } else {
                                    product.setIscollect(1);
                                    favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected));
                                }
                            }
                        }
                    })
                    .build().post();
        } else {
            toLogin();
        }

    }


    void addShoppingCart() {
        if (product == null) {
            return;
        }
        if (AccountManager.isSignIn()) {
            // stock_an must be a numeric string; it is parsed again on every tap.
            int stock = Integer.parseInt(product.getStock_an());
            if (stock <= 0) {
                ToastUtils.showShort("已没有库存！");
                return;
            }
            // Blocks the tap when the cart already holds the whole stock, for example stock 10
            // with 10 in the cart.
            if (currentProductCount >= stock) {
                ToastUtils.showShort("已达最大库存！");
                return;
            }
            // Checks the quantity the next add would request: with stock 10, batch 12 and none in
            // the cart, 12 > 10 so nothing is added; with 9 in the cart the request is 10 and
            // passes.
            int tempCount = getResultCount();
            if (tempCount > stock) {
                ToastUtils.showShort("已达最大库存！");
                Log.i(TAG, "xxx currentProductCount:" + currentProductCount);
                return;
            }
            // This image flies along the curve; the cart request is sent from onAnimationEnd,
            // because this delegate is passed as the listener.
            RoundedImageView animImg = new RoundedImageView(getContext());
            Drawable drawable = getResources().getDrawable(R.drawable.shopping_icon_package, null);
            animImg.setImageDrawable(drawable);
            BezierAnimation.addCart(this, mRlAddShopCart, mIconShopCart, animImg, this);
        } else {
            toLogin();
        }
    }

    @Override
    public void onAnimationEnd() {
        // Pulses the cart icon when the image lands; skipped once unbind has cleared the view.
        if (mIconShopCart != null) {
            YoYo.with(new ScaleUpAnimator())
                    .duration(500)
                    .playOn(mIconShopCart);
        }
        // num carries the new total for this product (the current count plus the batch or plus
        // one), not an increment.
        int temp = getResultCount();

        JSONObject obj = new JSONObject();
        obj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        obj.put("gid", product.getId());
        obj.put("num", temp);
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt("cart.edit" + timestamp + obj.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.edit")
                .params("timestamp", timestamp)
                .params("data", obj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        try {
                            JSONObject jsonObject = JSONObject
                                    .parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            if (code == 1) {
                                // The badge counts distinct goods, so it grows only when the
                                // product was not in the cart before.
                                if (currentProductCount == 0) {
                                    mShopCount++;
                                }
                                mCircleTextView.setVisibility(View.VISIBLE);
                                mCircleTextView.setText(String.valueOf(mShopCount));
                                // Stores the total so the next add goes up by one; for example,
                                // batch 5 is followed by 6.
                                currentProductCount = temp;
                                // Tells any holder of the UPDATE_BOTTOM_CARTNUM callback that the
                                // cart changed; nothing happens if none is registered.
                                IGlobalCallback callback = CallbackManager
                                        .getInstance()
                                        .getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
                                if (callback != null) {
                                    callback.executeCallback(true);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                })
                .build().post();
    }

    // First add uses the minimum batch size, later adds go up by one
    private int getResultCount() {
        // A batch_an that is null, non-numeric or 0 becomes 1; for example, "0" gives 1 and "5"
        // gives 5.
        int batch_am = 0;
        try {
            batch_am = Integer.parseInt(product.getBatch_an());
        } catch (Exception ex) {
        }
        if (batch_am == 0) {
            batch_am = 1;
        }

        int tempCount = 0;
        // Worked example: batch 5 with an empty cart gives 5; with 5 already in the cart it gives
        // 6.
        if (currentProductCount == 0) {
            tempCount = currentProductCount + batch_am;
        } else {
            tempCount = currentProductCount + 1;
        }
        return tempCount;
    }

    @Override
    public void post(Runnable runnable) {

    }

}
