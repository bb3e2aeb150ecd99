/*
 * Shows the user's profile tab and switches it between a personal panel and a shop-owner panel
 * inside one layout. onBindView and onSupportVisible fill the views from values cached in
 * TianYuanPreference. The shop requests (shop.check, shop.info, shop.order.list and
 * shop.refund.list) post signed form data to the configured API host. Their results are written
 * into the views or back into the cache. Navigation methods start another delegate on the parent
 * delegate, and most first send a signed-out user to the sign-in chooser; switching panels toggles
 * profileView and supplierView, recolours the status bar and records the mode under
 * PROFILE_IS_PERSONAL.
 */
package com.vellenia.main.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.favorite.FavoriteTabDelegate;
import com.vellenia.main.profile.messagecenter.MessageCenterDelegate;
import com.vellenia.main.profile.setting.SettingsDelegate;
import com.vellenia.main.shop.address.AddressDelegate;
import com.vellenia.main.shop.product.VillageDelegate;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.supplier.cashout.CashoutDelegate;
import com.vellenia.main.supplier.order.SupplierOrderTabDelegate;
import com.vellenia.main.supplier.product.ProductTabDelegate;
import com.vellenia.main.supplier.register.RegisterShopDelegate;
import com.vellenia.main.supplier.register.RegisterStatusWaitingDelegate;

/**
 * Every view field is dereferenced without a null check, so each one must be assigned before
 * onBindView runs.
 */
public class ProfileDelegate extends BottomItemDelegate {
    String TAG = "ProfileDelegate";
    /**
     * Glide options shared by both avatar loads: centre-crop, disk caching of both the source and
     * the transformed image, and no animation, so the avatar is replaced without a transition.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();


    /**
     * Holds the cached avatar URL image, or the default header drawable after logout().
     */
    RoundedImageView avatar;

    //顶部状态栏
    View statusBarView;
    /*普通用户信息*/
    //个人主界面
    View profileView;
    //用户名
    TextView accountName;
    TextView accountMobile;
    /*店铺用户信息*/
    //商家模式总的界面
    View supplierView;
    //商家名称
    TextView supplierNameView;
    //订单发货提示数字
    TextView orderNotSendTextView;
    //退款提示数字
    TextView orderRefundTextView;
    //总收入
    TextView moneyCountTextView;
    String supplierName = "";

    @Override
    public Object setLayout() {
        // A single layout contains both panels; which one is shown is decided at runtime by
        // setting their visibility.
        return R.layout.delegate_profile_supplier;
    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Sizing the status bar spacer comes first because both branches below recolour that same
        // view.
        setStatusHeight();

            // A signed-out user gets the guest state through logout(), the same method the LOGOUT
            // callback below triggers.
            if(!AccountManager.isSignIn()){
                Log.i(TAG,"个人版");
                logout();
            }else{
                Log.i(TAG,"个人版");
                // Nickname and account are read from the profile cache only; nothing is fetched
                // here, so they show whatever was last stored there.
                accountName.setText(TianYuanPreference.getCustomAppProfile("nickname"));
                accountMobile.setText(TianYuanPreference.getCustomAppProfile("account"));
                //切换个人VIEW
                profileView.setVisibility(View.VISIBLE);
                // Binding always starts on the personal panel, even when the cached isSupplier
                // flag is "1"; the shop panel only appears after changeToSupplier.
                supplierView.setVisibility(View.GONE);
                //状态栏背景设置
                statusBarView.setBackgroundColor(getResources().getColor(R.color.app_background));
                String avatarUrl = TianYuanPreference.getCustomAppProfile("avatar");
                Glide.with(getContext())
                        .load(avatarUrl)
                        .apply(RECYCLER_OPTIONS)
                        .into(avatar);
            }

        //退出登录，回到登录状态：游客
        CallbackManager
                .getInstance()
                .addCallback(CallbackType.LOGOUT, new IGlobalCallback<Boolean>() {
                    @Override
                    public void executeCallback(Boolean aBoolean) {
                        // Only a true payload resets the view; a false payload is ignored.
                        if (aBoolean) {
                            logout();
                        }
                    }
                });
    }

    /**
     * Resets the page to guest state on screen only: it clears no cached profile value or token.
     * It forces the personal panel so the shop panel is never left showing after sign-out.
     */
    private void logout() {
        Log.i(TAG, "退出登录");
        //账号设置
        accountName.setText("点击登录");
        accountMobile.setText("");
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.default_header, null));
        //切换个人VIEW
        profileView.setVisibility(View.VISIBLE);
        supplierView.setVisibility(View.GONE);
        //状态栏背景设置
        statusBarView.setBackgroundColor(getResources().getColor(R.color.app_background,null));
    }

    /**
     * Makes the coloured strip at the top as tall as the system status bar reported by
     * ScreenUtils, by changing the height in the view's current layout params.
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams statusBarParam = statusBarView.getLayoutParams();
        statusBarParam.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Opens settings without a sign-in check, unlike the order, favourite and address entries.
     */
    void toSetting() {
        getParentDelegate().getSupportDelegate().start(new SettingsDelegate());
    }

    void toMsgCenter() {
        getParentDelegate().getSupportDelegate().start(new MessageCenterDelegate());
    }

    /**
     * Opens the order list through the plain constructor, with no tab index, while the status
     * shortcuts below use create().
     */
    void toAllOrder(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            ProfileOrderDelegate delegate = new ProfileOrderDelegate();
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }
    void toFavorite(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            FavoriteTabDelegate delegate = new FavoriteTabDelegate();
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }
    void toMessage(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }
    }

    /**
     * The four status shortcuts differ only in the index passed to ProfileOrderDelegate.create: 1
     * here, then 2, 3 and 5 in the next three methods.
     */
    void toNotPaid(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            ProfileOrderDelegate delegate = ProfileOrderDelegate.create(1);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    void toNotSend(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            ProfileOrderDelegate delegate = ProfileOrderDelegate.create(2);
            getParentDelegate().getSupportDelegate().start(delegate);
        }

    }

    void toNotReceive() {
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            ProfileOrderDelegate delegate = ProfileOrderDelegate.create(3);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    void toNotComment() {
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            ProfileOrderDelegate delegate = ProfileOrderDelegate.create(5);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }


    void toAddress(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else {
            AddressDelegate delegate = new AddressDelegate();
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    void clickAvatar() {
        if(!AccountManager.isSignIn()){
            toLogin();
        }
    }

    void clickName() {
        if(!AccountManager.isSignIn()){
            toLogin();
        }
    }

    /**
     * Shared target of every sign-in guard in this class; the chooser is started on the parent
     * delegate rather than inside this tab.
     */
    void toLogin(){
        SignChooseDelegate delegate = new SignChooseDelegate();
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    /**
     * Uses the cached isSupplier flag as a shortcut: "1" switches panels immediately. Any other
     * value asks the server through checkIsSupplier, which may switch panels, open the
     * review-waiting page or open shop registration.
     */
    void changeToSupplier(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else{
            if("1".equals(TianYuanPreference.getCustomAppProfile("isSupplier"))){
                toSupplier();
            }else{
                checkIsSupplier();
            }
        }
    }

    /**
     * Runs each time this tab becomes visible, so the header picks up profile changes made on
     * other pages. For a cached shop owner it also refreshes the shop figures, even while the
     * personal panel is the one showing.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if(AccountManager.isSignIn()){
            accountName.setText(TianYuanPreference.getCustomAppProfile("nickname"));
            accountMobile.setText(TianYuanPreference.getCustomAppProfile("account"));

            String avatarUrl = TianYuanPreference.getCustomAppProfile("avatar");
            Glide.with(getContext())
                    .load(avatarUrl)
                    .apply(RECYCLER_OPTIONS)
                    .into(avatar);
            //商家界面信息获取
            if("1".equals(TianYuanPreference.getCustomAppProfile("isSupplier"))){
                // The shop name comes from the cache entry that getSupplierInfo stores.
                supplierNameView.setText(TianYuanPreference.getCustomAppProfile("SupplierName"));
                //订单待发货数目
                updateOrderNotSendCount();
                updateOrderRefundCount();
                updateMoney();
            }

        }

    }

    /**
     * Reads the shop balance through shop.info. Only a response with code 1 writes the amount; a
     * null response or any other code leaves the previous text. The double is printed with Java's
     * default formatting, so 12.5 shows as "12.5" and 12 as "12.0".
     */
    private void updateMoney() {
        Log.i(TAG,"updateMoney");

        JSONObject requestParams = new JSONObject();
        requestParams.put("token",TianYuanPreference.getCustomAppProfile("token"));
        // Unix time in whole seconds as a string; for example 1234567 ms becomes "1234".
        String timestamp = "" + System.currentTimeMillis()/1000;
        String action = "shop.info";
        String appkey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);


        // The signature is the upper-case MD5 hex of action, timestamp, the data JSON text and the
        // app key joined in that order. The data param below sends toJSONString of the same
        // object, so the signed text and the sent text agree.
        String sign = MD5.crypt(action+timestamp+requestParams.toJSONString()+appkey).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp", timestamp)
                .params("data",requestParams.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:"+response);
                        if(response!=null){
                            try{
                                JSONObject responseJSON = (JSONObject) JSONObject.parse(response);
                                int code = responseJSON.getInteger("code");
                                if(code==1){
                                    double amount = responseJSON.getJSONObject("data").getDouble("amount");
                                    moneyCountTextView.setText(""+amount);
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }

    /**
     * Switches to the shop panel and marks PROFILE_IS_PERSONAL as "0". It refreshes the
     * pending-shipment and refund counts but not the balance; getSupplierInfo or onSupportVisible
     * fill that.
     */
    private void toSupplier() {
        TianYuanPreference.addCustomAppProfile("PROFILE_IS_PERSONAL","0");

        //顶部状态栏背景
        int appMainColor = getResources().getColor(R.color.app_main,null);
        statusBarView.setBackgroundColor(appMainColor);
        //切换商家VIEW
        profileView.setVisibility(View.GONE);
        supplierView.setVisibility(View.VISIBLE);

        supplierNameView.setText(TianYuanPreference.getCustomAppProfile("SupplierName"));
        updateOrderNotSendCount();
        updateOrderRefundCount();

    }

    /**
     * Asks the server for the shop's review state; only a code of 1 is branched on the checked
     * field, and other codes fall to the message handling below.
     */
    private void checkIsSupplier(){
        JSONObject requestParams = new JSONObject();
        requestParams.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String timestamp = "" + System.currentTimeMillis()/1000;
        String action = "shop.check";
        String appkey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);

        String sign = MD5.crypt(action+timestamp+requestParams.toJSONString()+appkey).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp", timestamp)
                .params("data",requestParams.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if(response != null){
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                int code = jsonObject.getInteger("code");
                                if(code==1){
                                    //审核状态：1 已通过，0 审核中，其他 未入驻
                                    String checked = jsonObject.getJSONObject("data").getString("checked");
                                    if("1".equals(checked)){
                                        // Caching approval lets later changeToSupplier calls skip
                                        // this request.
                                        TianYuanPreference.addCustomAppProfile("isSupplier","1");
                                        // With no cached shop name, shop.info is fetched first and
                                        // calls toSupplier when it completes, so the name is
                                        // cached before the panel reads it; otherwise the panel
                                        // switches right away.
                                        if(TextUtils.isEmpty(TianYuanPreference.getCustomAppProfile("SupplierName"))){
                                            getSupplierInfo();
                                        }else{
                                            toSupplier();
                                        }
                                    }else if("0".equals(checked)){
                                        RegisterStatusWaitingDelegate delegate = new RegisterStatusWaitingDelegate();
                                        getParentDelegate().getSupportDelegate().start(delegate);
                                    }else{
                                        RegisterShopDelegate delegate = new RegisterShopDelegate();
                                        getParentDelegate().getSupportDelegate().start(delegate);
                                    }
                                }else{
                                    //加载异常
                                    String msg = jsonObject.getString("msg");
                                    // An empty or missing message shows no toast. A message
                                    // exactly equal to the not-registered text also opens shop
                                    // registration after the toast.
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("加载失败:"+msg);
                                        if("未入驻".equals(msg)){
                                            RegisterShopDelegate delegate = new RegisterShopDelegate();
                                            getParentDelegate().getSupportDelegate().start(delegate);
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Parse failures and unboxing of a missing code are reported here, and
                            // the panel stays as it was.
                            EmailUtil.sendEmail(e);
                        }

                    }
                }).build().post();
    }

    /**
     * Sends the same shop.info request as updateMoney. It also stores the shop title as
     * SupplierName and only then calls toSupplier.
     */
    private void getSupplierInfo() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String timestamp = "" + System.currentTimeMillis()/1000;
        String action = "shop.info";
        String appkey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);

        String sign = MD5.crypt(action+timestamp+requestParams.toJSONString()+appkey).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp", timestamp)
                .params("data",requestParams.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if(response != null){
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                int code = jsonObject.getInteger("code");
                                if(code==1){
                                    //已经成为商家，保存商家信息，加载信息
                                    JSONObject dataJSON = jsonObject.getJSONObject("data");
                                    TianYuanPreference.addCustomAppProfile("SupplierName",dataJSON.getString("title"));

                                    // The balance is written here because toSupplier does not
                                    // refresh it.
                                    double amount = dataJSON.getDouble("amount");
                                    moneyCountTextView.setText(""+amount);

                                    toSupplier();
                                }else{
                                    //加载异常
                                    String msg = jsonObject.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("加载失败:"+msg);
                                    }
                                }
                            }
                        }catch (Exception e){
                            EmailUtil.sendEmail(e);
                        }

                    }
                }).build().post();
    }




    /**
     * Only switches views, the status bar colour and the mode flag. The isSupplier cache and shop
     * name stay, so a later changeToSupplier takes the cached path without a request.
     */
    void changeToPersonal(){
        TianYuanPreference.addCustomAppProfile("PROFILE_IS_PERSONAL","1");

        int bgMain = getResources().getColor(R.color.app_background);
        statusBarView.setBackgroundColor(bgMain);
        //切换个人VIEW
        profileView.setVisibility(View.VISIBLE);
        supplierView.setVisibility(View.GONE);
    }

    void toProductManager(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else {
            // Product management opens at tab index 0.
            ProductTabDelegate delegate = ProductTabDelegate.create(0);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    void toShopManagement(){
        if(!AccountManager.isSignIn()){
            toLogin();
        }else {
            VillageDelegate delegate = VillageDelegate.create(0,true);
            getParentDelegate().getSupportDelegate().start(delegate);
        }
    }

    /**
     * Opens the same address page as toAddress, but without the sign-in check. The shop panel is
     * only shown through changeToSupplier, which checks sign-in first.
     */
    void supplierToAddress(){
        AddressDelegate delegate = new AddressDelegate();
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    void toSupplierOrder(){
        // Shop orders open at tab index 0; toOrderNotSendList uses 1 and toOrderRrefundList uses
        // 4.
        SupplierOrderTabDelegate delegate = SupplierOrderTabDelegate.create(0);
        getParentDelegate().getSupportDelegate().start(delegate);
    }


    /**
     * Requests page 1 with psize 1 and status 2, so the body stays small; only data.total is used,
     * as the count shown in orderNotSendTextView.
     */
    private void updateOrderNotSendCount() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("token",TianYuanPreference.getCustomAppProfile("token"));
        requestParams.put("status",2);
        requestParams.put("page",1);
        requestParams.put("psize",1);

        String timestamp = "" + System.currentTimeMillis()/1000;
        String action = "shop.order.list";
        String appkey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);


        String sign = MD5.crypt(action+timestamp+requestParams.toJSONString()+appkey).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp", timestamp)
                .params("data",requestParams.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:"+response);
                        if(response!=null){
                            try{
                                JSONObject responseJSON = (JSONObject) JSONObject.parse(response);
                                int code = responseJSON.getInteger("code");

                                if(code==1){
                                    int total = responseJSON.getJSONObject("data").getInteger("total");
                                    orderNotSendTextView.setText(""+total);
                                }else if(code == 1001){
                                    AccountManager.setSignState(false);
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }

    /**
     * Uses the same one-item page trick as updateOrderNotSendCount but with no status filter,
     * showing data.total of the refund list. A non-1 code is ignored here and does not touch the
     * sign-in state.
     */
    private void updateOrderRefundCount() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("token",TianYuanPreference.getCustomAppProfile("token"));
        requestParams.put("page",1);
        requestParams.put("psize",1);

        String timestamp = "" + System.currentTimeMillis()/1000;
        String action = "shop.refund.list";
        String appkey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);


        String sign = MD5.crypt(action+timestamp+requestParams.toJSONString()+appkey).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp", timestamp)
                .params("data",requestParams.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:"+response);
                        if(response!=null){
                            try{
                                JSONObject responseJSON = (JSONObject) JSONObject.parse(response);
                                int code = responseJSON.getInteger("code");

                                if(code==1){
                                    int total = responseJSON.getJSONObject("data").getInteger("total");
                                    // Like the other counters, the total is shown as plain decimal
                                    // text, for example 3 becomes "3".
                                    orderRefundTextView.setText(""+total);
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }

    void toOrderNotSendList(){
        SupplierOrderTabDelegate delegate = SupplierOrderTabDelegate.create(1);
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    void toOrderRrefundList(){
        SupplierOrderTabDelegate delegate = SupplierOrderTabDelegate.create(4);
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    void toSupplierSetting(){
        getParentDelegate().getSupportDelegate().start(new SettingsDelegate());
    }

    void toSupplierMsg(){
        getParentDelegate().getSupportDelegate().start(new MessageCenterDelegate());
    }

    /**
     * Opens the cash-out page with no sign-in check, like the other shop-panel entries.
     */
    void toCashout(){
        getParentDelegate().getSupportDelegate().start(new CashoutDelegate());
    }

    @Override
    public void post(Runnable runnable) {

    }
}
