/*
 * Gives typed access to the views of a user room row. mapBindings fills a seven-slot array: the
 * root in slot 0 and six id-tagged views in slots 1 to 6. The root goes to the parent as
 * rootLayout, not into a private field. After the parent is built, the constructor clears the
 * root's tag, stores the binding on the root and schedules a pass. A pass only zeroes the dirty
 * flags, so hasPendingBindings stays true until it runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Binds item_lordanor_rec. The layout has no variables, so a rebind only clears the flags.
 */
public class UserRoomInfoItemBinding extends ItemLordanorRecBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot. avatar takes 1 and tv_desc takes 6; slot 0 stays
        // the root.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.iv_badge, 2);
        sViewsWithIds.put(R.id.svga_effect, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_tag, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
    }

    /**
     * Bit 0 asks for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public UserRoomInfoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: the root plus six views. A view given a higher slot needs a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private UserRoomInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 0 (the root) comes
        // third and slot 3 (svga_effect) comes after slot 4 (tv_name). Each cast must match the
        // view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.netease.cc.widget.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        // rootLayout is the parent's field holding slot 0, so it is only set once super returns.
        // Its tag that mapBindings used is then cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, queuing the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /** The layout declares no variables, so every id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags completes the pass, and hasPendingBindings becomes false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
