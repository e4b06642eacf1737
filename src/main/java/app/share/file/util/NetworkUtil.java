/*
 * Reads IPv4 addresses from the system WifiManager through App's context and formats them as
 * dotted text. Each getter returns a fresh list, which is empty when there is no context, manager
 * or info. An instance only passes its context on to HotspotManager.
 */
package app.share.file.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welnovio.trans.App;

import java.util.ArrayList;

import app.device.info.HotspotManager;

/**
 * Addresses read from WifiManager: this phone's own (WifiInfo) and the host of the WiFi it is on
 * (DhcpInfo). Made with a context, it is the HotspotManager that joins a hotspot.
 */
public class NetworkUtil extends HotspotManager {

    public NetworkUtil(Context context) {
        super(context);
    }

    /**
     * This phone's IPv4 address on WiFi, empty while it has none.
     */
    public static ArrayList<String> getIpAddress() {
        ArrayList<String> ips = new ArrayList<>();
        // Null when App has no context yet; the list is then returned empty.
        WifiManager wifiManager = getWifiManager();
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info != null) {
            addIp(ips, info.getIpAddress());
        }
        return ips;
    }

    /**
     * The hotspot host's addresses: gateway and DHCP server of the WiFi this phone is on.
     */
    public static ArrayList<String> getHostIps() {
        ArrayList<String> ips = new ArrayList<>();
        WifiManager wifiManager = getWifiManager();
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            // When gateway and server address are equal, addIp keeps one copy, so the list has at
            // most two entries.
            addIp(ips, dhcpInfo.gateway);
            addIp(ips, dhcpInfo.serverAddress);
        }
        return ips;
    }

    public static WifiManager getWifiManager() {
        return App.getContext() == null ? null : (WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Android keeps IPv4 addresses as ints with the first byte lowest; 0 means none.
     */
    public static void addIp(ArrayList<String> ips, int ip) {
        if (ip == 0) {
            return;
        }
        // Example: 0x0101A8C0 gives 192.168.1.1. The top byte's sign, carried in by >>, is removed
        // by the 0xff mask.
        String text = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        // Keeps insertion order and skips text already present.
        if (!ips.contains(text)) {
            ips.add(text);
        }
    }
}
