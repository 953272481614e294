/*
 * Concrete binding that locates the root ConstraintLayout and eleven id-tagged views of its
 * layout, then passes those eleven views to MatchPartnerBinding's constructor. Because the layout
 * has no variables, setVariable, onFieldChange and executeBindings do no view work, and only the
 * dirty flag changes.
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

public class MatchSelectBinding extends MatchPartnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets its own slot, 1 through 11, in the array built by mapBindings; slot 0 is the
     * root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.matchTitle, 1);
        sViewsWithIds.put(R.id.matchClose, 2);
        sViewsWithIds.put(R.id.matchSelectionLayout, 3);
        sViewsWithIds.put(R.id.gameSelectedTitle, 4);
        sViewsWithIds.put(R.id.gameOptionList, 5);
        sViewsWithIds.put(R.id.tagsLayout, 6);
        sViewsWithIds.put(R.id.matchRoomOptionLayout, 7);
        sViewsWithIds.put(R.id.matchRoomOptionTitle, 8);
        sViewsWithIds.put(R.id.matchRoomOptionDesc, 9);
        sViewsWithIds.put(R.id.matchRoomCheckBox, 10);
        sViewsWithIds.put(R.id.btnFastMatch, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public MatchSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MatchSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names, not the slot numbers.
        // btnFastMatch from slot 11 comes first, gameOptionList from slot 5 second, and tagsLayout
        // from slot 6 last. A new id therefore needs both a slot in sViewsWithIds and an argument
        // in the position the parent constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after it has been used to find the root; setRootTag then
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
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
            // Only resets the flag; with no bound expressions, there is nothing to write into the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
