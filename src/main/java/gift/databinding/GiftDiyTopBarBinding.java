/*
 * Wires the gift_diy_top_bar views into typed fields: a static table maps five view ids to slots 1
 * to 5, mapBindings fills a six-slot array from the root, and the private constructor casts each
 * slot to its public field. With no data to bind, the dirty flag only records whether a rebind is
 * still owed. The constructor's invalidateAll sets it to one bit and requests a rebind.
 * executeBindings then zeroes it, after which hasPendingBindings reports false.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

/**
 * Binding for gift_diy_top_bar: the tab strip of the DIY panel with its add, remove and shelf
 * buttons. It has no variables; slot 0 is the root and the other views are looked up by id.
 */
public class GiftDiyTopBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No nested layouts are included in this bar.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; the array size 6
        // passed to mapBindings covers slots 0 to 5.
        sViewsWithIds.put(R.id.tab_strip, 1);
        sViewsWithIds.put(R.id.btn_add, 2);
        sViewsWithIds.put(R.id.btn_remove, 3);
        sViewsWithIds.put(R.id.btn_shelf, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    @NonNull
    public final CSlidingTabStrip tabStrip;
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final ImageView btnShelf;
    @NonNull
    public final View divider;

    private long mDirtyFlags = -1L;

    public GiftDiyTopBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GiftDiyTopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabStrip = (CSlidingTabStrip) bindings[1];
        this.btnAdd = (ImageView) bindings[2];
        this.btnRemove = (ImageView) bindings[3];
        this.btnShelf = (ImageView) bindings[4];
        this.divider = (View) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view's tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; one bit suffices since nothing is bound.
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
        // There are no variables; the value is not stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind: this only clears the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }
}
