/*
 * Screen where a supplier enters the courier and tracking number for an order and submits the
 * shipment. create() stores the order id and a refund flag in the arguments, onCreate reads them
 * back, and onBindView sizes the status bar spacer and fills the courier list. Tapping the courier
 * field opens a one-level picker that writes the chosen name into wuliucompany. submit() checks
 * both fields and hands a JSON payload to submitParam, which signs and posts it. On a success code
 * the keyboard is hidden and the screen pops itself.
 */
package com.vellenia.main.supplier.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.vellenia.main.shop.address.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class ProductSendDelegate extends TianYuanDelegate {
    private String TAG = "ProductSendDelegate";

    /**
     * These three views are not private because ProductSendDelegate_ViewBinding assigns them
     * directly; they stay null until that binding runs.
     */
    EditText wuliucompany;
    EditText expressNo;
    View statusBarView;

    /**
     * Both values come only from the arguments written by create(). If the keys are missing,
     * orderid stays 0 and isRefund stays false.
     */
    int orderid;
    boolean isRefund;

    /**
     * Bundle keys shared by create() and onCreate(); changing one side alone loses the values.
     */
    static  String DATA_ORDER_ID = "DATA_ORDER_ID";
    static  String DATA_IS_REFUND = "DATA_IS_REFUND";


    @Override
    public Object setLayout() {
        return R.layout.delegate_product_send;
    }


    public static ProductSendDelegate create(int orderid, boolean isRefund) {
        Bundle args = new Bundle();
        args.putInt(DATA_ORDER_ID, orderid);
        args.putBoolean(DATA_IS_REFUND, isRefund);
        ProductSendDelegate delegate = new ProductSendDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no order to ship, so the screen pops itself and the fields
        // keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            orderid = args.getInt(DATA_ORDER_ID);
            isRefund = args.getBoolean(DATA_IS_REFUND);
        }else{
            getSupportDelegate().pop();
        }
    }




    @Override
    public void onBindView( Bundle savedInstanceState,  View rootView) {
        setStatusHeight();
        initJsonData();
    }

    private  void setStatusHeight(){
        // Requires statusBarView to be bound already; otherwise getLayoutParams() is called on
        // null.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * back, showExpressCom and submit are called from the debounced click listeners in
     * ProductSendDelegate_ViewBinding.
     */
    void back() {
        getSupportDelegate().pop();
    }

    void showExpressCom(){
        showPickerView();

    }


    /**
     * Filled by initJsonData(). The picker indexes into this list, so its order is the order
     * shown.
     */
    private List<JsonBean>  options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>>  options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>>  options3Items = new ArrayList<>();

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size()>0?
                        options1Items.get(options1).getPickerViewText(): "";

                wuliucompany.setText(""+tx);
            }
        }).setTitleText("选择物流公司")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Only the first level is set, so options2 and options3 in the callback carry no meaning
        // here.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * Builds ten courier entries with only a name set. The add order below, not the creation
     * order, decides the picker order, so jsonBean4 comes first and jsonBean9 sixth.
     */
    private void initJsonData() {//填充物流公司列表
        JsonBean jsonBean = new JsonBean();
        jsonBean.setName("顺丰快递");
        JsonBean jsonBean1 = new JsonBean();
        jsonBean1.setName("中通快递");
        JsonBean jsonBean2 = new JsonBean();
        jsonBean2.setName("圆通快递");
        JsonBean jsonBean3 = new JsonBean();
        jsonBean3.setName("申通快递");
        JsonBean jsonBean4 = new JsonBean();
        jsonBean4.setName("德邦物流");
        JsonBean jsonBean5 = new JsonBean();
        jsonBean5.setName("韵达快递");
        JsonBean jsonBean6 = new JsonBean();
        jsonBean6.setName("天天快递");
        JsonBean jsonBean7 = new JsonBean();
        jsonBean7.setName("速尔快递");
        JsonBean jsonBean8 = new JsonBean();
        jsonBean8.setName("如风达");
        JsonBean jsonBean9 = new JsonBean();
        jsonBean9.setName("中国邮政EMS");

        // Replacing the list rather than appending to it keeps repeated calls from duplicating
        // entries.
        options1Items = new ArrayList<>();
        options1Items.add(jsonBean4);
        options1Items.add(jsonBean);
        options1Items.add(jsonBean1);
        options1Items.add(jsonBean2);
        options1Items.add(jsonBean3);
        options1Items.add(jsonBean9);
        options1Items.add(jsonBean5);
        options1Items.add(jsonBean6);
        options1Items.add(jsonBean7);
        options1Items.add(jsonBean8);


    }


    void submit() {
        // The courier text is sent as expresscom. It may be typed freely or come from the picker,
        // and only emptiness is checked.
        final String waybill_template_id = wuliucompany.getText().toString();
        if (TextUtils.isEmpty(waybill_template_id)) {
            ToastUtils.showShort("请选择或输入物流公司名称");
            return;
        }

        final String expno = expressNo.getText().toString();
        if (TextUtils.isEmpty(expno)) {
            ToastUtils.showShort("请输入快递单号");
            return;
        }

        // Both branches build the same four fields. Only the action name differs: shop.order.send
        // for a normal order and refund.send for a return or exchange.
        if(!isRefund) {//如果是普通订单
            JSONObject data = new JSONObject();
            data.put("token", TianYuanPreference.getCustomAppProfile("token"));
            data.put("orderid", orderid);
            data.put("expressno", expno);
            data.put("expresscom", waybill_template_id);

            submitParam(data, "shop.order.send");
        } else{//退换货订单
            JSONObject data = new JSONObject();
            data.put("token", TianYuanPreference.getCustomAppProfile("token"));
            data.put("orderid", orderid);
            data.put("expressno", expno);
            data.put("expresscom", waybill_template_id);
            submitParam(data, "refund.send");

        }
    }

    private void submitParam(JSONObject data, String action){
        // Seconds since the epoch as a string; for example, 12345678 ms becomes "12345" through
        // integer division.
        String timestamp = ""+System.currentTimeMillis()/1000;
        String key = (String)  TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signed text is action, timestamp, JSON data and REQUEST_KEY concatenated in that
        // order with no separators. The key is only mixed into the sign and is never sent as its
        // own param.
        String str = action + timestamp + data.toJSONString() + key;

        // MD5 of that text in upper case. The data param below is serialized again from the same
        // unchanged object, so it matches the text that was signed.
        String sign = MD5.crypt(str).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess( String response) {
                        Log.i(TAG, "返回数据:"+response);
                        // A null response is ignored, leaving the screen as it was.
                        if(response!=null) {
                            try {
                                JSONObject resObj = JSONObject.parseObject(response);
                                // A reply without code unboxes null and throws. Like any parse
                                // error, that goes to the catch below and shows the user nothing.
                                int code = resObj.getInteger("code");
                                if (code == 1) {
                                    ToastUtils.showShort("发货成功");


                                    // Only the tracking-number field is passed when hiding the
                                    // keyboard before the screen pops.
                                    List<View> views = new ArrayList<>();
                                    views.add(expressNo);
                                    hideSoftKeyboard(getContext(), views);

                                    getSupportDelegate().pop();
                                } else {
                                    String msg = resObj.getString("msg");
                                    // A failure with an empty msg shows no toast at all.
                                    if(!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("提交失败，原因:" + msg);
                                    }
                                }
                            }catch(Exception e){
                                EmailUtil.sendEmail(e);
                            }

                        }

                    }
                })
                .build()
                .post();
    }

    @Override
    public void post( Runnable runnable) {

    }
}
