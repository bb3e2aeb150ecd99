/*
 * Shows all products of one section in a two-column grid, loading them page by page from the
 * page.good action. create stores a ProductSectionBean in the fragment arguments, and onCreate
 * reads it back. onBindView sets the header, picks an icon by section id and calls firstPage.
 * firstPage builds a fresh ProductMoreAdapter and requests page 1, and later pages come through
 * onLoadMoreRequested when the adapter reaches its end. BEAN holds the page index, page size,
 * total and loaded count that all of these steps share.
 */
package com.vellenia.main.shop.product;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 产品分区下产品显示
 */

public class ProductMoreDelegate extends TianYuanDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

    private String TAG = "ProductMoreDelegate";
    PagingBean BEAN = new PagingBean();
    private static final String DATA_TAG = "DATA_TAG";

    //所有的数据子项
    ProductSectionBean productSectionBean;

    int type;

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_more;
    }

    RecyclerView recyclerView;

    TextView header;

    ImageView headerIcon;

    View statusBarView;

    /**
     * The bean goes into the arguments Bundle through putSerializable, so ProductSectionBean has
     * to be Serializable.
     */
    public static  ProductMoreDelegate create(ProductSectionBean data) {
        //产生bundle
        final Bundle bundle = new Bundle();
        bundle.putSerializable( DATA_TAG, data);
        // new 自己
        final ProductMoreDelegate delegate = new ProductMoreDelegate();
        // 将附加bundle混入Delegate
        delegate.setArguments(bundle);
        return delegate;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        Bundle bundle = this.getArguments();
        // Without arguments the screen pops itself at once and productSectionBean stays null.
        if(bundle != null) {
            productSectionBean = (ProductSectionBean) bundle.getSerializable(DATA_TAG);
        }else{
            getSupportDelegate().pop();
        }
    }

    void back() {
        getSupportDelegate().pop();
    }

    //设置状态栏高度
    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        //启动时设置标题,图标等
        setStatusHeight();
        header.setText(productSectionBean.header);
        // Section ids come from ProductSectionDataConverter, which uses each section's position in
        // the response. Ids 0 to 2 get their own icon, and id 3 and any other id use the gift
        // icon.
        if (productSectionBean.getId() == 0) {
            headerIcon.setImageResource(R.drawable.drink);
        } else if (productSectionBean.getId() == 1) {
            headerIcon.setImageResource(R.drawable.canting);
        } else if ( productSectionBean.getId() == 2) {
            headerIcon.setImageResource(R.drawable.factory);
        }  else if (productSectionBean.getId() == 3) {
            headerIcon.setImageResource(R.drawable.gift);
        } else {
            headerIcon.setImageResource(R.drawable.gift);
        }

        // Two columns; ProductMoreAdapter picks each cell's margins by whether its position is
        // even or odd, based on this count.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);

        //产品分页显示
        firstPage();

    }

    ProductMoreAdapter adapter;

    //分页显示第一页
    private void firstPage() {
        // Requests page 1 with 10 items. While the index is 1, the response handler replaces the
        // list instead of appending to it.
        BEAN.setPageIndex(1);
        BEAN.setPageSize(10);

        adapter = new ProductMoreAdapter(new ArrayList<>(), this);

        // The listener is tied to recyclerView, which the view binding must already have filled.
        // The adapter then calls onLoadMoreRequested when the list reaches its end.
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
        //如果当前页就是所有数据了则不再翻页
        int currentCount = adapter.getData().size();
        // Stops when the whole list is shorter than one page or everything is loaded. With page
        // size 10 and total 23, lists of 10 and then 20 each request another page; at 23 the count
        // equals the total and loading ends.
        if (currentCount < BEAN.getPageSize() || BEAN.getCurrentCount() >= BEAN.getTotal()) {
            adapter.loadMoreEnd(true);
            Log.i(TAG, "不翻页");
        } else {
            //如果还有数据则继续加载下一页
            Log.i(TAG, "翻页");
            submitParam();
        }
    }

    //提交请求参数,读取产品
    private void submitParam(){
        JSONObject params = new JSONObject();
        // type is the section id, and token is added only for signed-in users, so guests request
        // the list without it.
        params.put("type", productSectionBean.getId());
        params.put("page", BEAN.getPageIndex());
        params.put("psize", BEAN.getPageSize());

        if(AccountManager.isSignIn()) {
            params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        }

        String timestamp = ""+System.currentTimeMillis()/1000;

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signed like cart.edit in ProductMoreAdapter: action, timestamp in seconds, data JSON and
        // request key, passed through MD5.crypt and upper-cased.
        String text = "page.good" + "" + timestamp + params.toJSONString()+key;
        String sign = MD5.crypt(text).toUpperCase();

        RestClient.builder()
                .loader(getContext())
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "page.good")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if(response != null) {
                            try{
                                JSONObject jsonObj = (JSONObject)JSONObject.parse(response);
                                if( jsonObj.getInteger("code") == 1){
                                    JSONObject o = jsonObj.getJSONObject("data");
                                    int total = o.getInteger("total");
                                    // A total of 0, or a code other than 1, leaves the list, the
                                    // paging state and the load-more status as they were.
                                    if (total > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);//确保可见
                                        //更新总数并转换list
                                        BEAN.setTotal(total);
                                        List<ProductMore> list = JSONObject.parseArray(o.getString("list"), ProductMore.class);
                                        Log.i(TAG, "list sizt:" + list.size());
                                        Log.i(TAG, JSONObject.toJSONString(list));
                                        // Page 1 replaces the data, so a restart from firstPage
                                        // drops the old items; later pages append.
                                        if(BEAN.getPageIndex() == 1) {
                                            Log.i(TAG, "getPageIndex 1");
                                            adapter.replaceData(list);
                                        } else {
                                            adapter.addData(list);
                                        }
                                        //更新当前总数
                                        BEAN.setCurrentCount(adapter.getData().size());
                                        //索引推进
                                        BEAN.addIndex();
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }catch (Exception ex){
                                // Any parse or field error marks load-more as failed and sends the
                                // exception to EmailUtil.sendEmail.
                                adapter.loadMoreFail();
                                EmailUtil.sendEmail(ex);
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
    public void post(Runnable runnable) {

    }
}
