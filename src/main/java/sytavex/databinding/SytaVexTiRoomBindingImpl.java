/*
 * Fills SytaVexTiRoomBinding from an inflated dialog_layout_ti_room. mapBindings walks the root
 * into five slots, and the private constructor casts them into the parent's fields and the root
 * field. With no expressions or observed fields, invalidateAll, hasPendingBindings and
 * executeBindings only manage one dirty bit.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for dialog_layout_ti_room. Index 0 is the ConstraintLayout root, and indices
 * 1-4 are the ids mapped below.
 */
@SuppressWarnings({"unchecked","deprecation"})
public class SytaVexTiRoomBindingImpl extends SytaVexTiRoomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.close_iv, 1);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_icon_iv, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.user_nick_tv, 3);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.channel_agree_tv, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SytaVexTiRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SytaVexTiRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: 4 is the agree text, 1 the close
        // icon, 2 the avatar and 3 the nickname.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.netease.cc.widget.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks a pending rebind, and requestRebind schedules
                // executeBindings.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The layout has no expressions, so this only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
