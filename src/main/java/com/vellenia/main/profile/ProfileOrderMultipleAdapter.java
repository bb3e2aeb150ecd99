/*
 * Binds each profile order to one of five card layouts picked by its item type, sums its goods
 * into a count and a price, nests a per-order product list, and wires the buttons for that order's
 * state. Navigation goes through the delegate passed to the constructor, whose support delegate
 * starts the next screen. Server actions (add to cart, cancel, remind, confirm receipt) all end in
 * submitParam, which signs and posts one request. For cancel and confirm, a dialog asks first, and
 * the card is removed once the server answers with code 1.
 */
package com.vellenia.main.profile;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.recycler.MultipleViewHolder;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.order.OrderDetailDelegate;
import com.vellenia.main.shop.pay.PayDelegate;
import com.vellenia.main.shop.product.VillageDelegate;
import com.vellenia.main.wuliu.WuliuDelegate;

import java.util.List;

public class ProfileOrderMultipleAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder>
        implements
        BaseQuickAdapter.SpanSizeLookup,
        com.bigkoo.convenientbanner.listener.OnItemClickListener {

    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

    /**
     * Set by the constructor; every click handler starts screens through it, so it must not be
     * null once items are bound.
     */
    private TianYuanDelegate DELEGATE = null;

    public ProfileOrderMultipleAdapter(List<MultipleItemEntity> data, TianYuanDelegate delegate) {
        super(data);
        init();
        DELEGATE = delegate;
    }

    /**
     * The five item types registered here are the same numbers the switch in convert branches on,
     * so adding a status means adding both a layout here and a case there.
     */
    private void init() {
        //不同的布局
        addItemType(1, R.layout.item_profile_order_not_paid);//待付款
        addItemType(2, R.layout.item_profile_order_not_send); //待发货
        addItemType(3, R.layout.item_profile_order_not_received);//待收货
        addItemType(4, R.layout.item_profile_order_not_comment); //待评论
        addItemType(5, R.layout.item_profile_order_refund); //售后

        //设置宽度监听
        this.setSpanSizeLookup(this);
        //动画
        this.openLoadAnimation();
        //多次执行
        this.isFirstOnly(false);
    }

    @Override
    protected void convert(final MultipleViewHolder holder, MultipleItemEntity entity) {
        // Captured once at bind time and later handed to cancel and confirm, which remove the card
        // at this index after the server succeeds.
        final int position = holder.getAdapterPosition();

        final OrderDetail detail = entity.getField(MultipleFields.PROFILE_ORDER);

        // Quantity is parsed from each product's total string, so a non-numeric value throws
        // NumberFormatException during binding; for goods of 2.5 x "2" and 1.2 x "3" this gives a
        // count of 5 and a price of 8.6.
        int total_num = 0;
        double total_price = 0;
        for (OrderProduct ct : detail.getGoods()) {
            total_num+= Integer.parseInt(ct.getTotal());
            total_price = HighPreciseComputor.add(total_price,HighPreciseComputor.mul(ct.getPrice(),ct.getTotal()));
        }

        holder.setText(R.id.total_count,total_num+"");
        // The shipping label is a fixed text and does not depend on the order's data.
        holder.setText(R.id.logistics_fee,"包邮");
        holder.setText(R.id.total_price,total_price+"");

        TextView shop_title = holder.itemView.findViewById(R.id.shop_title);
        shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders without a shop make the title tap do nothing, matching the empty title
                // set further down.
                if (detail.getShop() == null) {
                    return;
                }
                VillageDelegate villageDelegate = VillageDelegate.create(detail.getShop().getId(),false);
                DELEGATE.getSupportDelegate().start(villageDelegate);
            }
        });
        //商品
        RecyclerView item_product = holder.itemView.findViewById(R.id.item_product);
        item_product.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        // True only when gtype is exactly "1"; calling equals on the literal also yields false for
        // a null gtype.
        boolean isPrepare = "1".equals(detail.getGtype())?true:false;
        final int orderid = detail.getId();
        ProfileOrderItemProductAdapter childAdapter = new ProfileOrderItemProductAdapter(detail,DELEGATE,isPrepare);

        item_product.setAdapter(childAdapter);

        // Any product row opens the detail of the whole order; the row position passed in is not
        // used.
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailDelegate delegate = OrderDetailDelegate.create(orderid);
                DELEGATE.getSupportDelegate().start(delegate);
            }
        });
        holder.setText(R.id.shop_title,detail.getShop() == null ? "" : detail.getShop().getTitle());
        //设置多订单的类型
        switch (holder.getItemViewType()) {
            // Each branch writes its own status text and binds only the buttons its layout has;
            // type 4 deliberately has no break.
            case 1:
                //待付款
                TextView tax = holder.itemView.findViewById(R.id.status);
                tax.setText("等待买家付款");
                TextView order_cancel = holder.itemView.findViewById(R.id.order_cancel);

                holder.setText(R.id.total_count,total_num+"");
                holder.setText(R.id.logistics_fee,"包邮");
                holder.setText(R.id.total_price,total_price+"");
                order_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(detail.getId(),position);
                    }
                });
                // A separate final copy is needed because total_price is reassigned in the summing
                // loop and so cannot be captured by the listener.
                final double finalAvg = total_price;
                TextView pay_now = holder.itemView.findViewById(R.id.pay_now);
                pay_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDelegate delegate = PayDelegate.create(orderid, finalAvg);
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });
                break;
            case 2:
                //待发货
                TextView wfh = holder.itemView.findViewById(R.id.status);
                wfh.setText("等待卖家发货");
                TextView em = holder.itemView.findViewById(R.id.remind_send);
                em.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reminding sends a request but keeps the card, since it passes false for
                        // removal.
                        remind(orderid);
                    }
                });
                break;
            case 3:
                //待收货
                TextView d = holder.itemView.findViewById(R.id.status);
                d.setText("卖家已发货");
                TextView set_long_time_receive = holder.itemView.findViewById(R.id.set_long_time_receive);
                set_long_time_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("已延长收货");
                    }
                });

                TextView logistics = holder.itemView.findViewById(R.id.logistics);
                logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the logistics screen for this order with the profile order type.
                        WuliuDelegate delegate = WuliuDelegate.create(orderid,WuliuDelegate.ORDER_TYPE_PROFILE);
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });

                TextView sure_receive = holder.itemView.findViewById(R.id.sure_receive);

                sure_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through a confirmation dialog before the finish request is sent.
                        sureGet(orderid,position);
                    }
                });
                break;
            case 4://待评论
                TextView ds = holder.itemView.findViewById(R.id.status);
                ds.setText("已完成");
                TextView order_detail = holder.itemView.findViewById(R.id.order_detail);
                order_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailDelegate delegate = OrderDetailDelegate.create(orderid);
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });

                TextView add_to_shopping_cart = holder.itemView.findViewById(R.id.add_to_shopping_cart);
                add_to_shopping_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(detail);
                    }
                });

                TextView delete_order = holder.itemView.findViewById(R.id.delete_order);
                // Completed orders hide the delete button in this layout.
                delete_order.setVisibility(View.GONE);
                // falls through: the detail button is bound below as well
            case 5://售后
                // For type 4 this finds the same view that was bound just above, so its listener
                // is replaced by one with the same action.
                TextView detail_button = holder.itemView.findViewById(R.id.order_detail);
                detail_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailDelegate delegate = OrderDetailDelegate.create(orderid);
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Clears the current list before handing over the new one, then forces a full redraw.
     */
    public void refresh(List<MultipleItemEntity> data){
        getData().clear();
        setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // Builds the project's own holder type so convert receives a MultipleViewHolder.
        return MultipleViewHolder.create(view);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Every item takes a single span, so under a grid layout manager each card fills one
        // column cell.
        return 1;
    }

    /**
     * Sends one cart.edit request per product with a quantity of 1 each, so an order with three
     * goods posts three requests and shows the success toast up to three times.
     */
    private void addToCart(final OrderDetail detail){
        for (OrderProduct ct:detail.getGoods()){
            JSONObject data = new JSONObject();
            data.put("token",TianYuanPreference.getCustomAppProfile("token"));
            data.put("gid",ct.getGid());
            data.put("num",1);

            submitParam(data,"cart.edit","已加入采购车",false,0);
        }
    }

    /**
     * The left button only closes the dialog; the right one closes it and posts order.close with
     * removal of the card at the given position.
     */
    private void cancelOrder( final int orderid, final int position){
        final NormalDialog normalDialog = new NormalDialog(mContext);
        normalDialog
                .content("确认取消订单？")
                .style(1)
                .titleTextSize(23)
                .btnText("取消","取消订单")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel,null),
                        mContext.getResources().getColor(R.color.red,null))
                .show();
        normalDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                        //取消订单
                        JSONObject data = new JSONObject();
                        data.put("token",TianYuanPreference.getCustomAppProfile("token"));
                        data.put("orderid",orderid);

                        // Passing true makes submitParam remove the card once the server reports
                        // code 1.
                        submitParam(data,"order.close","已取消订单",true,position);
                    }
                });
    }

    private void remind(final int orderid){
        JSONObject data = new JSONObject();
        data.put("token",TianYuanPreference.getCustomAppProfile("token"));
        data.put("orderid",orderid);
        submitParam(data,"order.remind","已发送提醒",false,0);
    }

    /**
     * Same dialog flow as cancelOrder, but the right button posts order.finish and also removes
     * the card on success.
     */
    private void sureGet(final int orderid,final int position){
        final NormalDialog normalDialog = new NormalDialog(mContext);
        normalDialog
                .content("确认已收货？")
                .style(1)
                .titleTextSize(23)
                .btnText("取消","确认")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel,null),
                        mContext.getResources().getColor(R.color.red,null))
                .show();
        normalDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                        //确认收货
                        JSONObject data = new JSONObject();
                        data.put("token",TianYuanPreference.getCustomAppProfile("token"));
                        data.put("orderid",orderid);

                        submitParam(data,"order.finish","确认成功",true,position);
                    }
                });
    }

    /**
     * Signs and posts one action to the API host's /api path; tips is shown only on code 1, and
     * removePosition is used only when isRemoveItem is true.
     */
    private void submitParam(JSONObject data,final String action,final String tips,final boolean isRemoveItem,final int removePosition){
        // The timestamp is in whole seconds, so 12345678 ms becomes "12345"; the same string is
        // both signed and sent.
        final String timestamp = ""+System.currentTimeMillis()/1000;
        final String request_key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the uppercase MD5 of action, timestamp, the JSON text and the
        // configured request key joined in that order, so the JSON must be serialized the same way
        // here and in the data parameter.
        String sign = MD5.crypt(action+timestamp+data.toJSONString()+request_key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",action)
                .params("timestamp",timestamp)
                .params("data",data.toJSONString())
                .params("sign",sign).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "返回数据:" + response);
                // A null response is ignored with no toast.
                if (response != null) {
                    try {
                        JSONObject rs = (JSONObject) JSONObject.parse(response);
                        // A response without a code field fails while unboxing and falls into the
                        // catch below rather than the failure branch.
                        if (rs.getInteger("code") == 1) {
                            ToastUtils.showShort(tips);

                            if(isRemoveItem){
                                //移除订单
                                ProfileOrderMultipleAdapter.this.remove(removePosition);
                                // Rebinding from the removed index to the end refreshes the
                                // positions captured by later cards' listeners, which shifted down
                                // by one.
                                ProfileOrderMultipleAdapter.this.notifyItemRangeChanged(removePosition, ProfileOrderMultipleAdapter.this.getItemCount());
                            }
                        } else {
                            String ermsg = rs.getString("msg");
                            // Failures with an empty message show no toast at all.
                            if (!TextUtils.isEmpty(ermsg)) {
                                ToastUtils.showShort("操作失败:"+ermsg);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or handling errors are reported through EmailUtil; the user sees
                        // no message.
                        EmailUtil.sendEmail(e);
                    }
                }
            }
        }).build().post();
    }
}
