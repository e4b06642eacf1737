/*
 * Data holder for the config asset, carrying its channel.
 */
package com.welnovio.trans.bean;

/**
 * Contents of the asset app_cfg.dat.
 */
public class AppCfg {
    public String channel;

    public String getChannel() {
        return channel;
    }
}
