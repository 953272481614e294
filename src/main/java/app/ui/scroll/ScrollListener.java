package app.ui.scroll;

/**
 * 滚动监听接口。
 */
public interface ScrollListener {

    /**
     * 滚动回调。
     */
    void onScrolled(int startX, int startY);

    /**
     * 滑动回调。
     */
    void onFling(int startX, int startY);

}
