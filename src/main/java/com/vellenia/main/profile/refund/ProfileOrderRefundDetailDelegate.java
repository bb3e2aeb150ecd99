/*
 * Shows the detail of one refund order. create(orderid) stores the id in the arguments, and
 * onCreate reads it back or leaves the page when there are none. onBindView sizes the status bar
 * spacer, attaches an empty ProfileOrderRefundDetailAdapter and then calls initData. initData
 * posts a signed "refund.detail" request whose reply fills the text fields, the three progress
 * steps and the bottom bar, and then hands the detail to the adapter. The cancel and platform
 * buttons post their own signed actions through submitParam, which shares the same signing scheme.
 */
package com.vellenia.main.profile.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 退款退货详情
 *
 */
public class ProfileOrderRefundDetailDelegate extends TianYuanDelegate {
    private static String TAG = "ProfileOrderRefundDetailDelegate";
    /**
     * Argument key shared by create and onCreate; both must use this same constant.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    /**
     * Refund order id read from the arguments in onCreate and sent as "orderid" in every request
     * this page makes.
     */
    int orderid;
    @BindView(R.id.rv_product)
    RecyclerView recyclerView;

    @BindView(R.id.refund_reason)
    TextView rejectReasonTextView; //退款原因
    @BindView(R.id.refund_total)
    TextView refund_totalTextView;     //退款金额
    @BindView(R.id.create_time)
    TextView create_timeTextView;      //退款时间
    @BindView(R.id.orderno)
    TextView ordernoTextView;          //退款编号

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.option_status)
    TextView optionStatus;

    @BindView(R.id.cancel_refund)
    TextView cancelRefund;
    @BindView(R.id.pingtai_in)
    TextView pingtaiIn;

    @BindView(R.id.process_1)
    TextView process1;
    @BindView(R.id.process_1_text)
    TextView process1Text;

    @BindView(R.id.process_2)
    TextView process2;
    @BindView(R.id.process_2_text)
    TextView process2Text;

    @BindView(R.id.process_3)
    TextView process3;
    @BindView(R.id.process_3_text)
    TextView process3Text;

    @BindView(R.id.tips)
    LinearLayout tipsView;

    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Created in onBindView with an empty list; initData's reply later replaces its contents.
     */
    ProfileOrderRefundDetailAdapter orderDetailAdapter;


    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_refund_detail;
    }

    /**
     * Stores the id in a Bundle instead of a constructor parameter, so the value can be restored
     * through getArguments.
     */
    public static ProfileOrderRefundDetailDelegate create(int orderid){
        Bundle args = new Bundle();
        args.putInt(DATA_ORDER_ID,orderid);
        ProfileOrderRefundDetailDelegate ProfileOrderDetailDelegate = new ProfileOrderRefundDetailDelegate();
        ProfileOrderDetailDelegate .setArguments(args);
        return ProfileOrderDetailDelegate ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments the page pops itself and orderid stays 0. A Bundle without the key
        // also yields 0 from getInt.
        if(args != null){
            orderid = args.getInt(DATA_ORDER_ID);      }else {
            getSupportDelegate().pop();
        }
    }
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        // The spacer is sized first, so the content below it starts under the system status bar.
        setStatusHeight();
        LinearLayoutManager manager = new LinearLayoutManager(TianYuan.getApplicationContext());
        recyclerView.setLayoutManager(manager);
        // The adapter is attached before initData runs, so the asynchronous reply always has an
        // adapter to call replaceData on.
        orderDetailAdapter = new ProfileOrderRefundDetailAdapter(new ArrayList<ProfileOrderRefundDetail>(),this);
        recyclerView.setAdapter(orderDetailAdapter);

        initData();
    }

    /**
     * Writes the status bar height into the spacer's existing layout params object; no new params
     * are created.
     */
    private  void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();

    }

    @OnClick(R.id.back)
    void back(){
        this.getSupportDelegate().pop();
    }

    private void initData() {
        JSONObject param = new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        param.put("orderid",orderid);
        // Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        String timestamp = ""+System.currentTimeMillis()/1000;
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String action = "refund.detail";
        // The signature is the upper-cased MD5 of the action, timestamp, data JSON and request
        // key, joined in that order. The same JSON string is sent as "data", so any change to the
        // parameters must happen before both uses.
        String sign = MD5.crypt(action+timestamp+param.toJSONString()+key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp",timestamp)
                .params("data",param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        // A null reply is ignored silently, and the page keeps its layout
                        // defaults.
                        if(response != null){
                            try{
                                final JSONObject jsonObject = (JSONObject)JSONObject.parse(response);
                                // A code of 1 means success. A missing code fails when it is
                                // unboxed, and that failure lands in the catch below.
                                int status = jsonObject.getInteger("code");
                                if(status == 1) {
                                    String data = jsonObject.getString("data");
                                    ProfileOrderRefundDetail detail = JSONObject.parseObject(data,ProfileOrderRefundDetail.class);
                                    List<ProfileOrderRefundDetail> list = new ArrayList<>();
                                    // A null detail leaves the list empty, so replaceData clears
                                    // the adapter and no field is filled.
                                    if(detail != null) {
                                            rejectReasonTextView.setText(""+detail.getReason());        //退款原因
                                            refund_totalTextView.setText(""+detail.getPrice());         //退款金额
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            // The server time is in seconds; appending "000" turns
                                            // it into milliseconds for Date, e.g. "1700000000"
                                            // becomes 1700000000000.
                                            create_timeTextView.setText(dateFormat.format(new Date(Long.parseLong(detail.getCreatetime()+"000"))));      //退款时间
                                            ordernoTextView.setText(""+detail.getOrderno());             //退款编号
                                            // Process 1 shows the bottom bar and highlights step
                                            // 1, and process 2 highlights step 2. Process 4
                                            // highlights only step 2 and hides the bar. Process 5
                                            // highlights only step 3 and hides the bar. Any other
                                            // value leaves the layout's own defaults.
                                            int process = Integer.parseInt(detail.getProcess());
                                            if (process == 1){
                                                bottomBar.setVisibility(View.VISIBLE);
                                                optionStatus.setText("等待商家处理退款");
                                                process1.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                                process1Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));
                                            }else if(process == 2){
                                                process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                                process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));
                                            }
                                            if(process == 4){
                                                bottomBar.setVisibility(View.GONE);
                                                optionStatus.setText("商家已同意退款");

                                                process1.setBackground(getResources().getDrawable(R.drawable.icon_round_empty,null));
                                                process1Text.setTextColor(getResources().getColor(R.color.refund_font_color_default,null));

                                                process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                                process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));

                                                process3.setBackground(getResources().getDrawable(R.drawable.icon_round_empty,null));
                                                process3Text.setTextColor(getResources().getColor(R.color.refund_font_color_default,null));

                                            }else if(process == 5){
                                                bottomBar.setVisibility(View.GONE);
                                                optionStatus.setText("退款成功");

                                                process1.setBackground(getResources().getDrawable(R.drawable.icon_round_empty,null));
                                                process1Text.setTextColor(getResources().getColor(R.color.refund_font_color_default,null));

                                                process2.setBackground(getResources().getDrawable(R.drawable.icon_round_empty,null));
                                                process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_default,null));

                                                process3.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                                process3Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));

                                            }


                                            // Evaluated after the process branches, so a rejection
                                            // overrides their status text and bar visibility. It
                                            // hides the tips, shows the bar with the cancel and
                                            // platform buttons, and sets the rejection text.
                                            int isreject = Integer.parseInt(detail.getIsreject());
                                            if(isreject == 1){
                                                tipsView.setVisibility(View.GONE);
                                                if(bottomBar.getVisibility()!= View.VISIBLE){
                                                    bottomBar.setVisibility(View.VISIBLE);
                                                }
                                                if(cancelRefund.getVisibility()!= View.VISIBLE){
                                                    cancelRefund.setVisibility(View.VISIBLE);
                                                }
                                                pingtaiIn.setVisibility(View.VISIBLE);
                                                optionStatus.setText("商家拒绝退款申请");
                                            }
                                        list.add(detail);
                                    }
                                    // The adapter always gets either this one detail or an empty
                                    // list.
                                    orderDetailAdapter.replaceData(list);


                                }else{
                                    String msg = jsonObject.getString("msg");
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
     * Posts the "refund.repeal" action for this order. The page is not reloaded afterwards.
     */
    @OnClick(R.id.cancel_refund)
    void cancelRefund(){
        JSONObject param = new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        param.put("orderid",orderid);
        String action = "refund.repeal";
        submitParam(param,action,"提交成功");
    }
    /**
     * Posts the "refund.platformin" action for this order. Like cancel, it only shows a toast on
     * the result.
     */
    @OnClick(R.id.pingtai_in)
    void pingTaiIn(){
        JSONObject param = new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        param.put("orderid",orderid);
        String action = "refund.platformin";
        submitParam(param,action,"提交成功");
    }




    /**
     * Signs and posts any action the same way initData does. It shows tips when the code is 1, or
     * the server's msg prefixed with 操作失败 otherwise; an empty msg shows nothing.
     */
    private void submitParam(JSONObject param,String action,String tips) {
        String timestamp = ""+System.currentTimeMillis()/1000;
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt(action+timestamp+param.toJSONString()+key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp",timestamp)
                .params("data",param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response != null){
                            try{
                                final JSONObject jsonObject = (JSONObject)JSONObject.parse(response);
                                int status = jsonObject.getInteger("code");
                                if(status == 1) {
                                    ToastUtils.showShort(tips);
                                }else{
                                    String msg = jsonObject.getString("msg");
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

    @Override
    public void post(Runnable runnable) {

    }
}
