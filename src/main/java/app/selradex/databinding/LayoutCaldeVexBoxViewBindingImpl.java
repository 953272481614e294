/*
 * Concrete binding for the box layout. View ids are mapped to array slots, those slots are cast
 * into the base fields, and a word of dirty flags guarded by this tracks pending work. With no
 * variables or observed fields, executeBindings only resets the flags.
 */
package app.selradex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.selradex.R;
import com.netease.cc.selradex.caldevex.CaldeVexProgressBar;

public class LayoutCaldeVexBoxViewBindingImpl extends LayoutCaldeVexBoxViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 holds the root RelativeLayout, so these three ids fill slots 1 to 3 and the array
     * built by mapBindings has length 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.travel_play_icon, 1);
        sViewsWithIds.put(R.id.travel_play_progress, 2);
        sViewsWithIds.put(R.id.travel_play_status, 3);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutCaldeVexBoxViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCaldeVexBoxViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // travel_play_icon (slot 1) becomes iconView, travel_play_progress (2) becomes progressBar
        // and travel_play_status (3) becomes statusText; 0 tells the base there are no observable
        // local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CaldeVexProgressBar) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so this call overwrites the all-ones initial
        // mDirtyFlags with 1 before requesting a rebind.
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
        // Nothing is stored; true is returned for every variableId.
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
            // No values are pushed into views; clearing to 0 makes hasPendingBindings false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
