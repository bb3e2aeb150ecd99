/*
 * Screen that loads the category list from the API and shows it as swipeable pages of icon grids
 * with a line indicator under them. The request runs from the lazy-init hook, not from onBindView.
 * A successful reply fills mTopicData, and initTypeViewPager then cuts that list into pages of
 * rows × columns items. The view fields are assigned by BigDataDelegate_ViewBinding before
 * onBindView runs, and the same binding wires the back, search and detail clicks to this class.
 */
package com.vellenia.main.bigdata;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;
import com.vellenia.main.shop.product.HomeTopicPagerAdapter;
import com.vellenia.main.shop.product.TopicAdapter;
import com.vellenia.main.shop.product.TopicBean;
import com.vellenia.main.sort.Catalog;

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

public class BigDataDelegate extends TianYuanDelegate implements TopicAdapter.OnItemClickListener {

    /**
     * These view fields are package-private so the binding class in the same package can assign
     * them and later null them.
     */
    View        statusBarView;
    ViewPager topicViewPager;
    MagicIndicator topicIndicator;
    EditText    searchEditText;

    private String                 TAG           = "BigDataDelegate";
    /**
     * Holds the parsed categories. It is cleared at the start of each request and appended to only
     * in the success callback.
     */
    private ArrayList<TopicBean> mTopicData    = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.delegate_bigdata;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // statusBarView must already be bound here, so this relies on the binding having run
        // before onBindView.
        setStatusHeight();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Running the request from the lazy-init hook rather than onBindView delays the network
        // call until this hook fires.
        initData();

    }

    private void initData() {
        //首页热点专题
        initTopicData();
    }

    void back(){
        // Bound to the back view's click; it pops this screen off the delegate stack.
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        // Sizing the placeholder view to the status bar height keeps the content below the status
        // bar.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * 商品分类数据
     */
    private void initTopicData() {
        // Clearing first means a repeated call replaces the list instead of appending duplicates,
        // although the clear happens before the reply arrives.
        mTopicData.clear();
        JSONObject data = new JSONObject();
        // The timestamp is Unix time in seconds, turned into a string so the exact same text is
        // both signed and sent.
        String nonce = System.currentTimeMillis() / 1000 + "";
        // The signature is the uppercase MD5 of action + timestamp + data JSON + the configured
        // request key. The action, timestamp and data params below must equal the strings used
        // here, or the signature no longer matches them. For the empty object, data is "{}".
        String sign = MD5.crypt("good.cate" + nonce + data.toJSONString() + ((String)TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY))).toUpperCase();
        RestClient.builder()
                .url(String.valueOf((Object) TianYuan.getConfiguration(ConfigKeys.API_HOST)) + "/api")
                .params("action", "good.cate")
                .params("timestamp", nonce)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "分类返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject result = (JSONObject) JSONObject.parse(response);
                                // getInteger returns an Integer, so a reply without "code" throws
                                // while unboxing, and the catch below reports that by email; only
                                // code 1 is treated as success.
                                if (result.getInteger("code") == 1) {
                                    List<Catalog> list = JSONObject.parseArray(result.getString("data"), Catalog.class);
                                    if (list != null && list.size() > 0) {
                                        for (Catalog sort : list) {
                                            mTopicData.add(new TopicBean(sort.getLogo(), sort.getTitle()));
                                        }
                                        // Pages are built only for a non-empty list, so
                                        // initTypeViewPager always sees at least one item and one
                                        // page.
                                        initTypeViewPager(2, 5);
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }

    /**
     * 初始化分类
     *
     * @param rows    行数
     * @param columns 列数
     */
    private void initTypeViewPager(int rows, int columns) {
        // Ceiling division for the page count. For example, 23 items with 2 × 5 = 10 per page
        // gives 23 / 10 = 2, plus 1 for the remainder of 3, so 3 pages.
        int pageSize = rows * columns;
        int pageCount = mTopicData.size() / pageSize;
        if (mTopicData.size() % pageSize > 0) {
            pageCount++;
        }
        ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView mRecyclerViewTypeIcon = new RecyclerView(TianYuan.getApplicationContext());
            mRecyclerViewTypeIcon.setLayoutManager(new GridLayoutManager(TianYuan.getApplicationContext(), columns));
            int startIndex = i * pageSize;
            int endIndex = (i + 1) * pageSize;
            // The last page is clipped to the list size. For 23 items, page 2 covers indices 20 to
            // 23 instead of 20 to 30.
            if (endIndex > mTopicData.size()) {
                endIndex = mTopicData.size();
            }
            // subList is only a view over mTopicData, so it is copied. Otherwise the later clear()
            // in initTopicData would break the adapter's list.
            ArrayList<TopicBean> orderTypeBeanArrayList = new ArrayList<>(mTopicData.subList(startIndex, endIndex));
            TopicAdapter mIconAdapter = new TopicAdapter(TianYuan.getApplicationContext(), orderTypeBeanArrayList);
            // Every page's adapter reports clicks to this delegate through onTopicItemClick.
            mIconAdapter.setOnItemClickListener(this);
            mRecyclerViewTypeIcon.setAdapter(mIconAdapter);
            recyclerViews.add(mRecyclerViewTypeIcon);
        }
        //设置View
        HomeTopicPagerAdapter pagerAdapter = new HomeTopicPagerAdapter(recyclerViews);
        topicViewPager.setAdapter(pagerAdapter);
        //设置View高度
        int height = ScreenUtils.dpToPx(76);
        // Each row is 76 dp high. Two rows are reserved only when there are more items than fit in
        // one row, so 5 or fewer items give 76 dp and 6 or more give 152 dp.
        int showHeight = mTopicData.size() > columns ? height * rows : height;
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight);
        topicViewPager.setLayoutParams(pagerParams);
        //设置预加载数
        topicViewPager.setOffscreenPageLimit(pageCount - 1);
        CommonNavigator commonNavigator = new CommonNavigator(TianYuan.getApplicationContext());
        // Adjust mode spreads the navigator's slots across the full width.
        commonNavigator.setAdjustMode(true);
        final int finalPageNum = pageCount;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One indicator slot per grid page, fixed through this final copy of pageCount.
                return finalPageNum;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Dummy title views draw no text, so only the moving line shows.
                DummyPagerTitleView simplePagerTitleView = new DummyPagerTitleView(context);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtils.dpToPx(3));
                // 66 dp is split between the pages with integer division. With 3 pages the line is
                // 66 / 3 = 22 dp wide, and with 4 pages it is 16 dp.
                indicator.setLineWidth(ScreenUtils.dpToPx(66 / finalPageNum));
                indicator.setRoundRadius(ScreenUtils.dpToPx(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        topicIndicator.setNavigator(commonNavigator);
        // Binding connects the ViewPager's scroll events to the indicator so the line follows the
        // swipe.
        ViewPagerHelper.bind(topicIndicator, topicViewPager);

    }

    /**
     * item点击事件
     *
     * @param topic
     * @param position
     */
    @Override
    public void onTopicItemClick(TopicBean topic, int position) {

    }

    void toSearch() {
        // Reached from the search field's click, so the field works as a button that opens the
        // search screen.
        ProductSearchDelegate delegate = new ProductSearchDelegate();
        getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }

    void toDetail(){
        // Bound to the data_part view's click; it pushes the pie-chart detail screen.
        getSupportDelegate().start(new BigDataDetailDelegate());
    }
}
