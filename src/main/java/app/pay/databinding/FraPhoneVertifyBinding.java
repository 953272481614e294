/*
 * Typed holder for the fra_phone_vertify layout, exposing a phone number text, a send-code text, a
 * code EditText with a clear button, two dividers, an error tip and the binding of an included
 * item_verify_action_v2 layout. The overloads without a component add DataBindingUtil's default
 * component and forward to the deprecated ones. Those bind an existing view or inflate through
 * ViewDataBinding.inflateInternal, then cast the result to this type. The concrete subclass
 * creates the nested actionItem binding and passes it in with the views.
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

public abstract class FraPhoneVertifyBinding extends ViewDataBinding {

    @NonNull
    public final ItemVerifyActionV2Binding actionItem;

    @NonNull
    public final CImageButton clearCode;

    @NonNull
    public final CDivider codeDivider;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final CDivider phoneDivider;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView sendCode;

    @NonNull
    public final EditText verifyCode;

    /**
     * The parameters follow neither the field order nor the slot order. The nested binding is the
     * ninth argument, just before the EditText. The int is the observed local field count.
     */
    public FraPhoneVertifyBinding(Object obj, View view, int i, CImageButton cImageButton, CDivider cDivider, TextView textView, CDivider cDivider2, TextView textView2, TextView textView3, ItemVerifyActionV2Binding itemVerifyActionV2Binding, EditText editText) {
        super(obj, view, i);

        this.clearCode = cImageButton;
        this.codeDivider = cDivider;
        this.errorTip = textView;
        this.phoneDivider = cDivider2;
        this.phoneNumber = textView2;
        this.sendCode = textView3;
        this.actionItem = itemVerifyActionV2Binding;
        this.verifyCode = editText;
    }

    public static FraPhoneVertifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FraPhoneVertifyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FraPhoneVertifyBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that has already been inflated against the fra_phone_vertify layout id.
        return (FraPhoneVertifyBinding) bind(obj, view, R.layout.fra_phone_vertify);
    }

    @NonNull
    public static FraPhoneVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z is the attach-to-parent flag for viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FraPhoneVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FraPhoneVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fra_phone_vertify, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FraPhoneVertifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // view tree.
        return (FraPhoneVertifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fra_phone_vertify, null, false, obj);
    }
}
