/*
 * Abstract data-binding class for the imageview_with_red_point layout. It exposes four child views
 * as public final fields: a circular cover image, a chat text, a "more" indicator image and a
 * number text. The concrete ImageviewWithRedPointBindingImpl finds these views and passes them to
 * the constructor. The inflate overloads all end in ViewDataBinding.inflateInternal with this
 * layout's resource id, and the bind overloads wrap a view that is already inflated. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.businessutil.R;
import com.netease.cc.widget.CircleImageView;

public abstract class ImageviewWithRedPointBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView mainCoverView;

    @NonNull
    public final TextView outChatTextView;

    @NonNull
    public final ImageView redMorePoint;

    @NonNull
    public final TextView redNumberView;

    /**
     * Only stores the views handed in by the subclass; _localFieldCount is the number of observed
     * fields, which the Impl passes as 0.
     */
    public ImageviewWithRedPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        CircleImageView mainCoverView, TextView outChatTextView,
                                        ImageView redMorePoint, TextView redNumberView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainCoverView = mainCoverView;
        this.outChatTextView = outChatTextView;
        this.redMorePoint = redMorePoint;
        this.redNumberView = redNumberView;
    }

    @NonNull
    public static ImageviewWithRedPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with a null parent and attachToRoot
        // false, so the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageviewWithRedPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // Same as the four-argument form, but with the default binding component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageviewWithRedPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        // Inflates imageview_with_red_point into root when attachToRoot is true; otherwise root is
        // only used for layout parameters.
        return ViewDataBinding.<ImageviewWithRedPointBinding>inflateInternal(inflater, R.layout.imageview_with_red_point, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ImageviewWithRedPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ImageviewWithRedPointBinding>inflateInternal(inflater, R.layout.imageview_with_red_point, null, false, component);
    }

    public static ImageviewWithRedPointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageviewWithRedPointBinding bind(@NonNull View view, @Nullable Object component) {
        // The library looks up the binding for view under this layout id; the cast assumes view is
        // the root of imageview_with_red_point.
        return (ImageviewWithRedPointBinding)bind(component, view, R.layout.imageview_with_red_point);
    }
}
