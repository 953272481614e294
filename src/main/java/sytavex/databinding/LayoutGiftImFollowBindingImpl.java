/*
 * Implements the binding for layout_gift_im_follow, whose layout declares no variables. A static
 * table gives the three button ids slots 1–3 of the array that mapBindings fills, and slot 0 holds
 * the root ConstraintLayout. The constructor passes those slots to the superclass. The remaining
 * methods only keep a dirty flag: invalidateAll sets it and asks for a rebind, and executeBindings
 * clears it.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutGiftImFollowBindingImpl extends LayoutGiftImFollowBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so nothing is mapped through sIncludes.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings matches the resource ids team_audio_user_card_button1–3, not the field names
        // sytaVexUserCardButton1–3.
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.team_audio_user_card_button1, 1);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.team_audio_user_card_button2, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.team_audio_user_card_button3, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutGiftImFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three buttons. It must exceed the highest slot,
        // which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutGiftImFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches button numbering, so bindings[1] becomes sytaVexUserCardButton1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, then setRootTag stores this binding
        // on the root.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit this binding uses and then requests a rebind.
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
        // Nothing is observed, since the constructor passed 0 local fields, so this always returns
        // false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no expressions to push to the three buttons.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
