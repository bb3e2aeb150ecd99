/*
 * Screen for changing one product's purchase spec and price, sample spec and price, and minimum
 * batch. create stores the Product in the arguments; onCreate reads it back, and onBindView copies
 * its five values into the inputs, so onCreate has to set product before the view is bound. save
 * rejects the first empty input with a toast, trims the rest, and submitParam signs and posts them
 * as good.option. The screen pops itself only when the reply's code is 1.
 */
package com.vellenia.main.supplier.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.product.Product;

import butterknife.BindView;
import butterknife.OnClick;

/*
    调价页面
 */
public class ProductPriceUpdateDelegate extends TianYuanDelegate {

    @BindView(R.id.product_buyoption)
    EditText productBuyOption;

    @BindView(R.id.product_buyprice)
    EditText productBuyPrice;

    @BindView(R.id.product_exoption)
    EditText productExoption;

    @BindView(R.id.product_exprice)
    EditText productExprice;


    @BindView(R.id.batch)
    EditText batchEdit;

    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Argument key shared by create and onCreate.
     */
    private static String PRODUCT_TAG = "PRODUCT_TAG";

    private Product product;

    String TAG = "ProductPriceUpdateDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_product_price;
    }

    public static ProductPriceUpdateDelegate create(Product product) {
        Bundle args = new Bundle();
        // The product is stored in the Bundle as a Serializable.
        args.putSerializable(PRODUCT_TAG, product);
        ProductPriceUpdateDelegate delegate = new ProductPriceUpdateDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        Bundle args = getArguments();
        if (args != null) {
            product = (Product) args.getSerializable(PRODUCT_TAG);
            Log.i(TAG, "product:" + product);
        } else {
            // With no arguments the screen pops itself straight away.
            getSupportDelegate().pop();
        }
    }

    /**
     * The override is empty, so runnables passed to this delegate's post are never run.
     */
    @Override
    public void post(Runnable runnable) {
        // empty
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // A null field appears in its input as the text "null".
        productBuyOption.setText(""+product.getBuyoption());
        productBuyPrice.setText(""+product.getBuyprice());
        productExoption.setText(""+product.getExoption());
        productExprice.setText(""+product.getExprice());
        batchEdit.setText(""+product.getBatch());
    }

    /**
     * Sets the placeholder view's height to the status bar height by changing its layout params in
     * place.
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = ScreenUtils.getStatusBarHeight();
    }


    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @OnClick(R.id.save_price)
    void save(){
        // The inputs are checked in screen order and the first empty one stops the save with its
        // own prompt. Emptiness is tested before trimming, so spaces-only input passes and is sent
        // as an empty string.
        String buyoption = productBuyOption.getText().toString();
        if (TextUtils.isEmpty(buyoption)) {
            ToastUtils.showShort("请输入采购规格");
            return;
        }
        String buyprice = productBuyPrice.getText().toString();
        if (TextUtils.isEmpty(buyprice)) {
            ToastUtils.showShort("请输入采购价格");
            return;
        }
        String exoption = productExoption.getText().toString();
        if (TextUtils.isEmpty(exoption)) {
            ToastUtils.showShort("请输入样板规格");
            return;
        }
        String exprice = productExprice.getText().toString();
        if (TextUtils.isEmpty(exprice)) {
            ToastUtils.showShort("请输入样板价格");
            return;
        }
        String batch = batchEdit.getText().toString();
        if (TextUtils.isEmpty(batch)) {
            ToastUtils.showShort("请输入起批量");
            return;
        }

        // 提交数据
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // gid names the product to update; the token comes from the stored profile.
        jsonObject.put("gid",product.getId());

        jsonObject.put("buyoption",buyoption.trim());
        jsonObject.put("buyprice",buyprice.trim());
        jsonObject.put("exoption",exoption.trim());
        jsonObject.put("exprice",exprice.trim());
        jsonObject.put("batch",batch.trim());

        submitParam(jsonObject);

    }

    private void submitParam(JSONObject jsonObject){
        String timestamp = System.currentTimeMillis()/1000+"";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String action ="good.option";
        // Same signing scheme as the list adapter: MD5 of action, timestamp, data JSON and key,
        // uppercased, with the same JSON text sent as data.
        String sign = MD5.crypt(action + timestamp + jsonObject.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .loader(getContext())
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if (response!=null){
                            try{
                                JSONObject jsonObject =(JSONObject) JSONObject.parse(response);
                                // getInteger returns an Integer, so a reply without code fails on
                                // unboxing; that exception is caught below and emailed.
                                if (jsonObject.getInteger("code")==1){
                                    // 成功
                                    ToastUtils.showShort("提交成功!");
                                    // Leaves the screen only on success; on failure it stays open
                                    // with the inputs kept.
                                    getSupportDelegate().pop();
                                }else{
                                    // 失败
                                    String msg = jsonObject.getString("msg");
                                    // A failure reply with an empty msg shows no toast.
                                    if (!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("提交失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build()
                .post();
    }

}
