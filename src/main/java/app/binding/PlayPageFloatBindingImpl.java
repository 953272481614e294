/*
 * Binds the float play page and keeps its two included layouts in step with it. Its
 * ConstraintLayout root includes two other layouts and holds a CCRecyclerViewRefreshLayout under
 * the list id. The static tables place the root in slot 0, the two includes in slots 1 and 2, and
 * the list in slot 3. The constructor makes both included bindings children of this one. Later,
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each forward to both
 * children. Dirty state has three bits: 0x1 and 0x2 are set from onFieldChange, and 0x4 is set by
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mainpage.di.BR;
import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

public class PlayPageFloatBindingImpl extends PlayPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots, matching the mapBindings count. setIncludes(0, ...) says the root at slot 0
        // contains play_header_layout in slot 1 and item_play_tab_strips in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"play_header_layout", "item_play_tab_strips"},
            new int[] {1, 2},
            new int[] {R.layout.play_header_layout,
                R.layout.item_play_tab_strips});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
    }

    /**
     * -1L sets every bit, so the binding is pending until its first pass.
     */
    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;

    public PlayPageFloatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The child passes run after the flags are cleared, so pending work in either include is
        // applied within this same pass.
        executeBindingsOn(emptyLayout);
        executeBindingsOn(headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either included binding has any, even if this binding's own
        // flags are zero.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4 here, then invalidates both children, which mark their own state
            // before one rebind is requested.
            mDirtyFlags = 4;
        }
        emptyLayout.invalidateAll();
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so any LiveData they observe follows this binding's
        // lifecycle.
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the two local fields declared by the 2 passed to super; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((PlayTabStripsBinding) object, fieldId);
            case 1 :
                return onChangeTabStripsLayout((PlayHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(PlayTabStripsBinding HeaderLayout, int fieldId) {
        // Only BR._all sets the bit. For example, flags 0 become 0x1, and hasPendingBindings then
        // returns true. Any other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabStripsLayout(PlayHeaderBinding TabStripsLayout, int fieldId) {
        // Same rule with bit 0x2; for example, flags 0x1 become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    private PlayPageFloatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first and the root slot 0 second, following the parent's parameter
        // order. The 2 is the local field count that onFieldChange switches over.
        super(bindingComponent, root, 2
            , (PlayTabStripsBinding) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (CCRecyclerViewRefreshLayout) bindings[3]
            , (PlayHeaderBinding) bindings[1]
            );
        // Marks the included binding as contained by this one, so it is rebound as part of this
        // binding's passes.
        setContainedBinding(this.headerLayout);
        this.rootLayout.setTag(null);
        setContainedBinding(this.emptyLayout);
        // The root is tagged with this binding only after both children are attached;
        // invalidateAll then queues the first pass for all three.
        setRootTag(root);
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): headerLayout
        flag 1 (0x2L): emptyLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
