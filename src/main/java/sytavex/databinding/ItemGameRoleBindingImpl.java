/*
 * Implements item_game_role, whose root contains an included layout_naraka_career layout with its
 * own LayoutNarakaCareerBinding. mapBindings fills a 7-slot array: slot 0 is the root, slot 1 is
 * the included binding described by sIncludes, and slots 2–6 are the views listed in
 * sViewsWithIds. This binding passes a local field count of 1 and watches the child as local field
 * 0. Invalidation, pending checks, the lifecycle owner and execution are all forwarded to the
 * child, and a whole-object change reported by the child sets dirty bit 0x1.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import ixvitor.BindingVariables;

@SuppressWarnings({"unchecked","deprecation"})
public class ItemGameRoleBindingImpl extends ItemGameRoleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 7 matches the array size. setIncludes(0, …) records that the view in slot 0 holds
        // one include, tagged layout_naraka_career, which goes into slot 1 and is inflated from
        // that layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_naraka_career"},
            new int[] {1},
            new int[] {com.netease.cc.sytavex.R.layout.layout_naraka_career});
        sViewsWithIds = new android.util.SparseIntArray();
        // These slots start at 2 because slot 1 is taken by the include. For example, btn_del is
        // slot 5, which the constructor passes as btnDel.
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_role_name, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.btn_copy, 3);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_role_level, 4);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.btn_del, 5);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.list_detail, 6);
    }

    public ItemGameRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemGameRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, and careerLayout uses it as field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (LayoutNarakaCareerBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.netease.cc.widget.recyclerview.NoScrollRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Makes the child a contained binding, so the child's rebind requests are routed through
        // this binding.
        setContainedBinding(this.careerLayout);
        // Clears the root's tag after mapBindings has read it, then setRootTag stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, while 0x1 is kept for changes from careerLayout,
                // so the two causes use separate bits.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full rebind also refreshes the included layout.
        careerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the
        // child.
        if (careerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child, so both bindings observe under one lifecycle.
        careerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is careerLayout; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onCareerChanged((LayoutNarakaCareerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCareerChanged(LayoutNarakaCareerBinding CareerLayout, int fieldId) {
        // Only a fieldId equal to BindingVariables._all sets the 0x1 bit and returns true; any
        // other id returns false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    // Uses |= so that a still-pending 0x2 bit from invalidateAll is kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child runs, so a change that arrives during that
            // run sets a new bit and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now, as part of this pass, rather than on a separate
        // frame.
        executeBindingsOn(careerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
