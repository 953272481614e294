/*
 * Finds the four child views of the viewer row by id and hands them to the base class. With no
 * variables or observed fields, the dirty-flag methods only set and clear one bit, and a rebind
 * never writes a view.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.sytavex.R;

public class ItemViewerBindingImpl extends ItemViewerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so
        // slots 1 to 4 are used and the array needs 5 entries.
        sViewsWithIds.put(R.id.team_audio_user_icon_iv, 1);
        sViewsWithIds.put(R.id.iv_exp_level, 2);
        sViewsWithIds.put(R.id.team_audio_user_nick_tv, 3);
        sViewsWithIds.put(R.id.team_audio_user_grade_tv, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not in slot order. Slot 2
        // (R.id.iv_exp_level) becomes ivUserIcon, slot 4 becomes tvUserGrade, slot 1
        // (R.id.team_audio_user_icon_iv) becomes civUserAvatar and slot 3 becomes tvUserNick. A
        // cast throws ClassCastException if the layout's view type differs.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.netease.cc.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used on the root, so the view's tag is free again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks the binding as pending, and requestRebind schedules executeBindings.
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
        // Returns true for any id without storing a value.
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
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
