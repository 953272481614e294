/*
 * Concrete GameAudioSearchResultBinding for a FrameLayout root holding one RecyclerView tagged
 * result_view. The constructor maps both views, passes the list to the parent and requests a first
 * rebind. The layout has no expressions, so the only state is a dirty bit. invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the instance lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ResultViewBindingImpl extends GameAudioSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // result_view takes slot 1, after the root in slot 0.
        sViewsWithIds.put(com.netease.cc.main.R.id.result_view, 1);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public ResultViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // The size 2 covers the root and the one mapped RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResultViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // The root here is a FrameLayout, so the cast on slot 0 depends on that root type.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Removes the marker tag, which mapBindings no longer needs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow the field assignments because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Nothing is evaluated. Clearing the flag lets hasPendingBindings return false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
