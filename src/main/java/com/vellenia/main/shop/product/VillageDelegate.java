/*
 * Shows one shop's profile: contact data, product and planting details, an optional introduction,
 * a picture banner and a favourite toggle. create packs the shop id and an edit flag into the
 * arguments, and onCreate reads them back. onBindView sizes the status bar, shows or hides the
 * edit bar and calls initData. initData posts a signed shop.info request; on success it stores the
 * parsed Shop and fills the views through setData. addFavorite posts user.collect and flips the
 * stored iscollect flag. The view fields must be bound before onBindView runs, since it and
 * setData use them without null checks.
 */
package com.vellenia.main.shop.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.supplier.village.VillageEditDelegate;

import java.util.ArrayList;
import java.util.List;

public class VillageDelegate extends TianYuanDelegate {

    static final String TAG = "VillageDelegate";
    public static final String SHOP_TAG = "SHOP_TAG";
    public static final String EDITENABLE = "EDITENABLE";

    /**
     * shopId is sent as sid when non-zero. editEnable shows the edit bar and makes shop.info carry
     * the token.
     */
    public static VillageDelegate create(int shopId, boolean editEnable) {
        final Bundle args = new Bundle();
        args.putInt(SHOP_TAG, shopId);
        args.putBoolean(EDITENABLE, editEnable);
        final VillageDelegate delegate = new VillageDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // With no arguments the delegate pops itself, and shopId and editEnable stay 0 and false.
        Bundle args = getArguments();
        if (args != null) {
            shopId = args.getInt(SHOP_TAG);
            editEnable = args.getBoolean(EDITENABLE);
        } else {
            getSupportDelegate().pop();
        }
    }

    /**
     * A shopId of 0 means no sid is sent. The same value is sent as gid by addFavorite.
     */
    int shopId;
    boolean editEnable;
    View statusBarView;
    /**
     * Set only by a successful shop.info response. setData and addFavorite's flag update do
     * nothing while it is null.
     */
    Shop shop;
    TextView titleView;

    TextView mobileView;
    TextView addressView;
    ConvenientBanner convenientBanner;
    TextView dispathView;
    TextView goodTitleView;
    TextView plantscaleView;
    TextView year_goodView;
    TextView labelTextView;
    TextView baddressTextView;
    TextView realnameTextView;
    TextView introudctionTextView;
    LinearLayout introudctinonLayout;
    TextView soldwayView;
    TextView hasreportView;
    ImageView favoriteBtn;
    LinearLayout editLayout;

    @Override
    public Object setLayout() {
        return R.layout.delegate_village;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        //设置状态栏高度
        setStatusHeight();
        // Edit-bar visibility depends only on the creation flag, not on the loaded shop.
        if (editEnable) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
        //数据
        initData();
    }

    public void initData() {
        JSONObject requestData = new JSONObject();
        //参加编辑动作，打开自己的shop信息，提交token
        if (editEnable) {
            String token = (String) TianYuanPreference.getCustomAppProfile("token");
            requestData.put("token", token);
        }
        if (this.shopId != 0) {
            requestData.put("sid", this.shopId);
            if (AccountManager.isSignIn()) {
                String token = (String) TianYuanPreference.getCustomAppProfile("token");
                requestData.put("token", token);
            }
        }
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signed like the other requests here: an uppercased MD5 of the action, the timestamp in
        // seconds, the exact data JSON and the request key.
        String sign = MD5.crypt("shop.info" + timestamp + requestData.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "shop.info")
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        // Only code 1 loads the shop; any other code shows the server's msg in a
                        // toast.
                        JSONObject json = JSONObject.parseObject(response);
                        int code = json.getIntValue("code");
                        if (code == 1) {
                            String data = json.getString("data");
                            shop = JSONObject.parseObject(data, Shop.class);
                            setData();
                        } else {
                            ToastUtils.showShort("加载失败:" + json.getString("msg"));
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Each value is written as "" plus the value, so numbers and text go through the same setText
     * call.
     */
    private void setData() {
        if (shop != null) {
            titleView.setText("" + shop.getTitle());
            mobileView.setText("" + shop.getMobile());
            addressView.setText("" + shop.getAddress());
            goodTitleView.setText("" + shop.getGoodTitle());
            plantscaleView.setText("" + shop.getPlantscale());
            year_goodView.setText("" + shop.getYear_good());
            labelTextView.setText("" + shop.getNature_cn());
            baddressTextView.setText("" + shop.getBaddress());
            realnameTextView.setText("" + shop.getRealname());
            //简介
            String introudction = shop.getIntroduction();
            // The whole introduction block is hidden when the text is null or empty.
            if (!TextUtils.isEmpty(introudction)) {
                introudctinonLayout.setVisibility(View.VISIBLE);
                introudctionTextView.setText("" + introudction);
            } else {
                introudctinonLayout.setVisibility(View.GONE);
            }
            soldwayView.setText("" + shop.getSoldway());
            // Only the string "1" counts as having a test report.
            hasreportView.setText("1".equals(shop.getHasreport()) ? "有产品检测报告" : "无检测报告");
            dispathView.setText("" + shop.getDispath());

            //开始加载bannner
            ArrayList<String> bannerCover = new ArrayList<>();
            // Picture URLs are copied as they are; a null or empty list gives the banner an empty
            // list.
            List<String> topics = shop.getShoppic();
            if (topics != null && topics.size() > 0) {
                for (String url : topics) {
                    bannerCover.add(url);
                }
            }
            //设置轮播图片
            BannerCreator.setDefault(convenientBanner, bannerCover, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });

            //favoriteBtn
            if (shop.getIscollect() == 1) {
                favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected, null));
            } else {
                favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal, null));
            }
        }
    }

    private void setStatusHeight() {
        // Sets the placeholder view's height to the status bar height so the content below starts
        // under the status bar.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    void back() {
        getSupportDelegate().pop();
    }

    void toEdit() {
        // Opens the editor without arguments; this shop's id is not passed along.
        VillageEditDelegate delegate = new VillageEditDelegate();
        getSupportDelegate().start(delegate);
    }

    /**
     * Requires sign-in. Sends the shopId as gid with type 1. Each success flips the local
     * iscollect flag and icon without re-reading the state from the server, but only if shop is
     * loaded when the response arrives.
     */
    void addFavorite() {
        // When not signed in, only a toast is shown and no request is sent.
        if (AccountManager.isSignIn()) {
            JSONObject requestData = new JSONObject();
            String token = (String) TianYuanPreference.getCustomAppProfile("token");
            requestData.put("token", token);
            requestData.put("gid", this.shopId);
            requestData.put("type", 1);
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
            // Same signing scheme as initData, with the action user.collect.
            String sign = MD5.crypt("user.collect" + timestamp + requestData.toJSONString() + key).toUpperCase();
            RestClient.builder()
                    .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                    .params("action", "user.collect")
                    .params("timestamp", timestamp)
                    .params("data", requestData.toJSONString())
                    .params("sign", sign)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG, "response:" + response);
                            JSONObject json = JSONObject.parseObject(response);
                            int code = json.getIntValue("code");
                            if (code == 1 && shop != null) {
                                if (shop.getIscollect() == 1) {
                                    shop.setIscollect(0);
                                    favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal));
                                } else {
                                    shop.setIscollect(1);
                                    favoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected));
                                }
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            ToastUtils.showShort("请登录");
        }
    }

    @Override
    public void post(Runnable runnable) {

    }


}
