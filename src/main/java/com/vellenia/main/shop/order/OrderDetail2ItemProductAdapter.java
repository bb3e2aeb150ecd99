/*
 * Binds each product of one order to a row: thumbnail, title, price and quantity, plus an
 * after-sale button chosen from the parent order's status. The adapter keeps the whole order so
 * every row can read its status and id. It also keeps the hosting delegate so a button tap can
 * push a refund or return screen onto that delegate's stack. Status 2 leads to the refund request
 * screen, statuses 3 and 4 lead to the return request screen, and any other status hides the
 * button.
 */
package com.vellenia.main.shop.order;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.main.profile.OrderDetail2;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.profile.refund.OrderRefundRequestDelegate;
import com.vellenia.main.profile.refundobject.OrderRefundObjectRequestDelegate;

import java.util.List;

public class OrderDetail2ItemProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    /**
     * Built once and shared by all rows: the image is center-cropped into the thumbnail, every
     * cached version is kept on disk, and it is shown without a transition.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

    private TianYuanDelegate DELEGATE;
    /**
     * Parent order of all rows; its status decides the button, and its id is passed to the refund
     * and return screens.
     */
    OrderDetail2 orderDetail;

    public OrderDetail2ItemProductAdapter(OrderDetail2 orderDetail,List<OrderProduct> orders,
                                  TianYuanDelegate delegate) {
        // Rows inflate item_order_list_detail_product, and the given product list becomes the
        // adapter's data.
        super(R.layout.item_order_list_detail_product, orders);
        Log.i(TAG, "OrderConfirmItemProductAdapter");
        DELEGATE =delegate;
        this.orderDetail = orderDetail;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderProduct product) {
        //获取商品
        final RoundedImageView itemView = helper.itemView.findViewById(R.id.product_thumb);
        Glide.with(mContext)
                .load(product.getLogo())
                .apply(RECYCLER_OPTIONS)
                .into(itemView);
        // Concatenating with an empty string turns each value into text, so a null field shows as
        // the word null rather than throwing.
        helper.setText(R.id.product_title, ""+product.getTitle());
        helper.setText(R.id.buyprice,""+product.getPrice());
        helper.setText(R.id.buy_num,""+product.getTotal());

        //是否能退款
        int status= Integer.parseInt(orderDetail.getStatus());
        TextView refundTextView =  helper.itemView.findViewById(R.id.refund);
        // Visibility is set on every path, so a view reused from an earlier bind never keeps a
        // stale button.
        if(2 ==status){
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退款");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's product, so the refund screen is built for
                    // the tapped item together with the order id.
                    OrderRefundRequestDelegate orderRefundRequestDelegate =
                            OrderRefundRequestDelegate.create(product,orderDetail.getId());
                    DELEGATE.getSupportDelegate().start(orderRefundRequestDelegate);
                }
            });
            }else if(3 ==status){
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退货");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRefundObjectRequestDelegate orderRefundObjectRequestDelegate =
                            OrderRefundObjectRequestDelegate.create(product,orderDetail.getId());
                    DELEGATE.getSupportDelegate().start(orderRefundObjectRequestDelegate);
                }
            });
        }else if(4 ==status){
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退货");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRefundObjectRequestDelegate orderRefundObjectRequestDelegate =
                            OrderRefundObjectRequestDelegate.create(product,orderDetail.getId());
                    DELEGATE.getSupportDelegate().start(orderRefundObjectRequestDelegate);
                }
            });
        }else{
            refundTextView.setVisibility(View.GONE);
        }
    }
}
