/*
 * Concrete binding for the layout declared by IndicatorBinding: the three views with ids get slots
 * 1 to 3, mapBindings fills a four-entry array under the root, and the constructor passes the
 * slots to pageIndicator, giftRecyclerView and tvEmpty. One dirty flag tracks pending bindings,
 * and nothing else is bound.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

public class IndicatorBindingImpl extends IndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The recycler view holds slot 1 and the page indicator slot 2, so pageIndicator, the
        // first constructor argument, reads bindings[2].
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.indicator_gift_recycler_view, 1);
            sViewsWithIds.put(R.id.indicator_page_indicator, 2);
            sViewsWithIds.put(R.id.indicator_tv_empty, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A non-zero start means pending; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long dirtyFlags = -1L;

    public IndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cc.gift.widget.ListCirclePageIndicator) bindings[2]
            , (com.netease.cc.gift.widget.DisableRecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root in slot 0 must be a ConstraintLayout; setRootTag then links it to this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and its value is dropped.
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
            dirtyFlags = 0;
        }
    }

}
