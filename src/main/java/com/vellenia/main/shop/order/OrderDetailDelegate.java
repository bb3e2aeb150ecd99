/*
 * Shows one order's detail screen. It loads the order by id, fills the number, time, status,
 * payment and address fields, lists the goods per shop, and reveals the action buttons that fit
 * the status. Every request is a POST to API_HOST plus /api carrying an action name, a timestamp
 * in seconds, the JSON data and an uppercase MD5 sign over those three joined with the request
 * key. create passes the order id, onCreate reads it back, and onBindView then starts the load.
 * detail stays null until that load succeeds, and payNow and addToCart read it. Cancelling and
 * confirming receipt both ask first in a dialog and close the screen on success.
 */
package com.vellenia.main.shop.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.OrderDetail2;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.profile.OrderShopDetail;
import com.vellenia.main.shop.pay.PayDelegate;
import com.vellenia.main.wuliu.WuliuBean;
import com.vellenia.main.wuliu.WuliuDelegate;
import com.vellenia.main.wuliu.WuliuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailDelegate extends TianYuanDelegate {
    private static String TAG = "OrderDetailDelegate";
    /**
     * Bundle key under which create stores the order id and onCreate reads it.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";

    /**
     * Order id taken from the arguments; it stays 0 when no arguments were given.
     */
    int orderid;
    /**
     * Parsed data of the order.detail reply; it is null until initData succeeds, so the pay and
     * cart actions depend on that load.
     */
    OrderDetail2 detail;
    View statusBarView;
    TextView orderNoTextView;
    TextView creatTimeTextView;
    TextView orderStatusTextView;
    TextView paytypeTextView;
    TextView addressUsernameTextView;
    TextView addressMobileTextView;
    TextView addressDetailTextView;
    RecyclerView productRecyclerView;
    /**
     * Built once the detail arrives, from the order's shop list with this screen as host.
     */
    OrderDetail2Adapter orderDetailAdapter;

    TextView wuliuStatusTextView;
    TextView nowTimeTextView;


    /**
     * Logistics panel: shown for status 3 and hidden for 4, 5 and 6, while statuses 1 and 2 leave
     * it as the layout defines.
     */
    LinearLayout expressStatusLinearLayout;

    /**
     * Made visible only by showNotPaidOption.
     */
    LinearLayout bottomBar;
    //未付款按钮
    TextView cancelOrder; //取消订单
    TextView payNow;      //立即付款

    TextView remindSend;    //催发货
    TextView orderConfirm;  //确认收货

    TextView lookExpress;   //查看物流

    TextView addToShoppingCart;   //加入购物车

    /**
     * Layout resource the base delegate inflates for this screen.
     */
    @Override
    public Object setLayout() {
        return R.layout.delegate_order_detail;
    }

    /**
     * The order id travels in the fragment arguments, which are kept when the fragment is
     * recreated, so screens should be built through this.
     */
    public static OrderDetailDelegate create(int orderid) {
        Bundle args = new Bundle();
        args.putInt(DATA_ORDER_ID, orderid);

        OrderDetailDelegate delegate = new OrderDetailDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Without arguments the screen pops itself at once, and orderid stays 0.
        if(args!=null){
            orderid = args.getInt(DATA_ORDER_ID);
        }else{
            this.getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView)
    {
        // The status bar spacer is sized before the data load starts.
        setStatusHeight();
        initData();
    }

    private void setStatusHeight()
    {
        // The height is written into the view's existing layout params so the spacer matches the
        // system status bar.
        ViewGroup.LayoutParams scanner_layoutParams = statusBarView.getLayoutParams();
        scanner_layoutParams.height=ScreenUtils.getStatusBarHeight();
    }

    //----------------------------数据处理---------------------------------
    void back(){
        // Pops this screen off the fragment stack.
        this.getSupportDelegate().pop();
    }

    /**
     * Each show method only makes buttons visible and never hides any; the status chain in
     * initData calls at most one of them.
     */
    private void showNotPaidOption(){
        bottomBar.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.VISIBLE);
        payNow.setVisibility(View.VISIBLE);
    }

    private void showPaidOption(){
        remindSend.setVisibility(View.VISIBLE);
    }

    private void showSendOption(){
        // Shipped orders can be tracked or confirmed as received.
        lookExpress.setVisibility(View.VISIBLE);
        orderConfirm.setVisibility(View.VISIBLE);
    }

    private void showCompleteOption(){
        addToShoppingCart.setVisibility(View.VISIBLE);
        lookExpress.setVisibility(View.VISIBLE);
    }

    private void showCloseOption(){
        addToShoppingCart.setVisibility(View.VISIBLE);
        lookExpress.setVisibility(View.VISIBLE);
    }

    void cancelOrder(){
        cancelOrder(orderid);
    }

    void remindSend(){
        remind(orderid);
    }

    void orderConfirm(){
        sureGet(orderid);
    }

    void lookExpress(){
        // Opens the logistics screen for this order in the buyer-order mode.
        WuliuDelegate wuliuDelegate = WuliuDelegate.create(orderid,WuliuDelegate.ORDER_TYPE_PROFILE);
        this.getSupportDelegate().start(wuliuDelegate);
    }

    void addToShoppingCart(){
        addToCart();
    }

    void payNow(){
        // Recomputes the amount to pay from the goods of every shop, so detail must already be
        // loaded. Example: shop A with 2 × 3.5 and shop B with 1 × 10 gives 17.0, which goes to
        // the pay screen with the order id.
        List<OrderShopDetail> orderShopDetails = detail.getShops();
        double totalPrice=0d;
        for(OrderShopDetail orderShopDetail:orderShopDetails){
            List<OrderProduct> orderProducts = orderShopDetail.getGoods();
            for(OrderProduct product:orderProducts){
                double a = HighPreciseComputor.mul(product.getPrice(), product.getTotal());
                totalPrice = HighPreciseComputor.add(totalPrice,  a);
            }
        }
        PayDelegate payDelegate = PayDelegate.create(orderid,totalPrice);
        getSupportDelegate().start(payDelegate);
    }

    private void initData(){
        JSONObject jsonParam = new JSONObject();
        // The token kept in app preferences identifies the user; it and the order id form the
        // signed data JSON.
        String token = (String)TianYuanPreference.getCustomAppProfile("token");
        jsonParam.put("token",token);
        jsonParam.put("orderid",orderid);

        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890".
        String timestamp=""+System.currentTimeMillis()/1000;
        String request_key= (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The sign covers action, timestamp, the data string and the request key, and the data
        // param serialises jsonParam again. jsonParam must therefore not change after this line,
        // or the two strings would differ.
        String sign=MD5.crypt("order.detail"+timestamp+jsonParam.toJSONString()+request_key).toUpperCase();
        // Kept so the success callback can pass this screen to the adapter, because inside the
        // anonymous ISuccess the word this means the callback.
        final OrderDetailDelegate orderDetailDelegate =this;

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+
                        "/api")
                .params("action","order.detail")
                .params("timestamp",timestamp)
                .params("data",jsonParam.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try {
                                JSONObject json = (JSONObject)JSONObject.parse(response);
                                Integer code = json.getInteger("code");
                                // code is an Integer, so a reply without it throws on unboxing,
                                // and the outer catch emails the exception.
                                if(code==1){
                                    List<OrderDetail2> orderDetails =new ArrayList<>();
                                    String jsonData = json.getString("data");
                                    detail = JSONObject.parseObject(jsonData, OrderDetail2.class);


                                    if(detail!=null){
                                        // Inner try: a failure while setting up the list or
                                        // formatting the time is emailed, but paytype, status and
                                        // address are still filled afterwards.
                                        try{
                                            orderDetailAdapter = new OrderDetail2Adapter(
                                                    detail,detail.getShops(),orderDetailDelegate);

                                            LinearLayoutManager layoutManager =
                                                    new LinearLayoutManager(TianYuan.getApplicationContext());
                                            productRecyclerView.setLayoutManager(layoutManager);
                                            productRecyclerView.setAdapter(orderDetailAdapter);


                                            //订单基本信息
                                            orderNoTextView.setText(""+detail.getOrderno());
                                            //创建时间
                                            String createTime=detail.getCreatetime()+"000";
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            Date curDate= new Date(Long.parseLong(createTime));
                                            creatTimeTextView.setText(""+sdf.format(curDate));
                                        }catch (Exception e){
                                            EmailUtil.sendEmail(e);
                                        }
                                        //支付方式
                                        String paytype = detail.getPaytype();
                                        if("0".equals(paytype)){
                                            paytype="未付款";
                                        }else if("1".equals(paytype)){
                                            paytype="微信支付";
                                        }else if("2".equals(paytype)){
                                            paytype="建行支付";
                                        }else if("3".equals(paytype)){
                                            paytype="支付宝支付";
                                        }

                                        //订单状态
                                        String orderStatus="";
                                        // Going by the labels below, status 1 is unpaid, 2 paid, 3
                                        // shipped, 4 completed, 5 refunded and 6 closed. Any other
                                        // value leaves an empty label and no buttons. A
                                        // non-numeric status throws to the outer catch, leaving
                                        // the later fields unset.
                                        int status= Integer.parseInt(detail.getStatus());
                                        if(1 ==status){
                                            orderStatus="等待买家付款";
                                            showNotPaidOption();
                                        }else if(2 ==status){
                                            orderStatus="买家已付款";
                                            showPaidOption();
                                        }else if(3 ==status){
                                            orderStatus="卖家已发货";
                                            showSendOption();

                                            //显示物流信息
                                            expressStatusLinearLayout.setVisibility(View.VISIBLE);

                                            // The waiting-for-pickup text and the current time
                                            // stay until the reply to updateWuliu replaces them
                                            // with the first tracking entry.
                                            wuliuStatusTextView.setText("包裹正在等待揽收");
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            Date curDate=new Date(System.currentTimeMillis());//获取当前时间
                                            nowTimeTextView.setText(""+sdf.format(curDate));
                                            updateWuliu();
                                        }else if(4 ==status){
                                            orderStatus="交易成功";
                                            showCompleteOption();

                                            expressStatusLinearLayout.setVisibility(View.GONE);
                                        }else if(5 ==status){
                                            // Refunded orders get no action buttons.
                                            orderStatus="订单已退款";

                                            expressStatusLinearLayout.setVisibility(View.GONE);
                                        }else if(6 ==status){
                                            orderStatus="订单已关闭";
                                            showCloseOption();

                                            expressStatusLinearLayout.setVisibility(View.GONE);
                                        }
                                        orderStatusTextView.setText(orderStatus);
                                        paytypeTextView.setText(paytype);

                                        //收货人姓名、手机号及地址
                                        addressUsernameTextView.setText(""+detail.getAddress().getName());
                                        addressMobileTextView.setText(""+detail.getAddress().getMobile());
                                        String province=detail.getAddress().getProvince();
                                        String city=detail.getAddress().getCity();
                                        String district=detail.getAddress().getDistrict();
                                        String address=detail.getAddress().getAddress();
                                        // The parts are joined without separators, and a null part
                                        // appears as the text null.
                                        addressDetailTextView.setText(province+city+district+address);
                                    }
                                }else{
                                    // A failed query shows the server message as a toast only when
                                    // that message has text.
                                    String msg = json.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("查询失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Nothing is sent until the second button (取消订单) is pressed; it posts order.close and closes
     * this screen on success.
     */
    private void cancelOrder(int orderId){
        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.content("确认取消订单？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .btnText("取消","取消订单")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null),
                        getResources().getColor(R.color.red,null))
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        JSONObject jsonParam = new JSONObject();
                        //添加token
                        String token = (String)TianYuanPreference.getCustomAppProfile("token");
                        jsonParam.put("token",token);
                        jsonParam.put("orderid", orderId);

                        // isCloseWin is true, so a successful cancel pops back to the previous
                        // screen.
                        submitParam(jsonParam,"order.close","已取消订单",true);
                    }
                });

    }

    /**
     * Sends one cart.edit request per product, each with quantity 1, so an order with three goods
     * makes three requests and can show three toasts. detail must already be loaded.
     */
    private void addToCart(){
        //添加商品到采购车中
        List<OrderShopDetail> orderShopDetails = detail.getShops();
        for(OrderShopDetail orderShopDetail:orderShopDetails){
            List<OrderProduct> orderProducts = orderShopDetail.getGoods();
            for(OrderProduct product:orderProducts){
                JSONObject jsonParam = new JSONObject();
                //添加token
                String token = (String)TianYuanPreference.getCustomAppProfile("token");
                jsonParam.put("token",token);
                jsonParam.put("gid", product.getGid());
                jsonParam.put("num", 1);

                submitParam(jsonParam,"cart.edit","已加入采购车",false);
            }
        }
    }

    /**
     * Asks the seller to ship; the screen stays open after success.
     */
    private void remind(int i){
        JSONObject jsonParam = new JSONObject();
        //添加token
        String token = (String)TianYuanPreference.getCustomAppProfile("token");
        jsonParam.put("token",token);
        jsonParam.put("orderid", i);

        submitParam(jsonParam,"order.remind","已发送提醒",false);
    }

    /**
     * Same confirm pattern as cancelOrder: only the second button posts order.finish, and the
     * screen pops on success.
     */
    private void sureGet(int orderId){
        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.content("确认收货？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .btnText("取消","确认")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null),
                        getResources().getColor(R.color.red,null))
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();

                        JSONObject jsonParam = new JSONObject();
                        //添加token
                        String token = (String)TianYuanPreference.getCustomAppProfile("token");
                        jsonParam.put("token",token);
                        jsonParam.put("orderid", orderId);

                        submitParam(jsonParam,"order.finish","确认成功",true);
                    }
                });
    }

    /**
     * Shared sender for order actions: it signs and posts action with jsonParam, shows tips when
     * the reply code is 1, and pops this screen if isCloseWin is set. Other codes show the server
     * message, and parse errors are emailed.
     */
    private void submitParam(JSONObject jsonParam,String action,String tips,boolean isCloseWin){
        // Each call takes its own timestamp, so every request is signed with the time it was sent.
        String timestamp=""+System.currentTimeMillis()/1000;
        String request_key= TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign=MD5.crypt(action+timestamp+jsonParam.toJSONString()+request_key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+
                        "/api")
                .params("action",action)
                .params("timestamp",timestamp)
                .params("data",jsonParam.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try {
                                JSONObject json = (JSONObject)JSONObject.parse(response);
                                Integer code = json.getInteger("code");
                                if(code==1){
                                    ToastUtils.showShort(tips);
                                    if(isCloseWin){
                                        getSupportDelegate().pop();
                                    }
                                }else{
                                    String msg = json.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("操作失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    //----------------------------物流处理---------------------------------
    private void updateWuliu(){
        JSONObject jsonParam = new JSONObject();
        String token = (String) TianYuanPreference.getCustomAppProfile("token");
        jsonParam.put("token", token);
        jsonParam.put("orderid", orderid);

        // orderType selects which logistics action is signed and posted; the profile type used
        // here posts order.logistics.
        int orderType= WuliuDelegate.ORDER_TYPE_PROFILE;
        String action="";
        if(orderType == WuliuDelegate.ORDER_TYPE_PROFILE){
            action="order.logistics";
        }else if(orderType == WuliuDelegate.ORDER_TYPE_PROFILE_REFUND){
            action="refund.logistics";
        }else if(orderType == WuliuDelegate.ORDER_TYPE_SUPPLIER_REFUND){
            action="shop.refund.logistics";
        }else if(orderType == WuliuDelegate.ORDER_TYPE_SUPPLIER){
            action="shop.order.logistics";
        }

        String timestamp=""+System.currentTimeMillis()/1000;
        String request_key= TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signed the same way as every other request in this screen.
        String sign=MD5.crypt(action+timestamp+jsonParam.toJSONString()+request_key).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) +
                        "/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", jsonParam.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, response);
                        try{
                            JSONObject json = JSONObject.parseObject(response);
                            Integer code = json.getInteger("code");
                            if (code == 1) {
                                String jsonData = json.getString("data");
                                WuliuBean wuliuBean = JSONObject.parseObject(jsonData, WuliuBean.class);
                                // Only the first entry of the logistics list fills the status and
                                // time; with no entries, the text set in initData stays.
                                if (wuliuBean != null) {
                                    List<WuliuItem> wuliuLists = wuliuBean.getLogistics();
                                    if(wuliuLists!=null && wuliuLists.size()>0){
                                        WuliuItem data = wuliuLists.get(0);
                                        wuliuStatusTextView.setText(""+data.getContext());
                                        nowTimeTextView.setText(""+data.getFtime());

                                    }
                                }
                            }
                        }catch (Exception e){
                            EmailUtil.sendEmail(e);
                        }
                    }
                }).build().post();
    }

    @Override
    public void post(Runnable runnable) {
    }
}
