/*
 * Builds a screen with three parts: a rounded banner of local images, a paged grid of category
 * icons loaded through a signed POST request, and a list of three fixed product records. The view
 * binding fills the view fields. onBindView then sizes the status-bar spacer, starts the banner
 * and creates the list with an empty adapter. onLazyInitView later requests the categories and
 * fills the list. When the category response arrives it fills mTopicData, and initTypeViewPager
 * slices that into 2×5 grid pages with a line indicator. A tap on a category turns its in-page
 * index into an index over all pages and opens SortByCatalogTabDelegate.
 */
package com.vellenia.main.onezhenoneye;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.vellenia.main.onecunonepin.OneCunOnePinAdapter;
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

public class OneZhenOneYeDelegate extends TianYuanDelegate implements TopicAdapter.OnItemClickListener {
    private String TAG = "ShopDelegate";

    /**
     * Assigned by OneZhenOneYeDelegate_ViewBinding from the inflated layout, as are the other view
     * fields below.
     */
    RecyclerView mRecyclerView = null;

    ConvenientBanner convenientBanner;
    View statusBarView;
    ViewPager topicViewPager;
    MagicIndicator topicIndicator;
    EditText searchEditText;

    /**
     * Categories from the latest response. initTopicData clears this list, the success callback
     * appends to it, and initTypeViewPager slices it into pages.
     */
    private ArrayList<TopicBean> mTopicData = new ArrayList<>();

    /**
     * Created empty by initRecyclerView and filled by initData, so initRecyclerView must run
     * before initData or replaceData is called on null.
     */
    OneCunOnePinAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_1zhen1ye;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Done first so the spacer matches the status bar before the content below it is laid out.
        setStatusHeight();
        //banner
        ArrayList<Drawable> urls = new ArrayList<>();
        urls.add(getResources().getDrawable(R.drawable.home_img_banner, null));
        urls.add(getResources().getDrawable(R.drawable.home_img_banner_2, null));
        urls.add(getResources().getDrawable(R.drawable.home_img_banner_3, null));
        // The banner click listener does nothing, so banner taps have no effect.
        BannerCreator.setRoundLocalImageDefault(convenientBanner, urls, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        final List<JSONObject> items = new ArrayList<>();
        // Starts with an empty list; the rows only appear when initData calls replaceData.
        adapter = new OneCunOnePinAdapter(items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    /**
     * Starts the asynchronous category request and then fills the list at once, so the list does
     * not wait for the request or depend on its result.
     */
    private void initData() {
        Log.i(TAG, "initData");
        initTopicData();
        List<JSONObject> products = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", "英德市桥头镇五石村丝苗米");
        jsonObject.put("scal", "3000亩");
        jsonObject.put("mount", "1200吨");
        products.add(jsonObject);

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("title", "英德市大站镇丹州村菜心");
        jsonObject2.put("scal", "1800亩");
        jsonObject2.put("mount", "900吨");
        products.add(jsonObject2);

        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("title", "英德市桥头镇五石村丝苗米");
        jsonObject3.put("scal", "2300亩");
        jsonObject3.put("mount", "1100吨");
        products.add(jsonObject3);

        // Replaces whatever the adapter holds with the three records, so calling this again does
        // not duplicate rows.
        adapter.replaceData(products);
    }

    /**
     * Called through the back view's click listener set up in the view binding; it pops this
     * delegate off the delegate stack.
     */
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Changes the spacer's existing layout params in place, making its height equal to the
        // status bar height.
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    private void initTopicData() {
        // Cleared so a repeated request does not append a second copy of every category.
        mTopicData.clear();

        JSONObject jsonObject = new JSONObject();
        // Unix time in seconds, as a string. The same string is both signed and sent.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the upper-case MD5 of the action name, the timestamp, the empty-object
        // data string and the configured request key, joined in that order. The same timestamp and
        // data string are sent as parameters, so the receiver can rebuild the same input.
        String sign = MD5.crypt("good.cate" + timestamp + jsonObject.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.cate")
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "分类返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject object = (JSONObject) JSONObject.parse(response);
                                // Only code 1 is handled. Any other code is ignored. A missing
                                // code unboxes null and throws, which the catch below hands to
                                // EmailUtil.
                                if (object.getInteger("code") == 1) {
                                    List<Catalog> catalogs = JSONObject.parseArray(object.getString("data"), Catalog.class);
                                    // An empty or missing list leaves the pager unbuilt.
                                    if (catalogs != null && catalogs.size() > 0) {
                                        for (Catalog catalog : catalogs) {
                                            mTopicData.add(new TopicBean(catalog.getLogo(), catalog.getTitle()));
                                        }
                                        // Two rows of five columns per page; onTopicItemClick uses
                                        // the same 2 and 5 to rebuild the overall index.
                                        initTypeViewPager(2, 5);
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 分类ViewPager
     */
    private void initTypeViewPager(final int num_rows, final int num_cols) {
        // Page count is the ceiling of size / pageSize. For example, 23 categories with pageSize
        // 10 give 23 / 10 = 2, and the remainder 3 adds a page for 3 pages.
        int pageSize = num_rows * num_cols;
        int pageCount = mTopicData.size() / pageSize;
        if (mTopicData.size() % pageSize > 0)
            pageCount++;

        ArrayList<RecyclerView> views = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(TianYuan.getApplicationContext());
            recyclerView.setLayoutManager(new GridLayoutManager(TianYuan.getApplicationContext(), num_cols));

            // The last page is clamped to the list size. With 23 categories, page i = 2 runs from
            // index 20 to 30, which is clamped to 23.
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            if (toIndex > mTopicData.size())
                toIndex = mTopicData.size();

            // The slice is copied because a subList view of mTopicData becomes invalid once the
            // next request clears that list.
            ArrayList<TopicBean> subList = new ArrayList<>(mTopicData.subList(fromIndex, toIndex));
            TopicAdapter adapter = new TopicAdapter(TianYuan.getApplicationContext(), subList);
            // This delegate receives each click with the index inside its own page, not inside
            // mTopicData.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            views.add(recyclerView);
        }

        HomeTopicPagerAdapter adapter = new HomeTopicPagerAdapter(views);
        topicViewPager.setAdapter(adapter);
        int viewpagerTypeHeight = ScreenUtils.dpToPx(76);
        // Each row is 76dp. The pager is two rows tall when there are more than five categories
        // and one row tall otherwise; for example, 3 categories give a 76dp pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopicData.size() > num_cols ? viewpagerTypeHeight * num_rows : viewpagerTypeHeight);
        topicViewPager.setLayoutParams(params);
        // Keeps every page alive next to the current one. With a single page this asks for 0,
        // which ViewPager raises to its minimum of 1.
        topicViewPager.setOffscreenPageLimit(pageCount - 1);

        CommonNavigator commonNavigator = new CommonNavigator(TianYuan.getApplicationContext());
        // Adjust mode spreads the tabs evenly across the navigator's width.
        commonNavigator.setAdjustMode(true);
        final int finalPageNum = pageCount;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalPageNum;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The titles are dummies with no visible text, so only the sliding line shows
                // which page is current.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtils.dpToPx(3));
                // 66 is divided by the page count in integer arithmetic before the dp conversion.
                // For example, 3 pages give 22dp and 4 pages give 16dp.
                indicator.setLineWidth(ScreenUtils.dpToPx(66 / finalPageNum));
                indicator.setRoundRadius(ScreenUtils.dpToPx(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        topicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and page changes.
        ViewPagerHelper.bind(topicIndicator, topicViewPager);
    }

    /**
     * 分类点击事件
     */
    @Override
    public void onTopicItemClick(TopicBean item, int position) {
        // These must equal the rows and columns passed to initTypeViewPager; otherwise
        // actuallyPosition points at the wrong category.
        int typePageNum = 2;
        int viewpagerRows = 5;
        int currentItem = topicViewPager.getCurrentItem();
        // Index over all pages is page × 10 + in-page position. For example, the fifth item
        // (position 4) on page 1 gives 1 × 2 × 5 + 4 = 14.
        int actuallyPosition = currentItem * typePageNum * viewpagerRows + position;
        Log.i(TAG, "点击了第" + position + "个,currentItem:" + currentItem + ",actuallyPosition：" + actuallyPosition);

        // The Catalog passed on carries only the tapped item's icon URL and title.
        Catalog catalog = new Catalog();
        catalog.setLogo(item.getIconUrl());
        catalog.setTitle(item.getTitle());
        SortByCatalogTabDelegate delegate = SortByCatalogTabDelegate.create(actuallyPosition, catalog);
        getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Called when the search field is clicked, through the view binding. It opens a search
     * delegate instead of accepting typed input here.
     */
    void toSearch() {
        ProductSearchDelegate delegate = new ProductSearchDelegate();
        getSupportDelegate().start(delegate);
    }

}
