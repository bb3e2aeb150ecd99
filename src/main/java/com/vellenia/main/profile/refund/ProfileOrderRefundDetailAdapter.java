/*
 * Shows each refund detail as one item_order_detail block holding the shop title and a nested
 * goods list. ProfileOrderRefundDetailDelegate creates it empty and later replaces its data with a
 * one-element list once the detail request returns.
 */
package com.vellenia.main.profile.refund;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;

import java.util.List;

public class ProfileOrderRefundDetailAdapter extends BaseQuickAdapter<ProfileOrderRefundDetail, BaseViewHolder> {


    /**
     * Passed unchanged to every nested product adapter; this class never uses it itself.
     */
    private TianYuanDelegate DELEGATE;

    public ProfileOrderRefundDetailAdapter(@Nullable List<ProfileOrderRefundDetail> data, TianYuanDelegate yuanDelegate) {
        super(R.layout.item_order_detail, data);
        Log.i(TAG,"ProfileOrderRefundDetailAdapter");
        this.DELEGATE = yuanDelegate;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfileOrderRefundDetail item) {

        RecyclerView recyclerView = helper.itemView.findViewById(R.id.item_product);
        // A missing shop shows an empty title instead of throwing.
        helper.setText(R.id.shop_title,item.getShop()==null?"":item.getShop().getTitle());

        // A fresh layout manager and adapter are set on each bind, so a recycled block shows only
        // this item's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        ProfileOrderRefundDetailItemProductAdapter orderDetailItemProductAdapter = new ProfileOrderRefundDetailItemProductAdapter(item.getGoods(),DELEGATE);
        recyclerView.setAdapter(orderDetailItemProductAdapter);

    }


}
