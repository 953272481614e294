/*
 * Concrete binding for fra_phone_vertify. It fills nine slots: the root, the included
 * item_verify_action_v2 binding in slot 1, and seven views. The nested binding is observed as
 * local field 0 and registered as contained, and every rebind step is forwarded to it so the two
 * stay in step. Bit 0x1 records a change in the child and bit 0x2 a full invalidation, and
 * executeBindings clears both before running the child.
 */
package app.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.pay3.BR;

import com.netease.cc.pay.R;

public class FraPhoneVertifyBindingImpl extends FraPhoneVertifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // The 9 matches the slot count. The root in slot 0 holds one include, whose binding is put
        // in slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, new String[]{"item_verify_action_v2"}, new int[]{1}, new int[]{R.layout.item_verify_action_v2});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbering starts at 2 because slot 1 holds the include. The constructor's casts
        // depend on these exact numbers.
        sViewsWithIds.put(R.id.phoneNumber, 2);
        sViewsWithIds.put(R.id.phoneDivider, 3);
        sViewsWithIds.put(R.id.verifyCode, 4);
        sViewsWithIds.put(R.id.sendCode, 5);
        sViewsWithIds.put(R.id.clearCode, 6);
        sViewsWithIds.put(R.id.codeDivider, 7);
        sViewsWithIds.put(R.id.errorTip, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags;

    public FraPhoneVertifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array size: the root, the include and seven views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds));
    }

    private FraPhoneVertifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, the nested actionItem. The views are
        // passed in the parent's parameter order: slots 6, 7, 8, 3, 2, 5, 1 and 4.
        super(bindingComponent, root, 1
                , (com.netease.cc.cui.CImageButton) bindings[6]
                , (com.netease.cc.cui.CDivider) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (com.netease.cc.cui.CDivider) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (app.pay.databinding.ItemVerifyActionV2Binding) bindings[1]
                , (android.widget.EditText) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the nested binding to this one, so that its rebinds run through this binding.
        setContainedBinding(this.actionItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-invalidation bit and then invalidates the child. Example: the flag
                // becomes 0x2, and hasPendingBindings stays true until executeBindings clears it
                // and runs the child.
                mDirtyFlags = 0x2L;
        }
        actionItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flag is 0.
        if (actionItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id while storing nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the nested binding follows the same lifecycle as this one.
        actionItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the nested actionItem, is observed. Every other id falls
                // through to false.
                return onChangeActionItem((app.pay.databinding.ItemVerifyActionV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionItem(app.pay.databinding.ItemVerifyActionV2Binding ActionItem, int fieldId) {
        // Only BR.ALL sets bit 0x1 and returns true. A change to a single field of the child is
        // ignored here.
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings right after clearing this binding's flag, so both
        // refresh in one pass.
        executeBindingsOn(actionItem);
    }
}
