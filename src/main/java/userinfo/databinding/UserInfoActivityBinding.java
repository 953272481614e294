/*
 * Binds fragment_user_info. Two static tables tell mapBindings which of 14 slots each view and
 * included binding goes into, and the private constructor hands those slots to the parent by type.
 * A four-bit dirty mask tracks state: bits 0 to 2 are set when one of the three included bindings
 * reports a change through onFieldChange, and bit 3 is set by invalidateAll. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each deal with this binding first and
 * then with the three children in the same order. No variables are declared, so executing only
 * clears the mask and runs the children.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds fragment_user_info and forwards invalidation, pending checks, execution and lifecycle
 * owner to the three included bindings.
 */
public class UserInfoActivityBinding extends AbstractUserInfoActivityBinding  {

    /**
     * Read by mapBindings in the constructor. Each entry names the slot of a container view and
     * the slot and layout of the binding included inside it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps resource ids to slots 5 to 13 for views found by id; slots 0 to 4 come from the root
     * and from includes.
     */
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // 14 slots: 0 is the root, 1 is the collapsing toolbar, 2 to 4 are included bindings, and
        // 5 to 13 come from viewIds.
        includes = new ViewDataBinding.IncludedLayouts(14);
        // layout_simple_top sits in the top container (slot 8) and goes to slot 3;
        // layout_user_info_operate sits in the bottom bar container (slot 13) and goes to slot 4.
        includes.setIncludes(8,
            new String[] {"layout_simple_top"},
            new int[] {3},
            new int[] {cc.netease.com.userinfo.R.layout.layout_simple_top});
        includes.setIncludes(13,
            new String[] {"layout_user_info_operate"},
            new int[] {4},
            new int[] {cc.netease.com.userinfo.R.layout.layout_user_info_operate});
        // The collapsing toolbar (slot 1) hosts layout_user_info_top, which goes into slot 2 and
        // is cast to ProfileCardBinding in the constructor.
        includes.setIncludes(1, 
            new String[] {"layout_user_info_top"},
            new int[] {2},
            new int[] {cc.netease.com.userinfo.R.layout.layout_user_info_top});
        // Every slot number here must agree with the casts in the private constructor. For
        // example, app_bar_layout is 6 and is read as bindings[6] into the AppBarLayout argument.
        viewIds = new SparseIntArray();
        viewIds.put(cc.netease.com.userinfo.R.id.coordinator_layout, 5);
        viewIds.put(cc.netease.com.userinfo.R.id.app_bar_layout, 6);
        viewIds.put(cc.netease.com.userinfo.R.id.toolbar, 7);
        viewIds.put(cc.netease.com.userinfo.R.id.top_container, 8);
        viewIds.put(cc.netease.com.userinfo.R.id.menu_list, 9);
        viewIds.put(cc.netease.com.userinfo.R.id.content_background, 10);
        viewIds.put(cc.netease.com.userinfo.R.id.toolbar_title_text, 11);
        viewIds.put(cc.netease.com.userinfo.R.id.bottom_shadow, 12);
        viewIds.put(cc.netease.com.userinfo.R.id.bottom_bar_container, 13);
    }
    // views
    @NonNull
    private final RelativeLayout relativeRoot;
    /**
     * Slot 1, kept here because the parent class has no field for it.
     */
    @NonNull
    private final CollapsingToolbarLayout collapsingToolbar;

    /**
     * mapBindings walks root once and returns a 14-entry array indexed by the slot numbers above;
     * the private constructor then only casts entries.
     */
    public UserInfoActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }
    private UserInfoActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange. Slot 2
        // goes to layoutUserInfoTop and slot 3 to layoutTitleBar, so the BannerBinding is the one
        // for layout_simple_top.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[6]
            , (CoordinatorLayout) bindings[5]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[8]
            , (ProfileCardBinding) bindings[2]
            , (BannerBinding) bindings[3]
            , (RecyclerView) bindings[9]
            , (View) bindings[12]
            , (TextView) bindings[11]
            , (Toolbar) bindings[7]
            , (UserInfoOperateBinding) bindings[4]
            , (FrameLayout) bindings[13]
            );
        // Slot 0 is the root RelativeLayout; like the collapsing toolbar, it is held only by this
        // class.
        this.relativeRoot = (RelativeLayout) bindings[0];
        this.relativeRoot.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        // Links each included binding to this one as its containing binding, in the same order
        // used by the other methods.
        setContainedBinding(this.layoutUserInfoTop);
        setContainedBinding(this.layoutTitleBar);
        setContainedBinding(this.layoutBottomBar);
        // Stores this binding on root so it can later be looked up from that view.
        setRootTag(root);
        // Field initializers have already run by now, so this replaces the all-ones start value
        // with 0x8 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set; any child bits already in the mask are overwritten.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full refresh reaches every included layout.
        layoutUserInfoTop.invalidateAll();
        layoutTitleBar.invalidateAll();
        layoutBottomBar.invalidateAll();
        // Schedules a rebind instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true as soon as any bit is set. The children are asked only when this mask
            // is 0, in the order top, title bar, bottom bar, stopping at the first one that has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutUserInfoTop.hasPendingBindings()) {
            return true;
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (layoutBottomBar.hasPendingBindings()) {
            return true;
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
        // Ids 0, 1 and 2 are the three included bindings; any other id returns false and leaves
        // the mask unchanged.
        switch (localFieldId) {
            case 0 :
                return onUserInfoTopChanged((ProfileCardBinding) object, fieldId);
            case 1 :
                return onSimpleTopChanged((BannerBinding) object, fieldId);
            case 2 :
                return onOperateChanged((UserInfoOperateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onUserInfoTopChanged(ProfileCardBinding userInfoTop, int fieldId) {
        // Only BR._all marks this binding dirty. For example, starting from 0 the mask becomes 0x1
        // and hasPendingBindings returns true; any other field id returns false.
        if (fieldId == userinfo.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSimpleTopChanged(BannerBinding simpleTop, int fieldId) {
        // Same rule as above, setting bit 0x2 for the title bar binding.
        if (fieldId == userinfo.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onOperateChanged(UserInfoOperateBinding operate, int fieldId) {
        // Same rule, setting bit 0x4 for the bottom bar binding.
        if (fieldId == userinfo.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change reported while they execute
            // sets a new bit and stays pending.
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of each child in a fixed order: top, title bar, bottom bar.
        executeBindingsOn(layoutUserInfoTop);
        executeBindingsOn(layoutTitleBar);
        executeBindingsOn(layoutBottomBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutUserInfoTop
        flag 1 (0x2L): layoutTitleBar
        flag 2 (0x4L): layoutBottomBar
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The parent class gets the owner first, and then each included binding receives the same
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutUserInfoTop.setLifecycleOwner(lifecycleOwner);
        layoutTitleBar.setLifecycleOwner(lifecycleOwner);
        layoutBottomBar.setLifecycleOwner(lifecycleOwner);
    }
}
