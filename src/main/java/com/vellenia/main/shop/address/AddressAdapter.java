/*
 * Binds each Address to an item_address row, showing the region, detail, name and phone. A label
 * appears only for the default address. The edit button starts AddAddressDelegate in edit mode
 * through the hosting delegate. A tap handler on the row content is added only when a select
 * listener is set.
 */
package com.vellenia.main.shop.address;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    private AddressSelectItemListener addressSelectItemListener;

    /**
     * Held weakly and dereferenced at click time to reach the hosting page's navigation.
     */
    WeakReference<TianYuanDelegate> DELEGATE;

    public AddressAdapter(@Nullable List<Address> data,WeakReference<TianYuanDelegate> DELEGATE) {
        super(R.layout.item_address, data);
        this.DELEGATE = DELEGATE;
    }

    public void setAddressSelectItemListener(AddressSelectItemListener mAddressSelectItemListener) {
        this.addressSelectItemListener = mAddressSelectItemListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Address address) {

        holder.setText(R.id.address_str,address.getProvince() + address.getCity() + address.getDistrict());
        holder.setText(R.id.address_detail,address.getAddress());
        holder.setText(R.id.address_username,address.getName());
        holder.setText(R.id.address_mobile,address.getMobile());

        View editBtn = holder.itemView.findViewById(R.id.address_edit);

        View labelView = holder.itemView.findViewById(R.id.address_default_label);
        // Only isdefault 1 shows the label; any other value hides it, which also resets a recycled
        // row.
        if (address.getIsdefault() == 1){
            labelView.setVisibility(View.VISIBLE);
        }else {
            labelView.setVisibility(View.GONE);
        }

        editBtn.setOnClickListener(new View.OnClickListener() {//编辑地址
            @Override
            public void onClick(View v) {
                DELEGATE.get().getSupportDelegate().start(AddAddressDelegate.create(address));
            }
        });

        // The listener has to be set before rows are bound; without it, this adapter attaches no
        // content click handler.
        if(addressSelectItemListener != null){
            View contentView = holder.itemView.findViewById(R.id.address_content);
            contentView.setOnClickListener(new View.OnClickListener() {//点击地址回调
                @Override
                public void onClick(View v) {
                    addressSelectItemListener.onclick(address);
                }
            });

        }
    }
}
