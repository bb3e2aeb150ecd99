/*
 * Builds a page with a status bar spacer, a banner of local images, a list of three fixed rows and
 * a paged grid of category icons loaded from the server. onBindView sizes the spacer, fills the
 * banner and attaches an empty list adapter. onLazyInitView then starts the category request and
 * replaces the list data, so the adapter must exist before initData runs. The category response
 * fills mTopicData, which initTypeViewPager slices into grid pages and onTopicItemClick maps back
 * to an index in the whole list. Tapping a category or the search bar starts another delegate, and
 * back pops this one.
 */
package com.vellenia.main.onecunonepin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;
import com.vellenia.main.shop.product.HomeTopicPagerAdapter;
import com.vellenia.main.shop.product.TopicAdapter;
import com.vellenia.main.shop.product.TopicBean;
import com.vellenia.main.sort.Catalog;
import com.vellenia.main.sort.SortByCatalogTabDelegate;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class OneCunOnePinDelegate extends TianYuanDelegate  implements TopicAdapter.OnItemClickListener {
    private String TAG = "OneCunOnePinDelegate";

    /**
     * This field carries no annotation here, but the binding class assigns it from rv_shop; it
     * must be set before initRecyclerView uses it.
     */
    RecyclerView mRecyclerView = null;
    @BindView(R.id.home_banner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.topicViewPager)
    ViewPager topicViewPager;//图标viewpager

    @BindView(R.id.topicIndicator)
    MagicIndicator topicIndicator;//图标指示器

    @BindView(R.id.et_search_view)//搜索栏
    EditText searchEditText;

    /**
     * Created in initRecyclerView and later filled by initData through replaceData.
     */
    OneCunOnePinAdapter adapter;

    /**
     * Category entries from the latest request. The list is cleared when each request starts, the
     * response fills it, and the pager setup reads it.
     */
    private ArrayList<TopicBean> mTopicData = new ArrayList<TopicBean>();

    @Override
    public Object setLayout() {
        return R.layout.delegate_1cun1pin;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {


        setStatusHeight();

        // The banner shows three bundled drawables. Its click handler is empty, so tapping a slide
        // does nothing.
        ArrayList<Drawable> localImages = new ArrayList<>();
        localImages.add(getResources().getDrawable(R.drawable.home_img_banner, null));
        localImages.add(getResources().getDrawable(R.drawable.home_img_banner_2, null));
        localImages.add(getResources().getDrawable(R.drawable.home_img_banner_3, null));
        BannerCreator.setRoundLocalImageDefault(convenientBanner, localImages, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // initData calls adapter.replaceData, so the adapter has to be created here before that
        // call can work.
        initRecyclerView();
    }

    private void initRecyclerView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with an empty list; the rows arrive later through replaceData.
        adapter = new OneCunOnePinAdapter(new ArrayList<JSONObject>());
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading is done in the lazy-init hook rather than in onBindView.
        initData();
    }

    private void initData(){
        Log.i(TAG,"initData");
        // Starts the category request, then fills the list with three fixed rows.
        initTopicData();
        List<JSONObject> data = new ArrayList<>();

        JSONObject obj1 = new JSONObject();
        obj1.put("title","英德市桥头镇五石村丝苗米");
        obj1.put("scal","3000亩");
        obj1.put("mount","1200吨");
        data.add(obj1);

        JSONObject obj2 = new JSONObject();
        obj2.put("title","英德市大站镇丹州村菜心");
        obj2.put("scal","1800亩");
        obj2.put("mount","900吨");
        data.add(obj2);

        JSONObject obj3 = new JSONObject();
        obj3.put("title","英德市桥头镇五石村丝苗米");
        obj3.put("scal","2300亩");
        obj3.put("mount","1100吨");
        data.add(obj3);

        // replaceData swaps out the adapter's whole list for these three rows, so calling initData
        // again does not duplicate them.
        adapter.replaceData(data);
    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams params=statusBarView.getLayoutParams();
        params.height= ScreenUtils.getStatusBarHeight();
    }

//-----------------------------------------------------start分类图标----------------------------------------------------------------------------


    private void initTopicData() {
        // Clearing first stops a repeated call from appending a second copy of the categories to
        // earlier results.
        mTopicData.clear();
        //设置data数据
        JSONObject param = new JSONObject();//json

        // Timestamp in whole seconds, as a string. The same value is both sent and signed, so the
        // two must match.
        String timestampStr = (System.currentTimeMillis() / 1000) + "";
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The sign is the uppercase MD5 of the action name, timestamp, data JSON and configured
        // request key, joined in that order. If a sent parameter changes without this input
        // changing too, the sign no longer matches what is sent.
        String sign = MD5.crypt("good.cate"+ timestampStr + param.toJSONString() +  requestKey).toUpperCase();

        // Posts action, timestamp, data and sign to the configured API host's /api path. Only a
        // success callback is given.
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", "good.cate")
                .params("timestamp",timestampStr)
                .params("data", param.toJSONString()) //设置请求参数
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "分类返回数据:" + response);
                        // A null response is ignored.
                        if (response != null) {
                            try {
                                com.alibaba.fastjson.JSONObject result = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(response);
                                Integer code = result.getInteger("code");
                                //判断是否返回成功
                                if (code == 1) {
                                    String data = result.getString("data");
                                    List dataList = JSONObject.parseArray(data, Catalog.class);
                                    // A null or empty list builds nothing. This also ensures that
                                    // initTypeViewPager always gets at least one topic.
                                    if(dataList!=null && dataList.size()>0){
                                        for (Object  bean: dataList ) {
                                            Catalog catalog = (Catalog)bean;
                                            // Only the logo and title of each Catalog are kept.
                                            mTopicData.add(new TopicBean(catalog.getLogo(),catalog.getTitle()));
                                        }
                                        // Two rows of five icons per page. onTopicItemClick
                                        // assumes the same ten per page.
                                        initTypeViewPager(2,5);//一页2行，每行5个
                                    }
                                }
                            } catch (Exception ex) {
                                // Any parse, cast or unboxing failure is passed to EmailUtil
                                // instead of propagating.
                                EmailUtil.sendEmail(ex);
                            }
                        }
                    }
                })
                .build()
                .post();


    }

    /**
     * 初始化图标
     * @param rows
     * @param columns
     */
    private void initTypeViewPager(int rows, int columns) {
        // Page count is rounded up. For example, 23 topics with limit 10 give pageSize 2 and a
        // remainder of 3, so pageNum is 3.
        int limit = rows * columns;
        int pageSize = mTopicData.size() / limit;
        final int pageNum = mTopicData.size() % limit > 0 ? pageSize + 1 : pageSize;

        final List<RecyclerView> topicPageLists = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            //将整个界面当做一个RecyclerView来显示
            RecyclerView rvTopic = new RecyclerView(TianYuan.getApplicationContext());
            rvTopic.setLayoutManager(new GridLayoutManager(TianYuan.getApplicationContext(), columns));
            int startPos = i * limit;
            // The last page's end is clamped to the list size: with 23 topics, page 2 takes
            // subList(20, 23).
            int endPos = (i + 1) * limit > mTopicData.size() ? mTopicData.size() : (i + 1) * limit;
            // Each page holds its own copy of its slice, so a later mTopicData.clear() does not
            // empty pages already built.
            List<TopicBean> postList = new ArrayList<>(mTopicData.subList(startPos, endPos));
            TopicAdapter adapter = new TopicAdapter(TianYuan.getApplicationContext(), postList);
            // Every page adapter reports clicks to this delegate with a position counted within
            // that page.
            adapter.setOnItemClickListener(this);
            rvTopic.setAdapter(adapter);
            topicPageLists.add(rvTopic);
        }

        HomeTopicPagerAdapter topicPagerAdapter = new HomeTopicPagerAdapter(topicPageLists);
        topicViewPager.setAdapter(topicPagerAdapter);

        // Each grid row is 76 dp tall.
        int itemHeightSum = ScreenUtils.dpToPx(76);
        // If there are more topics than columns, the pager gets the height of all rows; otherwise
        // it gets one row's height. With five columns, 7 topics give 152 dp, while 5 or fewer give
        // 76 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopicData.size() > columns ? rows * itemHeightSum : itemHeightSum);
        topicViewPager.setLayoutParams(params);
        // Keeps every other page alive offscreen. pageNum is at least 1 here, so the limit is
        // never negative.
        topicViewPager.setOffscreenPageLimit(pageNum - 1);
        final int finalPageNum = pageNum;
        CommonNavigator commonNavigator = new CommonNavigator(TianYuan.getApplicationContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalPageNum;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Titles are blank DummyPagerTitleViews, so only the line indicator can be seen.
                IPagerTitleView titleView = new DummyPagerTitleView(context);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtils.dpToPx(3));
                // Shares 66 dp among the pages using integer division: 3 pages give 22 dp and 4
                // pages give 16 dp. finalPageNum is never zero here.
                indicator.setLineWidth(ScreenUtils.dpToPx(66 / finalPageNum));
                indicator.setRoundRadius(ScreenUtils.dpToPx(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        topicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(topicIndicator, topicViewPager);
    }

    @Override
    public void onTopicItemClick(TopicBean topicBean, int position) {
        // Converts the position within a page to an index in the whole category list by adding ten
        // for each earlier page. For example, position 3 on page 2 gives 2*5*2+3 = 23. The 5 and 2
        // mirror initTypeViewPager(2,5) and must change with it.
        int topicCurrentPos = topicViewPager.getCurrentItem();
        int actuallyPosition = topicCurrentPos * 5 *2 + position;
        Log.i(TAG,"点击了第" + position + "个,currentItem:" + topicCurrentPos + ",actuallyPosition：" + actuallyPosition);
        // The new Catalog carries only the clicked icon's logo and title.
        Catalog catalog  = new Catalog();
        catalog.setLogo(topicBean.getIconUrl());
        catalog.setTitle(topicBean.getTitle());
        // Opens the catalog tab page with the absolute index and that catalog, on top of this
        // delegate.
        SortByCatalogTabDelegate  sortByCatalogTabDelegate = SortByCatalogTabDelegate.create(actuallyPosition,catalog);
        getSupportDelegate().start(sortByCatalogTabDelegate);
    }

    //-----------------------------------------------------end分类图标------------------------------------------------------------------------------

    @OnClick({R.id.et_search_view})
    void toSearch(){
        // Tapping the search field opens the product search page on top of this one.
        ProductSearchDelegate productSearchDelegate = new ProductSearchDelegate();
        getSupportDelegate().start(productSearchDelegate);
    }
}
