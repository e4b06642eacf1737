package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/**
 * Stand-in for OkGo (not served by a registry): the entry point the app calls, a GET request of
 * a URL. The download itself is OkDownload's (okserver stand-in), through OkHttp.
 */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
