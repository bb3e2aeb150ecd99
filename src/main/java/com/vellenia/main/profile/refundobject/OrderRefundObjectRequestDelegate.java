/*
 * Shows a refund request screen for one product of an order. The screen displays the product and
 * its refund total, lets the user pick a goods status and then a matching refund reason from
 * picker dialogs, lets the user attach up to five photos, and submits the request. create stores
 * the product and the order id in the arguments, onCreate reads them back, and onBindView fills
 * the views and prepares the photo grid and the status choices. Picked photos come back through
 * onActivityResult, which uploads the whole selection and keeps the returned URLs in
 * photoResultList; submit then sends those URLs with the reason, status and remark. Both requests
 * are signed with MD5 over the action name, the timestamp, the JSON data and the configured
 * request key.
 */
package com.vellenia.main.profile.refundobject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.shop.address.JsonBean;
import com.vellenia.main.supplier.product.FullyGridLayoutManager;
import com.vellenia.main.supplier.product.GridImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderRefundObjectRequestDelegate extends TianYuanDelegate{
    /**
     * Log tag used by every Log call in this class.
     */
    static final String TAG = " RefundObjectRequest";
    /**
     * Glide options for the product thumbnail: centre crop, disk caching of all variants, and no
     * fade animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    /**
     * Argument keys. create writes and onCreate reads under these same strings, so both methods
     * must keep using them.
     */
    private static String DATA_TAG="DATA_TAG";
    private static String ORDER_ID_TAG="ORDER_ID_TAG";
    View statusBarView;
    ImageView productThumb;
    TextView titleView;
    TextView buyPriceView;
    TextView buyNumView;
    TextView refund_totalView;
    RecyclerView photoRecyclerView;
    EditText reasonDescribe;
    EditText reason;
    EditText objectStatusEdit;

    /**
     * Grid adapter for the chosen media. It is given selectList and the same limit of five items.
     */
    GridImageAdapter adapter;
    int themeId = R.style.picture_default_style;
    /**
     * The current picker selection. onActivityResult replaces this list object rather than
     * changing it, and uploadProductPhoto relies on that to spot stale replies.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofAll();

    /**
     * Add-tile handler. It opens the PictureSelector gallery with the current selection
     * preselected, allows 1 to 5 items and the camera, and turns off cropping and compression. The
     * result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(OrderRefundObjectRequestDelegate.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(9,16)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)//裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Delete handler. It removes the URL at the deleted tile's position from photoResultList, and
     * it does nothing while no URL has been received.
     */
    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int pos) {
            if(photoResultList.size()>0){
                photoResultList.remove(pos);
            }
        }
    };
    /**
     * Set only from the arguments in onCreate. initData and submit dereference it, so this
     * delegate must be built with create.
     */
    OrderProduct orderProduct;
    int orderid;
    /**
     * Server URLs of the uploaded photos, in the order the upload reply lists them. submit sends
     * them as thumbs.
     */
    List<String> photoResultList=new ArrayList<>();
    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_refund_object_request;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderProduct stays null and orderid stays 0.
        Bundle bundle=getArguments();
        if(bundle!=null){
            orderProduct= (OrderProduct) bundle.getSerializable(DATA_TAG);
            orderid=bundle.getInt(ORDER_ID_TAG);
        }
    }

    /**
     * Factory that passes the product as a Serializable along with the order id. A plain
     * constructor would leave both unset.
     */
    public static OrderRefundObjectRequestDelegate create(OrderProduct orderProduct,int orderid){
        Bundle bundle=new Bundle();
        bundle.putSerializable(DATA_TAG,orderProduct);
        bundle.putInt(ORDER_ID_TAG,orderid);
        OrderRefundObjectRequestDelegate delegate = new OrderRefundObjectRequestDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The grid adapter must exist before any picker result reaches onActivityResult.
        // initJsonData fills the status choices that showStatusPickerView offers.
        setStatusHeight();
        initPhotoRecycler();
        initData();
        initJsonData();
    }

    private void initData() {
        Glide.with(getActivity())
                .load(orderProduct.getLogo())
                .apply(RECYCLER_OPTIONS)
                .into(productThumb);
        titleView.setText(""+orderProduct.getTitle());
        buyPriceView.setText(""+orderProduct.getPrice());
        buyNumView.setText(""+orderProduct.getTotal());
        // The refund total is price times quantity through HighPreciseComputor.mul. For example,
        // price 12.5 and total 3 give 37.5, which is shown as text.
        double mul=HighPreciseComputor.mul(orderProduct.getPrice(),orderProduct.getTotal());
        refund_totalView.setText(""+mul);
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams=statusBarView.getLayoutParams();
        // Makes the placeholder view as tall as the status bar by changing the height in its
        // existing layout params.
        layoutParams.height=ScreenUtils.getStatusBarHeight();
    }
    void back(){
        getSupportDelegate().pop();
    }

    private void initPhotoRecycler() {
        // Three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener,onDelPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        photoRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"onActivityResult");
        // A cancelled picker and any other request code are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    adapter.setList(selectList);
                    // The adapter is given the new list object, because assigning selectList alone
                    // would leave the grid showing the old list.
                    adapter.notifyDataSetChanged();
                    // Every new selection is uploaded in full and replaces all earlier URLs.
                    uploadProductPhoto();
                    break;
            }
        }
    }
    //上传产品图片
    private void uploadProductPhoto() {
        Log.i(TAG,"uploadProductPhoto");
        // URLs are cleared before the empty check, so an empty selection leaves no URLs to submit.
        photoResultList.clear();
        // Captures the list being uploaded. If a newer selection replaces selectList before the
        // reply arrives, the reply's URLs are discarded.
        final List<LocalMedia> uploadingList=selectList;
        // Seconds since the epoch as text; for example, 1234567 ms gives "1234". The value is both
        // sent and signed.
        String timestamp=(System.currentTimeMillis()/1000)+"";
        com.alibaba.fastjson.JSONObject data=new com.alibaba.fastjson.JSONObject();
        data.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String key=(String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the upper-cased MD5 of "upload" + timestamp + data JSON + request key.
        // The same data object is serialized again for the data parameter, so the sent text
        // matches the signed text.
        String sign= MD5.crypt("upload"+timestamp+data.toJSONString()+key).toUpperCase();
        List<String> files=new ArrayList<>();
        Log.i(TAG,"图片数量:"+selectList.size());
        if(selectList.size()==0){
            ToastUtils.showShort("请上传产品图片");
            return;
        }
        for (LocalMedia media:selectList) {
            File file=new File(media.getPath());
            Log.i(TAG,"图片路径:"+media.getPath()+",大小:"+file.length());
            files.add(media.getPath());
        }
        // Posts the form to API_HOST + "/api" and sends every selected local path under the field
        // "imgs".
        RestClient.builder()
                .url(String.valueOf((Object) TianYuan.getConfiguration(ConfigKeys.API_HOST))+"/api")
                .params("action","upload")
                .params("timestamp",timestamp)
                .params("data",data.toJSONString())
                .params("sign",sign)
                .files("imgs",files)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try {
                                com.alibaba.fastjson.JSONObject json= (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(response);
                                final  int code=json.getInteger("code");
                                // Only code 1 counts as success. A reply with any other code is
                                // dropped without a message.
                                if(code==1){
                                    ToastUtils.showShort("图片上传成功");
                                    com.alibaba.fastjson.JSONArray urls=json.getJSONArray("data");
                                    // Each element of the reply's data array must be an object
                                    // with a url string. The URLs are appended in reply order.
                                    if(urls!=null&&uploadingList==selectList){
                                        for(int i=0;i<urls.size();i++){
                                            com.alibaba.fastjson.JSONObject object= (com.alibaba.fastjson.JSONObject) urls.get(i);
                                            photoResultList.add(object.getString("url"));
                                        }
                                    }

                                }
                            }catch (Exception e){
                                // Parse and cast errors are passed to EmailUtil.sendEmail and are
                                // not shown to the user.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG,"上传失败:"+e.getMessage());
                        // A transport failure only shows a toast. Uploads start only from
                        // onActivityResult, so retrying means choosing the photos again.
                        ToastUtils.showShort("图片上传失败,请重试");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server error callbacks are only logged.
                        Log.e(TAG,"code:"+code+",msg:"+msg);
                    }
                })
                .build()
                .upload();
    }
    void refundReason(){
        showReasonPickerView();
    }

    void objectStatus(){
        showStatusPickerView();
    }

    void showReasonPickerView() {// 弹出选择器
        // A goods status must be chosen first, because it decides which list of reasons is
        // offered.
        if(TextUtils.isEmpty(objectStatusEdit.getText().toString())){
            ToastUtils.showShort("请先选择货物状态");
            return;
        }
        // Exactly "未收到货" (goods not received) selects the not-received reasons. Any other text,
        // such as "已收到货" (goods received), selects the received reasons.
        if("未收到货".equals(objectStatusEdit.getText().toString())){
            initReasonForNotGet();
        }else{
            initReasonForGet();
        }
        // The listener reads options1Items when a choice is made, which is the list just rebuilt
        // above. An empty list would give an empty reason.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                reason.setText(""+opt1tx);
            }
        })
                .setTitleText("选择退款原因")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }
    void showStatusPickerView() {// 弹出选择器
        // The chosen status text goes into objectStatusEdit, where showReasonPickerView and submit
        // read it back.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = statusItems.size() > 0 ?
                        statusItems.get(options1).getPickerViewText() : "";
                objectStatusEdit.setText(""+opt1tx);
            }
        })
                .setTitleText("选择货物状态")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(statusItems);//一级选择器
        pvOptions.show();
    }
    /**
     * Reason choices, replaced by a new list each time the reason picker opens. statusItems holds
     * the two goods states and is filled once by initJsonData.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<JsonBean> statusItems = new ArrayList<>();
    private void initJsonData() {
        // These status names must match the literal that showReasonPickerView and submit compare
        // against.
        JsonBean statusItem1=new JsonBean();
        statusItem1.setName("未收到货");
        JsonBean statusItem2=new JsonBean();
        statusItem2.setName("已收到货");
        statusItems.add(statusItem1);
        statusItems.add(statusItem2);
    }

    private void initReasonForNotGet() {
        JsonBean reason1=new JsonBean();
        reason1.setName("不想要了");
        JsonBean reason2=new JsonBean();
        reason2.setName("快递/物流一直未送达");
        JsonBean reason3=new JsonBean();
        reason3.setName("快递/物流无跟踪记录");
        JsonBean reason4=new JsonBean();
        reason4.setName("空包裹");
        JsonBean reason5=new JsonBean();
        reason5.setName("货物破损已拒签");
        // A new list is built on each call, so reopening the picker does not stack duplicate
        // reasons.
        options1Items = new ArrayList<>();
        options1Items.add(reason1);
        options1Items.add(reason2);
        options1Items.add(reason3);
        options1Items.add(reason4);
        options1Items.add(reason5);
    }
    private void initReasonForGet() {
        JsonBean reason1=new JsonBean();
        reason1.setName("货物与商品描述不符");
        JsonBean reason2=new JsonBean();
        reason2.setName("少件/漏发");
        JsonBean reason3=new JsonBean();
        reason3.setName("商品变质");
        JsonBean reason4=new JsonBean();
        reason4.setName("卖家发错货");
        // Four reasons for goods that have been received, built into a new list for the same
        // reason.
        options1Items = new ArrayList<>();
        options1Items.add(reason1);
        options1Items.add(reason2);
        options1Items.add(reason3);
        options1Items.add(reason4);
    }
    /**
     * Sends the refund application. Only the reason is checked, so the photos and the remark may
     * be empty.
     */
    void submit(){
        String resonStr=reason.getText().toString();
        if(TextUtils.isEmpty(resonStr)){
            ToastUtils.showShort("请选择退款原因");
            return;
        }
        String remark=reasonDescribe.getText().toString();
        JSONObject data=new JSONObject();
        data.put("token",TianYuanPreference.getCustomAppProfile("token"));
        data.put("orderid",orderid);
        data.put("gid",orderProduct.getGid());
        data.put("reason",resonStr);
        // gstatus is 1 for "未收到货" and 2 for any other text, so an empty status also gives 2.
        data.put("gstatus","未收到货".equals(objectStatusEdit.getText().toString())?1:2);
        data.put("remark",remark);
        // Sends whatever URLs photoResultList holds when submit runs.
        data.put("thumbs",photoResultList);
        String timestamp=(System.currentTimeMillis()/1000)+"";
        String actionName="refund.applysubmit";
        String key=(String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Same signing scheme as the upload, with the action name refund.applysubmit.
        String sign= MD5.crypt(actionName+timestamp+data.toJSONString()+key).toUpperCase();
        RestClient.builder()
                .url(String.valueOf((Object) TianYuan.getConfiguration(ConfigKeys.API_HOST))+"/api")
                .params("action",actionName)
                .params("timestamp",timestamp)
                .params("data",data.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if(response!=null){
                            try {
                                JSONObject json= (JSONObject) JSONObject.parse(response);
                                final  int code=json.getInteger("code");
                                // On code 1 the screen closes. Otherwise the server's msg is shown
                                // if it is present, and nothing is shown when it is empty.
                                if(code==1){
                                    ToastUtils.showShort("退货申请已提交");
                                    getSupportDelegate().pop();
                                }else{
                                    String msg=json.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("提交失败，原因:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                // Parse failures are reported by email and shown to the user as a
                                // generic retry message.
                                EmailUtil.sendEmail(e);
                                ToastUtils.showShort("提交失败,请重试");
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG,"提交失败:"+e.getMessage());
                        ToastUtils.showShort("提交失败,请重试");
                    }
                })
                .build()
                .post();
    }

    @Override
    public void post(Runnable runnable) {
    }
}
