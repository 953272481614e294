/*
 * Recognises join-room commands on the first-text path. Text is accepted when it starts with
 * either of two scheme prefixes and the block parser returns a result for it. Handling parses the
 * text again and jumps to the room, while the second-text path accepts nothing.
 */
package clipboard2;

import android.app.Activity;

import com.netease.cc.clipboard.JoinRoomClipBoardBlock;
import com.netease.cc.common.log.Logger;

import clipboard.ClipboardWatcher;

/**
 * 检查剪贴板中是否存在加入房间的命令，有则解析并触发相关操作
 */
public class JoinRoomClipboardListener extends ClipboardWatcher.ClipboardHandler {

    private static final String JOIN_PREFIX = "cc://clipboard/join-room";
    private static final String AUDIO_JOIN_PREFIX = "ccaudio://clipboard/join-room";

    private boolean hasJoinPrefix(CharSequence text) {
        return text != null && (text.toString().startsWith(JOIN_PREFIX) || text.toString().startsWith(AUDIO_JOIN_PREFIX));
    }

    @Override
    public boolean acceptsFirstText(CharSequence text) {
        // The prefix check runs first, so parse is only tried on candidate text; a null parse
        // result rejects the text.
        return hasJoinPrefix(text) && JoinRoomClipBoardBlock.parse(text) != null;
    }

    @Override
    public void onFirstText(CharSequence text, Activity activity) {
        Logger.debug("ClipboardWatcher", String.format("clipboard data: %s", text));
        // Any Throwable from parsing or from the jump is logged as a warning and is not rethrown.
        try {
            JoinRoomClipBoardBlock.jumpRoom(JoinRoomClipBoardBlock.parse(text), activity);
        } catch (Throwable e) {
            Logger.warn("ClipboardWatcher", e);
        }
    }

    @Override
    public boolean acceptsSecondText(CharSequence text) {
        return false;
    }

    @Override
    public void onSecondText(CharSequence text, Activity activity) {
    }

    @Override
    public boolean isExcludeActivity(Activity activity) {
        return false;
    }

    @Override
    public void onExcludedActivityChanged(Class cls) {
    }
}
