/*
 * Turns the JSON from getJsonData into cart row entities: each element of the top-level data array
 * becomes one MultipleItemEntity with its thumb, title, desc, id, count and price, item type 6, an
 * unselected flag and its index.
 */
package com.vellenia.main.cart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.ui.recycler.DataConverter;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class ShopCartDataConverter extends DataConverter{
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        final ArrayList<MultipleItemEntity> DATA_LIST = new ArrayList<>();
        final String JSON_DATA = getJsonData();
        final JSONObject DATA = JSON.parseObject(JSON_DATA);
        final JSONArray ARRAY = DATA.getJSONArray("data");
        // A missing data array leaves ARRAY null and throws here; an empty one yields an empty
        // list.
        final int SIZE = ARRAY.size();
        for (int i = 0; i < SIZE; i++) {
            final JSONObject BAJAR_DATA = ARRAY.getJSONObject(i);
            final String thumb = BAJAR_DATA.getString("thumb");
            final String desc = BAJAR_DATA.getString("desc");
            final String title = BAJAR_DATA.getString("title");
            // id and count are unboxed from Integer, so a missing key throws NullPointerException.
            final int id = BAJAR_DATA.getInteger("id");
            final int count = BAJAR_DATA.getInteger("count");
            final double price = BAJAR_DATA.getDouble("price");
            final MultipleItemEntity entity = MultipleItemEntity.builder()
                    .setField(MultipleFields.ITEM_TYPE, 6)
                    .setField(MultipleFields.ID, id)
                    .setField(MultipleFields.IMAGE_URL, thumb)
                    .setField(ShopCartItemFields.TITLE, title)
                    .setField(ShopCartItemFields.DESC, desc)
                    .setField(ShopCartItemFields.COUNT, count)
                    .setField(ShopCartItemFields.PRICE, price)
                    .setField(ShopCartItemFields.IS_SELECTED, false)
                    .setField(ShopCartItemFields.POSITION,i)
                    .build();
            DATA_LIST.add(entity);
        }

        return DATA_LIST;
    }
}
