/*
 * Shows a supplier the detail of one refund-and-return request and lets them act on it. create
 * packs the order id into the arguments, onCreate reads it back, and onBindView sets up the goods
 * list, loads the detail through initData and registers for addresses picked on another screen.
 * initData signs and posts a request, fills the views and uses the process step and reject flag to
 * decide which sections and buttons show; at step 2 it also loads the first saved address through
 * getDefaultAddress. The aid field, set there or by the address callback, must be non-zero before
 * agreeing, and agree, reject and confirm-receipt each go through submitParam, which closes the
 * screen on success.
 */
package com.vellenia.main.supplier.order.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.address.AddAddressDelegate;
import com.vellenia.main.shop.address.Address;
import com.vellenia.main.shop.address.AddressDelegate;
import com.vellenia.main.supplier.order.SupplierOrderDetailItemProductAdapter;
import com.vellenia.main.supplier.product.FullyGridLayoutManager;
import com.vellenia.main.wuliu.WuliuDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 退款退货 详情
 */
public class SupplierOrderRefundObjectDetailDelegate extends TianYuanDelegate {
    private static String TAG = "SupplierOrderRefundObjectDetailDelegate";
    /**
     * Bundle key under which create stores the order id and onCreate reads it back.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_order_refund_object_detail;
    }
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.agree_refund) TextView agree_refund;
    @BindView(R.id.disagree_refund)TextView disagree_refund;
    @BindView(R.id.address_part) LinearLayout addressPart;
    @BindView(R.id.address_username)TextView addressUsername;
    @BindView(R.id.address_mobile)TextView addressMobile;
    @BindView(R.id.address_detail)TextView addressDetail;
    @BindView(R.id.order_status)TextView orderStatus;
    @BindView(R.id.option_status) TextView optionStatus;
    @BindView(R.id.bottom_bar) LinearLayout bottomBar;
    @BindView(R.id.photo_recyclerview)RecyclerView photoRecyclerView;
    @BindView(R.id.reject_reason)TextView rejectReasonTextView;
    @BindView(R.id.refund_total)TextView refund_totalTextView;
    @BindView(R.id.create_time)TextView create_timeTextView;
    @BindView(R.id.order_no)TextView ordernoTextView;
    @BindView(R.id.process1)TextView process1;
    @BindView(R.id.process2)TextView process2;
    @BindView(R.id.process3)TextView process3;
    @BindView(R.id.process4)TextView process4;
    @BindView(R.id.process5)TextView process5;
    @BindView(R.id.time_line)LinearLayout timeLine;
    @BindView(R.id.remark)TextView remark;
    @BindView(R.id.default_address)LinearLayout defaultAddress;
    @BindView(R.id.look_express)TextView look_express;
    @BindView(R.id.sure_get_object)TextView sure_get_object;
    @BindView(R.id.add_address)LinearLayout addAddress;
    SupplierOrderDetailItemProductAdapter orderDetailAdapter;
    int orderid;
    int themeId= R.style.picture_default_style;// 自定义主题
    /**
     * Passes the order id through the arguments bundle rather than a constructor; onCreate reads
     * it with the same DATA_ORDER_ID key.
     */
    public static SupplierOrderRefundObjectDetailDelegate create(int orderId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(DATA_ORDER_ID, orderId);
        final SupplierOrderRefundObjectDetailDelegate deler = new SupplierOrderRefundObjectDetailDelegate();
        deler.setArguments(bundle);
        return deler;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments there is no order to show, so the screen closes itself and orderid
        // stays 0.
        if (args != null) {
            orderid = args.getInt(DATA_ORDER_ID);
        } else {
            getSupportDelegate().pop();
        }
    }
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // Goods of the refund are listed vertically; the adapter starts empty and initData later
        // replaces its data with the returned goods.
        LinearLayoutManager manager=new LinearLayoutManager(TianYuan.getApplicationContext());
        recyclerView.setLayoutManager(manager);
        orderDetailAdapter = new SupplierOrderDetailItemProductAdapter(new ArrayList<>(),this);
        recyclerView.setAdapter(orderDetailAdapter);
        // The detail request is asynchronous, so the views are filled by its callback after this
        // method has returned.
        initData();
        //回调选择的地址
        CallbackManager.getInstance()
                .addCallback(CallbackType.SELECT_ADDRESS, new IGlobalCallback<Address>() {
                    @Override
                    public void executeCallback(@Nullable Address address) {
                       // An address chosen in AddressDelegate, opened by selectAddress, arrives
                       // here. It replaces the default set by getDefaultAddress, becomes the aid
                       // that confirmAgree sends as addrid, and swaps the add-address entry for
                       // the filled address block. A null address leaves everything unchanged.
                       if(address!=null){
                           aid=address.getId();
                           Log.i(TAG,"address id:"+aid);
                           addAddress.setVisibility(View.GONE);
                           defaultAddress.setVisibility(View.VISIBLE);
                           addressMobile.setText(address.getMobile());
                           addressDetail.setText(address.getProvince()+address.getCity()+address.getDistrict()+address.getAddress());
                           addressUsername.setText(address.getName());
                       }
                    }
                });
    }
    private void setStatusHeight(){
        // The spacer view is sized to the status bar height so the content below starts under the
        // bar.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();//状态栏高度
    }
    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }
    //初始化数据
    private void initData(){
        // Every request in this class is signed the same way: action name, timestamp, the JSON
        // text of the data and the configured request key are concatenated, MD5-hashed and
        // upper-cased. The same param.toJSONString() text is both signed and sent as data, so
        // param must not change between those two calls.
        JSONObject param=new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        param.put("orderid",orderid);
        // Seconds, not milliseconds, by integer division: a clock reading of 12345678901 ms
        // becomes "12345678".
        String timestamp= (System.currentTimeMillis()/1000)+"";
        String requestKey=TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String action="shop.refund.detail";
        String sign= MD5.crypt(action+timestamp+param.toJSONString()+requestKey).toUpperCase();
        // Kept because inside the anonymous callback this would refer to the callback, while the
        // image adapter needs the delegate itself.
        SupplierOrderRefundObjectDetailDelegate delegate=this;
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if (response!=null){
                            // Any exception while parsing or filling the views, including a
                            // non-numeric process or isreject value, is passed to
                            // EmailUtil.sendEmail; views filled before the failure keep their
                            // values and the goods list is not updated.
                            try{
                                JSONObject json= (JSONObject) JSONObject.parse(response);
                                // Only code 1 counts as success; otherwise the server msg, when
                                // not empty, is shown as a toast.
                                if(json.getInteger("code")==1){
                                    RefundOrderDetail refundOrderDetail=JSONObject.parseObject(json.getString("data"),RefundOrderDetail.class);
                                    if(refundOrderDetail!=null){
                                        rejectReasonTextView.setText(""+refundOrderDetail.getReason());
                                        refund_totalTextView.setText(""+refundOrderDetail.getPrice());
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        // createtime is in seconds; appending "000" as text turns
                                        // it into milliseconds, e.g. 12345 becomes 12345000, which
                                        // is then formatted as yyyy-MM-dd HH:mm in the device's
                                        // default time zone.
                                        create_timeTextView.setText(sdf.format(new Date(Long.parseLong( refundOrderDetail.getCreatetime()+ "000"))));
                                        ordernoTextView.setText(""+refundOrderDetail.getOrderno());
                                        remark.setText(""+refundOrderDetail.getRemark());
                                        //图片适配器
                                        List<String> photos=refundOrderDetail.getThumbs();
                                        // The photo grid is set up only when there is at least one
                                        // thumbnail, with four images per row.
                                        if(photos!=null && photos.size()>0){
                                            RefundImageAdapter recyAdapter=new RefundImageAdapter(refundOrderDetail.getThumbs(), delegate);
                                            FullyGridLayoutManager manager = new FullyGridLayoutManager(SupplierOrderRefundObjectDetailDelegate.this.getContext(),
                                                    4, GridLayoutManager.VERTICAL, false);
                                            photoRecyclerView.setLayoutManager(manager);
                                            photoRecyclerView.setAdapter(recyAdapter);
                                            recyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                }
                                            });
                                        }
                                        // The following ifs are independent but exclusive because
                                        // each tests a different value; values other than 2 to 5
                                        // change no views here, leaving the layout as it was.
                                        int form = Integer.parseInt(refundOrderDetail.getProcess());
                                        //1提交退货申请    2同意退货    3客户退货    4客户确认收货    5退款成功
                                        if (form == 1) {
                                        }
                                        if (form == 2) {
                                            // Step 2: the supplier must answer the request, so the
                                            // return address block and the agree/disagree bar
                                            // appear, and the default address is fetched to fill
                                            // the block and set aid.
                                            addressPart.setVisibility(View.VISIBLE);
                                            bottomBar.setVisibility(View.VISIBLE);
                                            optionStatus.setText("请处理退货申请");
                                            orderStatus.setText("买家申请退货");
                                            // Filling a step's circle marks how far the process
                                            // has got; only the current step's circle is changed
                                            // here.
                                            process2.setBackground((getResources().getDrawable(R.drawable.icon_round_full, null)));
                                            getDefaultAddress();

                                        }
                                        if (form == 3) {
                                            // Step 3: nothing for the supplier to do until the
                                            // buyer sends the goods back, so the address parts and
                                            // the action bar are hidden.
                                            addressPart.setVisibility(View.GONE);
                                            bottomBar.setVisibility(View.GONE);
                                            addAddress.setVisibility(View.GONE);
                                            defaultAddress.setVisibility(View.GONE);
                                            orderStatus.setText("等待买家退回商品");
                                            optionStatus.setText("请等待买家上传物流信息");
                                            process3.setBackground((getResources().getDrawable(R.drawable.icon_round_full, null)));
                                        }
                                        if (form == 4) {
                                            // Step 4: the bottom bar stays but now holds only the
                                            // view-logistics and confirm-receipt buttons instead
                                            // of agree/disagree.
                                            addressPart.setVisibility(View.GONE);
                                            bottomBar.setVisibility(View.VISIBLE);
                                            agree_refund.setVisibility(View.GONE);
                                            disagree_refund.setVisibility(View.GONE);
                                            sure_get_object.setVisibility(View.VISIBLE);
                                            look_express.setVisibility(View.VISIBLE);
                                            addAddress.setVisibility(View.GONE);
                                            defaultAddress.setVisibility(View.GONE);
                                            orderStatus.setText("等待确认收货");
                                            optionStatus.setText("请收到退货货品后确认收货");
                                            process4.setBackground((getResources().getDrawable(R.drawable.icon_round_full, null)));
                                        }
                                        if (form == 5) {
                                            // Step 5: the return is finished, so the action bar
                                            // and the progress timeline are hidden.
                                            addressPart.setVisibility(View.GONE);
                                            bottomBar.setVisibility(View.GONE);
                                            timeLine.setVisibility(View.GONE);
                                            orderStatus.setText("退货成功");
                                            optionStatus.setText("已退货");
                                            process5.setBackground((getResources().getDrawable(R.drawable.icon_round_full, null)));
                                        }
                                        // Checked after the process branches, so a rejected
                                        // request overrides whatever they showed: no actions, no
                                        // address, no timeline, and both status texts replaced.
                                        // Only the value 1 counts as rejected.
                                        int isReject = Integer.parseInt(refundOrderDetail.getIsreject());
                                        //0：管理员未拒绝    1：管理员已经拒绝了
                                        if (isReject == 1) {
                                            bottomBar.setVisibility(View.GONE);
                                            addressPart.setVisibility(View.GONE);
                                            orderStatus.setText("已拒绝退货");
                                            optionStatus.setText("您已拒绝退货");
                                            timeLine.setVisibility(View.GONE);
                                        }

                                    }
                                    if(refundOrderDetail!=null){
                                        // Filled last, so the goods list stays empty if anything
                                        // above threw.
                                        orderDetailAdapter.replaceData(refundOrderDetail.getGoods());
                                    }
                                }else{
                                    String msg=json.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("查询失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }
    //同意退货
    @OnClick(R.id.agree_refund)
    void agree() {
        confirmAgree(orderid);
    }
    //拒绝退货
    @OnClick(R.id.disagree_refund)
    void confirmDisagree() {
        // Same name as the private method below; this no-argument click handler passes the current
        // orderid to it.
        confirmDisagree(orderid);
    }
    private void confirmAgree(final int orderId) {
        // aid is 0 until getDefaultAddress finds an address or one is picked through the
        // SELECT_ADDRESS callback; agreeing without a return address is blocked before any dialog
        // opens.
        if(aid==0){
            ToastUtils.showShort("请选择退货地址！");
            return;
        }
        final NormalDialog dialog = new NormalDialog(this.getActivity());
        dialog.content("确认同意退货？").style(1).titleTextSize(23)
                .btnText("取消", "确认退货")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null), getResources().getColor(R.color.red,null))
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
                        // Agreeing sends status 1 together with the chosen return address as
                        // addrid; rejecting uses status 2 on the same action. The screen closes
                        // once the server answers with code 1.
                        JSONObject param=new JSONObject();
                        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        param.put("orderid",orderId);
                        param.put("status",1);
                        param.put("addrid",aid);//退货地址
                        submitParam(param,"shop.refund.submit","提交成功",true);
                    }
                });
    }
    private void confirmDisagree(final int orderId) {
        // Rejecting takes two steps: this confirm dialog, then RefundRejectReasonDialog to collect
        // a reason. The request is sent only from that dialog's submit callback.
        final NormalDialog dialog = new NormalDialog(this.getActivity());
        dialog.content("确认拒绝退货？").style(1).titleTextSize(23)
                .btnText("取消", "拒绝退货")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null), getResources().getColor(R.color.red,null))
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
                        RefundRejectReasonDialog reasonDialog = new RefundRejectReasonDialog(getContext(), new RefundRejectReasonDialog.ReasonCallBack() {

                            @Override
                            public void submit(String reasonStr) {

                                // Status 2 carries the reason text as reject; unlike agreeing, no
                                // return address is needed, so aid is not checked.
                                JSONObject param=new JSONObject();
                                param.put("token", TianYuanPreference.getCustomAppProfile("token"));
                                param.put("orderid",orderId);
                                param.put("status",2);
                                param.put("reject",reasonStr);
                                submitParam(param,"shop.refund.submit","提交成功",true);
                            }
                        });

                        reasonDialog.show();
                    }
                });
    }

    /**
     * Shared sender for the write actions. It signs param with action the same way initData does;
     * on code 1 it shows tips and, when isClose is true, pops this screen, and every caller here
     * passes true. Other codes show the server msg, and a null response does nothing.
     */
    private void submitParam(JSONObject param, String action, final String tips, boolean isClose){
        String timestamp= (System.currentTimeMillis()/1000)+"";
        String requestKey=TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign= MD5.crypt(action+timestamp+param.toJSONString()+requestKey).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if (response!=null){
                            try{
                                JSONObject json= (JSONObject) JSONObject.parse(response);
                                if(json.getInteger("code")==1){
                                    ToastUtils.showShort(tips);
                                    if(isClose){
                                        getSupportDelegate().pop();
                                    }
                                }else{
                                    String msg=json.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("操作失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build().post();
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Logs the current aid each time this screen becomes visible.
        Log.i(TAG,"aid:"+aid);
    }
    /**
     * Id of the chosen return address; 0 means none yet and makes confirmAgree stop with a toast.
     */
    int aid=0;
    boolean showAddress=false;
    /**
     * Fetches the user's saved addresses and uses the first entry as the default return address.
     * An empty or missing list shows the add-address entry instead and leaves aid unchanged; a
     * code other than 1 changes nothing, and exceptions go to EmailUtil.sendEmail.
     */
    void getDefaultAddress(){
        JSONObject param=new JSONObject();
        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String timestamp= (System.currentTimeMillis()/1000)+"";
        String requestKey=TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String action="user.addrlist";
        String sign= MD5.crypt(action+timestamp+param.toJSONString()+requestKey).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+ "/api")
                .params("action",action)
                .params("timestamp",timestamp)
                .params("data",param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject json= JSONObject.parseObject(response);
                            if(json.getInteger("code")==1){
                                List<Address> list = JSONObject.parseArray(json.getString("data"), Address.class);
                                if(list!=null && list.size()!=0) {
                                    addAddress.setVisibility(View.GONE);
                                    defaultAddress.setVisibility(View.VISIBLE);
                                    Address address = list.get(0);
                                    addressDetail.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
                                    addressUsername.setText( address.getName()+"");
                                    addressMobile.setText(address.getMobile()+"");
                                    // From here on confirmAgree can proceed without the user
                                    // picking an address.
                                    aid=address.getId();
                                }else{
                                    addAddress.setVisibility(View.VISIBLE);
                                    defaultAddress.setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception e){
                            EmailUtil.sendEmail(e);
                        }
                    }
                }).build().post();
    }
    //选择退货地址
    @OnClick(R.id.default_address)
    void selectAddress(){
        // The picked address does not come back from this call; it arrives through the
        // SELECT_ADDRESS callback registered in onBindView.
        final AddressDelegate delegate=new AddressDelegate();
        getSupportDelegate().start(delegate);
    }
    //添加退货地址
    @OnClick(R.id.add_address)
    void addAddress(){
        // This entry is the one shown when getDefaultAddress found no saved address.
        final AddAddressDelegate delegate=AddAddressDelegate.create(1);
        getSupportDelegate().start(delegate);
    }
    //查看物流详情
    @OnClick(R.id.look_express)
    void lookExpress() {
        // Opens the logistics view for this order id with the supplier-refund order type; the
        // button is shown at step 4.
        WuliuDelegate delegate = WuliuDelegate.create(orderid,WuliuDelegate.ORDER_TYPE_SUPPLIER_REFUND);
        getSupportDelegate().start(delegate);
    }
    //确认收货
    @OnClick(R.id.sure_get_object)
    void sureGetObject() {
        // Confirms the returned goods arrived: after the dialog's confirm button,
        // shop.refund.confirm is sent with only token and orderid, and the screen closes on
        // success.
        final NormalDialog dialog = new NormalDialog(this.getActivity());
        dialog.content("您将确认收货？").style(1).titleTextSize(23)
                .btnText("取消", "确认收货")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null), getResources().getColor(R.color.red,null))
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
                        JSONObject param=new JSONObject();
                        param.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        param.put("orderid",orderid);
                        submitParam(param,"shop.refund.confirm","确认成功",true);
                    }
                });
    }

    @Override
    public void post(Runnable runnable) {
    }

}
