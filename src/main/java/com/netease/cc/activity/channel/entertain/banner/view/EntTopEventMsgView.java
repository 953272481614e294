/*
 * Shows an event message in the top banner by reusing the event message view's layout, while
 * handing binding and sizing to a TopBannerEventController built as its delegate. The width,
 * layout and shadow methods forward to that controller. When the delegate is of any other type,
 * they fall back to 0, null or no action.
 */
package com.netease.cc.activity.channel.entertain.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgView;

import app.eventmsg.EventMsgTextBinder;
import topbanner.TopBannerEventController;

public class EntTopEventMsgView extends NewEventMsgView {

    /**
     * The shadow is switched off only after the parent constructor has run, and it has an effect
     * only if the delegate is already a TopBannerEventController at that point.
     */
    public EntTopEventMsgView(Context context, int layoutId) {
        super(context, true, layoutId, null);
        setBgShadow(false);
    }

    @Override
    public void updateEventMsg(EventMsgObj msgObj) {
        if (this.delegate != null) {
            this.delegate.bindView(msgObj, true);
        }
    }

    @Override
    public EventMsgTextBinder createDelegate() {
        return new TopBannerEventController(messageText, iconView, this);
    }

    @Override
    public int getDanMuWidth() {
        // Returns 0 when the delegate is not a TopBannerEventController, so callers get a zero
        // width rather than an exception.
        if (delegate instanceof TopBannerEventController) {
            return ((TopBannerEventController) delegate).computeDanmuWidth();
        }
        return 0;
    }

    public View getInnerLayout() {
        if (delegate instanceof TopBannerEventController) {
            return ((TopBannerEventController) delegate).getInnerContent();
        }
        return null;
    }

    public TextView getMsgTv() {
        return messageText;
    }

    public int getTvAnimWidth() {
        if (delegate instanceof TopBannerEventController) {
            return ((TopBannerEventController) delegate).computeMaxWidth();
        }
        return 0;
    }

    public void setBgShadow(boolean visible) {
        if (delegate instanceof TopBannerEventController) {
            ((TopBannerEventController) delegate).setExpanded(visible);
        }
    }

    public void setInnerBannerWidth(int width) {
        if (delegate instanceof TopBannerEventController) {
            ((TopBannerEventController) delegate).setMaxWidth(width);
        }
    }
}
