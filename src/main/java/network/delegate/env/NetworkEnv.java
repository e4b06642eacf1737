package network.delegate.env;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * What the remote network's requests share: the application context and one OkHttp client.
 */
public class NetworkEnv {
    public static Context context;
    private static OkHttpClient client;

    public static synchronized void init(Context ctx) {
        if (client == null) {
            context = ctx.getApplicationContext();
            client = new OkHttpClient();
        }
    }

    public static synchronized OkHttpClient getClient() {
        return client;
    }
}
