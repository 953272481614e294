/*
 * Binds the hall info item by finding nine views by id and passing them to PlayPageHallBinding. It
 * binds no variables, observes no fields and has no includes. Its only state is mDirtyFlags with
 * the single bit 0x1: invalidateAll sets it and requests a rebind, and executeBindings clears it
 * because no view takes a bound value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class AnchorHallInfoBindingImpl extends PlayPageHallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts, so mapBindings needs only the id table.
        sIncludes = null;
        // Numbers 1 to 9 are indices into the array that mapBindings returns. Index 0 is the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_anchor_avatar, 1);
        sViewsWithIds.put(R.id.img_gender, 2);
        sViewsWithIds.put(R.id.tv_hall_name, 3);
        sViewsWithIds.put(R.id.list_first_selected, 4);
        sViewsWithIds.put(R.id.tv_second_select, 5);
        sViewsWithIds.put(R.id.tv_third_select, 6);
        sViewsWithIds.put(R.id.img_tag, 7);
        sViewsWithIds.put(R.id.tv_audience_num, 8);
        sViewsWithIds.put(R.id.img_audience_num, 9);
    }

    public AnchorHallInfoBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    private AnchorHallInfoBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Zero local fields, because nothing is observed. The argument order follows the
        // superclass constructor, not slot order; for example, slot 9 (img_audience_num) is passed
        // second.
        super(bindingComponent, root, 0
                , (com.netease.cc.widget.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag makes hasPendingBindings report true until executeBindings resets
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
