/*
 * Connects a party hall card view to its binding: the static table maps seven child ids to slots,
 * the private constructor casts each slot to the type the superclass expects, and the dirty-flag
 * methods drive a rebind cycle that only clears its flag. With no variables or observed fields,
 * there is no view update to perform.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class IxtaRiaCardBindingImpl extends ItemPlayPagePartyHallBinding  {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_hall_avatar, 1);
        sViewsWithIds.put(R.id.tv_hall_name, 2);
        sViewsWithIds.put(R.id.tv_hall_id, 3);
        sViewsWithIds.put(R.id.img_anchor_avatar, 4);
        sViewsWithIds.put(R.id.tv_anchor_name, 5);
        sViewsWithIds.put(R.id.tv_audience_num, 6);
        sViewsWithIds.put(R.id.img_audience_num, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IxtaRiaCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven ids fill indices 1 to 7 and the root takes 0, so mapBindings needs 8 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IxtaRiaCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is set by the superclass constructor: bindings[4], [7], [1], [5], [6],
        // [3], [2]; reordering the table means checking this list.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.netease.cc.widget.CircleRectangleImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Called only after the root tag is cleared, so the binding reference stored on root
        // survives.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it, so several invalidations before the
        // next frame cost one pass.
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
        // Always false: the superclass was given 0 observed fields, so no field change can reach
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
