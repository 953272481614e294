package com.netease.cc.face.chatface.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.services.global.model.Emoji;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Emoji lookup: the emoji config saved from the last server reply is indexed at start by id and
 * by its "[tag]" text; a repeated id takes the later list's emoji, and with nothing saved every
 * lookup misses.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiFaceManagerTest {

    @After
    public void clearSavedConfig() {
        CustomFaceConfig.setEmojiFaceData("");
    }

    @Test
    public void savedConfigIsIndexedByIdAndTag() throws Exception {
        assertNull(new EmojiFaceManager().getEmojiById("1"));

        JSONObject config = new JSONObject()
                .put("sys", new JSONArray().put(new JSONObject().put("id", "1").put("tag", "微笑"))
                        .put(new JSONObject().put("id", "2").put("tag", "大哭")))
                .put("vip", new JSONArray().put(new JSONObject().put("id", "1").put("tag", "贵族")))
                .put("version", 3);
        CustomFaceConfig.setEmojiFaceData(config.toString());

        EmojiFaceManager manager = new EmojiFaceManager();
        assertEquals(Emoji.EMOJI_NOBLE, manager.getEmojiById("1").type);
        assertEquals("2", manager.getEmojiByShowTag("[大哭]").id);
        assertEquals(Emoji.EMOJI_SMILEY, manager.getEmojiByShowTag("[微笑]").type);
        assertNull(manager.getEmojiByShowTag("大哭"));
    }
}
