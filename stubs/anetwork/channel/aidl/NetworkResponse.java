package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Alibaba ANet's response (not served by any registry): status code (negative when
 * the request failed), description, headers and body of a finished request.
 */
public class NetworkResponse {
    private int statusCode;
    private String desc;
    private Map<String, List<String>> headers;
    private byte[] bytedata;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }
}
