/*
 * Binds a layout with a FrameLayout root and one PullToRefreshRecyclerView, and no variables. A
 * static table puts the recyclerView id in slot 1, and mapBindings fills a two-slot array with the
 * root in slot 0. Both views go to the superclass. After that, mDirtyFlags records whether a
 * rebind is pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PullRecyclerBindingImpl extends LiveMainEntListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.recyclerView, 1);
    }

    public PullRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PullRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the recycler view, is passed before slot 0, the FrameLayout root, to match the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // frameContainer must already be set by the superclass constructor, or this call throws a
        // NullPointerException.
        this.frameContainer.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag to 0 without touching any view, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
