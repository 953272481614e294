package app.intent.result;

/**
 * 可知的失败错误时，需要告知调用者。
 *
 */
public interface ErrorCallback extends ResultCallback{

    /**
     * 所有尝试都失败后回调
     * 另外 {@link ErrorCallback} 只取了最后一个结果
     *
     * @param code     错误码
     * @param errorMsg 错误信息，
     */
    void onError(int code, String errorMsg);
}
