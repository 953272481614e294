/*
 * Binds the account safety settings screen and treats its included common_top layout as the
 * titleBar child binding. It forwards invalidation, pending checks, execution and the lifecycle
 * owner to that child. No variables are bound; in mDirtyFlags, bit 0x1 marks a change reported by
 * the child and bit 0x2 marks a full invalidation. Every view reference comes from the array that
 * mapBindings returns, so the public constructor builds that array before anything else runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mainpage.di.BR;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.main.R;

public class AccountSecurityBindingImpl extends AccountSafetySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine slots: slot 0 is the root, slot 1 is the included title bar, and slots 2 to 8 are
        // the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root (slot 0) contains one include, common_top. Its binding fills slot 1 and is
        // inflated from BasicUiIds.commonTopLayout.
        sIncludes.setIncludes(0,
                new String[]{"common_top"},
                new int[]{1},
                new int[]{BasicUiIds.commonTopLayout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_option, 2);
        sViewsWithIds.put(R.id.layout_real_name_auth, 3);
        sViewsWithIds.put(R.id.text_real_name_auth, 4);
        sViewsWithIds.put(R.id.layout_bind_phone, 5);
        sViewsWithIds.put(R.id.text_bind_phone, 6);
        sViewsWithIds.put(R.id.layout_account, 7);
        sViewsWithIds.put(R.id.btn_unsubscribe, 8);
    }

    public AccountSecurityBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private AccountSecurityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // One local field is reserved for the title bar binding, which is id 0 in onFieldChange.
        // Each cast must match what sits in that slot; for example, slot 8 is btn_unsubscribe, a
        // Button.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (app.binding2.ImageTextRowBinding) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // Registers titleBar as a child so that its changes are reported back through
        // onFieldChange.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed, so a pending child-change bit is replaced by the
            // single full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both refresh in the next pass. requestRebind then
        // schedules executeBindings instead of running it now.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here even when mDirtyFlags is 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Only local field 0, the title bar, is observed. Any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageTextRow((app.binding2.ImageTextRowBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageTextRow(app.binding2.ImageTextRowBinding ImageTextRow, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A change to one field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // All flags are cleared, and no view here takes a bound value, so the only remaining
            // work is the child's.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
}
