/*
 * Concrete binding for the sliding tab layout. It looks up the layout's views once through
 * mapBindings, using a static table that maps each view id to an array slot. It then passes them
 * to the parent's fields and keeps a lock-guarded dirty flag whose only job is to mark a pending
 * rebind. invalidateAll sets the flag and schedules a rebind, executeBindings clears it, and
 * because the layout binds no data, nothing else changes in the views.
 */
package app.login.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.login.LoginResources;

public class SlidingTabLayoutBindingImpl extends SlidingTabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 8 are used here, while slot 0 is reserved for the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(LoginResources.LoginIds.divider, 1);
        sViewsWithIds.put(LoginResources.LoginIds.right_icon, 2);
        sViewsWithIds.put(LoginResources.LoginIds.sliding_tabs, 3);
        sViewsWithIds.put(LoginResources.LoginIds.container, 4);
        sViewsWithIds.put(LoginResources.LoginIds.left_icon, 5);
        sViewsWithIds.put(LoginResources.LoginIds.select_check_box, 6);
        sViewsWithIds.put(LoginResources.LoginIds.subtitle_text, 7);
        sViewsWithIds.put(LoginResources.LoginIds.tab_title_text, 8);
    }

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SlidingTabLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root plus the eight ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SlidingTabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the id table, not the argument order. For example, titleText reads slot 8
        // because tab_title_text was put at 8, and slidingTabs reads slot 3.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[4]
                , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[3]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[7]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried for mapBindings, then registers this binding on the root
        // so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the binding starts out consistent.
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
            mDirtyFlags = 0;
        }
    }
}
