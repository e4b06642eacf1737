package app.wifi.error;

/**
 * Failure kinds reported through WifiErrorCallback.onError(WifiError).
 */
public enum WifiError {
    /**
     * 获取 WiFi 管理服务失败
     */
    COULD_NOT_GET_WIFI_MANAGER,

    /**
     * 获取系统网络连接管理服务失败
     */
    COULD_NOT_GET_CONNECTIVITY_MANAGER,

    /**
     * 断开连接失败
     */
    COULD_NOT_DISCONNECT,
}
