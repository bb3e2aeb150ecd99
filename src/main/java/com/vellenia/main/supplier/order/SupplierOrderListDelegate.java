/*
 * Shows one page-by-page list of supplier orders, fetched with the shop.order.list API action and
 * filtered by the status passed to create. Each time the fragment becomes visible, firstPage
 * builds a new adapter, resets paging to page 1 with five rows, and calls submitParam. Scrolling
 * to the end calls onLoadMoreRequested, which runs pageing and requests another page only while
 * more rows remain. The PagingBean BEAN is the state these steps share: submitParam reads its
 * index and size, and the reply handler records the total and the rows shown, then calls addIndex.
 */
package com.vellenia.main.supplier.order;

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
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.refresh.LoadMoreFailure;
import com.vellenia.core.ui.refresh.PagingBean;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.ArrayList;
import java.util.List;

public class SupplierOrderListDelegate extends TianYuanDelegate implements
        BaseQuickAdapter.RequestLoadMoreListener {
    private String TAG = "SupplierOrderListDelegate";
    /**
     * Parent delegate handed to each row adapter so that order details are started from it; the
     * tab adapter sets it right after create.
     */
    TianYuanDelegate supplierOrderDelegate;

    private static String STATUS_TAG = "status";
    /**
     * Sent as the request's status field; it stays 0 when no arguments were set.
     */
    int status;

    public void setParentDelegate(TianYuanDelegate delegate){
        this.supplierOrderDelegate = delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            status = args.getInt(STATUS_TAG);
            Log.i(TAG,"status:"+status);
        }
    }

    /**
     * Puts index in the arguments bundle so that onCreate can read it back into status; the tab
     * adapter passes 0, 2, 3 or 4.
     */
    public static SupplierOrderListDelegate create(int index) {
        Bundle args = new Bundle();
        args.putInt(STATUS_TAG, index);
        SupplierOrderListDelegate fragment = new SupplierOrderListDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;

    SupplierOrderMultipleAdapter adapter;

    /**
     * Paging state kept across this fragment's requests; firstPage resets only index and size,
     * while total and current count change only on a successful non-empty reply.
     */
    PagingBean BEAN = new PagingBean();

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Builds a fresh adapter on each call, so rows from an earlier visit are dropped and the
     * load-more listener is bound to the new adapter before the first request.
     */
    private void firstPage() {
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        adapter = new SupplierOrderMultipleAdapter(new ArrayList<>(), supplierOrderDelegate);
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
        // More is requested only when the list holds at least a full page and fewer rows than the
        // server total. Example with size 5 and total 12: after page one shows 5 rows, 5 >= 5 and
        // 5 < 12, so another page is fetched. Had page one returned 3 rows, 3 < 5 would end
        // loading.
        if (adapter.getData().size() >= BEAN.getPageSize() && BEAN.getCurrentCount() < BEAN.getTotal()) {
            Log.i(TAG, "翻页");
            submitParam();
        } else {
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        }
    }

    private void submitParam() {
        JSONObject data = new JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        data.put("status",status);
        data.put("page", BEAN.getPageIndex());
        data.put("psize", BEAN.getPageSize());
        // Timestamp in whole seconds, as text; it is sent as a parameter and also goes into the
        // signature.
        String now = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The sign is the MD5 of the action name, the timestamp, the data JSON text and the
        // configured request key, uppercased; the data parameter below is the same toJSONString
        // output, so what is sent matches what was signed.
        String sign = MD5.crypt("shop.order.list" + now + data.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "shop.order.list")
                .params("timestamp", now)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject result = (JSONObject) JSONObject.parse(response);
                                // getInteger gives null when code is absent, and unboxing it then
                                // throws, which lands in the catch below.
                                int code = result.getInteger("code");
                                // Only code 1 with a positive total touches the list. Any other
                                // reply leaves the list and page index as they were.
                                if (code == 1) {
                                    JSONObject data = result.getJSONObject("data");
                                    int totalCount = data.getInteger("total");
                                    if (totalCount > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        BEAN.setTotal(totalCount);
                                        final SupplierOrderConverter converter = new SupplierOrderConverter();
                                        converter.setJsonData(data.getString("list"));
                                        final List<MultipleItemEntity> list = converter.convert();
                                        // An empty list ends loading and returns before
                                        // currentCount or the page index change.
                                        if (list == null || list.size() == 0) {
                                            Log.i(TAG, "list size:0");
                                            adapter.loadMoreEnd(true);
                                            return;
                                        }
                                        Log.i(TAG, "list sizt:" + list.size());
                                        Log.i(TAG, JSONObject.toJSONString(list));
                                        // Page 1 replaces the rows instead of appending, so a
                                        // first-page reply never stacks on rows left from before.
                                        if (BEAN.getPageIndex() == 1) {
                                            Log.i(TAG, "getPageIndex 1");
                                            adapter.replaceData(list);
                                        } else {
                                            adapter.addData(list);
                                        }
                                        // currentCount becomes the number of rows now in the
                                        // adapter, which pageing compares against the total.
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {
                                    // Any code other than 1 marks the load-more footer as failed.
                                    adapter.loadMoreFail();
                                }
                            } catch (Exception e) {
                                // Parse or field errors in the reply go to EmailUtil.sendEmail,
                                // and the load-more state is left as it was.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }

                })
                .failure(new LoadMoreFailure(adapter))
                .error(new LoadMoreFailure(adapter))
                .build()
                .post();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility, so coming back to this tab reloads from page 1.
        firstPage();
    }


    @Override
    public void post(Runnable runnable) {

    }
}
