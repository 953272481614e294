/*
 * Binds the play-room fragment layout, with no variables or expressions. Its ConstraintLayout root
 * holds a RelativeLayout bar, an ImageView, a sliding tab strip and a ViewPager2. The static table
 * maps the four ids to slots. The public constructor fills those slots through mapBindings, and
 * the private constructor hands the typed views to the parent, tags the root and invalidates. A
 * single dirty flag is the only state; it is set on construction and by invalidateAll, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.main.R;

public class FragmentPlayRoomBindingImpl extends FragmentPlayRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four ids fill slots 1 to 4 and the root sits in slot 0, giving the 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.rl_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.sliding_tab_strip, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1L;

    public FragmentPlayRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single 0x1 flag, then requests a rebind so executeBindings runs and clears
            // it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent gets 0 local fields, so this binding never reports a change.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    private FragmentPlayRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentPlayRoomBinding's parameter order (ivBack, rlBar, slidingTabStrip,
        // viewPager), so slot 2 comes before slot 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (CSlidingTabStrip) bindings[3]
            , (ViewPager2) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the tag that mapBindings used on the root before setRootTag ties this binding to
        // it. invalidateAll then forces the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
