/*
 * Runs a paged keyword search over the buyer's orders. onBindView wires the views and the keyboard
 * search action. toSearch checks the keyword, resets BEAN to page 1 with 5 rows per page, swaps in
 * a fresh adapter, and then submitParam posts the signed request. Each successful reply is
 * converted into rows, fills the adapter and updates BEAN; onLoadMoreRequested then either ends
 * loading or calls submitParam again. BEAN, searchContent and adapter are the state these steps
 * share.
 */
package com.vellenia.main.search.ordersearch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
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
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.OrderDetailConverter;
import com.vellenia.main.profile.ProfileOrderMultipleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the buyer's own orders. The keyword typed in the search field (keyboard search action)
 * is sent with order.list over all statuses; the matching orders are listed below with the order
 * list's rows, five per page, the next page loading at the end of the list.
 * Uses the layout of the product search result: back, et_search_view and rv_result.
 */
public class MyOrderSearchDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "MyOrderSearchDelegate";

    EditText searchContentEdit;
    RecyclerView recyclerView;

    /**
     * Replaced on every search; the request callback compares against it to drop replies meant for
     * an earlier adapter.
     */
    ProfileOrderMultipleAdapter adapter;

    /**
     * Shared paging state: the page index and size sent with the request, the total reported by
     * the server and the rows shown, all read by onLoadMoreRequested.
     */
    PagingBean BEAN = new PagingBean();

    /**
     * The keyword of the search shown.
     */
    String searchContent;

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_search_result;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Sizes the placeholder under the status bar to the status bar's height so that the header
        // starts below it.
        rootView.findViewById(R.id.statusBarView).getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        searchContentEdit = rootView.findViewById(R.id.et_search_view);
        recyclerView = rootView.findViewById(R.id.rv_result);
        searchContentEdit.setHint("搜索我的订单");
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This first adapter has no load-more listener, so paging starts only after a search has
        // run.
        adapter = new ProfileOrderMultipleAdapter(new ArrayList<MultipleItemEntity>(), this);
        recyclerView.setAdapter(adapter);

        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard before leaving so that it does not stay open over the previous screen.
     */
    void back() {
        List<View> list = new ArrayList<>();
        list.add(searchContentEdit);
        hideSoftKeyboard(getContext(), list);
        getSupportDelegate().pop();
    }

    /**
     * An empty or blank keyword only shows a hint. Otherwise the list restarts at page 1.
     */
    void toSearch() {
        String keyword = searchContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // Drops focus and hides the keyboard so that the results are visible.
        searchContentEdit.clearFocus();
        List<View> list = new ArrayList<>();
        list.add(searchContentEdit);
        hideSoftKeyboard(getContext(), list);

        // Stored so that later pages reuse this keyword even if the field is edited in the
        // meantime.
        searchContent = keyword;
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        // A new adapter for each search clears the old rows, and any reply still pending for the
        // old adapter then fails the identity check in submitParam.
        adapter = new ProfileOrderMultipleAdapter(new ArrayList<MultipleItemEntity>(), this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    /**
     * Signed order.list request with status 0 (all orders) and the keyword; sign is the uppercase
     * MD5 of action + timestamp (seconds) + data JSON + REQUEST_KEY.
     */
    private void submitParam() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("status", 0);
        jsonObject.put("keyword", searchContent);
        jsonObject.put("page", BEAN.getPageIndex());
        jsonObject.put("psize", BEAN.getPageSize());
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signed over the exact data string sent below; both come from the same unchanged object.
        String sign = MD5.crypt("order.list" + timestamp + jsonObject.toJSONString() + requestKey).toUpperCase();
        // Captured now so the callbacks know which search this request belongs to; failure and
        // error report to this adapter, not to a newer one.
        final ProfileOrderMultipleAdapter requestAdapter = adapter;

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "order.list")
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        // A reply whose adapter has since been replaced by a newer search is
                        // ignored.
                        if (response != null && requestAdapter == adapter) {
                            try {
                                JSONObject res = JSONObject.parseObject(response);
                                if (res.getIntValue("code") == 1) {
                                    JSONObject data = res.getJSONObject("data");
                                    int total = data.getIntValue("total");
                                    // Zero results on page 1 only shows a notice, and the new
                                    // adapter stays empty.
                                    if (total == 0 && BEAN.getPageIndex() == 1) {
                                        ToastUtils.showShort("没有找到相关订单");
                                    }
                                    if (total > 0) {
                                        BEAN.setTotal(total);
                                        OrderDetailConverter converter = new OrderDetailConverter();
                                        converter.setJsonData(data.getString("list"));
                                        List<MultipleItemEntity> list = converter.convert();
                                        // Page 1 replaces the rows and later pages append.
                                        if (BEAN.getPageIndex() == 1) {
                                            adapter.replaceData(list);
                                        } else {
                                            adapter.addData(list);
                                        }
                                        // Rows now shown, for example 10 after the second page of
                                        // 5; onLoadMoreRequested compares this count with the
                                        // total.
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    String msg = res.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("查询失败:" + msg);
                                    }
                                    // Any code other than 1 marks loading as failed, even when msg
                                    // is empty and no toast is shown.
                                    adapter.loadMoreFail();
                                }
                            } catch (Exception e) {
                                // Parse or conversion errors mark loading as failed and are sent
                                // through EmailUtil.
                                adapter.loadMoreFail();
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .failure(new LoadMoreFailure(requestAdapter))
                .error(new LoadMoreFailure(requestAdapter))
                .build()
                .post();
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops when fewer than a page is shown or everything is shown, e.g. total 12 loads 5, 10,
        // then 12 rows.
        if (adapter.getData().size() < BEAN.getPageSize() || BEAN.getCurrentCount() >= BEAN.getTotal()) {
            // Passing true hides the load-more footer instead of showing an end-of-list message.
            adapter.loadMoreEnd(true);
        } else {
            // Requests the next page with searchContent and BEAN's current page index.
            submitParam();
        }
    }

    /**
     * Does nothing, so a runnable passed here never runs.
     */
    @Override
    public void post(Runnable runnable) {
    }
}
