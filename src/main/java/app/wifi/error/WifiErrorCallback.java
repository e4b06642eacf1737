package app.wifi.error;

/**
 * WiFi 操作时的异常处理回调
 */
public interface WifiErrorCallback {

    /**
     * Variant with no error code, for callers that have no WifiError to pass.
     */
    void onError();

    /**
     * 错误重载
     * @param error WiFi操作错误码
     */
    void onError(WifiError error);
}
