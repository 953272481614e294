/*
 * Callback that receives the data object bound to a clicked message item.
 */
package app.chat;

/**
 * 消息列表自定义点击事件接口
 *
 */
public interface OnItemClickListener {
    void onItemClick(Object tag);
}
