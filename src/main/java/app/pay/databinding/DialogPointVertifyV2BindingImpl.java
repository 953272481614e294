/*
 * Concrete binding for dialog_point_vertify_v2. It fills a five-slot array from the layout, passes
 * the four named views to the parent constructor, and keeps the root ConstraintLayout. There are
 * no variables or observed fields, so the dirty flag only notes that a rebind was requested, and
 * executeBindings clears it without touching any view.
 */
package app.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.pay.R;

public class DialogPointVertifyV2BindingImpl extends DialogPointVertifyV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The field names differ from these ids in two cases: the close id
        // fills closeButton, and the tabScrip id fills tabStrip.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.tabScrip, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags;

    public DialogPointVertifyV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: the root plus the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    private DialogPointVertifyV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The arguments follow the parent constructor's order, which
        // takes slots 2, 3, 1 and 4.
        super(bindingComponent, root, 0
                , (com.netease.cc.cui.CImageButton) bindings[2]
                , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
        // -1L sets every bit of the flag; invalidateAll then narrows it to 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any variable id and stores nothing, because the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag under the lock, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
