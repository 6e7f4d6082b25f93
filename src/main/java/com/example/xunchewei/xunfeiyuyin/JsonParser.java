/*
 * Turns a dictation result JSON into plain text by walking its ws array.
 */
package com.example.xunchewei.xunfeiyuyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析听写结果，例如 {"sn":1,"ls":true,"ws":[{"cw":[{"w":"寻找"}]},{"cw":[{"w":"车位"}]}]} → "寻找车位"。
 */
public class JsonParser {

    /** 依次取每个 ws 项的第一个候选词 cw[0].w 拼接。 */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // A missing ws key throws here, and the method then returns empty text.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Each ws entry needs a non-empty cw array. If an entry fails partway through, the
                // words already joined are kept, so two good entries followed by a bad one return
                // those two words.
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
