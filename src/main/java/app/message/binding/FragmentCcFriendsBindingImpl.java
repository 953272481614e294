/*
 * Connects an inflated view tree to typed view references and keeps a dirty-flag word for
 * rebinding. The public constructor has mapBindings collect the root and four views, found by id,
 * into a five-slot array. The private constructor passes those views to the superclass, clears the
 * root's tag and calls invalidateAll to schedule a first pass. Two boolean variables can be set
 * through setVariable, but executeBindings writes nothing to the views and only clears the flags.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.message.R;

public class FragmentCcFriendsBindingImpl extends FragmentAddressBookLordanorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root view, so the ids fill
        // slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_cc_friends, 1);
        sViewsWithIds.put(R.id.audio_lordanor_refresh_layout, 2);
        sViewsWithIds.put(R.id.audio_lordanor_rv_page, 3);
        sViewsWithIds.put(R.id.page_empty_view, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCcFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers slot 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCcFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Views are passed in the superclass's
        // parameter order, not slot order, so each cast must match the type of the view that has
        // that id in the layout.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag left on the root by the layout; setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits rather than being ORed in, so a full pass is
                // always scheduled.
                mDirtyFlags = 0x4L;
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
        // A null value throws NullPointerException on the boolean cast, and a non-Boolean value
        // throws ClassCastException. Ids other than these two return false.
        if (os.TypeCodes.KIND_ONE == variableId) {
            setFollowing((boolean) variable);
        }
        else if (os.TypeCodes.KIND_TWO == variableId) {
            setLordanor((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFollowing(boolean Following) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mFollowing = Following;
    }
    @Override
    public void setLordanor(boolean Lordanor) {
        this.mLordanor = Lordanor;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock the writers use makes hasPendingBindings
            // report false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
