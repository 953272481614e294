package voiceface;

import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.global.model.VoiceFaceModel;
import com.netease.cc.services.global.model.VoiceSeatEmoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice-seat faces of the current hall (sid 42222). update merges a reply into the set by
 * face id; sync, after a full list, drops the faces that list no longer names. A switch of 0
 * turns the faces off.
 */
public class FaceDataManager {
    private static final FaceDataManager INSTANCE = new FaceDataManager();

    private final Map<String, Emoji> emojis = new LinkedHashMap<>();
    private final List<String> lastIds = new ArrayList<>();
    private boolean enabled;

    public static FaceDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(VoiceFaceModel model) {
        enabled = model.openFlag != 0;
        lastIds.clear();
        if (model.emoticons == null) {
            return;
        }
        for (VoiceFaceModel.EmoticonsBean bean : model.emoticons) {
            // The face pager hands voice-seat items on as VoiceSeatEmoji (id and member flag).
            VoiceSeatEmoji emoji = VoiceSeatEmoji.fromEmoticonsBean(bean);
            emoji.id = String.valueOf(bean.emo_id);
            emoji.tag = bean.desc;
            emoji.text = bean.desc;
            emoji.picUrl = bean.static_pic_url;
            emoji.gifUrl = bean.dynamic_pic_url;
            emoji.type = Emoji.EMOJI_VOICE_SEAT;
            emojis.put(emoji.id, emoji);
            lastIds.add(emoji.id);
        }
    }

    public synchronized void sync() {
        emojis.keySet().retainAll(lastIds);
    }

    public synchronized boolean isEmpty() {
        return !enabled || emojis.isEmpty();
    }

    public synchronized List<Object> getEmojis() {
        return new ArrayList<>(emojis.values());
    }

    public synchronized void release() {
        emojis.clear();
        lastIds.clear();
        enabled = false;
    }
}
