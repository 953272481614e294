/*
 * Concrete binding for the reservation item layout: the RelativeLayout root is kept here, while
 * the playing layout and three texts go to ReservationItemBinding. The public constructor maps the
 * tree into five slots, and the private one casts slots 1 to 4 into the superclass parameters.
 * With no variables or observed fields, the dirty flag only tracks whether the pass scheduled by
 * invalidateAll is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class ReservePlayingBinding extends ReservationItemBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The ids take slots 1 to 4 in this order, so the time text is slot 3 and the subscribe
        // text slot 4.
        viewIdMap.put(R.id.ll_reserve_playing, 1);
        viewIdMap.put(R.id.tv_reserve_playing, 2);
        viewIdMap.put(R.id.tv_reserve_time, 3);
        viewIdMap.put(R.id.tv_reserve_subscribe, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public ReservePlayingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        5,
                        includedLayouts,
                        viewIdMap));
    }

    private ReservePlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4, the subscribe
        // text, is passed before slot 3, the time text.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1] /* llReservePlaying */
                , (android.widget.TextView) bindings[2] /* tvReservePlaying */
                , (android.widget.TextView) bindings[4] /* tvReserveSubscribe */
                , (android.widget.TextView) bindings[3] /* tvReserveTime */
        );
        // All bits start set, and the invalidateAll call below narrows them to bit 0.
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag mapBindings used, then setRootTag ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single flag; the rebind is requested after the lock is released.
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
        // Accepts any variable id and stores nothing, since the layout declares none.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is pushed into views; clearing the flag ends the pending state.
            this.dirtyFlags = 0;
        }
    }
}
