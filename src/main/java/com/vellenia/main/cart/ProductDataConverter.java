/*
 * Turns a JSON response body into a list of Product objects by reading its "data" array. Only the
 * id, title and first image of each entry are copied, and image paths that do not start with
 * "http" are prefixed with the configured API host. The method returns null, not an empty list,
 * when the array is missing or parsing throws.
 */
package com.vellenia.main.cart;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.main.shop.product.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：商品数据转换器
 */
public class ProductDataConverter {
    public List<Product> convert(String json) {

        try {
            JSONObject body = JSON.parseObject(json);
            JSONArray data = body.getJSONArray("data");
            Log.i("converter", "json:" + json);
            // A body without a "data" array yields null, so callers must check for null as well as
            // for an empty list.
            if (data == null) {
                return null;
            }
            final int size = data.size();
            final List<Product> courses = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject item = (JSONObject) data.get(i);
                Product course = new Product();
                course.setId(item.getIntValue("id"));
                course.setTitle(item.getString("title"));
                String thumb = item.getString("image");
                // An entry without an image gets no thumbs list at all, leaving getThumbs() at
                // whatever Product defaults to.
                if (thumb != null && !thumb.startsWith("http")) {
                    thumb = TianYuan.getConfiguration(ConfigKeys.API_HOST) + thumb;
                }
                if (thumb != null) {
                    course.setThumbs(new ArrayList<>(Collections.singletonList(thumb)));
                }
                courses.add(course);
            }

            return courses;
        } catch (Exception e) {
            return null;
        }

    }
}
