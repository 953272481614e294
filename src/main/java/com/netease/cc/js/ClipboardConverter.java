/*
 * Turns a GameData's bucket into the JSONObject that ClipboardSubscriber sends back to the page.
 */
package com.netease.cc.js;

import com.netease.cc.clipboard.GameData;
import com.netease.cc.common.log.Logger;

import functional.ThrowingFunction;

import org.json.JSONObject;

class ClipboardConverter implements ThrowingFunction<GameData, JSONObject> {

    private final ClipboardCallback clipboardCallback;

    public ClipboardConverter(ClipboardCallback clipboardCallback) {
        this.clipboardCallback = clipboardCallback;
    }

    @Override
    public JSONObject apply(GameData gameData) throws Exception {

        final String json;
        // A null bucket becomes "{}", which gives an empty JSONObject. A bucket whose toString is
        // not valid JSON makes the constructor throw, and the stream then ends in the subscriber's
        // onError.
        if (gameData.getBucket() != null) {
            json = gameData.getBucket().toString();
        } else {
            json = "{}";
        }
        Logger.debug("RoomWebHelper", json);
        return new JSONObject(json);

    }
}
