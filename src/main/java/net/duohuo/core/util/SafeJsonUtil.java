/*
 * Parses JSON with fastjson, turning parse errors into null for a bean and into an empty list for
 * a list.
 */
package net.duohuo.core.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SafeJsonUtil {

    public static <T> T parseBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            List<T> list = JSON.parseArray(json, clazz);
            // Null input parses to null, which becomes an empty list here.
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
