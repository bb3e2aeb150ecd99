/*
 * Binds each supplier order row from the SupplierOrder held in the entity's SUPPLIER_ORDER field.
 * Its goods are summed into an item count and a price and shown in a nested product list, and its
 * member supplies the nickname and avatar. The item type, 2 to 6, picks the row layout, and types
 * 2, 3 and 4 also get a button that opens SupplierOrderDetailDelegate. Every detail page is
 * started through the delegate passed to the constructor, which SupplierOrderListDelegate supplies
 * as its parent.
 */
package com.vellenia.main.supplier.order;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.recycler.MultipleViewHolder;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.main.profile.OrderProduct;

import java.util.List;

public class SupplierOrderMultipleAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder>
        implements BaseQuickAdapter.SpanSizeLookup,
        com.bigkoo.convenientbanner.listener.OnItemClickListener {

    /**
     * Shared by every row's avatar load: crop to fill, cache both source and transformed images on
     * disk, and skip the fade animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();


    /**
     * Starts detail pages; since it is the list fragment's parent, details open from that parent
     * rather than from inside a pager page.
     */
    private TianYuanDelegate DELEGATE;


    public SupplierOrderMultipleAdapter(List<MultipleItemEntity> data, TianYuanDelegate delegate) {
        super(data);
        init();
        this.DELEGATE = delegate;
    }

    /**
     * Maps each item type to its row layout, with 5 and 6 sharing the refund layout;
     * isFirstOnly(false) replays the load animation every time a row appears, not just the first
     * time.
     */
    private void init() {

        addItemType(2, R.layout.item_supplier_order_not_send);
        addItemType(3, R.layout.item_supplier_order_send);
        addItemType(4, R.layout.item_supplier_order_complete);
        addItemType(5, R.layout.item_supplier_order_refund);
        addItemType(6, R.layout.item_supplier_order_refund);

        setSpanSizeLookup(this);
        openLoadAnimation();
        isFirstOnly(false);
    }

    @Override
    protected void convert(final MultipleViewHolder holder, MultipleItemEntity entity) {
        final SupplierOrder detail = entity.getField(MultipleFields.SUPPLIER_ORDER);

        List<OrderProduct> products = detail.getGoods();
        // Quantities go through Integer.parseInt, so a non-numeric total throws; goods with totals
        // "2" and "3" show a count of 5.
        int totalCount = 0;
        double totalPrice = 0;
        for (OrderProduct product : products) {
            totalCount += Integer.parseInt(product.getTotal());
            // The price adds up each product's price times its total through
            // HighPreciseComputor.mul and add instead of plain double arithmetic.
            totalPrice = HighPreciseComputor.add(totalPrice, HighPreciseComputor.mul(product.getPrice(), product.getTotal()));
        }
        holder.setText(R.id.total_count, totalCount + "");
        holder.setText(R.id.logistics_fee, "包邮");
        holder.setText(R.id.total_price, totalPrice + "");


        // A new layout manager and product adapter are set on every bind, so a recycled row shows
        // this order's goods, not the previous order's.
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.item_product);
        LinearLayoutManager manager = new LinearLayoutManager(TianYuan.getApplicationContext());
        recyclerView.setLayoutManager(manager);
        final SupplierOrderItemProductAdapter adapter = new SupplierOrderItemProductAdapter(products, DELEGATE);
        recyclerView.setAdapter(adapter);
        // Tapping any product opens the same order detail as the row button; the tapped position
        // is not used.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final TianYuanDelegate delegate = SupplierOrderDetailDelegate.create(detail.getId());
                DELEGATE.getSupportDelegate().start(delegate);
            }
        });

        holder.setText(R.id.nickname, detail.getMem().getNickname() + "");
        final ImageView avatar = holder.itemView.findViewById(R.id.avatar);
        // The avatar is loaded only when its URL text is non-empty.
        if (!TextUtils.isEmpty(detail.getMem().getAvatar())) {
            Glide.with(mContext)
                    .load(detail.getMem().getAvatar())
                    .apply(RECYCLER_OPTIONS)
                    .into(avatar);
        }
        // Only types 2, 3 and 4 get a button here: type 2 uses handler_order, types 3 and 4 use
        // detail, and refund rows of type 5 and 6 get none.
        switch (holder.getItemViewType()) {
            case 2:
                TextView btn = holder.itemView.findViewById(R.id.handler_order);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TianYuanDelegate delegate = SupplierOrderDetailDelegate.create(detail.getId());
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });
                break;
            case 3:
                TextView send_btn = holder.itemView.findViewById(R.id.detail);
                send_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TianYuanDelegate delegate = SupplierOrderDetailDelegate.create(detail.getId());
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });
                break;
            case 4:
                TextView detail_btn = holder.itemView.findViewById(R.id.detail);
                detail_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TianYuanDelegate delegate = SupplierOrderDetailDelegate.create(detail.getId());
                        DELEGATE.getSupportDelegate().start(delegate);
                    }
                });
                break;
        }
    }


    /**
     * Empties the current list, sets the new one, and redraws every row.
     */
    public void refresh(List<MultipleItemEntity> data) {
        getData().clear();
        setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        return MultipleViewHolder.create(view);
    }


    /**
     * Every item spans one column.
     */
    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 1;
    }

    @Override
    public void onItemClick(int position) {

    }


}
