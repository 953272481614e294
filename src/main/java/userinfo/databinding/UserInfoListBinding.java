/*
 * Binds a layout whose root is a ConstraintLayout holding three views found by id. viewIds puts
 * title_text, list_image and list_recycler in slots 1 to 3, mapBindings fills a 4-entry array, and
 * the private constructor passes slots 2, 3 and 1 to ProfileListBinding as an ImageView, a
 * RecyclerView and a TextView. It observes no fields and declares no variables, so its single
 * dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class UserInfoListBinding extends ProfileListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts below; for example, list_recycler is slot 3 and is
        // cast to RecyclerView.
        viewIds.put(cc.netease.com.userinfo.R.id.title_text, 1);
        viewIds.put(cc.netease.com.userinfo.R.id.list_image, 2);
        viewIds.put(cc.netease.com.userinfo.R.id.list_recycler, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserInfoListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private UserInfoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            );
        // Slot 0 is the root, held only by this class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this replaces the all-ones value with 0x1 and
        // schedules the first rebind.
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
                // Pending means only that the single bit has not yet been cleared.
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
            // With nothing to evaluate, a rebind only clears the bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
