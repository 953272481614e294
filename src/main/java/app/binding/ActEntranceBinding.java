/*
 * Binds a layout made of a ConstraintLayout root, a circular entrance image and an activity name
 * text, none of which take expressions or variables. The public constructor walks the view tree
 * once with mapBindings into a three-slot array, and the private constructor casts slots 1 and 2
 * for the superclass and keeps slot 0 as the root. Construction ends with invalidateAll, which
 * marks bit 0 dirty and requests a rebind; the later executeBindings pass only clears that flag.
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

public class ActEntranceBinding extends PlayTopBarActBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the two
     * ids take slots 1 and 2.
     */
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.img_act_entrance, 1);
        viewIdMap.put(R.id.tv_act_name, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ActEntranceBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // The size 3 must equal the root plus the two mapped ids, or a mapped slot would fall
        // outside the array.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        includedLayouts,
                        viewIdMap));
    }

    private ActEntranceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable field is registered, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
                , (com.netease.cc.widget.CircleImageView) bindings[1] /* imgActEntrance */
                , (android.widget.TextView) bindings[2] /* tvActName */
        );
        // Every bit is set until invalidateAll narrows the flags to bit 0 at the end of
        // construction.
        this.dirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root, freeing the tag for other
        // use.
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding on the root returns
        // this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, and the rebind is requested after releasing it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value, so clearing the flags is the whole pass and makes
        // hasPendingBindings report false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
