/*
 * Concrete binding for the repack page layout: a static table gives each of the fifteen views with
 * ids a slot, mapBindings collects them under the root into a sixteen-entry array, and the private
 * constructor hands the slots to the base fields. With no variables or observed fields, rebinding
 * only sets and clears one dirty flag.
 */
package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.widget.NoScrollViewPager;
import com.netease.cc.widget.SimpleLoadingView;

import cc.netease.com.componentgift.R;

public class GiftPanelBindingImpl extends GiftPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow this table, not the constructor's argument order: tv_title is slot 4
        // and tv_subtitle slot 3, so tvTitle takes bindings[4] and tvSubtitle bindings[3].
        // Changing a slot here needs the matching index change in the constructor.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.panel_iv_icon, 1);
            sViewsWithIds.put(R.id.panel_layout_container, 2);
            sViewsWithIds.put(R.id.panel_tv_subtitle, 3);
            sViewsWithIds.put(R.id.panel_tv_title, 4);
            sViewsWithIds.put(R.id.panel_left_panel, 5);
            sViewsWithIds.put(R.id.panel_tv_count, 6);
            sViewsWithIds.put(R.id.panel_content_layout, 7);
            sViewsWithIds.put(R.id.panel_tab_strip, 8);
            sViewsWithIds.put(R.id.panel_divider, 9);
            sViewsWithIds.put(R.id.panel_view_pager, 10);
            sViewsWithIds.put(R.id.panel_right_panel, 11);
            sViewsWithIds.put(R.id.panel_loading_view, 12);
            sViewsWithIds.put(R.id.panel_iv_arrow, 13);
            sViewsWithIds.put(R.id.panel_iv_badge, 14);
            sViewsWithIds.put(R.id.panel_tv_price, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so it counts as pending; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long dirtyFlags = -1L;

    public GiftPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen entries: slots 1 to 15 for the table's ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private GiftPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (SimpleLoadingView) bindings[12]
            , (ConstraintLayout) bindings[7]
            , (CSlidingTabStrip) bindings[8]
            , (android.view.View) bindings[9]
            , (NoScrollViewPager) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            );
        // Slot 0 is the root, which must be a ConstraintLayout for this cast; setRootTag then
        // links the root view to this binding.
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
        // Asks the base class to schedule executeBindings, whose only effect here is clearing the
        // flag.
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
        // Accepts any variable id and keeps no value.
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
