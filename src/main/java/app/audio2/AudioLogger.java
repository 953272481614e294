package app.audio2;

/**
 * <p>
 * 语音房日志输出接口
 */
public interface AudioLogger {

    /**
     * 打印info级别日志
     *
     * @param TAG 打印TAG
     * @param content 打印内容
     */
    void info(String TAG, String content);

    /**
     * 打印debug级别日志
     *
     * @param TAG 打印TAG
     * @param content 打印内容
     */
    void debug(String TAG, String content);

}
