/*
 * reservation is static, so every HotspotManager instance sees the same hotspot. createHotspot
 * stores it when the system starts the hotspot and clears it when the hotspot stops; stopHotspot
 * closes and clears it. connect handles the other side: it adds the peer's network and enables it.
 * Both paths report through a HotspotCallback.
 */
package app.device.info;

import android.content.Context;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.wifi.util.QuoteUtils;

/**
 * Starts and stops this phone's local-only hotspot, and joins another phone's hotspot, through
 * WifiManager. The reservation in use is kept here (HotspotServer keeps its own here too).
 */
public class HotspotManager {

    public static WifiManager.LocalOnlyHotspotReservation reservation;

    /**
     * The context is not kept.
     */
    public HotspotManager(Context context) {
    }

    public static void saveReservation(WifiManager.LocalOnlyHotspotReservation hotspotReservation) {
        reservation = hotspotReservation;
    }

    public interface HotspotCallback {

        void onSuccess(String ssid, String password);

        void onFailure(String reason);
    }

    public WifiManager.LocalOnlyHotspotReservation getReservation() {
        return reservation;
    }

    /**
     * The system chooses a local-only hotspot's name and password; ssid and password are not
     * used. The callback gets the ones the hotspot really has, on the main thread.
     */
    public void createHotspot(WifiManager wifiManager, String ssid, String password, final HotspotCallback callback) {
        wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
            @Override
            public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                saveReservation(reservation);
                // From Android 11 the configuration is read as a SoftApConfiguration; older
                // versions give a WifiConfiguration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    SoftApConfiguration config = reservation.getSoftApConfiguration();
                    callback.onSuccess(config.getSsid(), config.getPassphrase());
                } else {
                    WifiConfiguration config = reservation.getWifiConfiguration();
                    callback.onSuccess(config.SSID, config.preSharedKey);
                }
            }

            @Override
            public void onStopped() {
                // Clears the stored reservation when the system stops the hotspot, so a later
                // stopHotspot does nothing.
                saveReservation(null);
            }

            @Override
            public void onFailed(int reason) {
                // The system's int reason code is appended to the message.
                callback.onFailure("热点开启失败:" + reason);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public void stopHotspot(WifiManager wifiManager) {
        WifiManager.LocalOnlyHotspotReservation reservation = getReservation();
        if (reservation != null) {
            // Closing the reservation turns the hotspot off; clearing it makes a second call do
            // nothing.
            reservation.close();
            saveReservation(null);
        }
    }

    /**
     * Joins the WPA network ssid with password (the other phone's hotspot).
     */
    public void connect(WifiManager wifiManager, String ssid, String password, HotspotCallback callback) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects SSID and preSharedKey as quoted strings, hence
        // QuoteUtils.quote.
        config.SSID = QuoteUtils.quote(ssid);
        config.preSharedKey = QuoteUtils.quote(password);
        int netId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure. Success is reported once enableNetwork returns true,
        // without waiting for the connection itself.
        if (netId != -1 && wifiManager.enableNetwork(netId, true)) {
            callback.onSuccess(ssid, password);
        } else {
            callback.onFailure("连接热点失败");
        }
    }
}
