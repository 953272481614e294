/*
 * Binds a small header row whose root ConstraintLayout goes to the superclass as dividerLayout,
 * along with a type text, a "more" text button and its icon. The public constructor maps four
 * slots, root at 0 and the three ids at 1 to 3, and the private one casts each into the superclass
 * parameters. Construction ends with invalidateAll, whose scheduled pass only clears the single
 * dirty bit, as no view takes a bound value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class TypeMoreBinding extends GameAudioDividerBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots 1 to 3 follow this order, so moreBtn is slot 2 and moreIcon is slot 3.
        viewIdMap.put(R.id.typeTv, 1);
        viewIdMap.put(R.id.moreBtn, 2);
        viewIdMap.put(R.id.moreIcon, 3);
    }

    private long dirtyFlags;

    public TypeMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        4,
                        includedLayouts,
                        viewIdMap));
    }

    private TypeMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed as dividerLayout, and the text from slot 1, typeTv, comes
        // last to match the superclass parameter order.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0] /* dividerLayout */
                , (android.widget.TextView) bindings[2] /* moreBtn */
                , (android.widget.ImageView) bindings[3] /* moreIcon */
                , (android.widget.TextView) bindings[1] /* typeTv */
        );
        this.dirtyFlags = -1L;
        // The root tag is cleared through the superclass field, since this class keeps no separate
        // root reference.
        this.dividerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the sole flag, and any nonzero value makes hasPendingBindings return true.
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
        // Every variable id is accepted and ignored, because the layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire binding pass for this layout.
            this.dirtyFlags = 0;
        }
    }
}
