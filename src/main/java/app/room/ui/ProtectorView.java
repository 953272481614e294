package app.room.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;

/**
 * Close and retry listeners are set separately. showInfo's animate flag is passed per call.
 */
public interface ProtectorView {

    /**
     * 展开或收起内容。
     *
     * @param expanded true 表示展开，false 表示收起
     */
    void setExpanded(boolean expanded);

    /**
     * 设置关闭按钮的点击监听器。
     *
     * @param listener 关闭按钮点击回调
     */
    void setCloseListener(View.OnClickListener listener);

    /**
     * 设置重试按钮的点击监听器。
     *
     * @param listener 重试按钮点击回调
     */
    void setRetryListener(View.OnClickListener listener);

    /**
     * 显示主播守护信息。
     *
     * @param info    主播守护数据
     * @param animate 是否需要播放动画
     */
    void showInfo(AnchorProtectorInfo info, boolean animate);

    /**
     * 获取用于绑定列表的 Adapter。
     *
     * @return RecyclerView.Adapter 实例
     */
    RecyclerView.Adapter getAdapter();

    /**
     * 隐藏主播守护布局。
     */
    void hide();
}
