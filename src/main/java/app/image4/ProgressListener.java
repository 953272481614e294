package app.image4;

/**
 * 进度回调
 */
public interface ProgressListener {

    /**
     * 进度回调
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}
