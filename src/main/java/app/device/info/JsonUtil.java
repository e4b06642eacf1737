/*
 * Parses JSON into an instance of the given class, using a new Gson for each call.
 */
package app.device.info;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
