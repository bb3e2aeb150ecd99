/*
 * Shows products that match a query passed in through create. The text is stored in the fragment
 * arguments, read back in onCreate, shown in the search field and sent in one signed POST to the
 * product list action, and the matches fill a two-column grid. The request carries the action
 * name, a timestamp in seconds, the JSON parameters and an uppercased MD5 sign over those plus the
 * configured request key. Focusing the search field returns to the existing search screen instead
 * of editing here.
 */
package com.vellenia.main.search.opensearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

public class ProductSearchResultDelegate extends TianYuanDelegate {

    /**
     * Argument key shared by create and onCreate.
     */
    private static String DATA_TAG = "DATA_TAG";
    String TAG = "ProductSearchResultDelegate";

    EditText searchContentEdit;

    RecyclerView recyclerView;

    View statusBarView;

    ProductSearchAdapter adapter;

    /**
     * Set in onCreate before onBindView and initData read it.
     */
    String searchContent;//传递查询数据

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_search_result;
    }

    @Override
    public void post(Runnable runnable) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchContent = arguments.getString(DATA_TAG);
        } else {
            // With no arguments there is no query, so the screen pops itself.
            getSupportDelegate().pop();
        }
    }

    //静态工厂方法
    public static ProductSearchResultDelegate create(final String searchContent) {
        // Use this factory rather than the constructor, since onCreate expects the query in the
        // arguments.
        final Bundle args = new Bundle();
        args.putString(DATA_TAG, searchContent);
        final ProductSearchResultDelegate delegate = new ProductSearchResultDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        //拉伸状态栏
        setStatusHeight();

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);

        // The adapter starts empty and gets data only through replaceData in the success callback.
        adapter = new ProductSearchAdapter(new ArrayList<Product>(), this);
        recyclerView.setAdapter(adapter);

        //设置搜索内容
        searchContentEdit.setText(searchContent);

        // Any focus change, gained or lost, pops back to ProductSearchDelegate; false keeps that
        // screen on the stack.
        searchContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //焦点变化时返回搜索页
                getSupportDelegate().popTo(ProductSearchDelegate.class, false);
            }
        });

        // The request is sent only after the adapter is attached, because the success callback
        // writes into it.
        initData();
    }

    void back() {
        getSupportDelegate().pop();
    }

    // 设置状态栏高度
    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    private void initData() {
        JSONObject param = new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        param.put("isshop", 0);
        param.put("page", 1);
        param.put("kword", searchContent);
        // Asks for one page of up to 100 products; no further pages are requested.
        param.put("psize", 100);
        // Seconds, not milliseconds, e.g. 12345678 ms gives "12345".
        String timestamp = "" + (System.currentTimeMillis() / 1000);
        String REQUEST_KEY = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signed text is the action, the timestamp, the JSON string that is also sent as data,
        // then the key; param must stay unchanged between the two toJSONString calls or the sign
        // will not match the data.
        String sign = MD5.crypt("good.list" + timestamp + param.toJSONString() + REQUEST_KEY).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.list")
                .params("timestamp", timestamp)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject result = (JSONObject) JSONObject.parse(response);
                                // Only code 1 is handled; any other code shows nothing.
                                if (result.getInteger("code") == 1) {
                                    // A total of zero or less leaves the grid empty and shows a
                                    // no-data toast.
                                    if (result.getJSONObject("data").getInteger("total") > 0) {
                                        List<Product> products = JSONObject.parseArray(result.getJSONObject("data").getString("list"), Product.class);
                                        adapter.replaceData(products);
                                    } else {
                                        ToastUtils.showShort("抱歉,没有相关数据");
                                    }
                                }
                            } catch (Exception e) {
                                // Parse failures, such as a missing code or data field, are
                                // reported through EmailUtil rather than shown.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }
}
