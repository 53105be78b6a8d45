/*
 * Wraps a JSON response body. Text that is null or does not parse leaves json null, and every
 * accessor then gives a default.
 */
package net.duohuo.core.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

public class Result {

    final JSONObject json;

    public Result(String text) {
        json = SafeJsonUtil.parseBean(text, JSONObject.class);
    }

    public boolean success() {
        return json != null && json.getBooleanValue("success");
    }

    public String msg() {
        // With no JSON this returns a fixed error text, not null.
        return json == null ? "网络异常" : json.getString("msg");
    }

    public String getData() {
        return json == null ? null : json.getString("data");
    }

    public JSONArray getList() {
        JSONArray list = json == null ? null : json.getJSONArray("list");
        // A missing list gives an empty array, so callers can loop over it without checking for
        // null.
        return list == null ? new JSONArray() : list;
    }
}
