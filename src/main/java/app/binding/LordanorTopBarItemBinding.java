/*
 * Exposes the views of item_play_top_bar_lordanor as final fields, set once by a subclass
 * constructor. Its static factories either inflate the layout or bind an existing view of it. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent and delegate to the
 * deprecated ones, which are the only methods here that use the layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.main.play2021.view.LordanorProgressImageView;
import com.netease.cc.widget.CircleImageView;

/**
 * Abstract binding for item_play_top_bar_lordanor. It has the same shape as the friend top bar,
 * except the second image is a LordanorProgressImageView.
 */
public abstract class LordanorTopBarItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;

    /**
     * Typed as LordanorProgressImageView rather than ImageView, so callers can reach its own
     * methods without a cast.
     */
    @NonNull
    public final LordanorProgressImageView progressImage;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * Subclasses must pass views in the parameter order shown. imageFirst and imageThird share the
     * ImageView type, so swapping them would still compile.
     */
    public LordanorTopBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageFirst, LordanorProgressImageView progressImage, ImageView imageThird, CircleImageView avatarImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.progressImage = progressImage;
        this.imageThird = imageThird;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    @NonNull
    public static LordanorTopBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, using the default component.
        return LordanorTopBarItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LordanorTopBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return LordanorTopBarItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LordanorTopBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_play_top_bar_lordanor. root and attachToRoot follow
        // LayoutInflater.inflate.
        return ViewDataBinding.<LordanorTopBarItemBinding>inflateInternal(inflater, R.layout.item_play_top_bar_lordanor, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LordanorTopBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false.
        return ViewDataBinding.<LordanorTopBarItemBinding>inflateInternal(inflater, R.layout.item_play_top_bar_lordanor, null, false, component);
    }

    public static LordanorTopBarItemBinding bind(@NonNull View view) {
        // Wraps a view already inflated from the layout instead of creating a new tree.
        return LordanorTopBarItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LordanorTopBarItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_play_top_bar_lordanor for the cast.
        return (LordanorTopBarItemBinding)bind(component, view, R.layout.item_play_top_bar_lordanor);
    }
}
