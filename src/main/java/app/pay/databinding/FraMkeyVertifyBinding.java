/*
 * Typed holder for the fra_mkey_vertify layout, exposing a code EditText, its clear button, a
 * divider, an error tip and the binding of an included item_verify_action_v2 layout. The
 * default-component overloads forward to the deprecated ones. Those bind an existing view or
 * inflate the layout through ViewDataBinding.inflateInternal, and cast the result to this type.
 * The concrete subclass builds the nested actionItem binding and passes it in with the views.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.CDivider;
import com.netease.cc.cui.CImageButton;
import com.netease.cc.pay.R;

public abstract class FraMkeyVertifyBinding extends ViewDataBinding {
    @NonNull
    public final ItemVerifyActionV2Binding actionItem;

    @NonNull
    public final CImageButton clearCode;

    @NonNull
    public final CDivider codeDivider;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final EditText verifyCode;

    /**
     * The constructor's parameters come in a different order from the field declarations. The
     * nested binding is the fifth view argument, not the first. The int is ViewDataBinding's
     * observed local field count.
     */
    public FraMkeyVertifyBinding(Object obj, View view, int i, CImageButton cImageButton, CDivider cDivider, TextView textView, ItemVerifyActionV2Binding itemVerifyActionV2Binding, EditText editText) {
        super(obj, view, i);

        this.clearCode = cImageButton;
        this.codeDivider = cDivider;
        this.errorTip = textView;
        this.actionItem = itemVerifyActionV2Binding;
        this.verifyCode = editText;
    }

    public static FraMkeyVertifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FraMkeyVertifyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FraMkeyVertifyBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated against the fra_mkey_vertify layout id.
        return (FraMkeyVertifyBinding) bind(obj, view, R.layout.fra_mkey_vertify);
    }

    @NonNull
    public static FraMkeyVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z is the attach-to-parent flag for viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FraMkeyVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FraMkeyVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fra_mkey_vertify, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FraMkeyVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent and no attaching, so the caller adds getRoot() to a view tree itself.
        return (FraMkeyVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fra_mkey_vertify, null, false, obj);
    }
}
