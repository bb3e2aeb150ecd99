/*
 * Turns the JSON array string held by the DataConverter into one MultipleItemEntity of item type 1
 * per Product, with the Product stored under MultipleFields.PRODUCT, which is the only type
 * SortByCatalogMultipleAdapter fills.
 */
package com.vellenia.main.sort;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.ui.recycler.DataConverter;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.main.shop.product.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据装换器
 */
public class SortByCatalogConverter extends DataConverter {

    String TAG = "SortByCatalogConverter";

    @Override
    public ArrayList<MultipleItemEntity> convert() {

        Log.i(TAG,"getJsonData():"+getJsonData());
        // Entities are appended to the inherited ENTITIES list and nothing here clears it, which
        // is why SortByCatalogListDelegate builds a new converter for each response.
        List<Product> list = JSONObject.parseArray(getJsonData(),Product.class);
        for(Product item:list){
            final MultipleItemEntity orderItem = MultipleItemEntity.builder().setItemType(1)
                    .setField(MultipleFields.PRODUCT, item)
                    .build();
            ENTITIES.add(orderItem);
        }
        return ENTITIES;
    }

}
