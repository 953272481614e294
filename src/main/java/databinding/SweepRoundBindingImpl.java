/*
 * Concrete binding for layout_sweep_round that finds its FrameLayout root and five views by id,
 * hands the five to the parent constructor and marks the root with itself. No variable or field is
 * ever bound, so a rebind only toggles mDirtyFlags. invalidateAll sets it to 0x1 and requests a
 * rebind, executeBindings sets it back to zero, and hasPendingBindings tests it for non-zero, each
 * under the instance lock.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.solnenia.R;

/**
 * Binding of layout_sweep_round; no variables, it only looks up its views.
 */
public class SweepRoundBindingImpl extends SweepRoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.round_container, 1);
        sViewsWithIds.put(R.id.tv_round, 2);
        sViewsWithIds.put(R.id.expand_view, 3);
        sViewsWithIds.put(R.id.hint_view, 4);
        sViewsWithIds.put(R.id.detail_view, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SweepRoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root, and 1 to 5 filled by id from sViewsWithIds in the order the
        // parent constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SweepRoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.netease.cc.solnenia.controller.sweep.view.SweepRoundDetailView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the tag that mapping read from the root. setRootTag can then store this binding on
        // it, so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After this call mDirtyFlags is 0x1, not all ones, because the field initializer ran
        // before this constructor body began.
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
        // Any variableId and value are accepted, and nothing is stored.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
