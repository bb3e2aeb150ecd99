/*
 * Turns the supplier order JSON array into list items, using each order's numeric status as the
 * item type and storing the order under SUPPLIER_ORDER.
 */
package com.vellenia.main.supplier.order;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.ui.recycler.DataConverter;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SupplierOrderConverter extends DataConverter {
    String TAG = "SupplierOrderConverter";


    @Override
    public ArrayList<MultipleItemEntity> convert() {
        Log.i(TAG, "getJsonData():" + getJsonData());
        // getJsonData() must be a JSON array of SupplierOrder objects.
        final List<SupplierOrder> dataList = JSONObject.parseArray(getJsonData(), SupplierOrder.class);

        for (SupplierOrder data : dataList) {
            // Orders with status 1 or 6 are skipped, so suppliers never see them.
            if(Integer.parseInt(data.getStatus()) == 1 || Integer.parseInt(data.getStatus()) == 6) {
                //对于已下单未付款的和已取消状态的订单,不在供应商看到
            } else {
                // Status is a string parsed each time it is used. A non-numeric status throws
                // NumberFormatException and stops the whole conversion.
                final MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setItemType(Integer.parseInt(data.getStatus()))
                        .setField(MultipleFields.SUPPLIER_ORDER, data)
                        .build();
                ENTITIES.add(entity);
            }
        }

        return ENTITIES;
    }
}
