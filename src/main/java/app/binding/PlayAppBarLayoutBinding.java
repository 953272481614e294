/*
 * Declares twelve views of layout_play_app_bar as public final fields: three images, three nested
 * containers, a badge, a carousel of avatars, three text views and a root container. It also
 * provides inflate and bind factories for that layout. The public inflate overloads add
 * DataBindingUtil's default component and forward to deprecated ones, which call
 * ViewDataBinding.inflateInternal, and bind forwards the same way. A concrete subclass chooses
 * which mapped view fills each constructor parameter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class PlayAppBarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backgroundImage;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdContainer;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final com.netease.cc.main.play2021.view.CarouselAvatarView carouselAvatars;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

    /**
     * Twelve view parameters follow the three base arguments, and a subclass must pass them in
     * exactly this order. Several share a type (four ImageViews, four ConstraintLayouts, three
     * TextViews), so a swap would still compile.
     */
    public PlayAppBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backgroundImage
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , androidx.constraintlayout.widget.ConstraintLayout firstContainer
        , androidx.constraintlayout.widget.ConstraintLayout secondContainer
        , androidx.constraintlayout.widget.ConstraintLayout thirdContainer
        , android.widget.ImageView badgeImage
        , com.netease.cc.main.play2021.view.CarouselAvatarView carouselAvatars
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView countText
        , androidx.constraintlayout.widget.ConstraintLayout rootContainer
        ) {
        // Runs before any field is set; the fields cannot be read until this constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.badgeImage = badgeImage;
        this.carouselAvatars = carouselAvatars;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.rootContainer = rootContainer;
    }

    @NonNull
    public static PlayAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller adds the view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PlayAppBarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_play_app_bar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PlayAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the base type, narrowed here on the basis that
        // layout_play_app_bar maps to a subclass of this class.
        return (PlayAppBarLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_play_app_bar, root, attachToRoot, component);
    }

    public static PlayAppBarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayAppBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated layout_play_app_bar for the cast to hold.
        return (PlayAppBarLayoutBinding)bind(component, view, R.layout.layout_play_app_bar);
    }
}
