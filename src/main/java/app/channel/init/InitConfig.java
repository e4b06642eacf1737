/*
 * Holds the app-wide channel and token in one shared instance. channel keeps its initial value
 * until Probe.start runs, and token stays null until setToken.
 */
package app.channel.init;

/**
 * The channel found at start (Probe) and the staff login's token.
 */
public class InitConfig {

    public static final InitConfig instance = new InitConfig();

    public String channel = "";

    public String token;

    public static InitConfig getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
