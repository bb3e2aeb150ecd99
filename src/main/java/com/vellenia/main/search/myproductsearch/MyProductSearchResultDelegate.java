/*
 * Shows product search results for one keyword in a two-column grid. create puts the keyword into
 * the arguments bundle, and onCreate reads it back, or pops this delegate when there are no
 * arguments. onBindView sets up the grid, an empty adapter and the search box, and then initData
 * sends a signed "good.list" request. On a reply with code 1 and a positive total, the parsed
 * Product list replaces the adapter's data; a zero total shows a toast instead. Focusing the
 * search box returns to MyProductSearchDelegate rather than editing the query here.
 */
package com.vellenia.main.search.myproductsearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.R2;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.search.opensearch.ProductSearchAdapter;
import com.vellenia.main.shop.product.Product;

import java.util.ArrayList;
import java.util.List;

public class MyProductSearchResultDelegate extends TianYuanDelegate {

    /**
     * Log tag used for the response logging in initData.
     */
    String TAG = "ProductSearchResultDelegate";

    @BindView(R2.id.et_search_view)
    EditText searchContentEdit;

    @BindView(R2.id.rv_result)
    RecyclerView recyclerView;

    @BindView(R2.id.statusBarView)
    View statusBarView;

    /**
     * Keyword read from the arguments in onCreate. It stays null when there were no arguments.
     */
    String searchContent;
    /**
     * Bundle key shared by create and onCreate; both must use the same key for the keyword to
     * arrive.
     */
    private static String DATA_TAG = "DATA_TAG";

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            searchContent = args.getString(DATA_TAG);
        }else{
            // Without arguments there is no keyword to search for, so the delegate removes itself.
            getSupportDelegate().pop();
        }

    }

    /**
     * Storing the keyword in the arguments rather than a field lets onCreate read it again after
     * the fragment is recreated.
     */
    public static MyProductSearchResultDelegate create(String content) {
        final Bundle args = new Bundle();
        args.putString(DATA_TAG, content);
        final MyProductSearchResultDelegate delegate = new MyProductSearchResultDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // Span count 2 gives two columns. ProductSearchAdapter.convert alternates item margins by
        // column to match this layout.
        final GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);

        // Starts empty and is filled later by initData's callback through replaceData. Passing
        // this delegate lets item taps start a ProductDelegate from here.
        adapter = new ProductSearchAdapter(new ArrayList<Product>(),this);
        recyclerView.setAdapter(adapter);
        searchContentEdit.setText(searchContent);
        // Fires on gaining or losing focus. popTo with false keeps MyProductSearchDelegate on the
        // stack and removes the delegates above it.
        searchContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                getSupportDelegate().popTo(MyProductSearchDelegate.class, false);
            }
        });
        // Runs after the adapter exists, because the response callback writes into it.
        initData();
    }

    @OnClick(R2.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    ProductSearchAdapter adapter;

    private void setStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the placeholder view to the system status bar height.
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    private void initData(){
        // The payload is serialized twice below, once into the signature input and once as the
        // data parameter; both serializations must match for the sign to fit the data.
        JSONObject data = new JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // page 1 with psize 100 asks for a single page of up to 100 products, and no later page is
        // requested.
        data.put("isshop",1);
        data.put("page",1);
        data.put("kword",searchContent);
        data.put("psize",100);
        if(AccountManager.isSignIn()){
            data.put("token",TianYuanPreference.getCustomAppProfile("token"));
        }
        // The signature is the uppercase MD5 of action, then timestamp in seconds, then the data
        // JSON, then the configured REQUEST_KEY. For example, at timestamp 100 the input begins
        // "good.list100{" and ends with the key.
        long timestamp = System.currentTimeMillis()/1000;
        String api = "good.list";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String md5str = api + ""+timestamp + data.toJSONString()+key;
        String sign = MD5.crypt(md5str).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", api)
                .params("timestamp", timestamp+"")
                .params("data",data.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try{
                                // Any parse failure or missing field inside the reply is caught
                                // and reported through EmailUtil. A code other than 1 changes
                                // nothing on screen.
                                JSONObject jdata = (JSONObject)JSONObject.parse(response);
                                int code = jdata.getInteger("code");
                                if(code==1){
                                    // The server's total, not the length of the list, decides
                                    // between filling the grid and showing the toast.
                                    int searchNum = jdata.getJSONObject("data").getInteger("total");
                                    if(searchNum>0){
                                        List<Product> products = JSONObject.parseArray(jdata.getJSONObject("data").getString("list"),Product.class);
                                        adapter.replaceData(products);
                                    }else{
                                        ToastUtils.showShort("抱歉,没有相关数据");
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    // Intentionally does nothing.
    @Override
    public void post(Runnable runnable) {}

}
