/*
 * Concrete binding for fragment_game_audio_search_result. The constructor maps the root
 * LinearLayout and two id-tagged views, passes the tab strip and pager to the parent, and requests
 * a first rebind. The layout binds no expressions, so the single dirty bit only tracks whether a
 * rebind is outstanding, and every access to it holds the instance lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentGameAudioSearchResultBindingImpl extends FragmentGameAudioSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root. The tab strip takes slot 1 and the view pager slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.tab_strip, 1);
        sViewsWithIds.put(com.netease.cc.main.R.id.viewpage_search_result, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts as all ones, so the binding is pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentGameAudioSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                    @NonNull View root) {
        // The array size 3 counts the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentGameAudioSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                                     Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[1]
                , (com.netease.cc.search.view.SearchResultMainViewPager) bindings[2]
        );
        // Slot 0 always holds the root view found by mapBindings.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag, which was needed only while the views were being mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after every field is set, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. Resetting to 0 under the lock ends the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

}
