/*
 * Data holder for the posted addresses; ip must be split on commas.
 */
package com.welnovio.trans.bean;

/**
 * The addresses the sending phone posted for a hotspot, comma-separated.
 */
public class HotspotInfo {
    public String ip;

    public String getIp() {
        return ip;
    }
}
