/*
 * Runs the shopping-cart tab: it loads the signed-in user's cart, lists it by shop, and lets the
 * user select goods, see their total, check out or delete them. Each request is a POST of action,
 * timestamp, data and sign, where sign is the uppercase MD5 of action, timestamp, data JSON and
 * the configured REQUEST_KEY. The cart.list reply lands in onSuccess, which refills the adapter,
 * sets the total and the parent's badge count, and swaps between the list and an empty-state stub
 * with recommended goods. Deleting goes through a confirmation dialog and cart.clear, then
 * reloads.
 */
package com.vellenia.main.cart;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.refactor.library.SmoothCheckBox;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.BaseBottomDelegate;
import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.delegate.bottom.GeneralBottomDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.sign.SignChooseDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as the ISuccess for cart.list replies and as the adapter's ICartItemListener, so both
 * server replies and row clicks come back into this instance.
 */
public class ShopCartBottomDelegate extends BottomItemDelegate implements ISuccess, ICartItemListener {

    /**
     * These view fields are filled by ShopCartBottomDelegate_ViewBinding; payPart and deletePart
     * are shown one at a time.
     */
    RelativeLayout back;
    LinearLayout payPart;
    LinearLayout deletePart;
    TextView optionTextView;
    LinearLayout noItemLayout;

    private String TAG = "ShopCartBottomDelegate";
    /**
     * Reloads the cart when the UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE callback fires.
     * onDestroyView unregisters it.
     */
    private IGlobalCallback shop_bottom_delegateListener = new IGlobalCallback<Boolean>() {

        @Override
        public void executeCallback(Boolean args) {
            initData();
        }

    };

    private ShopCartAdapter mAdapter = null;
    /**
     * Holds the adapter's total after each cart.list load; onItemClick writes its own recomputed
     * total to the text view without touching this field.
     */
    private double mTotalPrice = 0.00;
    RecyclerView mRecyclerView = null;
    SmoothCheckBox mIconSelectAll = null;
    ViewStubCompat mStubNoItem = null;
    AppCompatTextView mTvTotalPrice = null;

    @Override
    public Object setLayout() {
        return R.layout.delegate_cart;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        back.setVisibility(View.GONE);
        setStatusHeight();
        mIconSelectAll.setTag(0);
        final List<ShopCart> data = new ArrayList<>();
        mAdapter = new ShopCartAdapter(data, this);
        mAdapter.setCartItemListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        //判断父类是什么才能判断要订阅哪个回调接口
        if (getParentDelegate() instanceof BaseBottomDelegate) {
            //添加回调  用来处理更新购物车的小红点
            if (CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM) == null) {
                // Registers only when the key is free, so a listener already held by another
                // instance keeps it; onDestroyView depends on this when it compares identity.
                CallbackManager.getInstance().addCallback(CallbackType.UPDATE_BOTTOM_CARTNUM, shop_bottom_delegateListener);
            }
        } else {
            // Under any other parent the separate shop-bottom key is used, with the same
            // only-if-free rule.
            if (CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE) == null) {
                CallbackManager.getInstance().addCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE, shop_bottom_delegateListener);
            }
        }
        // Without a sign-in nothing is fetched here; onSupportVisible opens the sign-in screen
        // instead.
        if (AccountManager.isSignIn()) {
            initData();
        }
    }

    private void initData() {
        // Rows are cleared before the request, so if the reply has no data or fails, the list
        // stays empty rather than showing stale goods.
        if (mAdapter.getData().size() > 0) {
            mAdapter.replaceData(new ArrayList<ShopCart>());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // Seconds since the epoch as text, e.g. 1234567 ms becomes "1234"; the same string goes
        // into the signature and the timestamp param, so the two must match.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature input is action, timestamp, data JSON and key joined with no separators;
        // the data string must be byte-for-byte the one sent below.
        String s = MD5.crypt("cart.list" + timestamp + jsonObject.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.list")
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", s)
                .success(this)
                .build()
                .post();
    }


    /**
     * Flips the checkbox and the adapter's all-selected flag together, then redraws every row so
     * each row's checkbox follows the new flag.
     */
    void onClickSelectAll() {
        if (!mIconSelectAll.isChecked()) {

            mIconSelectAll.setChecked(true);
            mAdapter.setIsSelectedAll(true);
        } else {
            mIconSelectAll.setChecked(false);
            mAdapter.setIsSelectedAll(false);
        }
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
    }

    /**
     * Chooses the mode from the label's current text: 管理 switches to delete mode and shows 完成,
     * anything else returns to pay mode; the same strings are also set in onSupportVisible, so all
     * places must change together.
     */
    void onClickRemoveSelectedItem(TextView textView) {
        if (textView.getText().toString().equals("管理")) {
            payPart.setVisibility(View.GONE);
            deletePart.setVisibility(View.VISIBLE);
            textView.setText("完成");
        } else {
            payPart.setVisibility(View.VISIBLE);
            deletePart.setVisibility(View.GONE);
            textView.setText("管理");
        }
    }

    /**
     * Builds a checkout list with, per shop, only its checked goods: shop A with x checked and y
     * not, plus shop B with nothing checked, yields one ShopCart for A holding [x]. With no
     * checked goods at all nothing is started.
     */
    void onClickPay() {
        List<ShopCart> cartData = mAdapter.getData();
        ArrayList<ShopCart> carts = new ArrayList<>();
        if (cartData != null && cartData.size() > 0) {
            for (ShopCart shopCart : cartData) {
                List<ShopProduct> goods = shopCart.getGoods();
                List<ShopProduct> checkedGoods = null;
                if (goods!=null && goods.size()>0){
                  for (ShopProduct good : goods){
                      if (good.isChecked()) {
                          if (checkedGoods == null) {
                              checkedGoods = new ArrayList<>();
                          }
                          checkedGoods.add(good);
                      }
                  }
                }
                if (checkedGoods!=null){
                    ShopCart cart = new ShopCart();
                    cart.setShop(shopCart.getShop());
                    cart.setGoods(checkedGoods);
                    carts.add(cart);
                }
            }
        }
        if (carts.size() > 0){
            OrderConfirmDelegate delegate = OrderConfirmDelegate.create(carts, false);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    /**
     * Shows the empty-state layout when the adapter has no rows and the cart list otherwise; any
     * failure is only logged.
     */
    private void checkItemCount() {

        try {
            final int count = mAdapter.getItemCount();

            // 如果count=0的话，显示stub那个布局
            if (count == 0) {
                try {
                    // On the first empty load the stub inflates and recommended goods are fetched
                    // for its inner list; later empty loads reuse that layout and fetch nothing.
                    View stubView = mStubNoItem.inflate();
                    noItemLayout = stubView
                            .findViewById(R.id.stub_cart_no_item);
                    //获取推荐商品
                    getRecommendData((RecyclerView) stubView.findViewById(R.id.rv_recyclerview));
                } catch (Exception e) {
                    // the stub can only be inflated once; show the existing layout again
                    if (noItemLayout != null) {
                        noItemLayout.setVisibility(View.VISIBLE);
                    }
                }
                mRecyclerView.setVisibility(View.GONE);
            } else {
                // 再把mStubNoItem隐藏
                if (mStubNoItem != null) {
                    mStubNoItem.setVisibility(View.GONE);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the tab becomes visible while signed in, the cart reloads and the bar is reset
        // to pay mode with the 管理 label that onClickRemoveSelectedItem expects.
        if (AccountManager.isSignIn()) {
            Log.i(TAG, "初始化购物车");
            initData();
            payPart.setVisibility(View.VISIBLE);
            deletePart.setVisibility(View.GONE);
            optionTextView.setText("管理");
        } else {
            // isagain lets this instance push the sign-in screen at most once while signed out;
            // nothing here resets it.
            if (!isagain) {
                getParentDelegate().getSupportDelegate().start(new SignChooseDelegate());
                isagain = true;
            }
        }
    }

    boolean isagain;

    View statusBarView;

    /**
     * Sets the spacer view's height to the status bar height by changing its existing LayoutParams
     * object.
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Handles the cart.list reply: code 1 loads data, code 0 toasts the server msg, code 1001
     * marks the user signed out and opens sign-in, and other codes do nothing. Any exception, such
     * as a non-JSON body, goes to EmailUtil.sendEmail.
     */
    @Override
    public void onSuccess(String response) {
        try {
            TianYuanDelegate delegate = getParentDelegate();
            Log.i(TAG, "response:" + response);
            JSONObject jsonResult = jsonResult = JSONObject.parseObject(response);
            int code = jsonResult.getIntValue("code");
            // Counts product entries, not quantities: shops with 2 and 3 goods give 5 whatever
            // each num is; with no data 0 is sent to the parent.
            int goodsCount = 0;
            if (code == 1) {
                if (!TextUtils.isEmpty(jsonResult.getString("data"))) {
                    List<ShopCart> carts = JSONObject.parseArray(jsonResult.getString("data"), ShopCart.class);
                    if (carts != null && carts.size() > 0) {
                        for (ShopCart cart : carts) {
                            List<ShopProduct> goods = cart.getGoods();
                            if (goods != null && goods.size() > 0) {
                                goodsCount += goods.size();
                            }
                        }
                    }

                    mAdapter.replaceData(carts);
                    mTotalPrice = mAdapter.getTotalPrice();
                    if (mTvTotalPrice != null) {
                        mTvTotalPrice.setText(String.valueOf(mTotalPrice));
                    }
                }

                //父类为底层tab工具条,设置tab上面的数字
                if (delegate instanceof BaseBottomDelegate) {
                    Log.i(TAG, "父类是 BaseBottomDelegate");
                    ((BaseBottomDelegate) delegate).updateBottomNum(goodsCount);
                }
                // The two parent checks are independent, so each matching parent type receives the
                // same count.
                if (delegate instanceof GeneralBottomDelegate) {
                    Log.i(TAG, "父类是 GeneralBottomDelegate");
                    ((GeneralBottomDelegate) delegate).updateBottomNum(goodsCount);
                }

                // Runs for every code-1 reply, empty or not, so the visible layout follows the
                // adapter's current row count.
                checkItemCount();
            } else if (code == 0) {
                ToastUtils.showShort("获取数据错误:" + jsonResult.getString("msg"));
            } else if (code == 1001) {
                AccountManager.setSignState(false);
                getParentDelegate().getSupportDelegate().start(new SignChooseDelegate());
            }
        } catch (Exception e) {
            EmailUtil.sendEmail(e);
        }
    }

    @Override
    public void onItemClick(double itemTotalPrice) {
        Log.i(TAG, "onItemClick");
        List<ShopCart> data = mAdapter.getData();
        if (data != null && data.size() > 0) {
            double totalPrice = 0;
            for (ShopCart cart : data) {
                List<ShopProduct> goods = cart.getGoods();
                if (goods != null && goods.size() > 0) {
                    for (ShopProduct shopProduct : goods) {
                        if (shopProduct.isChecked()) {
                            double price = Double.parseDouble(shopProduct.getBuyprice());
                            int count = Integer.parseInt(shopProduct.getNum());
                            totalPrice = HighPreciseComputor.add(totalPrice,HighPreciseComputor.mul(price,count));
                            Log.i(TAG,"price:"+price+",count:"+count);
                        }
                    }
                }
            }
            Log.i(TAG, "total price :" + totalPrice);
            mTvTotalPrice.setText(String.valueOf(totalPrice));
        }
    }

    @Override
    public void post(Runnable runnable) {
    }

    /**
     * Fetches goods for the empty-state grid with good.list, signed like the cart request but with
     * an empty JSON object as data; the given RecyclerView is filled as a two-column grid only
     * when code is 1.
     */
    private void getRecommendData(final RecyclerView recyclerView) {
        JSONObject jsonObject = new JSONObject();
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s = MD5.crypt("good.list" + timestamp + jsonObject.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.list")
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", s)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);

                        JSONObject jsonResult = JSONObject.parseObject(response);
                        if (jsonResult.getIntValue("code") == 1) {
                            JSONObject jsonObject = jsonResult.getJSONObject("data");
                            List<Product> array = JSONObject.parseArray(jsonObject.getString("list"), Product.class);
                            ArrayList<Product> hotProducts = (ArrayList<Product>) array;
                            RecommendAdapter recommendAdapter = new RecommendAdapter(hotProducts, getParentDelegate());
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(recommendAdapter);

                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Joins ids with commas, e.g. [7, 9] becomes "7,9," then "7,9", and asks for confirmation
     * showing the count; only the second button submits. A null or empty list does nothing.
     */
    void clear(List<String> gids) {
        if (gids != null && gids.size() != 0) {
            String ids = "";
            for (String gid : gids) {
                ids += gid + ",";
            }
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            final String finalIds = ids;



            final NormalDialog dialog = new NormalDialog(getActivity());
            dialog.content("确认将这"+gids.size()+"个宝贝删除？")
                    .style(NormalDialog.STYLE_TWO)
                    .titleTextSize(23)
                    .btnText("我再想想","删除")
                    .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null),getResources().getColor(R.color.red,null))
                    .show();

            // The first listener belongs to the cancel button and the second to the delete button,
            // in btnText order.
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
                            submitClearGoods(finalIds);
                        }
                    }
            );

        }
    }

    /**
     * Sends cart.clear with the token and the joined ids. On code 1 each id is sent to the
     * DELETE_CART and DELETE_CART_BOTTOM listeners, if registered, as a product with cart count 0,
     * and the cart is then reloaded.
     */
    private void submitClearGoods(final String ids) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("gids", ids);
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s = MD5.crypt("cart.clear" + timestamp + jsonObject.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.clear")
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", s)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("code") == 1) {
                            try {
                                String[] idss =StringUtils.split(ids,",");
                                for (String strid : idss){
                                    // This is the shop.product ShopProduct, a different class from
                                    // the cart rows' ShopProduct.
                                    com.vellenia.main.shop.product.ShopProduct shopProduct = new com.vellenia.main.shop.product.ShopProduct();
                                    shopProduct.setId(strid);
                                    shopProduct.setCart_num("0");
                                    IGlobalCallback deleteCallback = CallbackManager.getInstance().getCallback(CallbackType.DELETE_CART);
                                    if (deleteCallback != null){
                                        Log.i(TAG,"发送回调DELETE_CART");
                                        deleteCallback.executeCallback(shopProduct);
                                    }
                                    IGlobalCallback deleteCallback2  = CallbackManager.getInstance().getCallback(CallbackType.DELETE_CART_BOTTOM);
                                    if (deleteCallback2 != null){
                                        Log.i(TAG,"发送回调DELETE_CART_BOTTOM");
                                        deleteCallback2.executeCallback(shopProduct);
                                    }
                                }
                            } catch (Exception e) {
                                // A throwing listener stops the loop and is logged, but the reload
                                // below still runs.
                                Log.e(TAG,"",e);
                            }


                            //更新数据
                            initData();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Collects the ids of checked goods across all shops and passes them to clear; with none
     * checked it shows a hint toast, and with an empty cart it does nothing.
     */
    void delete() {
        List<ShopCart> data = mAdapter.getData();
        if (data != null && data.size() > 0) {
            List<String> gids = new ArrayList<>();
            for (ShopCart shopCart : data) {
                List<ShopProduct> goods = shopCart.getGoods();
                if (goods != null && goods.size() > 0) {
                    for (ShopProduct good : goods) {
                        if (good.isChecked()) {
                            gids.add(good.getId() + "");
                        }
                    }
                }
            }
            if (gids.size() == 0) {
                ToastUtils.showShort("还没有选择宝贝哦");
            } else {
                clear(gids);
            }
        }
    }

    /**
     * The shop-bottom key is removed here, and the UPDATE_BOTTOM_CARTNUM listener too when it is
     * the one this screen added in onBindView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除购物车数量改变的回调
        CallbackManager.getInstance().removeCallback(CallbackType.UPDATE_BOTTOM_CARTNUM_FOR_SHOP_BOTTOM_DELEGATE);
        // Removed only when the registered listener is this instance, since onBindView leaves a
        // listener held by another instance in place.
        if (CallbackManager.getInstance().getCallback(CallbackType.UPDATE_BOTTOM_CARTNUM) == shop_bottom_delegateListener) {
            CallbackManager.getInstance().removeCallback(CallbackType.UPDATE_BOTTOM_CARTNUM);
        }


    }
}
