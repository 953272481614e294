/*
 * Concrete binding for a layout whose root ConstraintLayout holds twelve id-bearing views, with no
 * variables and no observed fields. mapBindings fills a 13-slot array using the static id table.
 * The private constructor forwards slots 1 to 12 to the parent in the parent's parameter order and
 * keeps slot 0 as a private root field. A dirty flag set by invalidateAll and cleared by
 * executeBindings drives hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class PlayMatchBinding extends PlayAppBarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 12, with slot 0 being the root; for example, R.id.layoutMatch2 goes to
     * slot 6 and is passed to the parent cast as an ImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topBarLayout, 1);
        sViewsWithIds.put(R.id.layoutMatch, 2);
        sViewsWithIds.put(R.id.bgPlayMatch, 3);
        sViewsWithIds.put(R.id.titlePlayMatch, 4);
        sViewsWithIds.put(R.id.matchIconContainer, 5);
        sViewsWithIds.put(R.id.layoutMatch2, 6);
        sViewsWithIds.put(R.id.layoutFindFriend, 7);
        sViewsWithIds.put(R.id.bgFindFriend, 8);
        sViewsWithIds.put(R.id.titleFindFriend, 9);
        sViewsWithIds.put(R.id.layoutMaster, 10);
        sViewsWithIds.put(R.id.bgPlayMaster, 11);
        sViewsWithIds.put(R.id.titlePlayMaster, 12);
    }
    /**
     * Holds slot 0 of the mapped array, which is not among the views passed to the parent.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PlayMatchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PlayMatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots in the order 8, 11, 3, 7, 10, 2, 6, 5, 9, 12, 4, 1. A slot
        // moved in the table must be moved in this list too, or a view is cast to the wrong type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.netease.cc.main.play2021.view.CarouselAvatarView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind as soon as the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the dirty bit under the lock; the rebind request is then made outside it.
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
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
