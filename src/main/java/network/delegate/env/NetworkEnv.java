/*
 * Holds the OkHttp client all remote requests derive theirs from; init creates it on the first
 * call only, and getClient returns null before that.
 */
package network.delegate.env;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * What the remote network's requests share: one OkHttp client.
 */
public class NetworkEnv {
    private static OkHttpClient client;

    public static synchronized void init(Context ctx) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static synchronized OkHttpClient getClient() {
        return client;
    }
}
