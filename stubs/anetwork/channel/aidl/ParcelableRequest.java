package anetwork.channel.aidl;

import java.util.Map;

/**
 * Stand-in for Alibaba ANet's request (not served by any registry): what a caller asks the remote
 * network binder to fetch. Timeouts are in milliseconds.
 */
public class ParcelableRequest {
    public String url;
    public String method = "GET";
    public Map<String, String> headers;
    public byte[] body;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    /** The request's number in log lines. */
    public String seqNo;

    public ParcelableRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
