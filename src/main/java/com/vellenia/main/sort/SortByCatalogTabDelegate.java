/*
 * Shows a scrollable tab strip linked to a view pager whose pages come from a category list
 * fetched from the server. When the view is bound, it sizes the status bar spacer, sets up the
 * tabs and links them to the pager, then posts a signed "good.cate" request. A success code turns
 * the parsed list into the pager adapter and opens the page index passed through create. The view
 * fields are assigned by the companion binding class, and onBindView uses them at once, so binding
 * must happen first.
 */
package com.vellenia.main.sort;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;

import java.util.List;

public class SortByCatalogTabDelegate extends TianYuanDelegate {
    String TAG = "SortByCatalogDelegate";
    /**
     * Argument keys shared by create, which writes the bundle, and onCreate, which reads the index
     * back.
     */
    private static String INDEX_TAG = "INDEX_TAG";
    private static String CATALOG_TAG = "CATALOG_TAG";

    @Override
    public Object setLayout() {
        return R.layout.delegate_sort_tab;
    }

    View statusBarView;

    TabLayout mTabLayout = null;
    ViewPager mViewPager = null;

    /**
     * Page to open once the category list arrives; stays 0 when no arguments were supplied.
     */
    int tabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 for a missing key, which leaves the first page as the target.
            tabIndex = bundle.getInt(INDEX_TAG);
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Tabs are linked to the pager before the request starts, so the adapter set later in
        // initPager is already tied to the tab strip.
        setStatusHeight();
        initTabLayout();
        initData();
    }

    /**
     * Any screen that needs a start page should use this factory, since onCreate only reads the
     * index from these arguments.
     */
    public static SortByCatalogTabDelegate create(int index, Catalog catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_TAG, index);
        bundle.putSerializable(CATALOG_TAG, catalog);
        SortByCatalogTabDelegate delegate = new SortByCatalogTabDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void post(Runnable runnable) {

    }

    private void initData() {
        JSONObject params = new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // Seconds since the epoch as a string, e.g. 1234567 ms becomes "1234"; the same string is
        // both signed and sent.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        //签名：MD5(action+timestamp+data+requestKey)
        String sign = MD5.crypt("good.cate" + timestamp + params.toJSONString() + requestKey).toUpperCase();
        // The "data" parameter and the signed text both come from params.toJSONString(), so the
        // server can rebuild the same signature.
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.cate")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i(TAG, "response:" + response);
                            if (response != null) {
                                JSONObject responseObj = (JSONObject) JSONObject.parse(response);
                                //1请求成功
                                if (responseObj.getInteger("code") == 1) {
                                    // Each Catalog parsed from the "data" array becomes one page
                                    // of the pager.
                                    List<Catalog> catalogList = JSONObject.parseArray(responseObj.getString("data"), Catalog.class);
                                    initPager(catalogList);
                                } else {
                                    // Any code other than 1 only shows the server message, and
                                    // only when it is non-empty; the pager stays without an
                                    // adapter.
                                    String msg = responseObj.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("加载失败:" + msg);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Parsing failures land here, including a missing "code" field, whose
                            // null Integer throws when unboxed for the comparison.
                            EmailUtil.sendEmail(ex);
                        }
                    }
                })
                .build()
                .post();
    }

    private void setStatusHeight() {
        //设置状态栏填充高度
        int statusHeight = ScreenUtils.getStatusBarHeight();
        // Mutates the existing layout params in place, so the spacer must already have params from
        // its layout.
        statusBarView.getLayoutParams().height = statusHeight;
    }

    /**
     * Pops this screen off the delegate stack; the binding class calls it from the back view.
     */
    void back() {
        getSupportDelegate().pop();
    }

    private void initTabLayout() {
        // Scrollable mode lets a long category list overflow sideways instead of squeezing every
        // tab into the width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //指示线的颜色
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.course_red));
        //选中和没选中文字的颜色
        mTabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
        mTabLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initPager(List<Catalog> catalogList) {
        // The child fragment manager nests the page fragments inside this delegate, and the
        // adapter also receives this delegate.
        SortByCatalogTabAdapter pagerAdapter = new SortByCatalogTabAdapter(getChildFragmentManager(), this, catalogList);
        mViewPager.setAdapter(pagerAdapter);
        // Page 0 is already current after setAdapter, so only a positive index needs a jump; e.g.
        // create(3, c) selects page 3 after loading, and ViewPager clamps an index past the last
        // page.
        if (tabIndex > 0) {
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    void toSearch() {
        ProductSearchDelegate searchDelegate = new ProductSearchDelegate();
        getSupportDelegate().start(searchDelegate);
    }

}
