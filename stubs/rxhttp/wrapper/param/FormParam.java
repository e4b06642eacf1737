package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

// Stand-in for RxHttp (not served): a form request, its fields in the order they were added.
public class FormParam {
    private final String url;
    private final Method method;
    private final Map<String, Object> keyValuePairs = new LinkedHashMap<>();

    public FormParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public FormParam add(String key, Object value) {
        // A repeated key overwrites the earlier value in its first place, whereas RxHttp's form
        // keeps every pair added.
        keyValuePairs.put(key, value);
        return this;
    }

    public Map<String, Object> getKeyValuePairs() {
        return keyValuePairs;
    }

    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> pair : keyValuePairs.entrySet()) {
            builder.add(pair.getKey(), String.valueOf(pair.getValue()));
        }
        return builder.build();
    }

    public Request buildRequest() {
        return new Request.Builder().url(url).method(method.name(), getRequestBody()).build();
    }
}
