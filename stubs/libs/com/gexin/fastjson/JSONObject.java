// Stand-in for Getui's repackaged fastjson (gexin-rp-fastjson): parses through com.alibaba.fastjson, throwing on invalid JSON.
package com.gexin.fastjson;

public class JSONObject {
    public static com.alibaba.fastjson.JSONObject parseObject(String text) {
        return com.alibaba.fastjson.JSON.parseObject(text);
    }
}
