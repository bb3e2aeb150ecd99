package com.vellenia.main.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the text out of an iFlytek dictation (iat) result:
 * {"ws":[{"cw":[{"w":"..."}]}, ...]} gives the first candidate word of every segment, joined.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = JSONObject.parseObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.size(); i++) {
                // Each segment holds candidate words; the first is the best one.
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
