/*
 * Shows the payment-success screen. It reads an order id and total price from the arguments set by
 * create, displays the total, and fills a two-column grid with recommended products fetched from
 * the signed good.list API call. The generated binding class injects the views before they are
 * used here and routes three button clicks to orderList, complete and toHome.
 */
package com.vellenia.main.shop.pay;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.cart.ShopCartDelegate;
import com.vellenia.main.profile.ProfileOrderDelegate;
import com.vellenia.main.shop.product.Product;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessDelegate extends TianYuanDelegate {
    /**
     * Bundle keys shared by create, which writes the arguments, and onCreate, which reads them
     * back; if only one side changes, both fields read as 0.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    static String DATA_TOTAL_PRICE = "DATA_TOTAL_PRICE";

    int orderid;
    double totalPrice;
    RecyclerView productRecycleView;
    TextView totalPriceTextView;
    View statusBarView;

    private String TAG = "PaySuccessDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_pay_success;
    }

    /**
     * 传入订单id和总价
     */
    public static PaySuccessDelegate create(int id, double total){
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ORDER_ID, id);
        bundle.putDouble(DATA_TOTAL_PRICE, total);
        PaySuccessDelegate instance = new PaySuccessDelegate();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as an instance built with the plain constructor instead of
        // create, the screen pops itself and orderid and totalPrice keep their default 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderid = bundle.getInt(DATA_ORDER_ID);
            totalPrice = bundle.getDouble(DATA_TOTAL_PRICE);
        } else {
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        // The grid starts with an empty adapter before the network reply; a successful reply swaps
        // in a new adapter and layout manager holding the fetched list.
        RecommendAdapter recommendAdapter = new RecommendAdapter(new ArrayList<>(), this);
        productRecycleView.setAdapter(recommendAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        productRecycleView.setLayoutManager(gridLayoutManager);
        getRecommendData(productRecycleView);

        // Concatenation prints the double in Java's default form, so 12.5 shows "12.5" and 10
        // shows "10.0", with no currency formatting.
        totalPriceTextView.setText(""+totalPrice);
    }

    private void getRecommendData(RecyclerView recyclerView) {
        // The payload is empty, so its JSON text is "{}", and that same text is both signed and
        // sent as the data parameter, so the signature covers exactly what is posted.
        JSONObject data = new JSONObject();
        // Division binds before concatenation, so the value is whole seconds: 1234567 ms becomes
        // "1234".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String salt = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // 签名: action + timestamp + data + key 的 MD5 大写
        String sign = MD5.crypt("good.list" + timestamp + data.toJSONString() + salt).toUpperCase();
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.list")
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        JSONObject result = JSONObject.parseObject(response);
                        // Only code 1 counts as success; any other code leaves the empty
                        // placeholder grid in place, with the raw reply only logged.
                        if(result.getIntValue("code")==1){
                            List<Product> dataList = JSONObject.parseArray(result.getJSONObject("data").getString("list"), Product.class);
                            com.vellenia.main.cart.RecommendAdapter recommendAdapter = new com.vellenia.main.cart.RecommendAdapter((ArrayList<Product>)dataList, PaySuccessDelegate.this);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(recommendAdapter);
                        }
                    }
                }).build().post();
    }

    private void setStatusHeight(){
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }


    void orderList(){
        ProfileOrderDelegate orderDelegate = new ProfileOrderDelegate();
        getSupportDelegate().start(orderDelegate);
    }

    void complete(){
        // With the cart screen on the stack, pop back to it with true, which also removes the cart
        // screen itself; otherwise return to the main bottom screen and keep it.
        ShopCartDelegate cartDelegate = (ShopCartDelegate) getProxyActivity().findFragment(ShopCartDelegate.class);
        if(cartDelegate!=null){
            getSupportDelegate().popTo(ShopCartDelegate.class, true);
        }else{
            getSupportDelegate().popTo(MainBottomDelegate.class, false);
        }
    }

    void toHome(){
        Log.i(TAG, "toHome");
        getSupportDelegate().popTo(MainBottomDelegate.class, false);
    }

    @Override
    public boolean onBackPressedSupport() {
        return true;
    }

    @Override
    public void post(Runnable runnable) {
    }
}
