package effect;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

/**
 * A special-gift controller that adds its own layer on top of a playing GiftEffect.
 */
public interface GiftEffectController {

    /** Returns true when this controller takes the gift. */
    boolean handle(@NonNull GiftInfo giftInfo);

    void cancel();
}
