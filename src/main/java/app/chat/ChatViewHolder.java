/*
 * Holds a message TextView, its detected link and its bound data for reuse.
 */
package app.chat;

import android.widget.TextView;

/**
 * 消息ViewHolder
 *
 */
public class ChatViewHolder {
    public TextView textView;//消息主体
    public LinkInfo link;
    public Object tag;//view绑定的数据
}
