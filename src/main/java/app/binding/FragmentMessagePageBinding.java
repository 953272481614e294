/*
 * Gives typed access to six views of the fragment_message_page layout: two images, a content
 * frame, two constraint panels and a divider. Subclasses supply the views through the constructor,
 * which stores each in a final field after the ViewDataBinding base is set up. The static helpers
 * create an instance either by wrapping an inflated view or by inflating the layout. Every
 * overload without a component argument substitutes DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class FragmentMessagePageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ConstraintLayout topPanel;
    @NonNull
    public final ConstraintLayout bottomPanel;
    @NonNull
    public final View divider;

    /**
     * Arguments are stored in the order given, so a subclass must pass the views in exactly this
     * parameter order. Swapping two of the same type, such as leftImage and rightImage or topPanel
     * and bottomPanel, compiles but binds the wrong view.
     */
    public FragmentMessagePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView leftImage, FrameLayout contentFrame,
                                         ImageView rightImage, ConstraintLayout topPanel,
                                         ConstraintLayout bottomPanel, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.contentFrame = contentFrame;
        this.rightImage = rightImage;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.divider = divider;
    }

    public static FragmentMessagePageBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessagePageBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMessagePageBinding)bind(bindingComponent, view, R.layout.fragment_message_page);
    }

    @NonNull
    public static FragmentMessagePageBinding inflateView(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false, reached through the
        // two-argument overload.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessagePageBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and only fills in the default component.
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMessagePageBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentMessagePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_page, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentMessagePageBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentMessagePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_page, null, false, bindingComponent);
    }
}
