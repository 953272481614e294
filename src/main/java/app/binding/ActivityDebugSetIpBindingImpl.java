/*
 * Concrete binding for activity_debug_set_ip. The constructor finds the root LinearLayout and four
 * id-tagged views in one pass, hands the four views to the parent's fields, and schedules a first
 * rebind. The layout has no expressions, so the dirty flag only records whether a rebind is
 * pending. invalidateAll sets the flag, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityDebugSetIpBindingImpl extends ActivityDebugSetIpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes     = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so
        // these ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.et_ip, 1);
        sViewsWithIds.put(com.netease.cc.main.R.id.et_port, 2);
        sViewsWithIds.put(com.netease.cc.main.R.id.btn_set, 3);
        sViewsWithIds.put(com.netease.cc.main.R.id.btn_reset, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityDebugSetIpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The size 5 is the root plus four mapped views. For example, btn_reset maps to 4, so
        // bindings[4] becomes resetButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDebugSetIpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
        );
        // Assigned after super because Java requires the superclass constructor call to come
        // first.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag, which mapBindings needed only while it located the root.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        // Called last so that the rebind it requests runs with every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound here. Clearing the flag under the same lock as invalidateAll is
            // what makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }

}
