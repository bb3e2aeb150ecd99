/*
 * Shows the user's favorited products in a paged list of five per page, backed by
 * FavoriteProductAdapter. Each time the fragment becomes visible, firstPage resets the shared
 * PagingBean to page 1, installs a fresh adapter and requests the first page. After that, the
 * adapter's load-more callback calls pageing, which asks for more only while fewer rows than the
 * server's total are loaded. submitParam posts a signed user.collectlist request with type 0; its
 * success handler replaces or appends rows, records the loaded count and calls addIndex. The
 * parent delegate set by FavoriteTabAdapter is handed to each adapter for navigation.
 */
package com.vellenia.main.profile.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.R2;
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

import butterknife.BindView;

public class FavoriteProductListDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key shared by create and onCreate.
     */
    private static String STATUS_TAG = "status";
    @BindView(R2.id.rlv_order_list)
    RecyclerView recyclerView;
    private  String TAG = "FavoriteProductListDelegate";
    /**
     * Read from the arguments in onCreate; in this class it is only logged, and the request always
     * sends type 0.
     */
    int status;
    /**
     * Set by FavoriteTabAdapter when it creates this page, and passed into each new adapter so
     * tapping a row can open the product page.
     */
    TianYuanDelegate tianYuanDelegate;

    FavoriteProductAdapter adapter;
    public void setParentDelegate(TianYuanDelegate parentDelegate)
    {
        this.tianYuanDelegate = parentDelegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            status = bundle.getInt(STATUS_TAG);
            Log.i(TAG,"status:"+status);
        }
    }

    /**
     * Factory that stores status in the arguments so onCreate can read it back, including after
     * the system recreates the fragment.
     */
    public static FavoriteProductListDelegate create(int status)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_TAG,status);
        FavoriteProductListDelegate delegate = new FavoriteProductListDelegate();
        delegate.setArguments(bundle);

        return delegate;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

    }

    /**
     * Paging state shared by firstPage, pageing and the submitParam callback: page index, page
     * size 5, the server's total and the count currently loaded.
     */
    PagingBean BEAN = new PagingBean();
    private void firstPage()
    {
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);

        // A new adapter over an empty list replaces the old one, so each call discards loaded rows
        // and paging starts over; recyclerView must already be bound.
        adapter = new FavoriteProductAdapter(new ArrayList<Favorite>(),tianYuanDelegate);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        submitParam();
    }

    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG, "onLoadMoreRequested");
        pageing();
    }

    private void pageing()
    {
        Log.i(TAG,"触发翻页");
        // Loads more only when the first page was full (at least 5 rows) and fewer rows than total
        // are loaded. Example: a total of 12 arrives as pages of 5, 5 and 2; after the third page
        // the count is 12, which is not below 12, so loadMoreEnd stops further requests. A first
        // page of 3 rows fails the size check at once.
        if(adapter.getData().size()>= BEAN.getPageSize() && BEAN.getCurrentCount()< BEAN .getTotal())
        {
            Log.i(TAG,"翻页");
            submitParam();
        }
        else
        {
            adapter.loadMoreEnd(true);
            Log.i(TAG,"不翻页");
        }
    }

    /**
     * Builds the signed list request from BEAN's current page, so callers set the page before
     * calling.
     */
    private void submitParam()
    {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("page",BEAN.getPageIndex());
        object.put("psize",BEAN.getPageSize());
        object.put("type",0);

        // Timestamp in whole seconds, signed and sent as the same string.
        long time = System.currentTimeMillis()/1000;
        final String timestampStr = time+"";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String apiName = "user.collectlist";
        // sign = MD5(action + timestamp + data + request key), upper-cased
        String sign = MD5.crypt( apiName+timestampStr+object.toJSONString()+key).toUpperCase();

        // Failure and error callbacks go to a LoadMoreFailure built around the adapter that is
        // current when the request is made.
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api").
                params("action",apiName).
                params("timestamp",timestampStr).
                params("data",object.toJSONString()).
                params("sign",sign).
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response == null)
                            return;
                        try {
                            JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                            // getInteger returns null when code is missing; unboxing that null
                            // throws and lands in the catch below, which marks load-more as
                            // failed.
                            if(jsonObject.getInteger("code") != 1)
                            {
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");

                            int total = data.getInteger("total");
                            // With no favorites this returns before touching the adapter, so the
                            // empty adapter from firstPage stays as it is and BEAN's total is not
                            // updated.
                            if(total <= 0)
                                return;

                            BEAN.setTotal(total);
                            List<Favorite> objectList  = JSONObject.parseArray(data.getString("list"), Favorite.class);
                            // An empty page ends load-more without changing BEAN's index or count.
                            if( objectList == null ||  objectList.size()== 0)
                            {
                                Log.i(TAG,"list size:"+0);
                                adapter.loadMoreEnd(true);
                                return;
                            }

                            Log.i(TAG,"list sizt:"+ objectList.size());
                            String listStr =JSONObject.toJSONString(objectList);
                            Log.i(TAG,listStr);
                            // Page 1 replaces the whole list; later pages append to it.
                            if(BEAN.getPageIndex() ==1 )
                            {
                                Log.i(TAG,"getPageIndex 1");
                                adapter.replaceData(objectList);
                            }
                            else
                                adapter.addData(objectList);

                            // The count is read from the adapter after the update, so pageing
                            // compares what is actually shown against total; addIndex runs only on
                            // this path, so an early return or an exception leaves the page index
                            // where it was.
                            BEAN.setCurrentCount(adapter.getData().size());
                            BEAN.addIndex();
                            adapter.loadMoreComplete();

                        }catch (Exception ex)
                        {
                            // Parsing or binding errors are passed to EmailUtil, and load-more is
                            // set to its failed state.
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
     * Public way to reload from page 1, with the same effect as becoming visible again.
     */
    public void refresh()
    {
        firstPage();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads from page 1 on every visibility change, so returning to this page discards paged
        // rows and scroll position.
        firstPage();
    }

    @Override
    public void post(Runnable runnable) {
    }
}
