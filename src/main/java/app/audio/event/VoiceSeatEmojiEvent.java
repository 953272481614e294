/*
 * Names a voice seat by index and, optionally, an emoji for it. The one-argument constructor
 * leaves emoji null, so callers of getEmoji must handle null.
 */
package app.audio.event;

import com.netease.cc.services.global.model.VoiceSeatEmoji;

public class VoiceSeatEmojiEvent {

    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;

    public int seatIndex;
    public VoiceSeatEmoji emoji;

    public VoiceSeatEmojiEvent(int seatIndex){
        this.seatIndex = seatIndex;
    }

    public VoiceSeatEmojiEvent(int seatIndex, VoiceSeatEmoji emoji){
        this.seatIndex = seatIndex;
        this.emoji = emoji;
    }

    public VoiceSeatEmoji getEmoji() {
        return emoji;
    }
}
