package app.room.ui;

import android.widget.PopupWindow;

/**
 * 弹出窗口持有接口。
 */
public interface PopupHolder {

    /**
     * 显示模式一。
     */
    int MODE_ONE = 1;

    /**
     * 显示模式二。
     */
    int MODE_TWO = 2;

    /**
     * 获取弹出窗口。
     *
     * @return PopupWindow 实例
     */
    PopupWindow getWindow();

    /**
     * 设置显示模式。
     *
     * @param mode 显示模式
     */
    void setMode(int mode);
}
