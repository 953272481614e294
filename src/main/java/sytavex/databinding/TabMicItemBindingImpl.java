/*
 * Concrete binding for the item that nests an ItemViewerBinding. The constructor finds the views,
 * links the nested binding, tags the root and schedules a pass. Bit 0x2 marks this binding dirty,
 * and bit 0x1 records a change that the nested binding reports through onFieldChange.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * nested binding, so a caller only needs to drive this outer one.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import ixvitor.BindingVariables;

public class TabMicItemBindingImpl extends TabMicItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        // Slot 0, the root, includes one layout whose binding goes to slot 1. The four slots in
        // all match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_layout_team_audio_viewer"},
            new int[] {1},
            new int[] {com.netease.cc.sytavex.R.layout.item_layout_team_audio_viewer});
        sViewIds = new android.util.SparseIntArray();
        // Slots 2 and 3 hold the text and icon ids, which the constructor hands to waitNumText and
        // locationIcon.
        sViewIds.put(com.netease.cc.sytavex.R.id.wait_num_tv, 2);
        sViewIds.put(com.netease.cc.sytavex.R.id.self_location_iv, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public TabMicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
    }
    private TabMicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 makes the nested binding observed field 0, the id that
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (sytavex.databinding.ItemViewerBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Makes this binding the container of includedItem. It must follow super, because that is
        // where the field is assigned.
        setContainedBinding(this.includedItem);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, this binding's own invalidation bit, which is distinct from the
                // 0x1 bit that onItemChanged sets.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so one call refreshes both layouts.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported even when this binding's own flags are 0 but includedItem is
        // still dirty.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        includedItem.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((sytavex.databinding.ItemViewerBinding) object, fieldId);
        }
        return false;
    }
    // marks the included item as dirty when it reports a change
    private boolean onItemChanged(sytavex.databinding.ItemViewerBinding Item, int fieldId) {
        // Only a whole-object change sets bit 0x1. Any other field id returns false and leaves the
        // flags alone.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending pass after clearing the local flags, so both layouts
        // end up current.
        executeBindingsOn(includedItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
