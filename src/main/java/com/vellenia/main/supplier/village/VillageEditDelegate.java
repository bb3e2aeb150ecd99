/*
 * Loads the shop record for the stored token, shows it in editable fields and a photo grid, and
 * posts the edited record back to the same /api endpoint. onBindView sets up the grid and requests
 * action shop.info, and setData fills the fields and downloads each existing shop picture, saving
 * it locally so it can sit in the grid beside newly picked media. Two lists are kept in step:
 * selectList holds the local media the grid shows, and photoResultList holds the server URLs sent
 * as shoppic, so removing a grid item by position drops the matching URL. Picking photos replaces
 * the selection and uploads all of it with action upload; save checks the fields, requires at
 * least one uploaded URL, and posts action shop.submit. Every request carries a timestamp in
 * seconds and an upper-case MD5 signature over action, timestamp, data JSON and the configured
 * request key.
 */
package com.vellenia.main.supplier.village;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.file.FileUtil;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.address.JsonBean;
import com.vellenia.main.shop.product.Shop;
import com.vellenia.main.supplier.product.FullyGridLayoutManager;
import com.vellenia.main.supplier.product.GridImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *  编辑基地
 */

public class VillageEditDelegate extends TianYuanDelegate {

    String TAG = "VillageEditDelegate";
    View statusBarView;
    RecyclerView photoRecyclerView;
    /**
     * Theme for the picture selector, used both when picking and when previewing images from the
     * grid.
     */
    int themeId = R.style.picture_default_style;
    GridImageAdapter adapter;
    /**
     * Local media the grid shows. The adapter holds this same list object, so whenever the field
     * is given a new list, the adapter must get it through setList again, as onActivityResult
     * does.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the grid's add slot and the picker's selection at five items.
     */
    private int maxSelectNum = 5;
    /**
     * Lets the picker offer every media type, not only images.
     */
    private int chooseMode = PictureMimeType.ofAll();

    EditText titleView;
    EditText mobileView;
    EditText addressView;
    EditText bAddressView;
    EditText goodTitleView;
    EditText plantscaleView;
    EditText year_goodView;
    EditText shelflifeView;
    LinearLayout hasreportView;
    EditText hasreportEdit;
    EditText dispathEdit;
    EditText soldwayView;
    EditText introudctionEdit;
    EditText realnameEdit;
    EditText shop_natuareEdit;
    EditText product_sourceEdit;

    /**
     * Filled from the shop.info response and read only by setData; it stays null until that
     * request succeeds.
     */
    Shop shop;

    @Override
    public Object setLayout() {
        // The layout resource this delegate inflates.
        return R.layout.delegate_supplier_village_edit;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // initPhotoRecycler runs before initData, so the adapter exists by the time the
        // asynchronous shop.info reply reaches saveImage, which refreshes the adapter.
        setStatusHeight();
        initPhotoRecycler();
        initData();
        initJsonData();
    }

    /**
     * 设置状态栏的高度
     */
    private void setStatusHeight(){
        // Sets the height of the status bar placeholder view to the device's status bar height, on
        // the view's existing layout params.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    void back(){
        // Leaves the screen by popping this delegate off the support delegate stack.
        getSupportDelegate().pop();
    }

    private void initPhotoRecycler() {
        //选择图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        // Both listener fields are set by field initializers during construction, so they are
        // already non-null when onBindView reaches this line.
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener,onDelPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        photoRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Stops get(position) from throwing when a tap arrives while the list is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The result picks the viewer: 1 opens the image preview over the whole list
                    // at the tapped position, 2 plays the item as a video and 3 as audio, both by
                    // path; any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(VillageEditDelegate.this.getActivity()).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(VillageEditDelegate.this.getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(VillageEditDelegate.this.getActivity()).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled picker leaves the grid and the uploaded
        // URLs as they were.
        Log.i(TAG, "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker was started with selectionMedia(selectList), so its result is the
                    // whole current selection and not only the newly added items. It replaces the
                    // list outright, which also makes any upload still running see a different
                    // list and discard its reply.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // The full selection is uploaded again; uploadProductPhoto first clears the
                    // old URLs, so photoResultList ends up holding only the URLs from this upload.
                    uploadProductPhoto();
                    break;
            }
        }
    }

    /**
     * Requests action shop.info for the stored token. The signature is the upper-case MD5 of the
     * action, the timestamp, the data JSON and the request key, so the data text that is signed
     * and the text that is sent must come from the same unchanged object. For example, a clock of
     * 12345678 ms gives the timestamp "12345".
     */
    public void initData(){

        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        //时间戳
        String timestamp = "" + System.currentTimeMillis() / 1000;
        //请求api密钥
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        //签名
        String signStr = MD5.crypt("shop.info" + timestamp + object.toJSONString() + requestKey);

        String sign = signStr.toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .loader(getActivity())
                .params("action", "shop.info")
                .params("timestamp", timestamp)
                .params("data", object.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        JSONObject object = JSONObject.parseObject(response);
                        // getIntValue gives 0 when code is missing, so a reply without code is
                        // treated as a failed query.
                        if (object.getIntValue("code") == 1) {
                            shop = JSONObject.parseObject(object.getString("data"), Shop.class);
                            setData();
                        } else {
                            ToastUtils.showShort("查询失败");
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Does nothing while shop is null, which leaves the fields and grid empty.
     */
    private void setData(){
        if(shop!=null){
            // textOf turns a null field into an empty box.
            titleView.setText(textOf(shop.getTitle()));
            mobileView.setText(textOf(shop.getMobile()));
            addressView.setText(textOf(shop.getAddress()));
            bAddressView.setText(textOf(shop.getBaddress()));
            goodTitleView.setText(textOf(shop.getGoodTitle()));
            plantscaleView.setText(textOf(shop.getPlantscale()));
            year_goodView.setText(textOf(shop.getYear_good()));
            shelflifeView.setText(textOf(shop.getShelflife()));
            soldwayView.setText(textOf(shop.getSoldway()));
            // A value of "0" shows the text of the picker's second option; anything else,
            // including null, shows the first option. save reverses this mapping by testing for
            // "无".
            hasreportEdit.setText("0".equals(shop.getHasreport())?"无":"有产品检测报告");
            dispathEdit.setText(textOf(shop.getDispath()));

            // An empty introduction leaves whatever text the box already had instead of clearing
            // it.
            if(!TextUtils.isEmpty(shop.getIntroduction())){
                introudctionEdit.setText(shop.getIntroduction());
            }

            realnameEdit.setText(textOf(shop.getRealname()));
            shop_natuareEdit.setText(textOf(shop.getNature_cn()));
            product_sourceEdit.setText(textOf(shop.getLabel_cn()));

            // Each non-empty URL is fetched as a bitmap. Only jpg, jpeg and png names are saved
            // and added to the grid; other extensions leave res empty and are skipped.
            List<String> list = shop.getShoppic();
            if(list!=null && list.size()>0){

                for (final String pic : list) {
                    if(!TextUtils.isEmpty(pic)){
                        Glide.with(getContext()).asBitmap().load(pic).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String type = FileUtil.getExtension(pic);
                                String res = "";
                                if ("jpeg".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type)) {
                                    res = "JPEG";
                                } else if ("png".equalsIgnoreCase(type)) {
                                    res = "PNG";
                                }

                                String[] urls = pic.split("/");
                                // The last path segment is used as the local file name, e.g.
                                // a/b/c.png gives c.png, so two URLs ending in the same name share
                                // one local file.
                                String fileName = urls[urls.length-1];
                                if (!TextUtils.isEmpty(res)) {
                                    // The URL is recorded only if saveImage actually appended to
                                    // selectList. Both lists are appended in the same callback, so
                                    // they stay aligned by index even though downloads finish in
                                    // any order.
                                    int before = selectList.size();
                                    saveImage(resource,fileName);
                                    if (selectList.size() > before) {
                                        photoResultList.add(pic);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Opens the picker from this fragment, so the result comes back to this fragment's
     * onActivityResult. The picker allows between 1 and maxSelectNum items with the current
     * selection preselected, and 188 is the request code that onActivityResult matches as
     * PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            PictureSelector.create(VillageEditDelegate.this)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)//多选 or 单选  PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(false)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(9, 16)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(true)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    /**
     * Removes the URL at the same index as the grid item being deleted, which relies on the two
     * lists being aligned; when no URLs are held it removes nothing.
     */
    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int position) {
            if(photoResultList.size()>0){
                photoResultList.remove(position);
            }
        }
    };


    /**
     * Server URLs of the grid images, sent in order as shoppic by save. It is filled by setData
     * for pictures already on the server and by the upload reply, and it is cleared at the start
     * of each upload.
     */
    List<String> photoResultList = new ArrayList<>();
    /**
     * Uploads every local path in selectList as a multipart request under the field imgs, then
     * collects each data[i].url from a successful reply.
     */
    private void uploadProductPhoto(){
        Log.i(TAG, "uploadProductPhoto");

        //清空图片地址列表
        photoResultList.clear();
        // Keeps the identity of the list being uploaded; the reply is used only if selectList is
        // still this same object, so a slower reply for an older pick cannot add stale URLs.
        final List<LocalMedia> uploadingList = selectList;

        final String timestamp = "" + System.currentTimeMillis() / 1000;
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String signStr = MD5.crypt("upload" + timestamp + object.toJSONString() + requestKey);
        String sign = signStr.toUpperCase();

        List<String> files = new ArrayList<>();

        Log.i(TAG, "图片数量:" + selectList.size());
        // This check runs after the URLs are cleared, so an empty selection also leaves save
        // blocked with its "upload pictures" message.
        if (selectList.size() == 0) {
            ToastUtils.showShort("请上传基地图片");
            return;
        }

        for (LocalMedia list : selectList) {
            // The File is built only to log the size; the path string itself is what is uploaded.
            File fp = new File(list.getPath());
            Log.i(TAG, "图片路径:" + list.getPath() + ",大小:" + fp.length());
            files.add(list.getPath());
        }
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", timestamp)
                .params("data", object.toJSONString())
                .params("sign", sign)
                .files("imgs",files)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject object = (JSONObject) JSONObject.parse(response);
                                // A missing code unboxes null and throws, which the catch below
                                // reports through EmailUtil like any parse error.
                                if (object.getInteger("code") == 1 && uploadingList == selectList) {
                                    ToastUtils.showShort("产品图片上传成功");
                                    JSONArray dataArray = object.getJSONArray("data");
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.size(); i++) {
                                            JSONObject obj = (JSONObject) dataArray.get(i);
                                            photoResultList.add(obj.getString("url"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {
                        // On failure photoResultList stays empty, so save refuses to submit until
                        // a later pick uploads successfully.
                        Log.e(TAG, "上传失败:" + t.getMessage());
                        ToastUtils.showShort("图片上传失败,请重试");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors are only logged; the user gets no message, and the URL
                        // list stays empty.
                        Log.e(TAG, "code:" + code + ",msg:" + msg);
                    }
                })
                .build()
                .upload();
    }

    /**
     * 保存
     */
    void save(){
        // The first check that fails shows its message and returns, so the user sees one problem
        // at a time in this order. The introduction is the only text field that may be empty.
        if (selectList.size() == 0) {
            ToastUtils.showShort("请选择店铺图片");
            return;
        }

        // Pictures must have both been picked and been uploaded; a failed or unfinished upload
        // blocks here.
        if (photoResultList.size() == 0) {
            ToastUtils.showShort("请上传店铺图片");
            return;
        }

        String title = titleView.getText().toString();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showShort("请输入店铺名称");
            return;
        }

        String shelflife = shelflifeView.getText().toString();
        if(TextUtils.isEmpty(shelflife)){
            ToastUtils.showShort("请输入货架期");
            return;
        }

        String dispath = dispathEdit.getText().toString();
        if(TextUtils.isEmpty(dispath)){
            ToastUtils.showShort("请输入发货物流公司");
            return;
        }

        String soldway = soldwayView.getText().toString();
        if(TextUtils.isEmpty(soldway)){
            ToastUtils.showShort("请输入销售渠道");
            return;
        }

        String introduction = introudctionEdit.getText().toString();

        String realname = realnameEdit.getText().toString();
        if(TextUtils.isEmpty(realname)){
            ToastUtils.showShort("请输入联系人");
            return;
        }

        String baddress = bAddressView.getText().toString();
        if(TextUtils.isEmpty(baddress)){
            ToastUtils.showShort("请输入经营地址");
            return;
        }

        String address = addressView.getText().toString();
        if(TextUtils.isEmpty(address)){
            ToastUtils.showShort("请输入种植地址");
            return;
        }

        String mobile = mobileView.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入联系电话");
            return;
        }

        String goodtitle = goodTitleView.getText().toString();
        if(TextUtils.isEmpty(goodtitle)){
            ToastUtils.showShort("请输入种植品种");
            return;
        }

        String plantscale = plantscaleView.getText().toString();
        if(TextUtils.isEmpty(plantscale)){
            ToastUtils.showShort("请输入种植规模");
            return;
        }

        String year_good = year_goodView.getText().toString();

        if(TextUtils.isEmpty(year_good)){
            ToastUtils.showShort("请输入年产能");
            return;
        }

        String hasreport = hasreportEdit.getText().toString();
        if(TextUtils.isEmpty(hasreport)){
            ToastUtils.showShort("请选择资质");
            return;
        }

        // Any text other than "无" counts as having a report and is sent as 1; "无" is sent as 0.
        int hasreportFlag=1;
        if("无".equals(hasreport)){
            hasreportFlag=0;
        }


        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("address", address);
        object.put("mobile", mobile);
        object.put("goodtitle", goodtitle);
        object.put("plantscale", plantscale);
        object.put("year_good", year_good);
        object.put("shelflife", shelflife);
        object.put("hasreport",hasreportFlag);
        object.put("dispath",dispath);
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("soldway",soldway);
        object.put("baddress",baddress);
        if(!TextUtils.isEmpty(soldway)){
            object.put("introduction",introduction);
        }
        object.put("realname",realname);

        // The URLs are copied in list order, which matches the grid order.
        JSONArray array = new JSONArray();
        for (String url : photoResultList) {
            array.add(url);
        }
        object.put("shoppic", array);

        // Builds the JSON body here, and submitParam signs and sends it.
        submitParam(object);
    }

    /**
     * 提交
     */
    private void submitParam(JSONObject object) {
        //时间戳
        String timestamp = "" + System.currentTimeMillis() / 1000;
        //请求api密钥
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        //签名
        String signStr = MD5.crypt("shop.submit" + timestamp + object.toJSONString() + requestKey);

        String sign = signStr.toUpperCase();

        RestClient.builder()
                .loader(getContext())
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "shop.submit")
                .params("timestamp", timestamp)
                .params("data", object.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject object = (JSONObject) JSONObject.parse(response);
                                if (object.getInteger("code") == 1) {
                                    ToastUtils.showShort("提交成功!");
                                    getSupportDelegate().pop();
                                } else {
                                    String msg = object.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("提交失败:" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors and a missing code both end here and are reported
                                // through EmailUtil, leaving the screen open.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                }).build()
                .post();
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * 选择是否检测
     */
    void selectReportClick(){
        // Opens the two-option picker that fills the report field.
        showPickerView();
    }

    private void showPickerView() {// 弹出选择器
        // A single-level picker over options1Items; only the first index is used, and the chosen
        // item's name is written into hasreportEdit.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                hasreportEdit.setText(""+tx);

            }
        })

                .setTitleText("请选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Only the first-level list is given, so the picker shows a single column.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds the two report options, index 0 "有产品检测报告" and index 1 "无". These texts must match the
     * strings setData writes and the "无" test in save, or the field will map to the wrong flag.
     */
    private void initJsonData() {

     JsonBean  item = new JsonBean();
     item.setName("有产品检测报告");
     JsonBean item2 = new JsonBean();
        item2.setName("无");

            /**
             * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
             * PickerView会通过getPickerViewText方法获取字符串显示出来。
             */
            options1Items = new ArrayList<>();
            options1Items.add(item) ;
            options1Items.add(item2) ;

    }

    /**
     * Writes a downloaded bitmap to a folder derived from the public Pictures directory path and,
     * if that works, adds the file to the grid. If mkdirs fails, success is false and the image is
     * kept out of the grid.
     */
    private void saveImage(Bitmap bmp,String fileName) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        boolean success = true;
        if (!appDir.exists()) {
            success = appDir.mkdirs();
        }
        // 判断文件是否已经存在
        File fp = new File(appDir, fileName);
        String fpstr="";

        // A file of the same name is reused as it is and not rewritten, so the grid shows whatever
        // that file already holds.
        if (fp.exists()) {
            Log.i(TAG, "文件已存在" + fileName);
            fpstr = fp.getAbsolutePath();
        }else{
            // 保存图片到文件
            File file = new File(appDir, fileName);
            fpstr = file.getAbsolutePath();

            try {
                FileOutputStream out = new FileOutputStream(file);
                // Written at quality 100, as PNG when the name ends in .png and as JPEG otherwise.
                Bitmap.CompressFormat format = "png".equalsIgnoreCase(FileUtil.getExtension(fileName))
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                bmp.compress(format, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
                file.delete();
            }
        }

        // The media is added to the grid only when the folder exists and the file was written.
        if (success) {
            // Asks the media scanner to index the file, then appends it to the shared selectList
            // and refreshes the adapter.
            galleryAddPic(fpstr);
            try {
                LocalMedia media = new LocalMedia();
                media.setPath(fpstr);
                selectList.add(media);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null becomes an empty string and any other value its String.valueOf text, e.g. 30 becomes
     * "30".
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    // 当文件保存后，就来通知MediaScanner关于该文件信息（更新相册）
    private void galleryAddPic(String fp) {

        // Wraps the path in a file Uri and broadcasts the scan request through the proxy activity.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fp);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getProxyActivity().sendBroadcast(mediaScanIntent);
    }

}
