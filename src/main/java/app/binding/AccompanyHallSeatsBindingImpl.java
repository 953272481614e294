/*
 * Connects a hall-seat item view to its binding: the static id table tells mapBindings which child
 * views to collect, the private constructor passes them to the superclass, and the dirty-flag
 * methods run a rebind cycle. No variables or observed fields exist, so executeBindings only
 * clears the flags that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class AccompanyHallSeatsBindingImpl extends ItemAccompanyPageHallBinding  {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_anchor_avatar, 1);
        sViewsWithIds.put(R.id.img_gender, 2);
        sViewsWithIds.put(R.id.tv_hall_name, 3);
        sViewsWithIds.put(R.id.img_official_receptionist, 4);
        sViewsWithIds.put(R.id.tv_audience_num, 5);
        sViewsWithIds.put(R.id.view_three_seats, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AccompanyHallSeatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six ids use indices 1 to 6 and index 0 holds the root, giving 7 slots; adding an id to
        // the table needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccompanyHallSeatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not index order: bindings[1], [2], [4],
        // [5], [3], [6]. The 0 means no observed fields, so onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.netease.cc.main.accompany.view.AccompanyHallThreeSeats) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Runs after the root's layout tag is cleared, so the binding stored here on root is not
        // wiped; root and bindings[0] are the same view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has nothing else to track; requestRebind
                // then schedules executeBindings.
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
        // Stores nothing and returns true for any id.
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
