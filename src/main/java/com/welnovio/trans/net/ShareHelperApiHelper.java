/*
 * Holds what the client shares with its server: the base URL, the keys, the base params sent with
 * every form, the form signature, and a TerminalInfo description of the device. Requests carry
 * oaid, androidId and versionCode only after refreshBaseParams has run; RxHttpManager.init calls
 * it first.
 */
package com.welnovio.trans.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.welnovio.trans.App;
import com.welnovio.trans.bean.TerminalInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import app.device.info.Md5Utils;
import app.device.info.PrefsHelper;

public class ShareHelperApiHelper {

    // The server. The setting trans.baseUrl points runs and tests at the stand-in.
    public static final String baseUrl = System.getProperty("trans.baseUrl", "https://localhost:8443");

    // 3DES key of the install record; the server holds the same key.
    public static final byte[] DEVICE_INFO_EN_KEY = "Wq7Tz2Lk9Pv4Hx8Nc3Rb6Yd5".getBytes(StandardCharsets.US_ASCII);

    // Secret appended to every signed form; the server holds the same one.
    public static final String SIGN_KEY = "x4Oc6Ra7Tk6No5Kr";

    // Sent with every form (RxHttpManager), refreshed when the oaid is known.
    public static volatile Map<String, String> baseParams = Collections.emptyMap();

    /**
     * MD5 (hex) of the fields other than sign, sorted by name, as "k=v&" each, then "key=SIGN_KEY".
     */
    public static String calcSign(Map<String, Object> keyValuePairs) {
        // Example: {b=2, a=1, sign=x} builds a=1&b=2&key= followed by SIGN_KEY before hashing.
        // sign is skipped so a form that already holds its sign gets the same result.
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the form's field order does not matter. A
        // null key throws here.
        for (Map.Entry<String, Object> pair : new TreeMap<>(keyValuePairs).entrySet()) {
            if (!"sign".equals(pair.getKey())) {
                // Values are appended through their text form, so a null value is signed as null.
                text.append(pair.getKey()).append('=').append(pair.getValue()).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        return Md5Utils.md5(text.toString());
    }

    public static void refreshBaseParams(Context context) {
        // A new map is filled and then swapped in whole, so readers of the volatile field never
        // see a half-filled one.
        Map<String, String> params = new LinkedHashMap<>();
        // Empty until an oaid is stored. Calling this again afterwards picks it up.
        params.put("oaid", PrefsHelper.getString(context, "oaid", ""));
        params.put("androidId", androidId(context));
        params.put("versionCode", String.valueOf(App.getInstance().getVersionCode()));
        baseParams = params;
    }

    public static TerminalInfo buildTerminal(Context context) {
        TerminalInfo terminal = new TerminalInfo();
        terminal.setOaid(PrefsHelper.getString(context, "oaid", ""));
        terminal.setAndroidId(androidId(context));
        terminal.setManufacture(Build.MANUFACTURER);
        terminal.setBrand(Build.BRAND);
        terminal.setModel(Build.MODEL);
        terminal.setHardware(Build.HARDWARE);
        terminal.setOsVersion(Build.VERSION.RELEASE);
        terminal.setOsLevel(Build.VERSION.SDK_INT);
        terminal.setIncremental(Build.VERSION.INCREMENTAL);
        // Build time in milliseconds since the epoch.
        terminal.setBuildDate(Build.TIME);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Size in pixels for the current orientation, for example 1080x2340 in portrait.
        terminal.setResolution(metrics.widthPixels + "x" + metrics.heightPixels);
        // The runtime's http.agent property, which can be null.
        terminal.setUserAgent(System.getProperty("http.agent"));
        return terminal;
    }

    public static String getPrivacy() {
        // Both policy pages sit under baseUrl, so they follow the trans.baseUrl setting.
        return baseUrl + "/privacy.html";
    }

    public static String getTermsOfService() {
        return baseUrl + "/terms.html";
    }

    private static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
