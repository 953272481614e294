/*
 * Immutable holder for a nick model that may be null, so callers of getNick must handle a null
 * result.
 */
package app.audio.event;

import com.netease.cc.activity.channel.common.model.NickModel;

import org.jetbrains.annotations.Nullable;

public final class NickWrapper {
    @Nullable
    private final NickModel nick;

    public NickWrapper(@Nullable NickModel nick) {
        this.nick = nick;
    }

    @Nullable
    public final NickModel getNick() {
        return nick;
    }
}
