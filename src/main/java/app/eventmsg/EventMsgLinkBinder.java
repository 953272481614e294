/*
 * Makes the text view itself the clickable target instead of the container view. The inherited
 * onClick therefore reads the message from the text view's tag and forwards it to the listener.
 */
package app.eventmsg;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;

import app.ui.common.StringUtils;

public class EventMsgLinkBinder extends EventMsgTextBinder {

    public EventMsgLinkBinder(TextView textView, View view) {
        super(textView, view);
    }

    @Override
    public void bindView(EventMsgObj eventMsg, boolean isShowAvatar) {
        if(eventMsg == null || eventMsg.mConfig == null){
            return;
        }

        // Colour and text change only when their values are non-empty; otherwise the view keeps
        // what it showed before.
        if(StringUtils.isNotEmpty(eventMsg.mConfig.firstText)){
            textView.setTextColor(StringUtils.parseColor(eventMsg.mConfig.firstText));
        }

        if(StringUtils.isNotEmpty(eventMsg.content)){
            textView.setText(Html.fromHtml(eventMsg.content));
        }

        if(StringUtils.isNotEmpty(eventMsg.actionUrl)){
            textView.setTag(eventMsg);
            textView.setOnClickListener(this);
        }else{
            textView.setTag(null);
            textView.setOnClickListener(null);
        }
    }

    public void setBackgroundRes(int res){
        textView.setBackgroundResource(res);
    }
}
