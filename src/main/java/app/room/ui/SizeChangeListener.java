package app.room.ui;

/**
 * 状态变化监听接口。
 */
public interface SizeChangeListener {

    /**
     * 状态变化回调。
     *
     * @param expanded true 表示展开，false 表示收起
     * @param animated 是否伴随动画
     */
    void onStateChanged(boolean expanded, boolean animated);
}
