package com.netease.cc.library.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.chat.MessageContent;
import app.chat.MessageSegment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat text as the message lists cut it: images split the text into text and image pieces, an
 * audio tag wins over everything else, a room link keeps the message whole, and the plain summary
 * shows placeholders and the room id.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTextParserTest {

    @Test
    public void messageIsCutIntoTextAndImagePieces() {
        MessageContent content = ChatTextParser.parseMessage("ab[img]http://i.example/u.png[/img]cd", 0);
        List<MessageSegment> parts = content.emojiList;
        assertEquals(3, parts.size());
        assertEquals("ab", parts.get(0).getContent());
        assertEquals(1, parts.get(1).getType());
        assertEquals("http://i.example/u.png", parts.get(1).getContent());
        assertEquals("cd", parts.get(2).getContent());

        // Trailing whitespace after the last image is dropped; empty input still gives one piece.
        assertEquals(1, ChatTextParser.splitMessage("[img]u[/img]  ", 0).size());
        assertEquals("", ChatTextParser.splitMessage("", 0).get(0).getContent());
    }

    @Test
    public void audioAndRoomLinksTakeTheirOwnBranches() {
        List<MessageSegment> audio = ChatTextParser.splitMessage("[amr]12 v.amr[/amr][img]u[/img]", 0);
        assertEquals(1, audio.size());
        assertEquals(2, audio.get(0).getType());

        String room = "go [roomlink]123/456[/roomlink]";
        assertEquals(6, ChatTextParser.splitMessage(room, 0).get(0).getType());
        assertEquals("123", ChatTextParser.extractRoomId(room));
        assertNull(ChatTextParser.extractRoomId("no link"));
        assertEquals("go 123 [图片]", ChatTextParser.toPlainSummary(room + " [img]u[/img]", false));
    }
}
