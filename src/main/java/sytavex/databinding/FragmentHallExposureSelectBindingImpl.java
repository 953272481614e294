/*
 * Concrete binding for the hall exposure select layout: it finds the twenty identified views,
 * passes them up to FragmentHallExposureSelectBinding, and uses a dirty-flag word to track a
 * pending rebind. The constructor runs mapBindings over the view tree, which fills an array
 * indexed by the numbers in sViewsWithIds, and casts each slot into the superclass constructor. It
 * then tags the root with this binding and calls invalidateAll. There are no variables or observed
 * fields, so executeBindings only clears the flags and a rebind changes no view.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.sytavex.R;

public class FragmentHallExposureSelectBindingImpl extends FragmentHallExposureSelectBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings does no include handling.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * ids use slots 1 through 20.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_blank, 1);
        sViewsWithIds.put(R.id.layout_card, 2);
        sViewsWithIds.put(R.id.img_anchor_avatar, 3);
        sViewsWithIds.put(R.id.img_gender, 4);
        sViewsWithIds.put(R.id.tv_hall_name, 5);
        sViewsWithIds.put(R.id.list_first_selected, 6);
        sViewsWithIds.put(R.id.tv_second_select, 7);
        sViewsWithIds.put(R.id.tv_third_select, 8);
        sViewsWithIds.put(R.id.tv_audience_num, 9);
        sViewsWithIds.put(R.id.img_audience_num, 10);
        sViewsWithIds.put(R.id.layout_select, 11);
        sViewsWithIds.put(R.id.img_close, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_exposure_tips, 14);
        sViewsWithIds.put(R.id.layout_edit_hall_name, 15);
        sViewsWithIds.put(R.id.et_hall_name, 16);
        sViewsWithIds.put(R.id.tv_error, 17);
        sViewsWithIds.put(R.id.list_select, 18);
        sViewsWithIds.put(R.id.btn_exposure, 19);
        sViewsWithIds.put(R.id.btn_cancel_exposure, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public FragmentHallExposureSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is root slot 0 plus the twenty ids in sViewsWithIds, so every index those ids name
        // fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentHallExposureSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the index from sViewsWithIds, not in sequence. For example,
        // R.id.btn_cancel_exposure was put at 20, so bindings[20] becomes the first view argument,
        // btnCancelExposure. The 0 is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.EditText) bindings[16]
            , (com.netease.cc.widget.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            );
        // Slot 0 always holds the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read to recognise the root, leaving the view's tag free for
        // other use.
        this.rootLayout.setTag(null);

        // Records this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written only under this object's lock, in this method,
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                // Only bit 0x1 is set here; any non-zero value counts as pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction, when the field starts at -1L with all bits set,
            // until executeBindings resets the word to 0.
            if (dirtyFlags != 0) {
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
        // With a local field count of 0, nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; there are no variables to push into views.
            dirtyFlags = 0L;
        }
    }
}
