/*
 * Refund request screen for one product of an order. create() packs the product and order id into
 * arguments that onCreate() reads back. onBindView() then sizes the status bar, builds the photo
 * grid, fills the product summary and loads a fixed list of refund reasons. Photos picked in the
 * gallery come back through onActivityResult(), which uploads them all and collects the returned
 * image URLs in photoResultList. submit() sends the chosen reason, the remark and those URLs as a
 * signed request and pops the screen when the server answers with code 1.
 */
package com.vellenia.main.profile.refund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

public class OrderRefundRequestDelegate extends TianYuanDelegate {
    static final String TAG = "RefundRequestDelegate";

    /**
     * Product thumbnail options: centre crop, cache everything on disk, no animation; used only by
     * initData().
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    RecyclerView photoRecyclerView;

    ImageView productThumb;

    TextView titleView;

    TextView buyPriceView;

    TextView buyNumView;

    TextView refund_totalView;

    EditText reason;

    EditText reasonDescribe;

    /**
     * Argument keys shared by create() and onCreate(); both must use the same key for the values
     * to round-trip.
     */
    private static String DATA_TAG = "DATA_TAG";

    private static String ORDER_ID_TAG = "ORDER_ID_TAG";

    /**
     * Read from the arguments in onCreate(); initData() and submit() dereference it, so the
     * delegate must be built with create().
     */
    OrderProduct orderProduct;

    /**
     * Order id from the arguments; it stays 0 when no bundle was given.
     */
    int orderid;

    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_refund_request;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments are kept when the fragment is re-created, so the product and order id
        // are restored from here.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            orderProduct = (OrderProduct) bundle.getSerializable(DATA_TAG);
            orderid = bundle.getInt(ORDER_ID_TAG);
        }
    }

    public static OrderRefundRequestDelegate create(OrderProduct orderProduct,int orderid) {
        final Bundle args = new Bundle();
        // OrderProduct goes in as a Serializable, and onCreate() casts it back.
        args.putSerializable(DATA_TAG, orderProduct);
        args.putInt(ORDER_ID_TAG,orderid);
        final OrderRefundRequestDelegate delegate = new OrderRefundRequestDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // initPhotoRecycler() creates the adapter that onActivityResult() later uses, and
        // initJsonData() fills the reasons the picker shows.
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

        // Prefixing with "" turns each value into a String, so numeric values are not taken as
        // string resource ids by setText(int).
        titleView.setText(""+ orderProduct.getTitle());
        buyPriceView.setText(""+ orderProduct.getPrice());
        buyNumView.setText(""+ orderProduct.getTotal());
        // The refund total is derived from unit price and quantity by HighPreciseComputor.mul and
        // shown as is.
        double total = HighPreciseComputor.mul(orderProduct.getPrice(), orderProduct.getTotal());
        refund_totalView.setText(""+ total);
    }

    private void setStatusHeight() {
        // Makes the placeholder view as tall as the system status bar so content starts below it.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Filled by OrderRefundRequestDelegate_ViewBinding from R.id.statusBarView.
     */
    View statusBarView;

    void back(){
        getSupportDelegate().pop();
    }

    /**
     * Created in initPhotoRecycler() and reused by onActivityResult() to show a new selection.
     */
    GridImageAdapter adapter;

    /**
     * The adapter shows selectList, allows at most maxSelectNum tiles, and reports add and delete
     * taps to the two listener fields declared below.
     */
    private void initPhotoRecycler() {
        //一行3个的效果
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener,onDelPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        photoRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps are ignored while nothing is selected; otherwise the tile position indexes
                // selectList and the media type picks the preview kind, with any other type value
                // doing nothing.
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
        Log.i(TAG, "onActivityResult");
        // Only successful gallery results are handled; a cancelled pick or another request code
        // leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // selectList now refers to a new list, so it is handed to the adapter again
                    // before the refresh.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // Each pick re-uploads the whole current selection, not only the newly added
                    // items.
                    uploadProductPhoto();
                    break;
            }
        }
    }

    /**
     * Uploads every path in selectList as the "imgs" files of one "upload" request and refills
     * photoResultList from the returned URLs. The sign is the upper-case MD5 of the action name,
     * the timestamp, the data JSON and the configured request key, joined in that order, so the
     * data string sent must be the same one that was signed.
     */
    private void uploadProductPhoto() {
        Log.i(TAG,"uploadProductPhoto");
        // Cleared first so URLs from an earlier selection never mix with this upload's results.
        photoResultList.clear();
        // Whole seconds as text, e.g. 12345678 ms becomes "12345"; this same value is both signed
        // and sent.
        String times = System.currentTimeMillis() / 1000 + "";
        JSONObject params = new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        final String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        final String s = "upload" + times + params.toJSONString() + key;
        final String sign = MD5.crypt(s).toUpperCase();
        List<String> imgs = new ArrayList<>();
        Log.i(TAG,"图片数量:"+selectList.size());
        // An empty selection only shows a toast: no request is sent and photoResultList stays
        // empty.
        if(selectList.size() == 0 ){
            ToastUtils.showShort("请上传产品图片");
            return;
        }
        for (LocalMedia localMedia:selectList){
            File file = new File(localMedia.getPath());
            Log.i(TAG,"图片路径:"+localMedia.getPath()+",大小:"+file.length());
            imgs.add(localMedia.getPath());
        }
        // Snapshot of what is being sent, so the response can be matched back to files even if
        // selectList changes before it arrives.
        final List<LocalMedia> uploaded = new ArrayList<>(selectList);
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", times)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .files("imgs", imgs)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if (response != null){
                            try {
                                JSONObject result = (JSONObject) JSON.parse(response);
                                // Only code 1 counts as success; any other code is ignored without
                                // a message.
                                int code = result.getInteger("code");
                                if (code == 1) {
                                    ToastUtils.showShort("图片上传成功");
                                    JSONArray array = result.getJSONArray("data");
                                    if (array != null) {
                                        // Response entry i is paired with snapshot file i; entries
                                        // past the end of the snapshot are always kept.
                                        for (int i =0;i<array.size();i++){
                                            JSONObject obj = (JSONObject) array.get(i);
                                            // Skip items deleted while the upload was running.
                                            if (i < uploaded.size() && !selectList.contains(uploaded.get(i))) {
                                                continue;
                                            }
                                            photoResultList.add(obj.getString("url"));
                                        }
                                    }
                                }
                            }catch (Exception e){
                                // Malformed responses, such as one without a code, end up here and
                                // are passed to EmailUtil.sendEmail instead of crashing the
                                // callback.
                                EmailUtil.sendEmail(e);
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        // After a failure photoResultList stays empty from the clear above, so
                        // submit() sends no thumbs until the user picks photos again.
                        Log.e(TAG,"上传失败:"+e.getMessage());
                        ToastUtils.showShort("图片上传失败,请重试");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG,"code:"+code+",msg:"+msg);
                    }
                }).build().upload();
    }

    /**
     * Theme for the gallery picker and for image preview.
     */
    int themeId = R.style.picture_default_style;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the gallery selection and the number of tiles the adapter allows.
     */
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofAll();

    /**
     * Opens the gallery from this fragment so the result returns to onActivityResult() with
     * CHOOSE_REQUEST; passing selectList keeps earlier picks selected, and the returned list
     * replaces it as a whole.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(OrderRefundRequestDelegate.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// 头像等剪裁输出的宽高 注意Glide用法
                    .withAspectRatio(9, 16)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    //删除图片
    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int position) {
            // Drops the uploaded URL at the removed tile's index, which relies on photoResultList
            // following the grid's order; while no URL is recorded nothing is removed.
            if (photoResultList.size() > 0){
                photoResultList.remove(position);
            }
        }
    };

    /**
     * Server URLs of the uploaded photos, refilled by each upload and sent as thumbs by submit().
     */
    List<String> photoResultList = new ArrayList<>();
    /**
     * Bound to the reason field itself, so tapping the field opens the same picker as the separate
     * pick button.
     */
    void click(){
        showPickerView();
    }

    void showPickerView() {// 弹出选择器

        // Only the first picker level is used; the chosen index is mapped back to options1Items
        // and its name is written into the reason field, e.g. index 3 writes the fourth reason. An
        // empty list writes an empty string.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }
                reason.setText(""+ tx);
            }
        })

                .setTitleText("选择退款原因")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * Refund reasons for the picker, replaced with the five fixed entries by initJsonData().
     */
    private List<JsonBean> options1Items = new ArrayList<>();

    /**
     * The picker returns indexes into this list, so the order in which the entries are added
     * defines what each index means.
     */
    private void initJsonData() {
        JsonBean jsonBean1 = new JsonBean();
        jsonBean1.setName("不想要了");

        JsonBean jsonBean2 = new JsonBean();
        jsonBean2.setName("快递/物流一直未送达");

        JsonBean jsonBean3 = new JsonBean();
        jsonBean3.setName("快递/物流无跟踪记录");

        JsonBean jsonBean4 = new JsonBean();
        jsonBean4.setName("空包裹");

        JsonBean jsonBean5 = new JsonBean();
        jsonBean5.setName("货物破损已拒签");

        // A new list is assigned rather than appended to, so calling this again does not duplicate
        // entries.
        options1Items = new ArrayList<>();
        options1Items.add(jsonBean1);
        options1Items.add(jsonBean2);
        options1Items.add(jsonBean3);
        options1Items.add(jsonBean4);
        options1Items.add(jsonBean5);
    }

    /**
     * Requires a reason, while the remark may be empty. The data JSON carries token, order id,
     * product gid, reason, remark and the uploaded image URLs, and is signed the same way as in
     * uploadProductPhoto() but with the action "refund.applysubmit".
     */
    void submit(){
        String r = reason.getText().toString();
        if (TextUtils.isEmpty(r)){
            ToastUtils.showShort("请选择退款原因");
            return;
        }
        String remark = reasonDescribe.getText().toString();
        JSONObject params = new JSONObject();
        params.put("token",TianYuanPreference.getCustomAppProfile("token"));
        params.put("orderid",orderid);
        params.put("gid",orderProduct.getGid());
        params.put("reason",r);
        params.put("remark",remark);
        // Holds whatever URLs the last upload produced; an empty list is sent if none were
        // uploaded.
        params.put("thumbs",photoResultList);
        String times = System.currentTimeMillis() / 1000 + "";

        final String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        final String s = "refund.applysubmit" + times + params.toJSONString() + key;
        final String sign = MD5.crypt(s).toUpperCase();
        // Only a success callback is set here, so a network failure shows the user no message.
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "refund.applysubmit")
                .params("timestamp", times)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        if (response != null){
                            try {
                                JSONObject result = (JSONObject) JSON.parse(response);
                                int code = result.getInteger("code");
                                // Code 1 closes this screen; otherwise the server's msg is shown
                                // when present, and a blank msg gives no feedback.
                                if (code == 1) {
                                    ToastUtils.showShort("退款申请已提交");
                                    getSupportDelegate().pop();
                                } else {
                                    String msg = result.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("提交失败，原因:"+msg);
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
}
