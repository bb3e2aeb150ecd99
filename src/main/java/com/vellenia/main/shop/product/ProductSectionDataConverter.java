/*
 * Turns the sections JSON array into one flat list in which each section header is followed by its
 * products as child entries. Sections with no goods are left out entirely.
 */
package com.vellenia.main.shop.product;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductSectionDataConverter {
    public List<ProductSectionBean> convert( String response) {
        List<ProductSectionBean> dataList = new ArrayList<>();
        JSONArray array = JSONArray.parseArray(response);
        Log.i("converter", "json:" + response);

        // A response that does not parse to an array gives null rather than an empty list.
        if ( array == null) {
            return null;
        }

        int arraySize = array.size();

        for( int i=0; i<arraySize; i++ ) {
            JSONObject obj = array.getJSONObject(i);
            String header = obj.getString("title") +"-" + obj.getString("desc");
            ProductSectionBean sectionBean = new ProductSectionBean(true, header);
            // The id is the index in the response, so skipped sections still use up an id. For A
            // with 2 goods, B with none and C with 1, the output is A (id 0), A1, A2, C (id 2),
            // C1.
            sectionBean.setId(i);
            JSONArray goods = obj.getJSONArray("goods");
            if ( goods == null || goods.size() <= 0) {
                continue;
            }

            dataList.add(sectionBean);
            //添加到子项
            List<ShopProduct> productList = JSONArray.parseArray(obj.getString("goods"), ShopProduct.class);
            if (productList != null && productList.size() > 0) {
                sectionBean.setIsMore(true);//确认显示更多
                for( ShopProduct p:productList ) {
                    ProductSectionBean child = new ProductSectionBean(p);
                    dataList.add(child);
                }
            }
        }

        return dataList;
    }
}
