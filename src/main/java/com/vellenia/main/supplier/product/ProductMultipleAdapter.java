/*
 * Shows a supplier's own products as list rows in one of two layouts: view type 1 for listed
 * products, with reprice, edit and delist buttons, and view type 0 for delisted products, with
 * relist and delete buttons. convert fills the text fields both layouts share from the row's
 * Product, then wires the buttons for the row's view type. Thumbnail, reprice and edit clicks open
 * other screens through the weakly held tab delegate. Delist, relist and delete first ask for
 * confirmation, then go through submitOfflineOrDel, which signs and posts the request. On a
 * success code the row is found again by gid with indexOfGid and removed, so a list that changed
 * in the meantime still loses the right row.
 */
package com.vellenia.main.supplier.product;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.recycler.MultipleViewHolder;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.shop.product.ProductDelegate;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Also acts as its own span lookup, giving each row one grid span.
 */
public class ProductMultipleAdapter extends
        BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder> implements BaseQuickAdapter.SpanSizeLookup {

    /**
     * Shared Glide options: center-crop the thumbnail, keep both the source and the transformed
     * image in the disk cache, and skip the fade so a recycled row swaps its image at once.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    /**
     * Held weakly so the adapter does not keep the tab screen alive; every click handler calls
     * get() when the click happens, so the screen has to still exist then.
     */
    private WeakReference<ProductTabDelegate> DELEGATE;

    /**
     * The entities must report view type 1 or 0, the two types init registers layouts for.
     */
    public ProductMultipleAdapter(List<MultipleItemEntity> data,WeakReference<ProductTabDelegate> DELEGATE) {
        super(data);
        init();
        this.DELEGATE = DELEGATE;
    }

    /**
     * isFirstOnly(false) replays the load animation each time a row is bound, not only the first
     * time it appears.
     */
    private void init() {
        //将布局和Type绑定
        addItemType(1, R.layout.item_supplier_product_online);
        addItemType(0, R.layout.item_supplier_product_offline);
        //设置宽度监听
        setSpanSizeLookup(this);
        //开启动画
        openLoadAnimation();
        //多次执行动画
        isFirstOnly(false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void convert(MultipleViewHolder holder, final MultipleItemEntity multipleItemEntity) {
        // Row index at bind time. A successful status change or delete later looks the row up
        // again by product id before removing it.
        final int position = holder.getAdapterPosition();
        // Every entity must carry a PRODUCT field, and the thumbnail load below reads index 0, so
        // the product needs at least one thumb.
        final Product product = multipleItemEntity.getField(MultipleFields.PRODUCT);
        RoundedImageView productThumb = (RoundedImageView) holder.itemView.findViewById(R.id.product_thumb);
        Glide.with(mContext).load(product.getThumbs().get(0)).apply(RECYCLER_OPTIONS).into(productThumb);
        // 点击查看详情
        productThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail screen on the tab delegate's fragment stack.
                DELEGATE.get().getSupportDelegate().start(ProductDelegate.create(product));
            }
        });
        // 产品标签
        if (product.getShop()!=null && !TextUtils.isEmpty(product.getShop().getLabel())){
            // With no shop or an empty label, the label view is cleared.
            holder.setText(R.id.product_label,""+product.getShop().getLabel());
        }else{
            holder.setText(R.id.product_label,"");
        }
        //设置标题
        TextView productTitle = (TextView) holder.itemView.findViewById(R.id.product_title);
        // The "" + value pattern here and below turns a null field into the text "null"; only sold
        // and exsold fall back to "0".
        productTitle.setText("" + product.getTitle());

        // 已销售件数
        TextView productSold = (TextView) holder.itemView.findViewById(R.id.sold);
        // A null sold count is shown as 0.
        productSold.setText(product.getSold()==null?"0":""+product.getSold());

        TextView exSold = (TextView) holder.itemView.findViewById(R.id.exsold);
        exSold.setText(product.getExsold()==null?"0":""+product.getExsold());

        // 样本价格
        TextView exPrice = (TextView) holder.itemView.findViewById(R.id.exprice);
        exPrice.setText(""+product.getExprice());

        // 样本规格
        TextView exOption = (TextView) holder.itemView.findViewById(R.id.exoption);
        exOption.setText(""+product.getExoption());

        // 采购规格
        TextView buyOption = (TextView) holder.itemView.findViewById(R.id.buyoption);
        buyOption.setText(""+product.getBuyoption());

        // 采购价格
        TextView buyPrice = (TextView) holder.itemView.findViewById(R.id.buyprice);
        buyPrice.setText(""+product.getBuyprice());


        // The ids looked up in each case exist only in the layout registered for that view type.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            // 在线商品
            // 功能一：重新调价 ; 功能二：下架
            case 1:
                // 重新调价按钮
                View updatePrice = holder.itemView.findViewById(R.id.product_price_update);
                // 下架按钮
                View offLine = holder.itemView.findViewById(R.id.product_offline);
                // 重新编辑按钮
                View edit = holder.itemView.findViewById(R.id.product_edit);

                // Reads the product from the entity again at click time; it is the same field the
                // captured product came from.
                updatePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductPriceUpdateDelegate delegate = ProductPriceUpdateDelegate.create(multipleItemEntity.getField(MultipleFields.PRODUCT));
                        DELEGATE.get().getSupportDelegate().start(delegate);
                    }
                });
                offLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind-time position is passed along, but the row that gets removed is
                        // picked by gid in the success callback.
                        offLine(product,position);
                    }
                });

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DELEGATE.get().getSupportDelegate().start(ProductAddDelegate.create(product));
                    }
                });
                break;
            // 离线商品
            // 功能一：重新上架 ; 功能二：删除
            case 0:

                // 删除按钮
                View del = holder.itemView.findViewById(R.id.product_del);
                // 重新上架按钮
                View onlineAgain = holder.itemView.findViewById(R.id.product_online_again);

                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del(product,position);
                    }
                });

                onlineAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLine(product,position);
                    }
                });

                break;
            // Rows of any other type get only the shared fields and no action buttons.
            default:
                break;
        }
    }

    /**
     * Replaces every row with the given list and redraws all of them.
     */
    public void refresh(List<MultipleItemEntity> data){
        getData().clear();
        setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // With one span per row, the GridLayoutManager's span count alone decides how many columns
        // there are.
        return 1;
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // Makes the base adapter build MultipleViewHolder instances, which is the holder type
        // convert expects.
        return MultipleViewHolder.create(view);
    }


    /**
     * The left button only closes the dialog; the right one closes it and posts good.status with
     * status 0 for this product's gid. With a null product nothing is sent.
     */
    private void offLine(Product product, int position){
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认下架？").style(1)
                .btnText("取消", "下架")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel, null),
                        mContext.getResources().getColor(R.color.red, null))
                .titleTextSize(23)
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
                        if (product==null){
                             return;
                        }
                        // 提交数据
                        JSONObject jsonObject = new JSONObject();
                        // The token travels inside the data JSON, so it is part of the signed
                        // text.
                        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        jsonObject.put("gid",product.getId());
                        jsonObject.put("status",0);
                        submitOfflineOrDel("good.status",jsonObject,position);
                    }
                });
    }

    /**
     * Same confirm-then-post flow as offLine, but status 1 puts the product back on sale.
     */
    private void onLine(Product product, int position){
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认重新上架？").style(1)
                .titleTextSize(23)
                .btnText("取消", "重新上架")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel, null),
                        mContext.getResources().getColor(R.color.red, null))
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
                        if (product==null){
                            return;
                        }
                        // 提交数据
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        jsonObject.put("gid",product.getId());
                        jsonObject.put("status",1);
                        submitOfflineOrDel("good.status",jsonObject,position);
                    }
                });
    }

    /**
     * Same confirm flow; good.del is sent with only token and gid and no status field.
     */
    private void del(Product product, int position){
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认删除？").style(1)
                .titleTextSize(23)
                .btnText("取消", "删除")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel, null),
                        mContext.getResources().getColor(R.color.red, null))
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
                        if (product==null){
                            return;
                        }
                        // 提交数据
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        jsonObject.put("gid",product.getId());
                        submitOfflineOrDel("good.del",jsonObject,position);
                    }
                });
    }

    /**
     * Signs and posts one list action. On code 1 it drops the row of the product with this gid and
     * shows a success toast; otherwise it shows the server's msg.
     */
    private void submitOfflineOrDel(String action, JSONObject jsonObject, final int postition){
        try {
            // Whole seconds since the epoch as decimal text; for example 12345678 ms becomes
            // "12345".
            String timestamp = System.currentTimeMillis()/1000+"";
            String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
            // The signature is the MD5 of action, timestamp, data JSON text and configured key
            // joined with no separators, then uppercased. The same toJSONString text is sent as
            // data, so the JSON must not change between signing and posting.
            String sign = MD5.crypt(action + timestamp + jsonObject.toJSONString() + key).toUpperCase();
            RestClient.builder()
                    .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                    .params("action", action)
                    .params("timestamp", timestamp)
                    .params("data", jsonObject.toJSONString())
                    .params("sign", sign)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject object = JSONObject.parseObject(response);
                            // getIntValue gives 0 when code is absent, so a reply with no code is
                            // treated as a failure.
                            int code = object.getIntValue("code");
                            if (code==1){
                                // Removes the row whose product has this gid, if it is still
                                // listed, then notifies from that index to the end.
                                int index = indexOfGid(jsonObject.get("gid"));
                                if (index >= 0) {
                                    remove(index);
                                    // Rebinding the rows after the removed one refreshes the
                                    // position each of them captured in convert.
                                    notifyItemRangeChanged(index,getItemCount());
                                }
                                ToastUtils.showShort("操作成功");
                            }else{
                                // A reply without msg shows the text "null" after the prefix.
                                ToastUtils.showShort("操作失败,原因:"+object.getString("msg"));
                            }
                        }
                    }).build()
                    .post();
        }catch (Exception e){
            // Exceptions raised while signing or building the request go to EmailUtil instead of
            // propagating to the caller.
            EmailUtil.sendEmail(e);
        }
    }

    /**
     * Scans rows in order and returns the first whose product id has the same text as gid, so 42
     * and "42" match. Returns -1 when no row matches, for example after a refresh already dropped
     * it.
     */
    private int indexOfGid(Object gid){
        List<MultipleItemEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            Product p = data.get(i).getField(MultipleFields.PRODUCT);
            if (p != null && String.valueOf(p.getId()).equals(String.valueOf(gid))) {
                return i;
            }
        }
        return -1;
    }
}
