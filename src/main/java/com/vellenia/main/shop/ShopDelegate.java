/*
 * Builds the shop home tab: a banner of three local images, a grid of category icons paged across
 * a ViewPager with a line indicator, and a two-column product section list. From there the user
 * can open product, more, category and search pages. onBindView sizes the status bar spacer and
 * sets up the banner and list; initData then fires two signed POST requests to the same /api
 * endpoint, and their success callbacks fill mTopicData and the section adapter. A DELETE_CART
 * global callback, shared through CallbackManager, copies cart counts into the loaded products. It
 * is registered on bind only when that slot is empty, and is removed by back or onDestroyView.
 */
package com.vellenia.main.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.ui.recycler.BaseDecoration;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;
import com.vellenia.main.shop.product.HomeTopicPagerAdapter;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.ProductMoreDelegate;
import com.vellenia.main.shop.product.ProductSectionBean;
import com.vellenia.main.shop.product.ProductSectionDataConverter;
import com.vellenia.main.shop.product.ShopProduct;
import com.vellenia.main.shop.product.ShopSectionAdapter;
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

/**
 * Implements TopicAdapter.OnItemClickListener so that every category page's adapter reports its
 * clicks to onTopicItemClick.
 */
public class ShopDelegate extends BottomItemDelegate implements TopicAdapter.OnItemClickListener {
    private String TAG = "ShopDelegate";
    /**
     * These view fields are set by ShopDelegate_ViewBinding and reset to null by its unbind, so
     * they are only usable between binding and unbind.
     */
    RecyclerView mRecyclerView = null;
    ShopSectionAdapter sectionAdapter;
    ConvenientBanner convenientBanner;
    View statusBarView;
    /*父类分类视图*/
    ViewPager topicViewPager;
    /*标题指示器*/
    MagicIndicator topicIndicator;
    /*搜索视图*/
    EditText searchEditText;
    /**
     * For each loaded section whose product id equals the incoming product's id, copies the
     * incoming cart count onto it and refreshes the list. Nothing happens when the product, its id
     * or count, or the adapter is null. A count that is not an integer string makes parseInt
     * throw; the exception is logged and passed to EmailUtil.sendEmail.
     */
    private IGlobalCallback iGlobalCallback = new IGlobalCallback<ShopProduct>() {
        @Override
        public void executeCallback(ShopProduct product) {
            try {
                if (product != null && sectionAdapter != null) {
                    String productId = product.getId();
                    String cartNum = product.getCart_num();
                    List<ProductSectionBean> datas = sectionAdapter.getData();
                    ShopProduct temShopProduct = null;
                    if (datas != null && datas.size() > 0) {
                        for (ProductSectionBean productSectionBean : (List<ProductSectionBean>) datas) {
                            temShopProduct = productSectionBean.t;
                            if (temShopProduct != null) {
                                String id = temShopProduct.getId();
                                if (productId != null && productId.equals(id) && cartNum != null) {
                                    // Parsing and then concatenating normalises the count, e.g.
                                    // "03" is stored as "3".
                                    int num = Integer.parseInt(cartNum);
                                    temShopProduct.setCart_num("" + num);
                                    // The refresh sits inside the loop, so it runs once per
                                    // matching section, not once per callback.
                                    sectionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
                EmailUtil.sendEmail(e);
            }
        }
    };
    /*分类填充数据*/
    private ArrayList<TopicBean> mTopicData = new ArrayList<>();


    @Override
    public Object setLayout() {
        return R.layout.delegate_shop;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Runs first so the spacer matches the status bar height; statusBarView must already be
        // bound at this point.
        setStatusHeight();
        //设置轮播图
        final ArrayList<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.home_img_banner, null));
        drawables.add(getResources().getDrawable(R.drawable.home_img_banner_2, null));
        drawables.add(getResources().getDrawable(R.drawable.home_img_banner_3, null));
        // The banner shows the three drawables in the order they were added; clicks on banner
        // items do nothing.
        BannerCreator.setRoundLocalImageDefault(convenientBanner, drawables, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // The adapter must exist before initData, because initData's response handler writes into
        // it.
        initRecyclerView();
        initData();
        // Registers only when the DELETE_CART slot is empty. A callback already held there, from
        // this instance or another, is kept rather than replaced.
        if (CallbackManager.getInstance().getCallback(CallbackType.DELETE_CART) == null) {
            CallbackManager.getInstance()
                    .addCallback(CallbackType.DELETE_CART, iGlobalCallback);
        }
    }

    /**
     * Sets up a two-column grid whose adapter starts with an empty list; handlerData fills it
     * later.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.addItemDecoration(BaseDecoration.create(ContextCompat.getColor(getContext(), R.color.app_background), 25));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        sectionAdapter = new ShopSectionAdapter(new ArrayList<ProductSectionBean>(), getParentDelegate());
        mRecyclerView.setAdapter(sectionAdapter);
        /*设置点击事件*/
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ProductSectionBean bean = (ProductSectionBean) adapter.getItem(position);
                final ShopProduct product = bean.t;
                // Rows whose bean carries no product (t is null) ignore the click. The product id
                // must be a numeric string, or parseInt throws.
                if (product != null) {
                    ProductDelegate mProductDelegate = ProductDelegate.create(Integer.parseInt(product.getId()));
                    // New pages are started through the parent delegate's support delegate, not
                    // this tab's.
                    getParentDelegate().getSupportDelegate().start(mProductDelegate);
                }
            }
        });
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int id = view.getId();
                final ProductSectionBean bean = (ProductSectionBean) adapter.getItem(position);
                switch (id) {
                    // Only the child view with id more is handled; it opens the more-products page
                    // for that row's section bean.
                    case R.id.more:
                        final ProductMoreDelegate moreDelegate = ProductMoreDelegate.create(bean);
                        getParentDelegate().getSupportDelegate().start(moreDelegate);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The category request goes out first, then the product-section request. Each completes
     * through its own callback, so neither depends on the other.
     */
    private void initData() {
        Log.i(TAG, "initData");
        initTopicData();
        try {
            String action = "page.index";
            final JSONObject jsonObject = new JSONObject();
            // The token goes into the data only when the user is signed in; a signed-out request
            // sends an empty JSON object.
            if (AccountManager.isSignIn()) {
                jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
            }
            String md5Key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
            // The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345".
            String timestamp = System.currentTimeMillis() / 1000 + "";
            // The sign string joins action, timestamp, the serialized data and the configured
            // request key in that order, then MD5.crypt and toUpperCase are applied. The same
            // serialized data string is sent as the data parameter, so the signed and sent data
            // match.
            String md5Value = action + timestamp + jsonObject.toJSONString() + md5Key;
            md5Value = MD5.crypt(md5Value).toUpperCase();

            RestClient.builder()
                    .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                    .params("action", action)
                    .params("timestamp", timestamp)
                    .params("data", jsonObject.toJSONString())
                    .params("sign", md5Value)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG, "response:" + response);
                            final JSONObject jsonObject = JSONObject.parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            // Only code 1 is handled, and its column field is passed on as a
                            // string. Any other code leaves the list as it was.
                            if (code == 1) {
                                final String result = jsonObject.getString("column");
                                handlerData(result);
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure(Throwable e) {

                        }
                    }).build().post();
        } catch (Exception e) {
            EmailUtil.sendEmail(e);
        }
    }

    /**
     * Converts the column JSON into section beans. A null result keeps the current list; otherwise
     * replaceData swaps in the whole new list.
     */
    private void handlerData(String data) {
        Log.i(TAG, "getLiveList,返回:" + data);
        final ProductSectionDataConverter converter = new ProductSectionDataConverter();
        final List<ProductSectionBean> dataList = converter.convert(data);
        if (dataList == null) {
            Log.i(TAG, "没有数据");
            return;
        }
        Log.i(TAG, JSONObject.toJSONString(dataList));
        sectionAdapter.replaceData(dataList);
    }

    /**
     * Called from the back view's click. It nulls iGlobalCallback and removes whatever DELETE_CART
     * callback is registered, even one added by another instance; with the field now null,
     * onDestroyView skips its own removal. popTo with false returns to MainBottomDelegate and
     * keeps it on the stack.
     */
    void back() {
        if (CallbackManager.getInstance().getCallback(CallbackType.DELETE_CART) != null) {
            iGlobalCallback = null;
            CallbackManager.getInstance().removeCallback(CallbackType.DELETE_CART);
        }
        getParentDelegate().getSupportDelegate().popTo(MainBottomDelegate.class, false);
    }

    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Clearing mTopicData first stops a repeated bind from appending a second copy of the
     * categories. The request signs an empty data object the same way initData does. On code 1,
     * each catalog becomes a TopicBean of its logo and title.
     */
    private void initTopicData() {
        mTopicData.clear();
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        final JSONObject data = new JSONObject();
        final String action = "good.cate";
        final String md5Key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String md5Value = action + timestamp + data.toJSONString() + md5Key;
        md5Value = MD5.crypt(md5Value).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", md5Value)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "分类返回数据:" + response);
                        if (response != null) {
                            try {
                                final JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                final Integer code = jsonObject.getInteger("code");
                                // A missing code makes intValue throw, which lands in the catch. A
                                // null or empty catalog list leaves the pager without an adapter.
                                if (code.intValue() == 1) {
                                    final String dataJson = jsonObject.getString("data");
                                    final List<Catalog> parentCatalogList = JSONObject.parseArray(dataJson, Catalog.class);
                                    if (parentCatalogList != null && parentCatalogList.size() > 0) {
                                        for (Catalog catalog : parentCatalogList) {
                                            mTopicData.add(new TopicBean(catalog.getLogo(), catalog.getTitle()));
                                        }
                                        // Two rows by five columns gives ten icons per page;
                                        // onTopicItemClick assumes these same numbers.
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
     * @param rows    分类图标显示的行数
     * @param columns 分类图标显示的列数
     */
    private void initTypeViewPager(int rows, int columns) {
        // The page count is the item count divided by the page size, rounded up. For example, 23
        // topics at 10 per page give 2 full pages plus a remainder of 3, so 3 pages.
        int pageSize = rows * columns;
        int page = mTopicData.size() / pageSize;
        page = (mTopicData.size() % pageSize > 0) ? (page + 1) : page;
        final ArrayList<RecyclerView> allTypePageList = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            RecyclerView recyclerView = new RecyclerView(TianYuan.getApplicationContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(TianYuan.getApplicationContext(), columns);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Each page gets a copy of its own slice, with the end clamped to the list size: for
            // the third page of 23 items the bounds are 20 and min(30, 23) = 23. Each page is a
            // separate RecyclerView with a grid as wide as columns, and every page uses this
            // delegate as its click listener.
            final List<TopicBean> topicBeans = new ArrayList(mTopicData.subList(i * pageSize, (i + 1) * pageSize > mTopicData.size() ? mTopicData.size() : (i + 1) * pageSize));
            final TopicAdapter typeAdapter = new TopicAdapter(TianYuan.getApplicationContext(), topicBeans);
            typeAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(typeAdapter);
            allTypePageList.add(recyclerView);
        }
        final HomeTopicPagerAdapter homeTypePagerAdapter = new HomeTopicPagerAdapter(allTypePageList);
        topicViewPager.setAdapter(homeTypePagerAdapter);
        int width = ScreenUtils.dpToPx(76);
        // The height is one icon row (76dp) when there are no more topics than columns; otherwise
        // it is rows times that, e.g. 152dp for two rows.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (mTopicData.size() > columns) ? width * rows : width);
        topicViewPager.setLayoutParams(linearParams);
        // Keeps page - 1 neighbouring pages alive, so every category page stays built; for
        // example, 3 pages give a limit of 2.
        topicViewPager.setOffscreenPageLimit(page - 1);
        final int finalPage = page;
        // The navigator has one untitled dummy slot per page, so the indicator shows only a
        // sliding line.
        CommonNavigator commonNavigator = new CommonNavigator(TianYuan.getApplicationContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalPage;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtils.dpToPx(3));
                // Integer division splits 66dp across the pages: 3 pages give 22dp each, and 1
                // page gives 66dp.
                indicator.setLineWidth(ScreenUtils.dpToPx(66 / finalPage));
                indicator.setRoundRadius(ScreenUtils.dpToPx(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        topicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(topicIndicator, topicViewPager);
    }


    @Override
    public void onTopicItemClick(TopicBean topicBean, int position) {
        // Maps a position within the current page to its index in the whole category list, e.g.
        // page 1, position 3 gives 1*10+3 = 13. The 5*2 here must equal the columns times rows
        // passed to initTypeViewPager.
        final int currentItem = topicViewPager.getCurrentItem();
        final int actuallyPosition = (currentItem * 5 * 2) + position;
        Log.i(TAG, "点击了第" + position + "个,currentItem:" + currentItem + ",actuallyPosition：" + actuallyPosition);
        // The Catalog built here carries only the logo and title taken from the bean.
        Catalog catalog = new Catalog();
        catalog.setLogo(topicBean.getIconUrl());
        catalog.setTitle(topicBean.getTitle());
        SortByCatalogTabDelegate delegate = SortByCatalogTabDelegate.create(actuallyPosition, catalog);
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Called when the search field is clicked; it opens the product search page through the parent
     * delegate.
     */
    void toSearch() {
        ProductSearchDelegate mProductSearchDelegate = new ProductSearchDelegate();
        getParentDelegate().getSupportDelegate().start(mProductSearchDelegate);
    }

    @Override
    public void onDestroyView() {
        // Removes the DELETE_CART callback only when the registered one is this instance's own
        // object, compared by identity, so a callback registered by another instance stays in
        // place. This happens before super.onDestroyView.
        if (iGlobalCallback != null
                && CallbackManager.getInstance().getCallback(CallbackType.DELETE_CART) == iGlobalCallback) {
            CallbackManager.getInstance().removeCallback(CallbackType.DELETE_CART);
        }
        super.onDestroyView();
    }

}
