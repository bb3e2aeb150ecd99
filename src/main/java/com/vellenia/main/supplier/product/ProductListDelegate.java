/*
 * Shows a supplier's products for one sale status, page by page, with pull-to-refresh and
 * load-more. create stores the status in the arguments and onCreate reads it back. onBindView only
 * sets up the refresh widget and layout manager. Loading starts when the screen becomes visible or
 * is refreshed: firstPage resets paging, installs a fresh adapter and calls submitParam.
 * submitParam sends a signed good.list request, and its callback either fills the adapter and
 * advances the page counter or, on the status 1 tab with no results, inflates an empty-state view.
 * Later pages come from the adapter's load-more callback through pageing.
 */
package com.vellenia.main.supplier.product;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.refresh.PagingBean;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */
public class ProductListDelegate extends TianYuanDelegate implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private String TAG = ProductListDelegate.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout = null;
    LinearLayout noItemLayout;//无内容提示布局
    ViewStubCompat mStubNoItem;//无内容提示布局占位
    /**
     * Argument key shared by create and onCreate.
     */
    private static String STATUS_TAG = "status";
    // 几个状态
    int status;
    RecyclerView recyclerView = null;
    ProductMultipleAdapter adapter;
    /**
     * Paging state: next page index, page size, server total and rows shown. firstPage resets it,
     * and each successful load advances it.
     */
    PagingBean BEAN = new PagingBean();
    /**
     * Held weakly so this child list does not keep its parent tab alive; get() returns null once
     * the parent has been collected.
     */
    private WeakReference<ProductTabDelegate> productTabDelegate;
    public void setParentDelegate(ProductTabDelegate parentDelegate) {
        this.productTabDelegate=new WeakReference<>(parentDelegate);
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_product_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, status stays 0.
            status = args.getInt(STATUS_TAG);
            Log.i(TAG, "status:" +status);
        }
    }
    /**
     * The status passed here picks the server filter and the empty-state handling in submitParam.
     */
    public static ProductListDelegate create(int status) {
        final Bundle args = new Bundle();
        args.putInt(STATUS_TAG, status);
        final ProductListDelegate delegate = new ProductListDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        Log.i(TAG, "onBindView");
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh calls onRefresh, which reloads from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());//创建线性布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ProductListDelegate销毁了");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Starts over at page 1 with 5 rows per page. A new empty adapter replaces the old one, so
     * earlier rows and load-more state are dropped before the request returns.
     */
    private void firstPage(){
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        adapter = new ProductMultipleAdapter( new ArrayList<MultipleItemEntity>(),productTabDelegate);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    /**
     * Requests the next page only when at least one page of rows is shown and fewer rows are shown
     * than the server's total. For example, with page size 5, total 12 and 10 rows it fetches page
     * 3; with total 10 and 10 rows it calls loadMoreEnd(true) to stop further load-more requests.
     */
    private void pageing(){
        Log.i(TAG, "触发翻页");
        //判断状态
        if(adapter.getData().size()>=BEAN.getPageSize()&&
                BEAN.getCurrentCount()<BEAN.getTotal()){
            Log.i(TAG, "翻页");
            submitParam();
        }else{
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        }
    }

    /**
     * Signs the request: the signature is the uppercase MD5 of the action name, the Unix time in
     * seconds, the data JSON string and the configured request key, joined in that order.
     */
    private void submitParam(){
        JSONObject requestCode=new JSONObject();
        requestCode.put("token",TianYuanPreference.getCustomAppProfile("token"));
        // Maps this tab's status to the server's value: 1 becomes 2, and any other value becomes
        // 1.
        requestCode.put("status",status==1?2:1);
        requestCode.put("isshop",1);
        requestCode.put("page",BEAN.getPageIndex());
        requestCode.put("psize",BEAN.getPageSize());
        String time=System.currentTimeMillis()/1000+"";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The same JSON string is signed and sent as data, so the two must come from one
        // serialisation of requestCode.
        String signStr="good.list"+time+ requestCode.toJSONString()+requestKey;
        final String sign= MD5.crypt(signStr).toUpperCase();
        // Captures the requested page so the callback replaces or appends based on this request,
        // not on BEAN as it is when the reply arrives.
        final int requestPage = BEAN.getPageIndex();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action","good.list")
                .params("timestamp",time)
                .params("data", requestCode.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:"+response);
                        try{
                            // The spinner stops before parsing, so it clears even when the reply
                            // is not used.
                            mSwipeRefreshLayout.setRefreshing(false);
                            if(response==null){
                                return;
                            }
                            final JSONObject ret= (JSONObject) JSONObject.parse(response);
                            // Only code 1 is handled; any other code leaves the list as it is.
                            if(ret.getInteger("code")==1){
                                JSONObject data=ret.getJSONObject("data");
                                int total=data.getInteger("total");
                                if(total>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mStubNoItem.setVisibility(View.GONE);
                                    // total is the server's full count, which pageing compares
                                    // with the rows shown.
                                    BEAN.setTotal(total);
                                    ProductConverter converter=new ProductConverter();
                                    converter.setJsonData(data.getString("list"));
                                    List<MultipleItemEntity> productLits=converter.convert();
                                    // A positive total with an empty list ends load-more without
                                    // advancing the page counter.
                                    if(productLits==null||productLits.size()==0) {
                                        Log.i(TAG,"list sizt:"+0);
                                        adapter.loadMoreEnd(true);
                                        return ;
                                    }
                                    Log.i(TAG, "list sizt:" + productLits.size());
                                    Log.i(TAG, JSONObject.toJSONString(productLits));
                                    // Page 1 replaces the rows so a refresh does not duplicate
                                    // them; later pages append.
                                    if (requestPage==1) {
                                        Log.i(TAG, "getPageIndex 1");
                                        adapter.replaceData(productLits);
                                    } else {
                                        adapter.addData(productLits);
                                    }
                                    // The current count is the adapter's row count after the
                                    // update, e.g. 5 after page 1 and 10 after page 2, and the
                                    // next request asks for requestPage + 1.
                                    BEAN.setCurrentCount( adapter.getData().size());
                                    BEAN.setPageIndex(requestPage+1);
                                    adapter.loadMoreComplete();
                                }else{
                                    // Only the status 1 tab shows the empty-state layout with an
                                    // add-product button; on other tabs a zero total changes
                                    // nothing.
                                    if(status==1){
                                        try{
                                            // A stub can be inflated only once. Later empty
                                            // results throw here, and the catch re-shows the
                                            // layout found the first time.
                                            final View stubView = mStubNoItem.inflate();
                                            noItemLayout = (LinearLayout) stubView.findViewById(R.id.product_no_item);
                                            stubView.findViewById(R.id.add_product).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Opens the add-product screen through the parent
                                                    // tab's navigation.
                                                    productTabDelegate.get().getSupportDelegate().start(new ProductAddDelegate());
                                                }
                                            });
                                        }catch (Exception e) {
                                            if(noItemLayout!=null) noItemLayout.setVisibility(View.VISIBLE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Any exception while handling the reply is sent through EmailUtil and
                            // reported to the adapter as a load-more failure.
                            EmailUtil.sendEmail(e);
                            adapter.loadMoreFail();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Network failure and server error are handled alike: stop the spinner and
                        // mark load-more as failed.
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.loadMoreFail();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.loadMoreFail();
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        firstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        // Load-more goes through pageing's checks instead of calling submitParam directly.
        pageing();
    }

    @Override
    public void onSupportVisible() {
        Log.i(TAG, "onSupportVisible");
        super.onSupportVisible();
        // Each time the screen becomes visible, the list reloads from page 1.
        firstPage();
    }
}
