/*
 * Shows the user's refund requests as a paged list. Each time the delegate becomes visible, or
 * refresh is called, firstPage resets paging to page 1 with 5 rows, builds a new adapter and asks
 * for the first page. When the list is scrolled to its end, the adapter calls onLoadMoreRequested,
 * and pageing uses the counts in BEAN to decide whether another page exists. Each request is a
 * signed refund.list call. A successful response replaces or appends rows, records the row count
 * and moves to the next page, while a failed response marks load-more as failed.
 */
package com.vellenia.main.profile.refund;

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
import com.vellenia.main.profile.ProfileOrderDelegate;

import java.util.ArrayList;
import java.util.List;

public class ProfileOrderRefundListDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    private String TAG = "ProfileOrderListDelegate";
    RecyclerView recyclerView;

    ProfileOrderDelegate profileOrderDelegate;

    int status;

    /**
     * Paging state shared by firstPage, pageing and the response handler: the page index and size
     * of the next request, the server's total, and the number of rows shown so far.
     */
    PagingBean BEAN = new PagingBean();

    /**
     * Rebuilt by every firstPage call. onSuccess reads this field when the response arrives, but
     * the failure and error handlers keep the instance that was current when the request was
     * built.
     */
    ProfileOrderRefundAdapter adapter;

    /**
     * Must be set before firstPage runs, because the adapter receives the parent only when it is
     * constructed; a later call does not reach an adapter that already exists.
     */
    public void setParentDelegate(ProfileOrderDelegate profileOrderDelegate) {
        this.profileOrderDelegate = profileOrderDelegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

    }

    public static ProfileOrderRefundListDelegate create() {
        final Bundle args = new Bundle();
        final ProfileOrderRefundListDelegate rootDelegate = new ProfileOrderRefundListDelegate();
        rootDelegate.setArguments(args);
        return rootDelegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Starts from an empty adapter, so rows from an earlier load disappear before the new response
     * arrives; the page size of 5 is also the threshold used by pageing.
     */
    private void firstPage() {
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        adapter = new ProfileOrderRefundAdapter(new ArrayList<>(),profileOrderDelegate);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        pageing();
    }

    /**
     * 翻页
     */
    private void pageing() {
        Log.i(TAG, "触发翻页");
        // Compares every row shown with a single page size. For example, if the first page of 5
        // returned 3 rows, 3 < 5, so no further page is requested.
        if ((adapter.getData().size() < BEAN.getPageSize())) {//当前size<pageSize
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else {
            // Example: total 12 with pages of 5. After two pages the count is 10 < 12, so page 3
            // is requested; after page 3 the count is 12 and loading ends.
            if (BEAN.getCurrentCount() >= BEAN.getTotal()) {//当前size>=总条数
                adapter.loadMoreEnd(true);
                Log.i(TAG, "不翻页");
            } else {
                Log.i(TAG, "翻页");
                submitParam();
            }

        }
    }


    /**
     * The sign is the uppercase MD5 of the action, the timestamp, the data JSON and the configured
     * request key, joined in that order. The same JSON string is sent as data, so the server can
     * rebuild and check the sign.
     */
    private void submitParam() {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("page", BEAN.getPageIndex());
        object.put("psize", BEAN.getPageSize());
        // Seconds since the epoch as a decimal string; the same value is both signed and sent.
        final String timestamp =  System.currentTimeMillis() / 1000 + "";
        final String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String signStr = "refund.list" + timestamp + object.toJSONString() + key;
        String sign = MD5.crypt(signStr).toUpperCase();
        String url = TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api";
        RestClient.builder()
                .url(url)
                .params("action", "refund.list")
                .params("timestamp", timestamp)
                .params("data", object.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject json = (JSONObject) JSONObject.parse(response);
                            if (json.getInteger("code") == 1) {
                                JSONObject data = json.getJSONObject("data");
                                int total = data.getInteger("total");
                                // A total of zero or less returns before any adapter call, so the
                                // load-more state is neither completed nor ended.
                                if (total > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    BEAN.setTotal(total);
                                } else {
                                    return;
                                }
                                String list = data.getString("list");
                                List<ProfileOrderRefund> _list = JSONObject.parseArray(list, ProfileOrderRefund.class);
                                // A missing or empty list ends paging even when the total suggests
                                // more rows.
                                if (_list == null || _list.size() == 0) {
                                    Log.i(TAG, "list size:0");
                                    adapter.loadMoreEnd(true);
                                    return;
                                }
                                Log.i(TAG, "list sizt:" + _list.size());
                                Log.i(TAG, JSONObject.toJSONString(_list));
                                // Page 1 replaces the rows and later pages append to them.
                                if (BEAN.getPageIndex() == 1) {
                                    Log.i(TAG, "getPageIndex 1");
                                    adapter.replaceData(_list);
                                } else {
                                    adapter.addData(_list);
                                }
                                // The count is taken from the adapter's rows, and the index moves
                                // on only after a page has loaded, so a failed page is requested
                                // again on the next load-more.
                                BEAN.setCurrentCount(adapter.getData().size());
                                BEAN.addIndex();
                                adapter.loadMoreComplete();
                            } else {
                                // Any code other than 1 marks this load as failed.
                                adapter.loadMoreFail();
                            }


                        } catch (Exception ex) {
                            // Parse errors and a missing code or total end up here, are
                            // emailed, and mark load-more as failed.
                            EmailUtil.sendEmail(ex);
                            adapter.loadMoreFail();
                        }
                    }


                })
                .failure(new LoadMoreFailure(adapter))
                .error(new LoadMoreFailure(adapter))
                .build().post();
    }

    /**
     * Empty body, so runnables passed to this delegate's post are never run.
     */
    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Reloads from page 1 for callers outside the visibility cycle.
     */
    public void refresh(){
        firstPage();
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        firstPage();
    }



}
