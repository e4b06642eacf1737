/*
 * Run once at startup, before anything reads InitConfig's channel, which is copied from App.
 */
package app.channel.init;

import com.welnovio.trans.App;

/**
 * Finds the channel the app was shipped for (App.getChannel, from the asset app_cfg.dat) and
 * hands it to InitConfig.
 */
public class Probe {

    public static void start() {
        InitConfig.getInstance().setChannel(App.getInstance().getChannel());
    }
}
