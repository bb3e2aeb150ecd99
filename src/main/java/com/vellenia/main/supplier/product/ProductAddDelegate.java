/*
 * Lets a supplier create or edit a product through a form of text fields, a two-level category
 * picker and a grid of up to five photos, all sent to the server as one signed "good.submit"
 * request. In edit mode the product passed to create() triggers a "good.info" fetch, and edit()
 * fills the form from the result. edit() also downloads the stored thumbnails, keeps their URLs in
 * photoResultList and saves local copies into selectList for the grid. Picking photos replaces
 * selectList and uploads all of them again, rebuilding photoResultList from the returned URLs.
 * save() checks every field for emptiness, then submits the category ids, the field texts and
 * photoResultList as thumbs. Every request signs the uppercased MD5 of the action, a seconds
 * timestamp, the data JSON and the configured request key.
 */
package com.vellenia.main.supplier.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.vellenia.core.util.file.FileUtil;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.product.Product;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/*
* 编辑商品详细信息*/
public class ProductAddDelegate extends TianYuanDelegate {
    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_product_add;
    }

    /**
     * Bundle key shared by create() and onCreate() for the serialized Product; TAG is only a log
     * tag.
     */
    static final String PRODUCT_TAG = "ProductAddDelegate";
    private String TAG = "ProductAddDelegate";

    @BindView(R2.id.status_bar_view)
    View statusBarView;
    @BindView(R2.id.recycler_view)
    RecyclerView photoRecyclerView;
    @BindView(R2.id.product_title)
    EditText productTitle;//商品名称
    @BindView(R2.id.product_stock)
    EditText productStock;//商品库存
    @BindView(R2.id.product_buyoption)
    EditText productBuyoption;//采购规格
    @BindView(R2.id.product_buyprice)
    EditText productBuyprice;//采购价格
    @BindView(R2.id.product_exoption)
    EditText productExoption;//样板规格
    @BindView(R2.id.product_exprice)
    EditText productExprice;//样板价格
    @BindView(R2.id.product_goodplace)
    EditText productGoodplace;//产地
    @BindView(R2.id.product_plantscale)
    EditText productPlantscale;//种植规模
    @BindView(R2.id.product_year_good)
    EditText productYearGood;//年产能
    @BindView(R2.id.product_half_good)
    EditText productHalfGood;//半个月产能
    @BindView(R2.id.product_full_good)
    EditText productFullGood;//一个月产能
    @BindView(R2.id.product_shelflife)
    EditText productShelflife;//货架期
    @BindView(R2.id.batch)
    EditText batch;//起批量
    @BindView(R2.id.mat_stock)
    EditText mat_stock;//原料库存

    @BindView(R2.id.product_catalog_edit)
    EditText productCatalogEdit;//商品类别


    /**
     * Picker theme, used both when opening the gallery and when previewing a tapped image.
     */
    int themeId = R.style.picture_default_style;
    /**
     * Media shown in the grid, preselected in the picker and uploaded by uploadProductPhoto().
     * onActivityResult swaps in a new list object, while saveImage appends to the current one; the
     * upload callback relies on this reference to tell a stale response from a current one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Cap of five, applied both to the picker and to the adapter through setSelectMax, so the grid
     * and the picker agree on the limit.
     */
    private int maxSelectNum = 5;
    private int chooseMode = PictureMimeType.ofAll();//全部
    /**
     * Opens the gallery for multiple selection with the current selectList preselected, so earlier
     * picks and photos restored in edit mode stay chosen. No cropping or compression is applied,
     * and the chosen list returns through onActivityResult with CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //进入相册
            PictureSelector.create(ProductAddDelegate.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(PictureMimeType.PNG)
                    .enableCrop(false)
                    .compress(false)//压缩
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(9, 16)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int position) {
            // Removes the URL at the same index as the deleted grid item, keeping the submitted
            // thumbs in step with the grid; with an empty list the removal is skipped.
            if (photoResultList.size() > 0) {
                Log.i(TAG, "删除了第" + (position + 1) + "张图片");
                photoResultList.remove(position);
            }
        }
    };
    GridImageAdapter adapter;
    /**
     * Server-side image URLs that save() submits as thumbs. They come either from a successful
     * upload or, in edit mode, from the thumbnails loaded in edit(), and save() refuses to submit
     * while the list is empty.
     */
    List<String> photoResultList = new ArrayList<>();
    /**
     * Non-null means edit mode: it supplies the id sent as gid, and after the info fetch it holds
     * the server copy used by edit().
     */
    Product product;

    /**
     * Factory for both modes: pass null to add a new product, or an existing one to edit it; the
     * product travels in the arguments Bundle under PRODUCT_TAG.
     */
    public static ProductAddDelegate create(Product product) {
        ProductAddDelegate delegate = new ProductAddDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT_TAG, product);
        delegate.setArguments(bundle);
        return delegate;
    }

    /**
     * Reads back the product stored by create(); when there are no arguments, product stays null
     * and the screen works in add mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        Bundle args = getArguments();
        if (args != null) {
            product = (Product) args.getSerializable(PRODUCT_TAG);
            Log.i(TAG, "product:" + product);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initPhotoRecycler();
        // Category data and, in edit mode, product data are fetched independently, so their
        // responses may arrive in either order; edit() takes the category names and ids from the
        // product itself, so it does not wait for the catalog.
        getCatalogData();
        if (product != null) {
            getProductData();
        }

        // Keeps the purchase price a plain decimal with at most two places. Each setText inside
        // onTextChanged fires this watcher again, but every replacement text passes all three
        // checks, so the re-entry stops after one pass.
        productBuyprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero may only be followed by a point: "05" is cut back to "0" with the
                // cursor after it, while "0.5" passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        productBuyprice.setText(s.subSequence(0, 1));
                        productBuyprice.setSelection(1);
                        return;
                    }
                }
                // Text starting with a point becomes "0." with the cursor at its end; anything
                // else entered in that same change is dropped.
                if (s.toString().startsWith(".")) {
                    productBuyprice.setText("0.");
                    productBuyprice.setSelection(2);
                    return;
                }
                // The count of digits after the point is the length minus one minus the point's
                // index: for "1.234" that is 5 - 1 - 1 = 3, so the text is cut to index 1 + 2 + 1
                // = 4, giving "1.23".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        productBuyprice.setText(s);
                        productBuyprice.setSelection(s.length());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rules as the purchase price watcher, applied to the sample price: a leading zero
        // only before a point, a leading point becomes "0.", and at most two decimals.
        productExprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        productExprice.setText(s.subSequence(0, 1));
                        productExprice.setSelection(1);
                        return;
                    }
                }
                if (s.toString().startsWith(".")) {
                    productExprice.setText("0.");
                    productExprice.setSelection(2);
                    return;
                }
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        productExprice.setText(s);
                        productExprice.setSelection(s.length());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds a four-column grid. The adapter gets the current selectList, and because
     * onActivityResult later replaces that list object, both it and saveImage call setList again
     * before notifying the adapter.
     */
    private void initPhotoRecycler() {

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener, onDelPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        photoRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews the tapped item by its media kind. The image case passes the whole list
                // and the position so the preview can page through all selections, while video and
                // audio open only that item's path.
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
        // Only a successful gallery result is handled; a cancelled picker leaves selectList, the
        // grid and photoResultList untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The result is a new list object, so an upload still in flight for the old list
                // fails the identity check in its callback and its URLs are discarded.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String json = JSONObject.toJSONString(selectList);
                    Log.i(TAG, json);
                    // Points the grid at the new list, then uploads the whole selection at once,
                    // including local copies of photos restored in edit mode, because
                    // uploadProductPhoto rebuilds photoResultList from scratch.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    //上传图片
                    uploadProductPhoto();
                    break;
            }
        }
    }


    /*
     * 设置状态栏高度*/
    private void setStatusHeight() {
        //获取状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the placeholder view to the status bar height.
        layoutParams.height = ScreenUtils.getStatusBarHeight();

    }

    /*
     * 点击返回*/
    @OnClick(R2.id.back_wrap)
    void back() {
        // Leaves the screen without saving; nothing entered is kept.
        getSupportDelegate().pop();
    }

    /*
    * 编辑时设置数据*/
    void edit() {
        // Fills the form from the product returned by the info request; it is called only from
        // getProductData's success callback, after product has been replaced.
        productTitle.setText(product.getTitle());
        productStock.setText(product.getStock());
        productBuyoption.setText(product.getBuyoption());
        productBuyprice.setText(product.getBuyprice());
        productExoption.setText(product.getExoption());
        productExprice.setText(product.getExprice());
        productGoodplace.setText(product.getGoodplace());
        productPlantscale.setText(product.getPlantscale());
        productYearGood.setText(product.getYear_good());
        productHalfGood.setText(product.getHalf_good());
        productFullGood.setText(product.getFull_good());
        productShelflife.setText(product.getShelflife());

        // Ids are kept as strings for the request: pcid is always converted, while a ccid of 0
        // becomes "" so no second-level id is sent.
        topCatalogId = product.getPcid() + "";
        secondCatalogId = product.getCcid() != 0 ? product.getCcid() + "" : "";
        topCatalog = product.getPcid_cn();
        // The hyphen is stored with the second name so the two names can be joined directly for
        // display, e.g. "Fruit" and "-Apple" show as "Fruit-Apple". save() sends only the ids, so
        // the hyphen never reaches the server.
        secondCatalog = product.getCcid_cn() == null ? "" : "-" + product.getCcid_cn();
        batch.setText(product.getBatch());
        mat_stock.setText(product.getMat_stock() != null ? product.getMat_stock() : "");
        productCatalogEdit.setText(topCatalog + secondCatalog);
        //加载服务器中的图片，保存为本地文件后加入到adapter
        try {
            // Each stored thumbnail is loaded as a bitmap asynchronously, so URLs land in
            // photoResultList and local copies in selectList in the order the loads finish, not
            // necessarily the order of getThumbs(). Empty entries are skipped.
            if (product.getThumbs() != null && product.getThumbs().size() > 0) {
                for (int i = 0; i < product.getThumbs().size(); i++) {
                    final String pic = product.getThumbs().get(i);
                    if (TextUtils.isEmpty(pic)) {
                        continue;
                    }
                    Glide.with(getContext())
                            .asBitmap()
                            .load(pic)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    String extension = FileUtil.getExtension(pic);
                                    String fformat = "";
                                    // Only jpeg, jpg and png extensions, in any letter case, are
                                    // accepted; fformat only marks that one of them matched.
                                    if ("jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)) {
                                        fformat = Bitmap.CompressFormat.JPEG.toString();
                                    } else if ("png".equalsIgnoreCase(extension)) {
                                        fformat = Bitmap.CompressFormat.PNG.toString();
                                    }
                                    // The last path segment becomes the local file name, e.g.
                                    // ".../img/p1.jpg" is saved as "p1.jpg".
                                    String[] split = pic.split("/");
                                    String s = split[split.length - 1];
                                    // Any other extension is skipped entirely: its URL is not kept
                                    // and no local copy is made, so it is left out of the
                                    // submitted thumbs.
                                    if (TextUtils.isEmpty(fformat)) {
                                        return;
                                    }
                                    // The server URL is kept as it is, so an unchanged photo is
                                    // submitted again without uploading it.
                                    photoResultList.add(pic);
                                    saveImage(resource, s);
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Streams srcFile into destFile in 1024-byte chunks, and an existing destFile is overwritten.
     * Errors are printed, not thrown, so the caller gets no signal when copying fails.
     */
    public static void copy(File srcFile, File destFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            //创建输入输出流对象
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);

            //创建搬运工具
            byte[] datas = new byte[1024];
            //创建长度
            int len = 0;
            //循环读取数据
            while ((len = is.read(datas)) > 0) {
                // Writes only the len bytes actually read, so the last partial chunk is copied
                // without padding.
                os.write(datas, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //释放资源
            try {
                // Both streams are closed here whether or not copying succeeded.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }


    /*
    * 保存商品
    * 新增还是编辑通过product是否为null判断*/
    @OnClick(R2.id.updateProduct)
    void save() {
        // Checks run in screen order and stop at the first failure with a single toast. A null
        // category id counts as empty, so a category must be picked, or loaded in edit mode,
        // first. Fields are checked only for emptiness, so any text, whitespace included, passes.
        if (TextUtils.isEmpty(topCatalogId)) {
            ToastUtils.showShort("请选择商品类别");
            return;
        }
        String title = productTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入商品名称");
            return;
        }
        String stock = productStock.getText().toString();
        if (TextUtils.isEmpty(stock)) {
            ToastUtils.showShort("请输入商品库存");
            return;
        }
        String buyoption = productBuyoption.getText().toString();
        if (TextUtils.isEmpty(buyoption)) {
            ToastUtils.showShort("请输入采购规格");
            return;
        }
        String buyprice = productBuyprice.getText().toString();
        if (TextUtils.isEmpty(buyprice)) {
            ToastUtils.showShort("请输入采购价格");
            return;
        }
        String exoption = productExoption.getText().toString();
        if (TextUtils.isEmpty(exoption)) {
            ToastUtils.showShort("请输入样板规格");
            return;
        }
        String exprice = productExprice.getText().toString();
        if (TextUtils.isEmpty(exprice)) {
            ToastUtils.showShort("请输入样板价格");
            return;
        }
        String goodplace = productGoodplace.getText().toString();
        if (TextUtils.isEmpty(goodplace)) {
            ToastUtils.showShort("请输入产地");
            return;
        }
        String plantscale = productPlantscale.getText().toString();
        if (TextUtils.isEmpty(plantscale)) {
            ToastUtils.showShort("请输入种植规模");
            return;
        }
        String year_good = productYearGood.getText().toString();
        if (TextUtils.isEmpty(year_good)) {
            ToastUtils.showShort("请输入年产能");
            return;
        }
        String half_good = productHalfGood.getText().toString();
        if (TextUtils.isEmpty(half_good)) {
            ToastUtils.showShort("请输入半个月产能");
            return;
        }
        String full_good = productFullGood.getText().toString();
        if (TextUtils.isEmpty(full_good)) {
            ToastUtils.showShort("请输入一个月产能");
            return;
        }
        String shelflife = productShelflife.getText().toString();
        if (TextUtils.isEmpty(shelflife)) {
            ToastUtils.showShort("请输入货架期");
            return;
        }
        String batchStr = batch.getText().toString();
        if (TextUtils.isEmpty(batchStr)) {
            ToastUtils.showShort("请输入起批量");
            return;
        }
        String mat_stockStr = mat_stock.getText().toString();
        if (TextUtils.isEmpty(mat_stockStr)) {
            ToastUtils.showShort("请输入原料库存");
            return;
        }
        // Checks the uploaded URLs, not the grid, so photos whose upload is still running or has
        // failed do not count.
        if (photoResultList.size() == 0) {
            ToastUtils.showShort("请选择产品图片");
            return;
        }
        JSONObject param = new JSONObject();
        // gid is added only in edit mode; it is the one difference between the parameters of an
        // add request and an edit request.
        if (this.product != null) {
            param.put("gid", this.product.getId());
        }
        param.put("pcid", topCatalogId);
        param.put("ccid", secondCatalogId);
        param.put("title", title);
        param.put("stock", stock);
        param.put("buyoption", buyoption);
        param.put("buyprice", buyprice);
        param.put("exoption", exoption);
        param.put("exprice", exprice);
        param.put("goodplace", goodplace);
        param.put("plantscale", plantscale);
        param.put("year_good", year_good);
        param.put("half_good", half_good);
        param.put("full_good", full_good);
        param.put("shelflife", shelflife);
        param.put("batch", batchStr);
        param.put("mat_stock", mat_stockStr);
        // The login token travels inside the data JSON, so it is covered by the signature.
        String token = TianYuanPreference.getCustomAppProfile("token");
        param.put("token", token);
        JSONArray thumbs = new JSONArray();

        // Copies the URLs into the thumbs array in list order.
        for (String photo : photoResultList) {
            thumbs.add(photo);
        }
        param.put("thumbs", thumbs);
        //提交参数
        submitParam(param);
    }

    /*
    * 提交*/
    private void submitParam(JSONObject param) {
        // The timestamp is whole seconds, and the same string is both signed and sent.
        long duration = System.currentTimeMillis() / 1000;
        String duration_str = "" + duration;
        String str = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signing input is the plain concatenation of action, timestamp, data JSON and request
        // key, with no separators; the data parameter is serialized from the same object, so it
        // carries the text that was signed.
        String paramsJson = "good.submit" + duration_str + param.toJSONString() + str;
        String sign = MD5.crypt(paramsJson);
        sign = sign.toUpperCase();
        // Unlike the other requests here, this one passes the context as loader.
        RestClient.builder()
                .loader(this.getContext())
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.submit")
                .params("timestamp", duration_str)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                // A code of 1 closes the screen. Any other code shows the server's
                                // msg when one is present and keeps the form open so the user can
                                // change it and save again.
                                if (code == 1) {
                                    ToastUtils.showShort("发布成功!");
                                    ProductAddDelegate.this.getSupportDelegate().pop();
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
                .build()
                .post();
    }

    /*
     * 分类*/
    private String topCatalog = "";
    /**
     * Holds the current category selection. The names feed only the text in productCatalogEdit,
     * while the ids, null until a category is picked or loaded, are what save() checks and sends.
     */
    private String secondCatalog = "";
    private String topCatalogId;
    private String secondCatalogId;
    /**
     * Parallel lists for the picker: options2Items holds one child list per entry of options1Items
     * at the same index, so options2Items.get(options1) matches the chosen top category.
     */
    private List<CatalogJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CatalogJsonBean>> options2Items = new ArrayList<>();

    /*
     * 展示分类选项*/
    void showCatalog() {
        // Opens the category picker, whose options stay empty until getCatalogData's response
        // arrives.
        showPickerView();
    }

    /*
     * 上传图片*/
    private void uploadProductPhoto() {
        Log.i(TAG, "uploadProductPhoto");
        // Cleared before anything else, so until the response arrives no earlier URL is kept and
        // save() rejects the form.
        photoResultList.clear();
        // Remembers which list object is being uploaded, for the identity check in the success
        // callback.
        final List<LocalMedia> uploadingList = selectList;
        long duration = System.currentTimeMillis() / 1000;
        String duration_str = "" + duration;
        JSONObject param = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        param.put("token", token);
        String str = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String paramsJson = "upload" + duration_str + param.toJSONString() + str;
        String sign = MD5.crypt(paramsJson);
        sign = sign.toUpperCase();
        List<String> pathList = new ArrayList<>();
        Log.i(TAG, "图片数量:" + selectList.size());
        // An empty selection stops before any request is made, with photoResultList already
        // cleared.
        if (selectList.size() == 0) {
            ToastUtils.showShort("请上传产品图片");
            return;
        }
        // Sizes are only logged; every selected path is uploaded under the same "imgs" part name.
        for (LocalMedia media : selectList) {
            File photo = new File(media.getPath());
            Log.i(TAG, "图片路径:" + media.getPath() + ",大小:" + photo.length());
            pathList.add(media.getPath());
        }
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "upload")
                .params("timestamp", duration_str)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .files("imgs", pathList)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                // The reference comparison drops a response for a selection that a
                                // newer pick has since replaced, so only the latest upload fills
                                // photoResultList. Appends from saveImage keep the same list
                                // object and do not trigger this.
                                if (code == 1 && uploadingList == selectList) {
                                    ToastUtils.showShort("产品图片上传成功");
                                    JSONArray data = json.getJSONArray("data");
                                    if (data != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            JSONObject photo = (JSONObject) data.get(i);
                                            // Appends each returned item's url in the order the
                                            // server lists them.
                                            photoResultList.add(photo.getString("url"));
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
                    // Transport failures are logged, passed to EmailUtil.sendEmail and shown in a
                    // toast. photoResultList stays empty, and since uploads start only from
                    // onActivityResult, the user has to pick photos again to retry.
                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "上传失败:" + e.getMessage());
                        EmailUtil.sendEmail(e);
                        ToastUtils.showShort("图片上传失败,请重试");
                    }
                })
                .error(new IError() {
                    // Error responses are only logged, and photoResultList stays empty.
                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "code:" + code + ",msg:" + msg);
                    }
                })
                .build()
                .upload();
    }

    /**
     * 两级分类选择器
     */
    private void showPickerView() {
        // Turns the two chosen indexes into names and ids. The size checks give "" instead of
        // throwing when no categories were loaded, or when the chosen top category has no
        // children.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是二个级别的选中位置
                String tx1 = options1Items.size() > 0
                        ? options1Items.get(options1).getPickerViewText()
                        : "";
                String tx2 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getPickerViewText()
                        : "";
                ProductAddDelegate.this.topCatalog = tx1;
                ProductAddDelegate.this.topCatalogId = options1Items.size() > 0
                        ? options1Items.get(options1).getId()
                        : "";
                ProductAddDelegate.this.secondCatalog = tx2;
                ProductAddDelegate.this.secondCatalogId = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getId()
                        : "";
                Log.i(TAG, "topCatalogId:" + topCatalogId + ",secondCatalogId:" + secondCatalogId);
                // Joins the names with a hyphen only when a second-level name exists, e.g. "Fruit"
                // alone or "Fruit-Apple".
                String topCatalogTxt = TextUtils.isEmpty(ProductAddDelegate.this.secondCatalog)
                        ? ProductAddDelegate.this.topCatalog
                        : ProductAddDelegate.this.topCatalog + "-" + ProductAddDelegate.this.secondCatalog;
                ProductAddDelegate.this.productCatalogEdit.setText(topCatalogTxt);
            }
        })
                .setTitleText("类别选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Both lists are the same objects getCatalogData fills, so the picker shows whatever has
        // loaded by the time it opens.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /*
     * 获取分类信息*/
    private void getCatalogData() {
        // Loads the category tree once per view binding; results are appended to the option lists,
        // not swapped in.
        JSONObject param = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        param.put("token", token);
        long duration = System.currentTimeMillis() / 1000;
        String duration_str = "" + duration;
        String str = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String paramsJson = "good.cate" + duration_str + param.toJSONString() + str;
        String sign = MD5.crypt(paramsJson);
        sign = sign.toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.cate")
                .params("timestamp", duration_str)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                if (code == 1) {
                                    // data is parsed as a list of CatalogJsonBean; a parse error
                                    // or a missing code field lands in the catch and goes to
                                    // EmailUtil.sendEmail.
                                    List<CatalogJsonBean> beans = JSONObject.parseArray(json.getString("data"), CatalogJsonBean.class);
                                    if (beans != null && beans.size() > 0) {
                                        options1Items.addAll(beans);
                                        for (CatalogJsonBean bean : beans) {
                                            Log.i(TAG, bean.getName() + ",id:" + bean.getId());
                                            ArrayList<CatalogJsonBean> childs = bean.getChilds();
                                            // A missing child list is replaced by an empty one, so
                                            // every top entry keeps a partner at the same index.
                                            options2Items.add(childs != null ? childs : new ArrayList<CatalogJsonBean>());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /*
    * 获取商品数据*/
    private void getProductData() {
        // Fetches the product again by the id passed to create(), with isshop set to 1. On success
        // the response replaces product before edit() fills the form, so the form shows server
        // data rather than the passed object.
        JSONObject param = new JSONObject();
        String token = TianYuanPreference.getCustomAppProfile("token");
        param.put("token", token);
        param.put("isshop", 1);
        param.put("gid", this.product.getId());
        long duration = System.currentTimeMillis() / 1000;
        String duration_str = "" + duration;
        String str = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String paramsJson = "good.info" + duration_str + param.toJSONString() + str;
        String sign = MD5.crypt(paramsJson);
        sign = sign.toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "good.info")
                .params("timestamp", duration_str)
                .params("data", param.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject json = (JSONObject) JSONObject.parse(response);
                                int code = json.getInteger("code");
                                if (code == 1) {
                                    // From here on, product is the server copy, including the id
                                    // that save() sends as gid.
                                    product = JSONObject.parseObject(json.getString("data"), Product.class);
                                    edit();
                                } else {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            } catch (Exception e) {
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

    /**
     * Writes the bitmap into a picture directory under the given name, or reuses a file already
     * there. It then adds that path to selectList and refreshes the grid, and a failed directory
     * creation or write leaves isSuccess false so nothing is added.
     */
    private void saveImage(Bitmap bitmap, String fileName) {
        boolean isSuccess = true;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        if (!dir.exists()) {
            isSuccess = dir.mkdirs();
        }
        String path = "";
        File file = new File(dir, fileName);
        // An existing file with the same name is reused without rewriting, so a thumbnail whose
        // name repeats keeps the content saved first.
        if (file.exists()) {
            Log.i(TAG, "文件已存在" + fileName);
            path = file.getAbsolutePath();
        } else {
            file = new File(dir, fileName);
            path = file.getAbsolutePath();
            OutputStream fos;//输出流：用来保存图片
            try {
                fos = new FileOutputStream(file);//实例化输出流
                //按文件扩展名选择保存格式,100:表示图片不压缩（0~100）
                Bitmap.CompressFormat format = "png".equalsIgnoreCase(FileUtil.getExtension(fileName))
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                // Names ending in png are saved as PNG and all others as JPEG, at quality 100; PNG
                // ignores the quality value.
                bitmap.compress(format, 100, fos);
                fos.close();//关闭输出流
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }
        // This branch is also reached for a reused file, which is added to the grid the same way.
        if (isSuccess) {
            String absolutePath = path;
            galleryAddPic(absolutePath);
            try {
                LocalMedia media = new LocalMedia();
                media.setPath(absolutePath);
                // Appends to the existing selectList object, keeping the reference that an upload
                // in flight compares against.
                selectList.add(media);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 描述：通知相册刷新图片.
     */
    private void galleryAddPic(String absolutePath) {
        // Asks the media scanner to index the saved file so it appears in the device gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(absolutePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getProxyActivity().sendBroadcast(mediaScanIntent);
    }


}
