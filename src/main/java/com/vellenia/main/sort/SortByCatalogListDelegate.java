/*
 * Shows one catalog's products as a two-column grid that loads further pages from the server.
 * create puts the Catalog in the arguments, onCreate reads it back, onBindView sets up the grid
 * and onLazyInitView calls firstPage, which resets paging and sends the first request. Later the
 * adapter's load-more callback goes through pageing, which either ends loading or calls
 * submitParam again. The success handler writes total, current count and page index back into
 * BEAN, so BEAN and adapter carry the state from one request to the next.
 */
package com.vellenia.main.sort;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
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

import butterknife.BindView;

public class SortByCatalogListDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    private static String CATALOG_TAG = "CATALOG_TAG";
    private String TAG = "ProfileOrderListDelegate";
    Catalog catalog;
    SortByCatalogMultipleAdapter adapter;
    /**
     * Paging state: page index for the next request, page size, server total and the number of
     * rows already shown.
     */
    PagingBean BEAN = new PagingBean();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Parent tab delegate handed to every adapter this fragment builds; SortByCatalogTabAdapter
     * sets it right after create, and it stays null if no one does.
     */
    SortByCatalogTabDelegate sortByCatalogTabDelegate;

    /**
     * Must be called before firstPage runs, because the adapter is built with the value held at
     * that moment.
     */
    public void setParentDelegate(SortByCatalogTabDelegate _sortByCatalogTabDelegate) {
        sortByCatalogTabDelegate = _sortByCatalogTabDelegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_catalog_list;
    }

    /**
     * catalog stays null when there are no arguments, and submitParam reads catalog.getId(), so
     * instances should come from create.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            catalog = (Catalog) args.getSerializable(CATALOG_TAG);
        }
    }

    /**
     * The Catalog travels in the arguments Bundle, so it is still there when the fragment is
     * re-created from saved state.
     */
    public static SortByCatalogListDelegate create(Catalog _catalog) {
        Bundle args = new Bundle();
        args.putSerializable(CATALOG_TAG, _catalog);
        SortByCatalogListDelegate delegate = new SortByCatalogListDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Two columns, and the adapter gives every item one span, so products sit two to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 分页
     */
    private void firstPage() {
        // Page index 1 marks the first request, whose result replaces the adapter's rows instead
        // of being appended.
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        // A new adapter on each firstPage drops any rows from an earlier load. The load-more
        // listener is tied to recyclerView, so end-of-list scrolling calls onLoadMoreRequested.
        adapter = new SortByCatalogMultipleAdapter(new ArrayList<>(), sortByCatalogTabDelegate);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        pageing();
    }

    /**
     * 判断是否可以翻页
     */
    private void pageing() {

        Log.i(TAG, "触发翻页");
        // Loading ends when fewer rows than one page are shown (for example 3 rows with page size
        // 5) or when the shown count has reached the server total (for example 10 of 10).
        // Otherwise it asks for the page index left by the last successful response.
        if (adapter.getData().size() < BEAN.getPageSize()) {
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else if (BEAN.getCurrentCount() >= BEAN.getTotal()) {
            //已加载全部数据
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else {
            Log.i(TAG, "翻页");
            submitParam();
        }
    }

    private void submitParam() {

        // data holds token, isshop 0, the catalog id as pcid, page and psize, and this JSON text
        // is both signed and sent.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObj.put("isshop", 0);
        jsonObj.put("pcid", catalog.getId());

        jsonObj.put("page", BEAN.getPageIndex());
        jsonObj.put("psize", BEAN.getPageSize());
        if (AccountManager.isSignIn()) {
            jsonObj.put("token", TianYuanPreference.getCustomAppProfile("token"));
        }
        // Timestamp in whole seconds; it is sent as the timestamp param and is part of the signed
        // text.
        String ts = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s = "good.list" + ts + jsonObj.toJSONString() + requestKey;
        // sign is the upper-case MD5 of action, timestamp, data JSON and request key joined in
        // that order, so the data string sent must match the one signed.
        String sign = MD5.crypt(s).toUpperCase();

        // Network failure and error both go to LoadMoreFailure, which holds the adapter that
        // exists when this request is built.
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.list")
                .params("timestamp", ts)
                .params("data", jsonObj.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                // Any code other than 1 marks load-more as failed instead of
                                // ending it.
                                if (res.getInteger("code") == 1) {
                                    JSONObject data = res.getJSONObject("data");

                                    int total = data.getInteger("total");
                                    // A total of 0 or less ends loading. A positive total is
                                    // stored so pageing can compare it with the shown count.
                                    if (total > 0) {
                                        BEAN.setTotal(total);
                                        SortByCatalogConverter converter = new SortByCatalogConverter();
                                        converter.setJsonData(data.getString("list"));
                                        List<MultipleItemEntity> list = converter.convert();

                                        // An empty page ends loading without touching the count or
                                        // the page index.
                                        if (list == null || list.size() == 0) {
                                            Log.i(TAG, "list size:0");
                                            adapter.loadMoreEnd(true);
                                            return;
                                        }

                                        Log.i(TAG, "list sizt:" + list.size());
                                        Log.i(TAG, JSONObject.toJSONString(list));
                                        // Page 1 replaces the rows and later pages append. For
                                        // example, after pages 1 and 2 of size 5 the adapter holds
                                        // 10 rows.
                                        if (BEAN.getPageIndex() == 1) {

                                            Log.i(TAG, "getPageIndex 1");
                                            adapter.replaceData(list);
                                        } else {
                                            adapter.addData(list);
                                        }
                                        // Count and index are only updated after a non-empty page
                                        // has landed, so the next pageing call checks the new
                                        // count and asks for the index set here.
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();

                                    } else {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {
                                    adapter.loadMoreFail();
                                }
                            } catch (Exception e) {
                                // Exceptions from parsing or from updating the adapter are passed
                                // to EmailUtil.sendEmail instead of being thrown.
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
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Adapter creation and the first request happen only here, so adapter stays null until
        // this hook has run.
        firstPage();
    }
}
