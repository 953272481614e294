package miretro;

/**
 * 错误码回调
 */
public interface ErrorCodeListener {

    /**
     * 错误码回调
     */
    void onErrorCode(int errorCode);

    /**
     * 带 message 的错误回调
     */
    void onErrorMessage(int errorCode, String message);
}
