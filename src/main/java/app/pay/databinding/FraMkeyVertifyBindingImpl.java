/*
 * Concrete binding for fra_mkey_vertify, which nests the binding of an included
 * item_verify_action_v2 layout. mapBindings fills six slots: the root, the included binding in
 * slot 1, and four views. The nested binding is observed as local field 0 and registered as
 * contained. Invalidation, pending checks, lifecycle owner and execution are all forwarded to it,
 * so the pair always refreshes together. Bit 0x1 marks a change in actionItem and bit 0x2 marks a
 * full invalidation.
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

public class FraMkeyVertifyBindingImpl extends FraMkeyVertifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // The 6 matches the slot count. setIncludes says the root in slot 0 holds one
        // item_verify_action_v2 include, whose binding goes into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[]{"item_verify_action_v2"}, new int[]{1}, new int[]{R.layout.item_verify_action_v2});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slots start at 2, because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.verifyCode, 2);
        sViewsWithIds.put(R.id.clearCode, 3);
        sViewsWithIds.put(R.id.codeDivider, 4);
        sViewsWithIds.put(R.id.errorTip, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags;

    public FraMkeyVertifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root, the include and the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }

    private FraMkeyVertifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed local field count, for the nested actionItem. The views come in
        // the parent's parameter order: slots 3, 4, 5, 1 and 2.
        super(bindingComponent, root, 1
                , (com.netease.cc.cui.CImageButton) bindings[3]
                , (com.netease.cc.cui.CDivider) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (app.pay.databinding.ItemVerifyActionV2Binding) bindings[1]
                , (android.widget.EditText) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the nested binding to this one, so its rebinds are driven through this binding.
        setContainedBinding(this.actionItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-invalidation bit and then invalidates the child as well. Example:
                // after this, the flag is 0x2 and both bindings report pending work until
                // executeBindings runs.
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
        // Returns true if the child has work pending even when this binding's own flag is 0.
        if (actionItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding observes the same lifecycle as this one.
        actionItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested actionItem, the only observed field, so any other id
                // returns false.
                return onChangeActionItem((app.pay.databinding.ItemVerifyActionV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionItem(app.pay.databinding.ItemVerifyActionV2Binding ActionItem, int fieldId) {
        // Only a BR.ALL change marks 0x1 and reports true. Changes to a single field of the child
        // return false here.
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
        // After clearing the flag, this binding runs the child's pending bindings too, so the
        // included views are refreshed in the same pass.
        executeBindingsOn(actionItem);
    }
}
