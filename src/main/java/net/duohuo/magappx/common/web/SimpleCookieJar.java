/*
 * Keeps cookies in memory per host for OkHttp; both methods are synchronized because requests can
 * run on several threads.
 */
package net.duohuo.magappx.common.web;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SimpleCookieJar implements CookieJar {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces rather than merges: a response setting one cookie drops the host's other stored
        // cookies.
        this.cookies.put(url.host(), cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookies.getOrDefault(url.host(), Collections.emptyList());
    }
}
