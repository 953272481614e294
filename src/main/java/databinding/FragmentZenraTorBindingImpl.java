/*
 * Concrete binding for fragment_find_lordanor that only finds views. The constructor maps the root
 * and three views listed by id into slots, passes them to the parent and marks the root with the
 * binding. With nothing to bind, the rebind cycle is a single dirty flag. invalidateAll sets it
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

public class FragmentZenraTorBindingImpl extends FragmentZenraTorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3; the root takes slot 0.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.list_lordanor, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
    }

    /**
     * Starts with every bit set. Java runs this initializer after super returns and before the
     * constructor body, so the 0x1 written by the body's invalidateAll is the value that remains.
     */
    private long mDirtyFlags = -1L;

    public FragmentZenraTorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a four-slot array; each index is the
        // slot number given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentZenraTorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (CCRecyclerViewRefreshLayout) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag held what mapBindings read. Once it is cleared, setRootTag stores this
        // binding there so it can be found again from the view.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
