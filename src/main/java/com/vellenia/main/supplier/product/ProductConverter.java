/*
 * Turns a JSON array of products into list entities for the product adapter. Each row is typed as
 * off-sale when the product's status is 0 and on-sale otherwise, and carries the product's id and
 * the product itself.
 */
package com.vellenia.main.supplier.product;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.ui.recycler.DataConverter;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.main.shop.product.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductConverter extends DataConverter {
    String TAG = ProductConverter.class.getSimpleName();
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        Log.i(TAG,"getJsonData():"+getJsonData());
        // The whole array is parsed in one call; a parse error propagates to the caller.
        final List<Product> products=JSONObject.parseArray(getJsonData(),Product.class);
        for(Product product:products){
            final MultipleItemEntity entity= MultipleItemEntity.builder()
                    .setItemType(product.getStatus()==0?ProductItemType.SALE_OFF:ProductItemType.SALE_ON)
                    .setField(MultipleFields.ID,product.getId())
                    .setField(MultipleFields.PRODUCT,product)
                    .build();
            // Rows are appended to the inherited ENTITIES list, and that same list is returned.
            ENTITIES.add(entity);
        }
        return ENTITIES;
    }
}
