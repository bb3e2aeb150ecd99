/*
 * Shows a user's orders for one status and loads more pages as the list scrolls. create(status)
 * stores the status in the arguments, onCreate reads it, and onBindView only sets a vertical
 * layout manager. Each time the fragment becomes visible, firstPage builds a fresh adapter, resets
 * paging to page 1 with 5 per page, and sends a request. submitParam posts a signed order.list
 * call whose success callback converts the list, replaces or appends rows and records progress in
 * BEAN. BEAN is the paging state shared by pageing and that callback.
 */
package com.vellenia.main.profile;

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

public class ProfileOrderListDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {
    private String TAG = "ProfileOrderListDelegate";
    RecyclerView recyclerView;
    /**
     * Holds page index, page size, the server's total and the number of rows shown.
     */
    PagingBean BEAN = new PagingBean();
    ProfileOrderMultipleAdapter adapter ;
    private static String STATUS_TAG= "status";
    /**
     * Sent as the status filter in every request; 0 when no arguments were given.
     */
    int status;
    ProfileOrderDelegate profileOrderDelegate;
    /**
     * The parent set here is handed to each new adapter in firstPage, so it must be set before the
     * fragment becomes visible.
     */
    public void setParentDelegate(ProfileOrderDelegate delegate){
        this.profileOrderDelegate = delegate;
    }
    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_list;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            status = bundle.getInt(STATUS_TAG);
            Log.i(TAG,"status:"+status);
        }
    }
    public static ProfileOrderListDelegate create(int status){
        Bundle args = new Bundle();
        args.putInt(STATUS_TAG, status);
        ProfileOrderListDelegate fragment = new ProfileOrderListDelegate();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Nothing loads here; loading starts in onSupportVisible.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }
    private void firstPage(){
        BEAN.setPageIndex(1);
        BEAN.setPageSize(5);
        // A new, empty adapter replaces the old one, so rows and load-more state from earlier
        // visits are discarded.
        adapter = new ProfileOrderMultipleAdapter(new ArrayList<>(), profileOrderDelegate );
        // Binding load-more to recyclerView makes scrolling near the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        submitParam();
    }
    @Override
    public void onLoadMoreRequested() {
        Log.i(TAG,"onLoadMoreRequested");
        pageing();
    }
    private void pageing() {
        Log.i(TAG,"触发翻页");
        // Fetches the next page only if at least one full page is shown and fewer rows than total
        // are shown. For total 12 and size 5: 5 rows lead to page 2, 10 rows to page 3, and at 12
        // the list ends. A first page of 3 rows ends at once. loadMoreEnd(true) hides the footer.
        if(adapter.getData().size() >= BEAN.getPageSize()  && BEAN.getCurrentCount() < BEAN.getTotal())
        {
            Log.i(TAG,"翻页");
            submitParam();
        }else{
            adapter.loadMoreEnd(true);
            Log.i(TAG,"不翻页");
        }
    }
    private void submitParam(){

        JSONObject jsonObject = new JSONObject();
        // The token saved in preferences identifies the user in the data payload.
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("status",status);
        jsonObject.put("page",BEAN.getPageIndex());
        jsonObject.put("psize",BEAN.getPageSize());

        // Seconds since the epoch as a string; it is both sent and signed.
        String timestamp = System.currentTimeMillis()/1000+"";

        String credit_key = TianYuan.getConfiguration((ConfigKeys.REQUEST_KEY));
        // The signature covers action, timestamp, the data JSON and the configured request key in
        // that order. The data parameter is serialised from the same object, so any change to
        // these fields changes both the payload and the signature.
        String rawString ="order.list"+timestamp+jsonObject.toJSONString()+credit_key;
        String sign = MD5.crypt(rawString).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action","order.list")
                .params("timestamp",timestamp)
                .params("data",jsonObject.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response != null){
                            try{
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                // Code 1 means success; any other code marks the load as failed. A
                                // missing code throws on unboxing, and the catch below turns that
                                // into loadMoreFail.
                                if(res.getInteger("code") == 1){
                                    JSONObject data =  res.getJSONObject("data");
                                    int total = data.getInteger("total");
                                    // With total 0 the adapter is left as it is, so a first page
                                    // keeps the empty adapter from firstPage.
                                    if(total>0) {
                                        BEAN.setTotal(total);
                                        OrderDetailConverter converter = new OrderDetailConverter();
                                        converter.setJsonData(data.getString("list"));
                                        final List<MultipleItemEntity> list = converter.convert();
                                        // An empty converted list returns without touching the
                                        // adapter or BEAN.
                                        if(list==null || list.size() == 0){
                                            Log.i(TAG,"list size:0");
                                            return;
                                        }
                                        Log.i(TAG,"list sizt:"+list.size());
                                        Log.i(TAG,JSONObject.toJSONString(list));
                                        // Page 1 replaces all rows and later pages append, so a
                                        // refresh never duplicates the first page.
                                        if(BEAN.getPageIndex()==1){
                                            Log.i(TAG,"getPageIndex 1");
                                            adapter.replaceData(list);
                                        }else{
                                            adapter.addData(list);
                                        }
                                        // The shown row count feeds the check in pageing. addIndex
                                        // is called on BEAN before loadMoreComplete, so the next
                                        // request sends an updated page index.
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();
                                    }

                                }else{
                                    adapter.loadMoreFail();
                                }
                            }catch (Exception e){
                                // Parse or conversion errors are reported through EmailUtil and
                                // then shown as a failed load.
                                EmailUtil.sendEmail(e);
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
     * Reloads from page 1 with a fresh adapter, the same path as becoming visible.
     */
    public void refresh() {
        firstPage();
    }

    /**
     * Runnables handed to post are dropped without running.
     */
    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Runs on every return to visibility, so switching back to this tab reloads page 1 and loses
     * the scroll position and loaded pages.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        firstPage();
    }
}
