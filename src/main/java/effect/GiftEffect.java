package effect;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

/**
 * One gift-effect player (MP4, glTF, DIY, sound). It plays one gift at a time and reports its
 * start and end through the EffectCallback it was built with.
 */
public interface GiftEffect {

    /**
     * Attaches a view sized to the effect's own view. A Listener set through setListener takes the
     * view instead of the default container.
     */
    void addView(View child, int width, int height);

    boolean isIdle();

    boolean play(@NonNull GiftInfo giftInfo);

    View getView();

    void stop();

    float getScale();

    void setListener(Listener listener);

    void onPause();

    void onResume();

    Object getTag();

    /**
     * Places the effect's views in a container chosen by the owner of the effect.
     */
    interface Listener {

        void addView(View child, int width, int height);
    }
}
