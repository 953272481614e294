/*
 * Base view for one event message. The constructor stores the orientation and the message, lets
 * the subclass build its layout through init, then asks it for an EventMsgTextBinder; updates,
 * clicks and the click listener are all forwarded to that binder.
 */
package com.netease.cc.activity.channel.plugin.eventmsg;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;

import app.eventmsg.EventMsgTextBinder;

import roomevent.EventMsgClickListener;

public abstract class EventMsgBaseView extends RelativeLayout implements View.OnClickListener {

    public boolean portrait;
    public EventMsgObj eventMsg;

    public TextView messageText;
    public View iconView;
    public EventMsgTextBinder delegate;
    public EventMsgClickListener clickListener;

    public EventMsgBaseView(Context context, boolean isPortrait, int resLayout, EventMsgObj event) {
        super(context);
        this.portrait = isPortrait;
        this.eventMsg = event;
        // init runs before createDelegate, so a delegate can use views built in init. Both run
        // inside this constructor, before any subclass field initializers have run.
        init(resLayout);
        delegate = createDelegate();
    }

    public abstract void init(int resLayout);

    public abstract EventMsgTextBinder createDelegate();


    /**
     * 更新活动消息
     *
     * @param event 活动消息
     */
    public void updateEventMsg(EventMsgObj event) {
        // Each forwarding method does nothing if createDelegate returned null.
        if (delegate != null) {
            delegate.bindView(event, true);
        }
    }


    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
    }

    /**
     * 设置活动消息点击回调
     *
     * @param listener 监听器
     */
    public void setEventMsgClickListener(EventMsgClickListener listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }
}
