/*
 * Concrete binding for a layout with an included common_top header and a RecyclerView list, passed
 * to the ActivityBlacklistBinding constructor. Unlike the plain bindings, it owns a child binding.
 * Invalidation, pending checks, rebinding and lifecycle ownership are all forwarded to commonTop.
 * A whole-object change reported by the child sets bit 0x1 here, while invalidateAll uses bit 0x2.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding2.ImageTextRowBinding;
import app.mainpage.di.BR;

public class BlacklistBindingImpl extends ActivityBlacklistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(3) matches the three binding slots. The include inside slot 0, the root,
        // is tagged common_top, lands in slot 1 and uses the common_top layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[] {"common_top"}
                , new int[] {1}
                , new int[] {com.netease.cc.basiclib.ui.BasicUiIds.layout.common_top});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list takes slot 2, after the included header in slot 1.
        sViewsWithIds.put(com.netease.cc.main.R.id.list_blacklist, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public BlacklistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BlacklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // A local field count of 1 reserves watched index 0, which onFieldChange routes to
        // onChangeViewModel.
        super(bindingComponent, root, 1
                , (ImageTextRowBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // Links commonTop to this binding as its containing binding.
        setContainedBinding(this.commonTop);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any 0x1 bit rather than adding to it. Any nonzero value still counts as
            // pending.
            mDirtyFlags = 2L;
        }
        // The child is invalidated as well, so its own bindings are rerun too.
        commonTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
        if (commonTop.hasPendingBindings()) {
            return true;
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
        // Only watched index 0 is handled. Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ImageTextRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ImageTextRowBinding ViewModel
            , int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // field of the child returns false and marks nothing.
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
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's own flags have been cleared.
        executeBindingsOn(commonTop);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes the same lifecycle owner as this binding.
        this.commonTop.setLifecycleOwner(lifecycleOwner);
    }
}
