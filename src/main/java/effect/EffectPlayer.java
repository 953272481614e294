package effect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

/**
 * Plays gift effects on several channels at once (one GiftEffect per channel).
 */
public interface EffectPlayer {

    /** Plays the gift on the first idle channel; false when none took it. */
    boolean show(@NonNull GiftInfo giftInfo);

    boolean hasIdleChannel();

    boolean isAllIdle();

    /** Stops the channel playing the given effect, or every channel when it is null. */
    void stopEffect(@Nullable GiftEffect effect);
}
