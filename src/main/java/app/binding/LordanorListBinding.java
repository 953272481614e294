/*
 * Concrete binding for a layout with a root and five id-bearing views, with no variables and no
 * observed fields. The static table maps each view id to a slot in the array that mapBindings
 * fills. The private constructor then hands the slots to the parent in the parent's parameter
 * order. A dirty-flag word tracks whether a rebind is pending: construction and invalidateAll set
 * it, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class LordanorListBinding extends ZenraTorActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.list_lordanor, 3);
        sViewsWithIds.put(R.id.layout_empty, 4);
        sViewsWithIds.put(R.id.layout_bottom, 5);
    }

    /**
     * Any nonzero value means a rebind is pending; the constructor sets it to 1 right away through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LordanorListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers the root in slot 0 and the five mapped ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LordanorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent by position, not in slot order: 1, 5, 4, 0, 3, 2. A slot changed
        // in the table must be changed here too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on the inherited lordanorContainer view after mapBindings has read the
        // tags.
        lordanorContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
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
        // Returns true for every variable id without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count passed up is 0), so a field change never asks
        // for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
