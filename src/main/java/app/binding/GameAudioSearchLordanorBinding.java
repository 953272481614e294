/*
 * Gathers the views of item_game_audio_search_lordanor: an action button, name, level and status
 * texts, a framed plain avatar image alongside a separate circular avatar, and gender and mic
 * icons. A subclass maps those views out of the inflated tree and passes them to the constructor,
 * which fixes them in final fields. The static helpers create that subclass either from an
 * existing root view or by inflating the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

/**
 * Base binding for R.layout.item_game_audio_search_lordanor, holding nine final, non-null view
 * references.
 */
public abstract class GameAudioSearchLordanorBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final ImageView genderImage;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final CircleImageView lordanorAvatar;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView micImage;

    /**
     * Fields are filled strictly in parameter order. Several parameters share a type (three
     * TextViews, three ImageViews), so a subclass passing them in the wrong order compiles but
     * could wire statusText to the level view, for example.
     */
    public GameAudioSearchLordanorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             Button actionButton, TextView nameText,
                                             ImageView avatarImage, FrameLayout avatarFrame,
                                             ImageView genderImage, TextView levelText,
                                             CircleImageView lordanorAvatar, TextView statusText,
                                             ImageView micImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.avatarFrame = avatarFrame;
        this.genderImage = genderImage;
        this.levelText = levelText;
        this.lordanorAvatar = lordanorAvatar;
        this.statusText = statusText;
        this.micImage = micImage;
    }

    public static GameAudioSearchLordanorBinding bindView(@NonNull View view) {
        // Uses DataBindingUtil's default component; only the overloads that take a component are
        // deprecated, so this is the form to call.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameAudioSearchLordanorBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the view must be the root of
        // item_game_audio_search_lordanor.
        return (GameAudioSearchLordanorBinding)bind(bindingComponent, view, R.layout.item_game_audio_search_lordanor);
    }

    @NonNull
    public static GameAudioSearchLordanorBinding inflateView(@NonNull LayoutInflater inflater) {
        // Resolves to the deprecated two-argument overload with the default component, which ends
        // in the parentless inflate below.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameAudioSearchLordanorBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach flag through unchanged, adding only the default
        // component.
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchLordanorBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (GameAudioSearchLordanorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_audio_search_lordanor, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static GameAudioSearchLordanorBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the returned root is detached and its layout_ attributes
        // are not turned into layout params until it is added somewhere.
        return (GameAudioSearchLordanorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_audio_search_lordanor, null, false, bindingComponent);
    }
}
