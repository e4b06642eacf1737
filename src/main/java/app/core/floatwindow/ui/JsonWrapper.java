/*
 * Wraps a JSONObject so that reads never throw: a missing key or an unusable value prints the
 * stack trace and returns the caller's default.
 */
package app.core.floatwindow.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    public JSONObject json = null;
    public JsonWrapper(JSONObject j)
    {
        json = j;
    }

    public int getInt(String key, int defalt)
    {
        try {
            return json.getInt(key);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return defalt;
        }
    }

    public boolean has(String key)
    {
        return json.has(key);
    }

    public String getString(String key, String defalt)
    {
        try {
            // Android's org.json converts non-string values to text here, so 5 comes back as "5"
            // rather than the default.
            return json.getString(key);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return defalt;
        }
    }
}
