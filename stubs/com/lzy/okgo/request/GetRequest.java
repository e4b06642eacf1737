package com.lzy.okgo.request;

/**
 * Stand-in for OkGo's GET request: the URL a download task fetches.
 */
public class GetRequest<T> {
    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
