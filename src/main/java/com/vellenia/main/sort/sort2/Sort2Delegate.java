/*
 * Builds a two-pane category browser. A signed POST for action "good.cate" returns the catalog,
 * and a Repository built from it supplies both the left list of top categories and the flat right
 * grid of headers and items. Both RecyclerViews are set up only inside the success callback,
 * because their adapters, span lookup and listeners all read the repository, which is null until
 * then. Tapping a left row selects it and scrolls the grid to that group. Scrolling the grid moves
 * the left selection to the group of the first visible cell, and tapping a grid cell opens
 * SortByCatalogTabDelegate for its parent category.
 */
package com.vellenia.main.sort.sort2;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;
import com.vellenia.main.sort.Catalog;
import com.vellenia.main.sort.SortByCatalogTabDelegate;

import java.util.List;

public class Sort2Delegate extends BottomItemDelegate {

    private String TAG="Sort2Delegate";

    /**
     * Null until the first successful response; every adapter, span lookup and listener below
     * reads it, so nothing may touch it before initView runs.
     */
    private Repository repository;

    private LeftAdapter leftAdapter;

    private RightAdapter rightAdapter;

    RecyclerView leftRecyclerView;

    RecyclerView rightRecyclerView;

    View statusBarView;


    public Sort2Delegate() {
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_sort_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initData();
    }

    private void setStatusHeight(){
        int height= ScreenUtils.getStatusBarHeight();
        statusBarView.getLayoutParams().height=height;
    }

    /**
     * Must run after repository is assigned; it is called only from the success branch of
     * initData.
     */
    private void initView() {
        initLeftRecyclerView();
        initRightRecyclerView();
    }

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //禁用条目更改动画
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(repository.getLeftList());
        leftRecyclerView.setAdapter(leftAdapter);
        //设置监听器
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean sortBean, int position) {
                onClickLeftItem(position);
            }
        });
    }

    private void initRightRecyclerView() {
        // Three columns: small items sit three to a row, and a header claims the whole row through
        // the span lookup below.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        //设置每个条目的占据比
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the same list the adapter shows, so a header (BIG_SORT) gets span 3 and
                // fills its row; e.g. header, item, item, item, item lay out as [header], [item
                // item item], [item].
                int spanSize = repository.getRightList().get(position).viewType == SortItemType.BIG_SORT ? 3 : 1;
                return spanSize;
            }
        });
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(repository.getRightList());
        rightRecyclerView.setAdapter(rightAdapter);
        //点击事件
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(SortItem item, int position) {
                int parentId=item.parentId;
                SortBean sortBean=new SortBean();
                Log.i(TAG,"parentId:"+parentId);
                // A probe SortBean carrying only the parent id; indexOf then finds the left row by
                // SortBean equality, and yields -1 when no row matches, which is passed on
                // unchanged as the tab index.
                sortBean.bigSortId=item.parentId;
                int i=repository.getLeftList().indexOf(sortBean);
                Log.i(TAG,"position:"+i);
                SortByCatalogTabDelegate detailDelegate=SortByCatalogTabDelegate.create(i,null);
                getParentDelegate().getSupportDelegate().start(detailDelegate);

            }
        });
        //设置滑动监听器
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the left selection follows the grid continuously.
                onScrollRightListScrolled();
            }
        });
    }


    private void initData() {
        JSONObject params=new JSONObject();
        //time is 10位
        String timestamp="" + System.currentTimeMillis()/1000;
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the upper-cased MD5.crypt of action, timestamp, data JSON and request
        // key joined in that order, so the "data" param below must be the same JSON text that was
        // signed.
        String sign= MD5.crypt("good.cate"+timestamp+params.toJSONString()+requestKey).toUpperCase();
        String API_HOST=TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder().url(API_HOST+"/api")
                .params("action", "good.cate")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if (response != null) {
                                JSONObject jsonObject=(JSONObject) JSONObject.parse(response);
                                int code=jsonObject.getInteger("code");
                                // Only code 1 counts as success; any other code shows the server's
                                // msg in a toast when it has one.
                                if(code==1){
                                    List<Catalog> dataList = JSONObject.parseArray(jsonObject.getString("data"), Catalog.class);
                                    repository=new Repository(dataList);

                                    initView();
                                }else{
                                    String msg=jsonObject.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("加载失败:"+msg);
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Any exception thrown while parsing the reply or building the views
                            // is handed to EmailUtil.sendEmail rather than propagated.
                            EmailUtil.sendEmail(e);
                        }
                    }
                })
                .build()
                .post();

    }

    /**
     * Selection and centering of the left row come first; then the grid jumps so the group's first
     * right-list index, taken from the repository's index map, sits at the top with offset 0.
     */
    private void onClickLeftItem(int position) {
        //先设置左侧选中
        leftAdapter.setSelectedPosition(position);
        //再让左侧居中
        MyUtils.moveToMiddle(leftRecyclerView, position);
        //设置右侧第一次出现
        GridLayoutManager manager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        int rightPosition = repository.getIndexMap().get(position);
        manager.scrollToPositionWithOffset(rightPosition, 0);
    }

    /**
     * The first visible cell's position names its left row; -1 leaves the left selection
     * unchanged.
     */
    private void onScrollRightListScrolled() {
        //获得右侧第一个可见条目的position
        GridLayoutManager gridLayoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        //获取右侧第一个可见条目的子类条目
        SortItem item = repository.getRightList().get(firstVisibleItemPosition);
        if (item.position == -1) {
            //父类被忽略了 什么也不做
        } else {
            //列表移动居中
            MyUtils.moveToMiddle(leftRecyclerView, item.position);
            //设置选中
            leftAdapter.setSelectedPosition(item.position);
        }
    }

    /**
     * Bound to the search field's click in Sort2Delegate_ViewBinding; opens the search page from
     * the parent delegate.
     */
    void toSearch(){
        //开始搜索页面
        ProductSearchDelegate searchDelegate=new ProductSearchDelegate();
        getParentDelegate().getSupportDelegate().start(searchDelegate);
    }

    /**
     * Empty override: runnables passed here are dropped and never run.
     */
    @Override
    public void post(Runnable runnable) {
    }
}
