/*
 * Shows a supplier's refund orders as a paged list, five per page, fetched through the signed
 * "shop.refund.list" API action. onBindView gives the RecyclerView a layout manager, and the first
 * lazy-init pass calls firstPage. firstPage resets paging, installs a fresh adapter and sends page
 * 1. When the adapter asks for more items, pageing decides whether to end the list or request the
 * next page. BEAN is the paging state shared by the request builder and the response handler,
 * which stores the total, the loaded count and the next page index.
 */
package com.vellenia.main.supplier.order.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.refresh.LoadMoreFailure;
import com.vellenia.core.ui.refresh.PagingBean;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.ArrayList;
import java.util.List;

public class SupplierRefundOrderListDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    private String TAG = SupplierRefundOrderListDelegate.class.getSimpleName();
    RecyclerView recyclerView;
    RefundOrderAdapter adapter;
    /**
     * Paging state: the page index starts at 1 with a page size of 5. The total comes from the
     * server, and the current count mirrors the adapter's item count after each loaded page.
     */
    PagingBean BEAN = new PagingBean();
    /**
     * Handed to every RefundOrderAdapter that firstPage creates. If setParentDelegate has not run
     * before onLazyInitView, the adapter receives null.
     */
    TianYuanDelegate supplierOrderDelegate;
    int status;
    private static String STATUS_TAG = "status";
    @Override
    public void post(Runnable runnable) {

    }


    public void setParentDelegate(TianYuanDelegate delegate) {
        this.supplierOrderDelegate = delegate;
    }
    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances made with create() carry an empty bundle, so getInt finds no "status" key and
        // status stays 0.
        final Bundle args = getArguments();
        if (args != null) {
            status = args.getInt(STATUS_TAG);
            Log.i(TAG,"status:"+status);
        }
    }

    public static SupplierRefundOrderListDelegate create() {
        final Bundle args = new Bundle();
        final SupplierRefundOrderListDelegate delegate = new SupplierRefundOrderListDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds a new, empty adapter on each call and resets the page index to 1, so the response
     * handler replaces the data rather than appending to it.
     */
    private void firstPage() {
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        adapter = new RefundOrderAdapter(new ArrayList<>(),supplierOrderDelegate);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        pageing();
    }


    private void pageing() {
        Log.i(TAG, "触发翻页");
        // The first test ends the list when it holds less than one page, e.g. 3 items < 5.
        // Otherwise, with total 12: after two pages the count is 10 < 12, so page 3 is requested;
        // after it arrives the count is 12 >= 12, so the next request ends the list.
        if (adapter.getData().size() < BEAN.getPageSize() || BEAN.getCurrentCount() >= BEAN.getTotal()) {
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else {
            Log.i(TAG, "翻页");
            submitParam();
        }
    }

    private void submitParam() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("page", BEAN.getPageIndex());
        jsonObject.put("psize", BEAN.getPageSize());
        // Unix time in seconds, as a string. The same value is both sent and used in the
        // signature.
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        final String data = jsonObject.toJSONString();
        // The signature is the uppercase MD5 of action + timestamp + data + REQUEST_KEY, in that
        // order. data is serialized once so that the signed string and the sent string are
        // identical.
        String sign = timestamp + data;
        sign = "shop.refund.list"+sign+ (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        sign = MD5.crypt(sign).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action","shop.refund.list")
                .params("timestamp", timestamp)
                .params("data", data)
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try{
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                int code = res.getInteger("code");
                                // Only code 1 with a positive total changes anything; any other
                                // reply is dropped without updating the adapter or BEAN.
                                if(code == 1){
                                    JSONObject data = res.getJSONObject("data");
                                    int total = data.getInteger("total");
                                    if(total >0){
                                        recyclerView.setVisibility(View.VISIBLE);
                                        BEAN.setTotal(total);
                                        List<SupplierRefundOrder> list = JSONObject.parseArray(data.getString("list"), SupplierRefundOrder.class);
                                        // A reply with a positive total but an empty page is
                                        // treated as the end of the list.
                                        if (list == null || list.size() == 0) {
                                            Log.i(TAG, "list size:0");
                                            adapter.loadMoreEnd(true);
                                            return;
                                        }
                                        Log.i(TAG, "list sizt:" + list.size());
                                        Log.i(TAG,JSONObject.toJSONString(list));
                                        // Page 1 replaces whatever the adapter holds; later pages
                                        // are appended.
                                        if (BEAN.getPageIndex() == 1) {
                                            Log.i(TAG, "getPageIndex 1");
                                            adapter.replaceData(list);
                                        } else {
                                            adapter.addData(list);
                                        }
                                        // The count is taken from the adapter and the page index
                                        // is then advanced, so the next submitParam asks for the
                                        // following page. loadMoreComplete lets the adapter
                                        // request more again.
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }catch (Exception exception){
                                EmailUtil.sendEmail(exception);
                                adapter.loadMoreFail();
                            }
                        }
                    }
                })
                .failure(new LoadMoreFailure(adapter))
                .error(new LoadMoreFailure(adapter))
                .build()
                .post();
    }

    /**
     * Triggers the first load; paging setup and the first request wait until this lazy-init pass.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        firstPage();
    }

}
