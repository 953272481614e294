/*
 * Binds a layout whose only mapped view is its FrameLayout root. No ids are looked up, so
 * mapBindings fills just slot 0 of a one-element array, and no view is exposed to callers. The
 * constructor clears the root's tag, stores this binding on the root and schedules a pass. A pass
 * only zeroes the dirty flags, so hasPendingBindings is true until it has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Binds item_tab_ent, whose root holds the entertainment tab. The layout has no variables.
 */
public class TabEntItemBindingImpl extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // A null id table means mapBindings finds views by their binding tags alone, here only the
        // root.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Bit 0 asks for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public TabEntItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the array length: the root in slot 0 and nothing else.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes,
                sViewsWithIds));
    }

    private TabEntItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so onFieldChange below never sees a change.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag that mapBindings used to find the root is cleared, and setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind so the first pass is queued at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held under the lock so the write does not race with executeBindings clearing the flags.
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    /** The layout declares no variables, so every id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass; no view is written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
