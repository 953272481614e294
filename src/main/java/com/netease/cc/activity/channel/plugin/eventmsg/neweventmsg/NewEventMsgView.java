/*
 * Displays one event message inflated from the danmu layout and hands text binding to a
 * ProtectorEventMsgController that createDelegate builds. The first constructor binds the message
 * through updateEventMsg right after the base constructor. getDanMuWidth gives NewEventMsgEffect
 * its scroll distance, and on detach the controller's protector task is cancelled.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.eventmsg.EventMsgTextBinder;
import app.ui.common.AppContext2;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.plugin.eventmsg.EventMsgBaseView;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.controller.ProtectorEventMsgController;
import com.netease.cc.channel.R;

public class NewEventMsgView extends EventMsgBaseView {

    public NewEventMsgView(Context content, EventMsgObj eventMsgObj) {
        super(content, true, R.layout.layout_event_msg_danmu, eventMsgObj);
        updateEventMsg(eventMsgObj);
    }

    @Override
    public void updateEventMsg(EventMsgObj eventMsgObj) {
        // Binds only when the base class has a delegate; otherwise the call does nothing.
        if (delegate != null) {
            delegate.bindView(eventMsgObj, true);
        }
    }

    @Override
    public void init(int layoutId) {
        LayoutInflater.from(AppContext2.getApplication()).inflate(layoutId, this);
        messageText = (TextView)findViewById(R.id.tv_event_msg);
        // The content container is passed as iconView and handed to the controller in
        // createDelegate.
        iconView = findViewById(R.id.container_content);
    }

    @Override
    public EventMsgTextBinder createDelegate() {
        return new ProtectorEventMsgController(messageText, iconView, this);
    }

    /**
     * Return the length occupied by barrages
     */
    public int getDanMuWidth() {
        // Returns -1 when the delegate is not a ProtectorEventMsgController, and that value is
        // then used as the travel width.
        if (delegate instanceof ProtectorEventMsgController) {
            return ((ProtectorEventMsgController)delegate).computeDanmuWidth();
        }
        return -1;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (delegate instanceof ProtectorEventMsgController) {
            ((ProtectorEventMsgController)delegate).cancelProtectorTask();
        }
    }

    /**
     * Unlike the first constructor, this one takes its own module flag and layout and does not
     * call updateEventMsg itself.
     */
    public NewEventMsgView(Context context, boolean module, int layoutResId, EventMsgObj eventMsgObj) {
        super(context, module, layoutResId, eventMsgObj);

    }
}
