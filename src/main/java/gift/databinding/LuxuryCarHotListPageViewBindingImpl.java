/*
 * Binds a layout that has no bound variables: it maps view ids to slots of a bindings array, hands
 * the typed views to the base binding class, and tracks one dirty flag so the framework knows
 * whether a rebind is pending. The constructor maps views, passes them to super, clears the
 * binding tags of the three tagged views, sets the root tag and finally marks everything dirty.
 * Since there are no expressions, executeBindings only clears the flag, and the variable and
 * field-change hooks do nothing.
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

public class LuxuryCarHotListPageViewBindingImpl extends LuxuryCarHotListPageViewBinding  {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Indices 3 to 15 come from view ids; slots 0 to 2 are not in this map and are the views
        // whose tags are cleared in the constructor.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.header_bg_view, 3);
        viewIdToIndex.put(R.id.header_line_view, 4);
        viewIdToIndex.put(R.id.content_layout, 5);
        viewIdToIndex.put(R.id.content_bg_view, 6);
        viewIdToIndex.put(R.id.title_text, 7);
        viewIdToIndex.put(R.id.tip_text, 8);
        viewIdToIndex.put(R.id.info_layout, 9);
        viewIdToIndex.put(R.id.info_text, 10);
        viewIdToIndex.put(R.id.avatar_image, 11);
        viewIdToIndex.put(R.id.footer_line_view, 12);
        viewIdToIndex.put(R.id.drawer_layout, 13);
        viewIdToIndex.put(R.id.recycler_view, 14);
        viewIdToIndex.put(R.id.self_rank_item, 15);
    }

    /**
     * Starts with all bits set, and invalidateAll sets it to 1 at the end of the constructor; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public LuxuryCarHotListPageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one slot for each index from 0 to 15. It must grow
        // if a higher index is added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdToIndex));
    }
    private LuxuryCarHotListPageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast assumes the view type at that
        // index, so a layout whose view type differs would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (com.netease.cc.gift.luxurycar.widget.LuxuryCarDrawerLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.netease.cc.widget.CircleImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (com.netease.cc.widget.CTextView) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            );
        // Clears the tags that were only needed to find these views while mapping.
        this.headerLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock as hasPendingBindings and executeBindings so the flag reads and
        // writes do not interleave.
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
        // Returns true for any id without storing the value, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
