/*
 * Binds an event message to the inherited text view and reports its clicks as statistics. bindView
 * checks the message, makes the text clickable only when an action URL exists, then applies colour
 * and HTML text. onClick lets the base class act first, then sends a click event built from the
 * message stored as the view's tag.
 */
package app.eventmsg;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.controller.BaseEventMsgController;
import com.netease.cc.common.log.Logger;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.log3.TrackingIds;
import app.log4.Logger2;
import app.stats2.ClickEventJsonBuilder;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class EventMsgItemHolder extends BaseEventMsgController {
    public EventMsgItemHolder(TextView content, @Nullable View bg) {
        super(content, bg);
    }

    @Override
    public void bindView(@Nullable EventMsgObj eventMsg, boolean isSimpleSender) {
        // Each guard logs and returns before touching the view, so the view keeps its previous
        // listener and text.
        if (eventMsg == null) {
            Logger2.w("TAG_EVENT_MSG", "display event msg but 'eventMsg' is null!", true);
            return;
        }

        if (eventMsg.mConfig == null) {
            Logger2.w("TAG_EVENT_MSG", "display event msg but 'eventMsg.mConfig' is null!", true);
            return;
        }

        if (StringUtils.isEmpty(eventMsg.content)) {
            Logger2.w("TAG_EVENT_MSG", "display event msg but 'eventMsg.content' is null!", true);
            return;
        }


        // onClick reads the message back from this tag; with no action URL the listener is removed
        // and the text is not clickable.
        if (StringUtils.isNotEmpty(eventMsg.actionUrl)) {
            textView.setTag(eventMsg);
            textView.setOnClickListener(this);
        } else {
            textView.setOnClickListener(null);
        }

        applyColor(eventMsg.mConfig.firstText);
        loadHtmlText(eventMsg.content, isSimpleSender);
    }

    @Override
    public int getBackgroundHeight() {
        return textView.getMeasuredHeight();
    }

    @Override
    public int getDefaultColor() {
        // Returns a length, not a colour: 17dp converted to pixels for the display density, about
        // 34 at density 2.
        return DensityUtil.dpToPx(AppContext2.getApplication(), 17.0F);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (textView.getTag() != null && textView.getTag() instanceof EventMsgObj) {
            EventMsgObj obj = (EventMsgObj) textView.getTag();
            try {
                // Messages without a statistics id are not reported at all.
                if (TextUtils.isEmpty(obj.dm_log)) {
                    return;
                }
                TextUtils.isEmpty(obj.dm_info);

                ClickEventJsonBuilder builder = ClickEventJsonBuilder
                        .newBuilder()
                        .setEventIdAndCommon(obj.dm_log)
                        .addEventClassify("移动端直播间", "公屏区", "点击")
                        .addLogFrom(TrackingIds.join("N7133", "280027"));


                // Only this event id gets extra fields: dm_info is parsed as JSON, and its msg_id
                // (null when absent) and the whole object are attached.
                if ("clk_new_1_10_11".equals(obj.dm_log)) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.dm_info);
                        String msgId = jsonObject.optString("msg_id", null);
                        builder.addMainInfoPairs("msg_id", msgId).put("other_info", jsonObject);
                    } catch (Exception e) {
                        Logger.warn("PublicChatLampView", "clickStatistic error:%s", e);
                    }
                }
                builder.send();
            } catch (Exception e) {
                Logger.warn("NewEventMsgItemView", obj.toString(), e);
            }

        }
    }
}
