/*
 * Typed holder for the dialog_point_vertify_v2 layout, exposing its close button, sliding tab
 * strip, title and ViewPager as final fields. The bind and inflate overloads without a component
 * add DataBindingUtil's default component. The deprecated overloads either bind an existing view
 * or inflate the layout through ViewDataBinding.inflateInternal, and cast the result to this type.
 * The concrete subclass supplies the views taken from the layout.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.cui.CImageButton;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.pay.R;

public abstract class DialogPointVertifyV2Binding extends ViewDataBinding {

    @NonNull
    public final CImageButton closeButton;

    @NonNull
    public final CSlidingTabStrip tabStrip;

    @NonNull
    public final TextView title;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The int is passed to ViewDataBinding as the observed local field count. The four views are
     * stored in the order the parameters give them.
     */
    public DialogPointVertifyV2Binding(Object obj, View view, int i, CImageButton cImageButton, CSlidingTabStrip cSlidingTabStrip, TextView textView, ViewPager viewPager) {
        super(obj, view, i);

        this.closeButton = cImageButton;
        this.tabStrip = cSlidingTabStrip;
        this.title = textView;
        this.viewPager = viewPager;
    }

    public static DialogPointVertifyV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPointVertifyV2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPointVertifyV2Binding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated against the dialog_point_vertify_v2 layout
        // id and casts the binding that comes back.
        return (DialogPointVertifyV2Binding) bind(obj, view, R.layout.dialog_point_vertify_v2);
    }

    @NonNull
    public static DialogPointVertifyV2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z decides whether the inflated root is attached to viewGroup straight away.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPointVertifyV2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (DialogPointVertifyV2Binding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_point_vertify_v2, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static DialogPointVertifyV2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with a null parent and no attaching, so the caller must place getRoot() in a
        // view tree.
        return (DialogPointVertifyV2Binding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_point_vertify_v2, null, false, obj);
    }
}
