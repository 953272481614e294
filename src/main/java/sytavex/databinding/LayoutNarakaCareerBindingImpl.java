/*
 * Looks up the career panel's views in an inflated layout and hands them to
 * LayoutNarakaCareerBinding. mapBindings walks the root once into a 13-slot array, using
 * sViewsWithIds to place each view that has an id, and the private constructor casts each slot to
 * its type. The dirty-flag methods keep one bit, so a rebind request changes no view.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the career panel. Its views are only looked up; it has no variables, so executing
 * the bindings only clears the dirty flag.
 */
public class LayoutNarakaCareerBindingImpl extends LayoutNarakaCareerBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the twelve views with ids take slots 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.iv_single, 1);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.iv_triple, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_single_desc, 3);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_single_level, 4);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_single_name, 5);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_single_rank, 6);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_single_value, 7);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_triple_desc, 8);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_triple_level, 9);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_triple_name, 10);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_triple_rank, 11);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.tv_triple_value, 12);
    }
    /**
     * The FrameLayout root that mapBindings puts in slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutNarakaCareerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve mapped ids; a new id in the layout needs a larger count
        // and a new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutNarakaCareerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Slots go in the parent's parameter order:
        // 1 and 2 are the icons, 3 to 7 the single texts and 8 to 12 the triple texts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The cast throws if the layout root is not a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 marks a rebind as pending; the constructor calls this, so
                // hasPendingBindings is true until executeBindings runs.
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
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
