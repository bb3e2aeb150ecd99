/*
 * Shows paged supplier order search results for the keyword passed in create's argument bundle.
 * onBindView sets up the list and calls firstPage, which resets paging to page 1 with 5 items per
 * page and installs a fresh adapter with load-more. submitParam posts a signed "shop.order.list"
 * request, and its success handler replaces or appends the converted orders and updates the shared
 * PagingBean. When the adapter asks for more, pageing uses the row count, page size and total to
 * request another page or end loading. Any focus change on the keyword field returns to
 * SupplierOrderSearchDelegate.
 */
package com.vellenia.main.search.supplierordersearch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.supplier.order.SupplierOrderConverter;
import com.vellenia.main.supplier.order.SupplierOrderMultipleAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SupplierOrderSearchResultDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search_view)
    EditText searchContentEdit;
    @BindView(R.id.rv_result)
    RecyclerView recyclerView;
    @BindView(R.id.statusBarView)
    View statusBarView;


    /**
     * Replaced in firstPage, so the instance made earlier in onBindView is swapped out before any
     * data arrives.
     */
    SupplierOrderMultipleAdapter adapter;

    /**
     * Bundle key shared by create and onCreate for the keyword.
     */
    private static String DATA_TAG = "DATA_TAG";

    String searchContent;

    String TAG = "SupplierOrderSearchResultDelegate";

    /**
     * Paging state: page index and size go into each request, while total and current count are
     * set from responses and read by pageing.
     */
    PagingBean BEAN = new PagingBean();

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_search_result;
    }

    /**
     * Without arguments the screen pops itself and searchContent stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = bundle.getString(DATA_TAG);
        } else {
            getSupportDelegate().pop();
        }
    }

    /**
     * The keyword is stored in the arguments and read back in onCreate.
     */
    public static SupplierOrderSearchResultDelegate create(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(DATA_TAG, keyword);
        SupplierOrderSearchResultDelegate delegate = new SupplierOrderSearchResultDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        //创建线性管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        //给RecyclerView设置管理器
        recyclerView.setLayoutManager(manager);
        adapter = new SupplierOrderMultipleAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        searchContentEdit.setText(searchContent);
        // Gaining or losing focus both pop back to the SupplierOrderSearchDelegate in the stack,
        // which is kept (false), so editing takes place on the search screen.
        searchContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getSupportDelegate().popTo(SupplierOrderSearchDelegate.class, false);
            }
        });
        firstPage();
    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Page index 1 makes the success handler replace the rows instead of appending to them.
     */
    private void firstPage() {
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        adapter = new SupplierOrderMultipleAdapter(new ArrayList<>(), this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }

    /**
     * The sign is the uppercase MD5 of action name + timestamp + exact JSON data string +
     * configured request key. The same JSON string is sent as "data", so it must not change
     * between hashing and sending. For example, timestamp "12345" gives a hashed string that
     * begins "shop.order.list12345{".
     */
    private void submitParam() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("status", 0);
        jsonObject.put("keyword", searchContent);
        jsonObject.put("page", BEAN.getPageIndex());
        jsonObject.put("psize", BEAN.getPageSize());
        // Seconds, because of the division by 1000.
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        String KEY = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String originSignStr = "shop.order.list" + timeStamp + jsonObject.toJSONString() + KEY;
        String sign = MD5.crypt(originSignStr).toUpperCase();

        RestClient.builder()
                .url(String.valueOf((Object) TianYuan.getConfiguration(ConfigKeys.API_HOST)) + "/api")
                .params("action", "shop.order.list")
                .params("timestamp", timeStamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        // Response parsing: code 1 is the only success value; any other code marks
                        // load-more as failed.
                        if (response != null) {
                            try {
                                JSONObject responseJSON = (JSONObject) JSONObject.parse(response);
                                int code = responseJSON.getInteger("code");
                                if (code == 1) {
                                    JSONObject data = responseJSON.getJSONObject("data");
                                    int total = data.getInteger("total");
                                    // With a total of 0 or less the list is not made visible and
                                    // load-more ends.
                                    if (total > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        BEAN.setTotal(total);
                                        SupplierOrderConverter orderConverter = new SupplierOrderConverter();
                                        orderConverter.setJsonData(data.getString("list"));
                                        List list = orderConverter.convert();
                                        if (list != null && list.size() != 0) {
                                            Log.i(TAG, "list sizt:" + list.size());
                                            Log.i(TAG, JSONObject.toJSONString(list));
                                            // Page 1 replaces any earlier rows and later pages
                                            // append. After a non-empty page the row count is
                                            // stored and BEAN.addIndex runs before the next
                                            // request; for example, a first page of 5 orders sets
                                            // currentCount to 5.
                                            if (BEAN.getPageIndex() == 1) {
                                                Log.i(TAG, "getPageIndex 1");
                                                adapter.replaceData(list);
                                            } else {
                                                adapter.addData(list);
                                            }
                                            BEAN.setCurrentCount(adapter.getData().size());
                                            BEAN.addIndex();
                                            adapter.loadMoreComplete();
                                        } else {
                                            Log.i(TAG, "list size:0");
                                            // An empty converted list ends loading even when total
                                            // was positive.
                                            adapter.loadMoreEnd(true);
                                        }
                                    } else {
                                        adapter.loadMoreEnd(true);
                                    }
                                } else {
                                    adapter.loadMoreFail();
                                }
                            } catch (Exception e) {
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
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        pageing();
    }

    private void pageing() {
        Log.i(TAG, "触发翻页");
        // Ends when fewer rows than one page are loaded (a short first page) or when all total
        // rows are shown. With page size 5 and total 12: after 10 rows, 10 < 12, so another page
        // is fetched; after 12 rows, loading ends.
        if (adapter.getData().size() < BEAN.getPageSize() || BEAN.getCurrentCount() >= BEAN.getTotal()) {
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else {
            Log.i(TAG, "翻页");
            submitParam();
        }
    }


    /**
     * Empty: nothing is posted.
     */
    @Override
    public void post(Runnable runnable) {

    }
}
