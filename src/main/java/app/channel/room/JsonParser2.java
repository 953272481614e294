package app.channel.room;

import channel.message.ChannelMessageModel;

import org.json.JSONObject;

/**
 * Turns one message object of a room history list into a chat message.
 */
public interface JsonParser2 {

    ChannelMessageModel parse(JSONObject json);
}
