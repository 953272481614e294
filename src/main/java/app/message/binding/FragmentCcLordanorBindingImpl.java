/*
 * Shows either the refresh layout or the empty-message view, depending on showEmpty, and drives
 * the included common_top row binding alongside. setShowEmpty and changes reported by the row set
 * bits in mDirtyFlags under the object lock. executeBindings takes a snapshot of those bits,
 * clears them, and updates visibility only when the showEmpty bit or the full-refresh bit is set.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the row binding so the
 * two stay in step.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding2.ImageTextRowBinding;
import app.common.ImageBindingAdapters;

public class FragmentCcLordanorBindingImpl extends FragmentCcLordanorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has five slots: 0 is the root, 1 the refresh layout, 2 the empty view, 3 the
        // row and 4 the recycler view. The include inside slot 0 fills slot 3 with the common_top
        // binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_top"},
            new int[] {3},
            new int[] {com.netease.cc.basiclib.ui.BasicUiIds.BrIds.common_top});
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is looked up by id. Slots 1 and 2 come from tagged views, which
        // is why the constructor clears those tags.
        sViewsWithIds.put(com.netease.cc.message.R.id.cc_lordanor_rv_page, 4);
    }

    public FragmentCcLordanorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCcLordanorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the row binding, which onFieldChange
        // checks.
        super(bindingComponent, root, 1
            , (ImageTextRowBinding) bindings[3]
            , (com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the row as a child, so its changes reach onFieldChange.
        setContainedBinding(this.commonTop);
        this.refreshLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x6 mask tested in executeBindings, so the first pass always
                // sets both visibilities.
                mDirtyFlags = 0x4L;
        }
        // The row keeps its own flags, so it has to be invalidated separately.
        commonTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the row counts as pending here even when this binding's own flags are
        // zero.
        if (commonTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (os.TypeCodes.KIND_ONE == variableId) {
            setShowEmpty((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowEmpty(boolean ShowEmpty) {
        this.mShowEmpty = ShowEmpty;
        synchronized(this) {
            // Bit 0x2 stands for showEmpty. ORing it in keeps any other pending bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(os.TypeCodes.KIND_ONE);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the row uses the same lifecycle.
        commonTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeCommonTop((ImageTextRowBinding) object, fieldId);
    }

    private boolean onChangeCommonTop(ImageTextRowBinding binding, int fieldId) {
        // Only this field id sets bit 0x1 and returns true; other ids report no change.
        if (fieldId == os.TypeCodes.KIND_ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean showEmpty = false;
        boolean isEmpty = false;
        // Copying and zeroing under the lock means a setShowEmpty call made during the pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        showEmpty = mShowEmpty;
        isEmpty = !showEmpty;
        // Example: after setShowEmpty(true) the flags are 0x2 and the test passes, so the refresh
        // layout receives false and the empty view receives true. If only the row changed, 0x1 &
        // 0x6 is 0 and visibility is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapters.bindVisible(this.refreshLayout, isEmpty);
            ImageBindingAdapters.bindVisible(this.emptyView, showEmpty);
        }
        // Runs the row's pending bindings on every pass, even when none of this binding's bits
        // were set.
        executeBindingsOn(commonTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonTop
        flag 1 (0x2L): ShowEmpty
        flag 2 (0x4L): null
    flag mapping end*/
}
