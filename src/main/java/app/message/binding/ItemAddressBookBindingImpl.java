/*
 * Binds an address book row: mapBindings gathers the ConstraintLayout root and five views by id
 * into six slots, and the constructor passes those five views to the superclass in slot order. It
 * then clears the root's tag and schedules a pass. No variables are bound, so executeBindings only
 * resets the dirty flags.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemAddressBookBindingImpl extends ItemAddressBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five ids take slots 1 to 5 after the root in slot 0, matching the constructor's
        // argument order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.netease.cc.message.R.id.address_book_avatar, 1);
        sViewsWithIds.put(com.netease.cc.message.R.id.address_book_avatar_frame, 2);
        sViewsWithIds.put(com.netease.cc.message.R.id.address_book_avatar_svga, 3);
        sViewsWithIds.put(com.netease.cc.message.R.id.address_book_nickname, 4);
        sViewsWithIds.put(com.netease.cc.message.R.id.iv_kol_authen, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAddressBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 is the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAddressBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // The root stays private; row code reaches it through getRoot.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the full-refresh bit keeps hasPendingBindings true until a pass runs.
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
        // Resetting the flags is all a pass does here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
