package effect;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;

import app.ixradex.LifecycleProvider;

/**
 * What a GiftEffect needs from the controller that owns it: where to put its views and whom to
 * tell when it starts and when it is free again.
 */
public interface EffectCallback {

    LifecycleProvider getLifecycleProvider();

    Activity getActivity();

    Fragment getFragment();

    /** The container the effect view goes into. */
    ViewGroup getContainer();

    /** A second container the effect may have been moved to; may be null. */
    ViewGroup getSavedContainer();

    void notifyFree(@NonNull GiftEffect effect);

    void onEffectStart(GameSvgaPlayQueue.EFFECT_TYPE type, @NonNull GiftInfo giftInfo);
}
