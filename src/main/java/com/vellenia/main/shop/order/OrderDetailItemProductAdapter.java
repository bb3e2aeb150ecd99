/*
 * Shows the goods of one OrderDetail as product rows with image, title, price and quantity, plus
 * an after-sale button chosen by the order's status. The constructor gives the goods list to
 * BaseQuickAdapter, which calls convert once for each row. The button opens a refund or return
 * request page on the given delegate. Status comes from the shared orderDetail, so every row of
 * one order gets the same kind of button.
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
import com.vellenia.main.profile.OrderDetail;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.profile.refund.OrderRefundRequestDelegate;
import com.vellenia.main.profile.refundobject.OrderRefundObjectRequestDelegate;

/**
 * 订单详情
 */
public class OrderDetailItemProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    /**
     * Shared by all rows: centre-crop, disk-cache all image variants, and no fade-in animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    /**
     * The order all rows belong to. Its id goes to the request pages and its status picks the
     * button.
     */
    OrderDetail orderDetail;
    private TianYuanDelegate DELEGATE = null;

    /**
     * orderDetail must be non-null, because getGoods is called on it in the super call before any
     * field is set.
     */
    public OrderDetailItemProductAdapter(OrderDetail orderDetail,TianYuanDelegate delegate) {
        super(R.layout.item_order_list_detail_product, orderDetail.getGoods());
        Log.i(TAG,"OrderConfirmItemProductAdapter");
        this.DELEGATE = delegate;
        this.orderDetail=orderDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderProduct item) {

        final RoundedImageView productThumb = helper.itemView.findViewById(R.id.product_thumb);
        // Glide loads the logo into the thumbnail in the background, using the adapter's context.
        Glide.with(mContext).load(item.getLogo()).apply(RECYCLER_OPTIONS).into(productThumb);

        //title
        helper.setText(R.id.product_title, "" + item.getTitle());
        //price
        helper.setText(R.id.buyprice, "" + item.getPrice());
        //num
        helper.setText(R.id.buy_num, "" + item.getTotal());
        // Parsed on every bind, and a null or non-numeric status throws NumberFormatException
        // here. For example, "3" parses to 3 and selects the return branch.
        int status = Integer.parseInt(orderDetail.getStatus());
        final TextView refundTextView = helper.itemView.findViewById(R.id.refund);
        // Status 2 shows the refund button, which opens OrderRefundRequestDelegate for this
        // product.
        if (2 == status) {
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退款");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderRefundRequestDelegate orderRefundRequestDelegate = OrderRefundRequestDelegate.create(item, orderDetail.getId());
                    // The page is pushed through DELEGATE's support delegate, so DELEGATE must be
                    // non-null by the time of a click.
                    DELEGATE.getSupportDelegate().start(orderRefundRequestDelegate);
                }
            });
        } else if (3 == status) {
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退货");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderRefundObjectRequestDelegate orderRefundObjectRequestDelegate = OrderRefundObjectRequestDelegate.create(item, orderDetail.getId());
                    DELEGATE.getSupportDelegate().start(orderRefundObjectRequestDelegate);
                }
            });
        } else if (4 == status) {
            refundTextView.setVisibility(View.VISIBLE);
            refundTextView.setText("退货");
            refundTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderRefundObjectRequestDelegate orderRefundObjectRequestDelegate = OrderRefundObjectRequestDelegate.create(item, orderDetail.getId());
                    DELEGATE.getSupportDelegate().start(orderRefundObjectRequestDelegate);
                }
            });
        } else {
            // Rows are recycled, so every other status must hide the button explicitly. Otherwise
            // a row reused from a status-2 order would still show its button.
            refundTextView.setVisibility(View.GONE);
        }
    }

}
