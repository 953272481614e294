package gift.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.diy.GiftDiyPanelView;

/**
 * Binding for gift_diy_panel_fragment: the DIY gift panel with its top bar (an included
 * gift_diy_top_bar), the drawing view, the tab pages and the tip. It has no variables; slot 0 is
 * the root, slot 1 the column holding the included top bar (slot 2), and the other views are looked up by id.
 */
public class GiftDiyPanelFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits in the tagged column (slot 1), which must stay its direct parent.
        sIncludes.setIncludes(1,
                new String[] {"gift_diy_top_bar"},
                new int[] {2},
                new int[] {R.layout.gift_diy_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.theme_background, 3);
        sViewsWithIds.put(R.id.gift_diy_panel_view, 4);
        sViewsWithIds.put(R.id.svg_gift_diy_tip, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
        sViewsWithIds.put(R.id.touch_overlay, 7);
    }

    @NonNull
    public final GiftDiyTopBarBinding tabBar;
    @NonNull
    public final View themeBackground;
    @NonNull
    public final GiftDiyPanelView giftPanel;
    @NonNull
    public final View tipView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View touchOverlay;

    private long mDirtyFlags = -1L;

    public GiftDiyPanelFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GiftDiyPanelFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabBar = (GiftDiyTopBarBinding) bindings[2];
        this.themeBackground = (View) bindings[3];
        this.giftPanel = (GiftDiyPanelView) bindings[4];
        this.tipView = (View) bindings[5];
        this.viewPager = (ViewPager) bindings[6];
        this.touchOverlay = (View) bindings[7];
        setContainedBinding(this.tabBar);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        tabBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return tabBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables; the value is not stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind: this only clears the flags.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tabBar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
