/*
 * Typed holder for the activity_pay_history layout, exposing its back button, content container
 * and title bar as final fields. The short static overloads pass DataBindingUtil's default
 * component to the deprecated overloads that take an explicit component. Those either bind an
 * existing view or inflate the layout through ViewDataBinding.inflateInternal, and then cast the
 * result to this type.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.pay.R;

public abstract class ActivityPayHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnTopBack;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final RelativeLayout rlTitle;

    /**
     * The int goes straight to ViewDataBinding as the count of observed local fields. The views
     * are stored as given, with no null check.
     */
    public ActivityPayHistoryBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, RelativeLayout relativeLayout) {
        super(obj, view, i);

        this.btnTopBack = imageView;
        this.flContainer = frameLayout;
        this.rlTitle = relativeLayout;
    }

    public static ActivityPayHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayHistoryBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated against the activity_pay_history layout id
        // and casts the binding that comes back.
        return (ActivityPayHistoryBinding) bind(obj, view, R.layout.activity_pay_history);
    }

    @NonNull
    public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z is the attach-to-parent flag: when it is true, the inflated root is added
        // to viewGroup right away.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityPayHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_pay_history, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityPayHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view tree itself.
        return (ActivityPayHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_pay_history, null, false, obj);
    }
}
