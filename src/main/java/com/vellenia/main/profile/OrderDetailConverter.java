package com.vellenia.main.profile;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.ui.recycler.DataConverter;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns order.list's data.list into rows of ProfileOrderMultipleAdapter. The order's numeric
 * status is the item type (1 not paid ... 5 refund); the order itself is the PROFILE_ORDER field.
 */
public class OrderDetailConverter extends DataConverter {

    /**
     * Orders whose status has no row layout (6 cancelled, 7 closed) are left out.
     */
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final List<OrderDetail> dataList = JSONObject.parseArray(getJsonData(), OrderDetail.class);
        for (OrderDetail data : dataList) {
            final int status = Integer.parseInt(data.getStatus());
            if (status >= ProfileOrderItemType.NOT_PAID && status <= ProfileOrderItemType.REFUND) {
                final MultipleItemEntity entity = MultipleItemEntity.builder()
                        .setItemType(status)
                        .setField(MultipleFields.PROFILE_ORDER, data)
                        .build();
                ENTITIES.add(entity);
            }
        }
        return ENTITIES;
    }
}
