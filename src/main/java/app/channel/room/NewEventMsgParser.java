/*
 * Wraps a new-style event message as a type-3 ChannelMessageModel. The time is copied as a long,
 * and NewEventMsgObj.parse receives the whole payload nested under a "data" key.
 */
package app.channel.room;

import channel.message.ChannelMessageModel;

import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析活动消息（新活动）
 */
public class NewEventMsgParser implements JsonParser2 {

    @Override
    public ChannelMessageModel parse(JSONObject json) {
        ChannelMessageModel message = new ChannelMessageModel();
        message.time = json.optLong("time");
        message.type = 3;

        // 将原始数据包装到 data 字段中
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("data", json);
        } catch (JSONException e) {
        }
        // The parser gets the wrapper, not the raw payload, so it finds the original fields one
        // level down under "data".
        message.eventMsg = NewEventMsgObj.parse(wrapper);
        return message;
    }

}
