/*
 * Concrete binding for the login input list layout. It resolves all of the layout's views in one
 * pass, hands them to the abstract parent's fields, then runs a rebind cycle that has no variable
 * values to apply. The static id table maps each view id to a slot in the array filled by
 * mapBindings, and slot 0 holds the root ConstraintLayout. A single dirty-flag word, guarded by
 * the instance lock, records whether a rebind is pending: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.login.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.login.LoginResources;

public class LoginInputListBindingImpl extends LoginInputListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 11 and must stay below the array size given to mapBindings,
        // because slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(LoginResources.LoginIds.form_layout, 1);
        sViewsWithIds.put(LoginResources.LoginIds.password_input, 2);
        sViewsWithIds.put(LoginResources.LoginIds.middle_divider, 3);
        sViewsWithIds.put(LoginResources.LoginIds.bottom_divider, 4);
        sViewsWithIds.put(LoginResources.LoginIds.username_input, 5);
        sViewsWithIds.put(LoginResources.LoginIds.hint_text, 6);
        sViewsWithIds.put(LoginResources.LoginIds.action_text, 7);
        sViewsWithIds.put(LoginResources.LoginIds.top_divider, 8);
        sViewsWithIds.put(LoginResources.LoginIds.login_title_text, 9);
        sViewsWithIds.put(LoginResources.LoginIds.help_text, 10);
        sViewsWithIds.put(LoginResources.LoginIds.account_list, 11);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginInputListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root at index 0 plus the eleven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginInputListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, so each index comes from the
        // id table. For example, usernameInput is slot 5 because username_input was put at 5, and
        // accountList is slot 11. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (com.netease.cc.widget.CustomLoginInputView) bindings[5]
                , (com.netease.cc.widget.CustomLoginInputView) bindings[2]
                , (android.widget.ListView) bindings[11]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (com.netease.cc.widget.CTextView) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, then setRootTag lets this binding
        // be looked up from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write consistent with hasPendingBindings and executeBindings
        // called from other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered to report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
