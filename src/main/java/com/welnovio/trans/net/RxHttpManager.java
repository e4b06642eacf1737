/*
 * Sets up the shared HTTP client for the application. It computes the base params, installs an
 * OkHttp client with the timeouts below, then registers a hook that copies the base params into
 * every request.
 */
package com.welnovio.trans.net;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpManager {

    public static void init(Application application) {
        // Computed first so the params exist before any request is built.
        ShareHelperApiHelper.refreshBaseParams(application);
        RxHttp.init(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build());
        // Every form carries the base params; they are added before the form is signed.
        RxHttp.setOnParamAssembly(param -> {
            // Reads the field on every request, so a later refreshBaseParams takes effect without
            // running init again.
            for (Map.Entry<String, String> entry : ShareHelperApiHelper.baseParams.entrySet()) {
                param.add(entry.getKey(), entry.getValue());
            }
        });
    }
}
