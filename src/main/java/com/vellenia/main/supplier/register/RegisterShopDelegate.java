/*
 * Runs a supplier shop registration form in which text fields, two option pickers and three image
 * grids feed one signed submission to the server. Each grid's add tile opens the gallery, and
 * onActivityResult, routed by request code, stores the picks, refreshes the grid and at once
 * uploads the files, keeping the returned URLs in a matching result list. The option pickers
 * rebuild fixed option lists on every open and record the chosen id. submit checks fields, picks,
 * ids and uploaded URLs in a fixed order, builds a JSON payload and hands it to submitParam, which
 * signs and posts it and opens a waiting screen on success. Uploads and submission share one
 * signing scheme: an uppercase MD5 over action name, seconds timestamp, data JSON string and a
 * configured key.
 */
package com.vellenia.main.supplier.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellenia.R;
import com.vellenia.R2;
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
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.address.JsonBean;
import com.vellenia.main.supplier.product.FullyGridLayoutManager;
import com.vellenia.main.supplier.product.GridImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each image section is a trio of members: a LocalMedia list with the current picks, a String list
 * with the server URLs for those picks, and a GridImageAdapter showing them. The request code
 * constants tie a gallery result back to its section.
 */
public class RegisterShopDelegate extends TianYuanDelegate {
    /**
     * 营业执照图片选择请求code
     */
    private static final int BUSINESS_REQUEST_CODE = 1;
    /**
     * 店铺图片选择请求code
     */
    private static final int PRODUCT_REQUEST_CODE = 2;
    /**
     * 产地批文图片选择请求code
     */
    private static final int PRODUCT_SOURCE_REQUEST_CODE = 3;
    /**
     * 店铺图片选择控件
     */
    @BindView(R2.id.register_site_product_photo)
    RecyclerView productPhotoRecyclerView;
    /**
     * 占位
     */
    @BindView(R2.id.register_status_view)
    View statusBarView;
    /**
     * 营业执照图片选择控件
     */
    @BindView(R2.id.register_site_business_photo)
    RecyclerView businessPhotoRecyclerView;
    /**
     * 产地批文图片选择控件
     */
    @BindView(R2.id.register_site_product_source_photo)
    RecyclerView productSourcePhotoRecyclerView;
    /**
     * 店铺名称
     */
    @BindView(R2.id.register_site_title)
    EditText villageTitleEdit;
    /**
     * 申请人姓名
     */
    @BindView(R2.id.register_site_username)
    EditText villageUsernameEdit;
    /**
     * 申请人电话
     */
    @BindView(R2.id.register_site_user_mobile)
    EditText villageUserMobileEdit;
    /**
     * 种植地址
     */
    @BindView(R2.id.register_site_address)
    EditText villageAddressEdit;
    /**
     * 经营地址
     */
    @BindView(R2.id.register_site_business_address)
    EditText businessAddressEdit;
    /**
     * 法人姓名
     */
    @BindView(R2.id.register_site_legal_name)
    EditText legalNameEdit;
    /**
     * 法人身份证号
     */
    @BindView(R2.id.register_site_legal_identity_card)
    EditText legaIdentityCardEdit;
    /**
     * 法人手机
     */
    @BindView(R2.id.register_site_legal_mobile)
    EditText legalMobileEdit;
    /**
     * 种植品种
     */
    @BindView(R2.id.register_site_group_kind)
    EditText groupKindEdit;
    /**
     * 种植规模
     */
    @BindView(R2.id.register_site_group_scale)
    EditText groupScaleEdit;
    /**
     * 年产能
     */
    @BindView(R2.id.register_site_group_amount)
    EditText groupAmountEdit;
    /**
     * 店铺性质
     */
    @BindView(R2.id.register_site_shop_nature)
    EditText shopNatuareEdit;
    /**
     * 产品货源
     */
    @BindView(R2.id.register_site_product_source)
    EditText productSourceEdit;

    ProgressDialog pd6;

    String TAG = "RegisterShopDelegate";

    /**
     * 图片选择器主题样式
     */
    int themeId = R.style.picture_default_style;
    /**
     * 店铺图片列表
     */
    private List<LocalMedia> productSelectList = new ArrayList<>();
    /**
     * Server URLs of the uploaded shop photos, in the order the upload response lists them. It is
     * cleared when a new upload starts and filled only by a successful response, so it stays empty
     * while an upload is running or after one fails. submit refuses to go on while it is empty and
     * sends every entry as shoppic.
     */
    private List<String> productResultList = new ArrayList<>();
    /**
     * Limit of 5 used by the shop photo picker and by the shop and business grid adapters; the
     * business picker sets its own limit of 1 on its builder.
     */
    private int maxSelectNum = 5;

    /**
     * 选择图片类型
     */
    private int chooseMode = PictureMimeType.ofAll();

    /**
     * 店铺图片适配器
     */
    GridImageAdapter productAdapter;
    /**
     * 营业执照图片适配器
     */
    GridImageAdapter businessAdapter;
    /**
     * 产地批文图片适配器
     */
    GridImageAdapter productSourceAdapter;
    /**
     * 店铺图片选择监听器
     */
    private GridImageAdapter.onAddPicClickListener onAddProductPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for shop photos in multiple mode with up to maxSelectNum items.
            // Passing productSelectList in preselects the current picks, and onActivityResult then
            // replaces the field with whatever list comes back under PRODUCT_REQUEST_CODE, so the
            // result is the whole new selection.
            PictureSelector.create(RegisterShopDelegate.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(9, 16)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(productSelectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PRODUCT_REQUEST_CODE);//结果回调onActivityResult code
        }
    };
    /**
     * 营业执照图片列表
     */
    private List<LocalMedia> businessSelectList = new ArrayList<>();
    /**
     * Server URLs for the business licence pick; submit sends only its first entry, as compic.
     */
    private List<String> businessResultList = new ArrayList<>();
    /**
     * 营业执照图片选择监听器
     */
    private GridImageAdapter.onAddPicClickListener onAddBusinessPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same builder as the shop picker but tied to businessSelectList and
            // BUSINESS_REQUEST_CODE. The later maxSelectNum(1) call replaces the value set just
            // before it, so the gallery allows one image here although selectionMode stays
            // MULTIPLE.
            PictureSelector.create(RegisterShopDelegate.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)// 最小选择数量
                    .maxSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(9, 16)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(businessSelectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(BUSINESS_REQUEST_CODE);//结果回调onActivityResult code
        }
    };
    /**
     * 店铺性质选择
     */
    private List<JsonBean> shopNatuareOptions1Items = new ArrayList<>();
    /**
     * Id of the chosen shop nature, set only by the nature picker callback. It stays null until
     * the user confirms a choice, submit stops on null, and the value is sent as nature.
     */
    private String shopNatuareId;
    /**
     * 产地批文图片列表
     */
    private List<LocalMedia> productSourceSelectList = new ArrayList<>();
    /**
     * URLs for the approval document; submit sends its first entry, as approval.
     */
    private List<String> productSourceResultList = new ArrayList<>();
    private GridImageAdapter.onAddPicClickListener onAddProductSourcePicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Single-selection gallery for the approval document, one item at most, with the
            // result routed back under PRODUCT_SOURCE_REQUEST_CODE.
            PictureSelector.create(RegisterShopDelegate.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(1)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(false)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(9, 16)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(productSourceSelectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PRODUCT_SOURCE_REQUEST_CODE);//结果回调onActivityResult code
        }
    };
    /**
     * 产品货源选择
     */
    private List<JsonBean> productSourceOptions1Items = new ArrayList<>();
    /**
     * Id from the product source picker, null until a choice is confirmed; sent as label.
     */
    private String productSourceId;

    /**
     * The BindView ids declared above must all exist in this layout.
     */
    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_register;
    }

    /**
     * Sizes the status placeholder, then wires each of the three image grids to its list, adapter
     * and add listener; every step reads bound views, so this runs with the root view already in
     * place.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initProductPhotoRecycler();
        initBusinessPhotoRecycler();
        initProductSourcePhotoRecycler();
    }

    /**
     * Wires the shop photo grid: four columns, the add tile opening the shop picker, a cap of
     * maxSelectNum, and a tap handler that previews the tapped entry by media type.
     */
    private void initProductPhotoRecycler() {
        //店铺图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4,
                GridLayoutManager.VERTICAL, false);
        productPhotoRecyclerView.setLayoutManager(manager);
        productAdapter = new GridImageAdapter(getContext(), onAddProductPicClickListener, null);
        // The adapter receives the current list object; because onActivityResult reassigns the
        // field, it calls setList again there so the grid shows the returned list.
        productAdapter.setList(productSelectList);
        productAdapter.setSelectMax(maxSelectNum);
        productPhotoRecyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the empty case; position indexes productSelectList directly, so the grid
                // and the list must be in step.
                if (productSelectList.size() > 0) {
                    LocalMedia media = productSelectList.get(position);
                    // pictureToVideo turns the stored MIME type string into one of the TYPE
                    // constants; any other result matches no case and the tap does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(themeId).openExternalPreview(position, productSelectList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Same wiring as the shop grid for the licence list; the adapter cap is maxSelectNum, while
     * the picker itself allows one image.
     */
    private void initBusinessPhotoRecycler() {
        //营业执照
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4,
                GridLayoutManager.VERTICAL, false);
        businessPhotoRecyclerView.setLayoutManager(manager);
        businessAdapter = new GridImageAdapter(getContext(), onAddBusinessPicClickListener, null);
        businessAdapter.setList(businessSelectList);
        businessAdapter.setSelectMax(maxSelectNum);
        businessPhotoRecyclerView.setAdapter(businessAdapter);
        businessAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (businessSelectList.size() > 0) {
                    LocalMedia media = businessSelectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(themeId).openExternalPreview(position, businessSelectList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Approval grid, capped at one tile in the adapter as well as in its picker.
     */
    private void initProductSourcePhotoRecycler() {
        //产地批文图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4,
                GridLayoutManager.VERTICAL, false);
        productSourcePhotoRecyclerView.setLayoutManager(manager);
        productSourceAdapter = new GridImageAdapter(getContext(), onAddProductSourcePicClickListener, null);
        productSourceAdapter.setList(productSourceSelectList);
        productSourceAdapter.setSelectMax(1);
        productSourcePhotoRecyclerView.setAdapter(productSourceAdapter);
        productSourceAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (productSourceSelectList.size() > 0) {
                    LocalMedia media = productSourceSelectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(themeId).openExternalPreview(position, productSourceSelectList);
                            break;
                    }
                }
            }
        });
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick reaches the switch; a cancelled gallery leaves the lists, the
        // grids and any earlier URLs untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PRODUCT_REQUEST_CODE:
                    // 图片选择结果回调
                    productSelectList = PictureSelector.obtainMultipleResult(data);
                    productAdapter.setList(productSelectList);
                    productAdapter.notifyDataSetChanged();
                    // Uploading right after selection means submit can only pass once this upload
                    // has come back with code 1.
                    uploadProductPhoto2();
                    break;
                case BUSINESS_REQUEST_CODE:
                    businessSelectList = PictureSelector.obtainMultipleResult(data);
                    businessAdapter.setList(businessSelectList);
                    businessAdapter.notifyDataSetChanged();
                    uploadBusinessPhoto2();
                    break;
                case PRODUCT_SOURCE_REQUEST_CODE:
                    productSourceSelectList = PictureSelector.obtainMultipleResult(data);
                    productSourceAdapter.setList(productSourceSelectList);
                    productSourceAdapter.notifyDataSetChanged();
                    uploadProductSourcePhoto();
            }
        }
    }


    /**
     * 设置占位高度
     */
    private void setStatusHeight() {
        // Sets the placeholder view's height to the status bar height.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * 返回
     */
    @OnClick(R2.id.register_back)
    void back() {

        // Returns to the previous screen by popping this delegate.
        getSupportDelegate().pop();
    }

    /**
     * 提交店铺信息
     */
    @OnClick(R2.id.register_site_submit)
    void submit() {
        //店铺名称
        String name = villageTitleEdit.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a single toast. isBlank
        // treats null, empty and whitespace-only text alike, so a field holding only spaces fails
        // too.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showShort("请输入店铺名称");
            return;
        }
        //经营地址
        String business_address = businessAddressEdit.getText().toString();
        if (StringUtils.isBlank(business_address)) {
            ToastUtils.showShort("请输入经营地址");
            return;
        }
        //种植地址
        String address = villageAddressEdit.getText().toString();
        if (StringUtils.isBlank(address)) {
            ToastUtils.showShort("请输入种植地址");
            return;
        }
        //申请人姓名
        String user_name = villageUsernameEdit.getText().toString();
        if (StringUtils.isBlank(user_name)) {
            ToastUtils.showShort("请输入申请人姓名");
            return;
        }
        //申请人电话
        String user_mobile = villageUserMobileEdit.getText().toString();
        if (StringUtils.isBlank(user_mobile)) {
            ToastUtils.showShort("请输入申请人电话");
            return;
        }
        //法人姓名
        String legal_name = legalNameEdit.getText().toString();
        if (StringUtils.isBlank(legal_name)) {
            ToastUtils.showShort("请输入法人名称");
            return;
        }
        //法人身份证号
        String legal_card = legaIdentityCardEdit.getText().toString();
        if (StringUtils.isBlank(legal_card)) {
            ToastUtils.showShort("请输入法人身份证号");
            return;
        }
        //法人电话
        String legal_mobile = legalMobileEdit.getText().toString();
        if (StringUtils.isBlank(legal_mobile)) {
            ToastUtils.showShort("请输入法人手机号");
            return;
        }
        //种植品种
        String good_title = groupKindEdit.getText().toString();
        if (StringUtils.isBlank(good_title)) {
            ToastUtils.showShort("请输入种植品种");
            return;
        }
        //种植规模
        String good_scale = groupScaleEdit.getText().toString();
        if (StringUtils.isBlank(good_scale)) {
            ToastUtils.showShort("请输入种植规模");
            return;
        }
        //年产能
        String good_amount = groupAmountEdit.getText().toString();
        if (StringUtils.isBlank(good_amount)) {
            ToastUtils.showShort("请输入年产能");
            return;
        }
        //营业执照图片
        if (businessSelectList.size() == 0) {
            ToastUtils.showShort("请选择营业执照图片");
            return;
        }
        //店铺图片
        if (productSelectList.size() == 0) {
            ToastUtils.showShort("请选择店铺图片");
            return;
        }
        //产品货源
        if (productSourceId == null) {
            ToastUtils.showShort("请选择产品货源");
            return;
        }
        //店铺性质
        if (shopNatuareId == null) {
            ToastUtils.showShort("请选择店铺性质");
            return;
        }
        //营业执照图片
        if (businessResultList.size() == 0) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }
        //店铺图片
        if (productResultList.size() == 0) {
            ToastUtils.showShort("请上传店铺图片");
            return;
        }
        //产品批文图片
        if (productSourceResultList.size() == 0) {
            ToastUtils.showShort("请上传产品批文图片");
            return;
        }

        // Keys are the server's field names; text values are sent exactly as typed, without
        // trimming.
        JSONObject data = new JSONObject();
        data.put("title", name);

        data.put("realname", user_name);
        data.put("address", address);
        data.put("baddress", business_address);
        data.put("mobile", user_mobile);

        data.put("comname", legal_name);//法人名称
        data.put("comcardid", legal_card);//法人证件号
        data.put("commobile", legal_mobile);//法人电话

        data.put("goodtitle", good_title);//品种
        data.put("plantscale", good_scale);//规模
        data.put("year_good", good_amount);//年产能

        data.put("nature", shopNatuareId);//店铺性质
        data.put("label", productSourceId);//产品货源

        //营业执照图片
        data.put("compic", businessResultList.get(0));
        //产品批文
        data.put("approval", productSourceResultList.get(0));
        //店铺图片
        JSONArray array = new JSONArray();
        // Every shop photo URL goes into the array, in the order the upload response returned
        // them.
        for (String s : productResultList) {
            array.add(s);
        }
        data.put("shoppic", array);

        // Same stored token the uploads put in their data, read again at submit time.
        String token = TianYuanPreference.getCustomAppProfile("token");
        data.put("token", token);

        submitParam(data);
    }

    private void clear() {
        businessSelectList.clear();
        productSelectList.clear();
    }

    /**
     * 上传营业执照
     */
    private void uploadBusinessPhoto2() {
        // Uploads the licence picks: it clears old URLs, signs a request whose data holds only the
        // token, sends the picked paths as files under imgs, and on code 1 stores the returned
        // URLs.
        Log.i(TAG, "uploadBusinessPhoto2");
        // Clearing first keeps old URLs from mixing with those of the new pick, and leaves submit
        // seeing an empty list until this upload succeeds.
        businessResultList.clear();
        // Captures the list object being uploaded so the callback can tell whether the user picked
        // again meanwhile.
        final List<LocalMedia> uploadingList = businessSelectList;
        // Seconds since the epoch as a decimal string; for example 1234567 ms gives "1234".
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        JSONObject data = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        data.put("token", token);

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // 签名，MD5
        String sign = MD5.crypt("upload" + timestamp + data.toJSONString() + key).toUpperCase();

        List<String> selectList = new ArrayList<>();
        Log.i(TAG, "图片数量:" + businessSelectList.size());
        // An empty pick stops here after the toast, with the result list already cleared.
        if (businessSelectList.size() == 0) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }
        for (LocalMedia localMedia : businessSelectList) {
            // The File is built only to log the size; length() gives 0 for a path that does not
            // exist.
            File file = new File(localMedia.getPath());
            Log.i(TAG, "图片路径:" + localMedia.getPath() + ",大小:" + file.length());
            selectList.add(localMedia.getPath());
        }
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .files("imgs", selectList)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSON.parse(response);
                                Integer code = json.getInteger("code");
                                // code == 1 unboxes the Integer, so a reply without code throws
                                // and lands in the catch; the identity test drops a reply for a
                                // pick the user has since replaced.
                                if (code == 1 && uploadingList == businessSelectList) {//上传成功
                                    ToastUtils.showShort("营业执照上传成功");
                                    JSONArray data = json.getJSONArray("data");
                                    if (data != null) {
                                        // Each data element is cast to an object and its url
                                        // appended, in array order; a non-object element throws
                                        // into the catch.
                                        for (int i = 0; i < data.size(); i++) {
                                            JSONObject object = (JSONObject) data.get(i);
                                            businessResultList.add(object.getString("url"));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Parse and cast failures are reported through EmailUtil and not
                                // shown to the user; the result list keeps whatever was added
                                // before the failure.
                                EmailUtil.sendEmail(e);
                            }

                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures and error codes are only logged; the user finds out when
                // submit sees no URL.
                Log.e(TAG, throwable.getMessage());
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "code:" + code + ",msg:" + msg);
            }
        }).build().upload();
    }

    /**
     * 上传产品批文
     */
    private void uploadProductSourcePhoto() {
        // Same flow as the licence upload, for the approval pick and productSourceResultList, with
        // its own toasts.
        Log.i(TAG, "uploadProductSourcePhoto");
        productSourceResultList.clear();
        final List<LocalMedia> uploadingList = productSourceSelectList;
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        JSONObject data = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        data.put("token", token);

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // 签名，MD5
        String sign = MD5.crypt("upload" + timestamp + data.toJSONString() + key).toUpperCase();

        List<String> selectList = new ArrayList<>();
        Log.i(TAG, "图片数量:" + productSourceSelectList.size());
        if (productSourceSelectList.size() == 0) {
            ToastUtils.showShort("请上传货源批文凭证");
            return;
        }
        for (LocalMedia localMedia : productSourceSelectList) {
            File file = new File(localMedia.getPath());
            Log.i(TAG, "图片路径:" + localMedia.getPath() + ",大小:" + file.length());
            selectList.add(localMedia.getPath());
        }
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .files("imgs", selectList)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSON.parse(response);
                                Integer code = json.getInteger("code");
                                // Both conditions must hold before any URL is kept, as in the
                                // other uploads.
                                if (code == 1 && uploadingList == productSourceSelectList) {//上传成功
                                    ToastUtils.showShort("货源凭证上传成功");
                                    JSONArray data = json.getJSONArray("data");
                                    if (data != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            JSONObject object = (JSONObject) data.get(i);
                                            productSourceResultList.add(object.getString("url"));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }

                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, throwable.getMessage());
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "code:" + code + ",msg:" + msg);
            }
        }).build().upload();
    }

    /**
     * 上传店铺图片
     */
    private void uploadProductPhoto2() {
        // Same flow for the shop photos; all picks, up to five, go in one request and every
        // returned URL is kept.
        Log.i(TAG, "uploadProductPhoto2");
        productResultList.clear();
        final List<LocalMedia> uploadingList = productSelectList;
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        JSONObject data = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        data.put("token", token);

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // 签名，MD5
        String sign = MD5.crypt("upload" + timestamp + data.toJSONString() + key).toUpperCase();

        List<String> selectList = new ArrayList<>();
        Log.i(TAG, "图片数量:" + productSelectList.size());
        if (productSelectList.size() == 0) {
            ToastUtils.showShort("请上传店铺图片");
            return;
        }
        for (LocalMedia localMedia : productSelectList) {
            File file = new File(localMedia.getPath());
            Log.i(TAG, "图片路径:" + localMedia.getPath() + ",大小:" + file.length());
            selectList.add(localMedia.getPath());
        }
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .files("imgs", selectList)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSON.parse(response);
                                Integer code = json.getInteger("code");
                                // Stale replies for an earlier shop selection are dropped here by
                                // the identity test.
                                if (code == 1 && uploadingList == productSelectList) {//上传成功
                                    ToastUtils.showShort("店铺图片上传成功");
                                    JSONArray data = json.getJSONArray("data");
                                    if (data != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            JSONObject object = (JSONObject) data.get(i);
                                            productResultList.add(object.getString("url"));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }

                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, throwable.getMessage());
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "code:" + code + ",msg:" + msg);
            }
        }).build().upload();
    }

    /**
     * 提交信息
     */
    private void submitParam(JSONObject param) {
        // Signs with the same scheme as the uploads but the action name shop.reg, over the full
        // payload JSON, and sends that JSON as the data parameter.
        String timestamp = (System.currentTimeMillis() / 1000) + "";

        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // 签名，MD5
        String sign = MD5.crypt("shop.reg" + timestamp + param.toJSONString() + key).toUpperCase();

        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "shop.reg")
                .params("timestamp", timestamp)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSON.parse(response);
                                Integer code = json.getInteger("code");
                                // Only code 1 counts as accepted and opens the waiting screen on
                                // top; other codes show the server msg, or nothing when msg is
                                // empty.
                                if (code == 1) {//提交成功
                                    ToastUtils.showShort("提交成功!");
                                    getSupportDelegate().start(new RegisterStatusWaitingDelegate());

                                } else {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("提交失败:" + msg);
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
                    public void onFailure(Throwable throwable) {
                        // Concatenation turns a null message into the text "null" before logging.
                        Log.e(TAG, "" + throwable.getMessage());
                        ToastUtils.showShort("提交失败，请检查网络");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "code:" + code + ",msg:" + msg);
                        // Unlike the uploads, submission failures and error codes are shown to the
                        // user.
                        ToastUtils.showShort("提交失败:" + msg);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * 店铺性质选择
     */
    @OnClick(R2.id.register_site_shop_nature)
    void click() {
        showNatuarePickerView();
    }

    /**
     * Rebuilds the two fixed options before each show, then opens a one-column picker whose
     * callback writes the option name into the field and keeps its id.
     */
    void showNatuarePickerView() {
        initShopNatuareJsonData();

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String opt = "";

                if (shopNatuareOptions1Items.size() > 0) {
                    // options1 is the confirmed row index; for example row 1 shows 授权店 and sets
                    // shopNatuareId to "2".
                    opt = shopNatuareOptions1Items.get(options1).getPickerViewText();
                } else {
                    opt = "";
                }
                shopNatuareEdit.setText(opt);
                shopNatuareId = shopNatuareOptions1Items.get(options1).getId();
            }
        }).setTitleText("选择店铺性质")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)

                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色

                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(shopNatuareOptions1Items);//添加数据
        pvOptions.show();
    }

    /**
     * 初始化店铺性质数据
     */
    private void initShopNatuareJsonData() {
        // Ids are the strings sent as nature: "1" for 自营店, "2" for 授权店.
        JsonBean bean1 = new JsonBean();
        bean1.setName("自营店");
        bean1.setId("1");

        JsonBean bean2 = new JsonBean();
        bean2.setName("授权店");
        bean2.setId("2");


        // A fresh list is assigned on each call, so opening the picker again does not add
        // duplicate rows.
        shopNatuareOptions1Items = new ArrayList<>();

        shopNatuareOptions1Items.add(bean1);
        shopNatuareOptions1Items.add(bean2);
    }


    /**
     * 产品货源选择
     */
    @OnClick(R2.id.register_site_product_source)
    void product_sourceclick() {
        showProductSourcePickerView();
    }

    void showProductSourcePickerView() {
        // Same pattern as the nature picker, for the five product source options.
        initProductSourceJsonData();

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String opt = "";

                if (productSourceOptions1Items.size() > 0) {
                    // For example row 4 shows 第三方经营 and sets productSourceId to "5".
                    opt = productSourceOptions1Items.get(options1).getPickerViewText();
                } else {
                    opt = "";
                }
                productSourceEdit.setText(opt);
                productSourceId = productSourceOptions1Items.get(options1).getId();
            }
        }).setTitleText("选择产品货源")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(productSourceOptions1Items);//添加数据
        pvOptions.show();
    }

    /**
     * 初始化产品货源数据
     */
    private void initProductSourceJsonData() {
        // Ids "1" to "5" follow list order and are sent as label.
        JsonBean bean1 = new JsonBean();
        bean1.setName("一村一品");
        bean1.setId("1");

        JsonBean bean2 = new JsonBean();
        bean2.setName("一镇一业");
        bean2.setId("2");

        JsonBean bean3 = new JsonBean();
        bean3.setName("产业园");
        bean3.setId("3");

        JsonBean bean4 = new JsonBean();
        bean4.setName("龙头企业");
        bean4.setId("4");

        JsonBean bean5 = new JsonBean();
        bean5.setName("第三方经营");
        bean5.setId("5");


        // Reassigned on each call, like the nature list, so repeated opens keep exactly five rows.
        productSourceOptions1Items = new ArrayList<>();

        productSourceOptions1Items.add(bean1);
        productSourceOptions1Items.add(bean2);
        productSourceOptions1Items.add(bean3);
        productSourceOptions1Items.add(bean4);
        productSourceOptions1Items.add(bean5);
    }
}
