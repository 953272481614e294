/*
 * Fills ViewSolneNiaHotWordBinding from an array of root views rather than a single root, taking
 * the RecyclerView from slot 0 of the mapped array. The layout has no id table, variables or
 * observable fields. As a result, the binding reduces to a dirty flag that the constructor sets
 * and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewSolneNiaHotWordBindingImpl extends ViewSolneNiaHotWordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id; the count of 1 passed to mapBindings leaves room for the
        // list alone.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ViewSolneNiaHotWordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private ViewSolneNiaHotWordBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view, and the list from slot 0 fills the parent's
        // field.
        super(bindingComponent, roots[0], 0
              , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
        this.solneNiaHotWordList.setTag(null);
        // This overload of setRootTag stores the binding on every view in roots, not only the
        // first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    /**
     * No observables are registered, so this never requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag; no view is updated.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
