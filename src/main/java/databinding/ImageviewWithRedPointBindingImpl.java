/*
 * Concrete binding for imageview_with_red_point. It maps the layout's five views into an array and
 * passes four of them to the base constructor. The layout has no variables or expressions, so the
 * binding cycle only sets and clears one dirty bit. mDirtyFlags starts at -1, and the
 * constructor's invalidateAll sets it to 1 and requests a rebind. executeBindings resets it to 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.businessutil.R;

public class ImageviewWithRedPointBindingImpl extends ImageviewWithRedPointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array from mapBindings; slot 0 is left for
        // the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.out_chat_text_view, 1);
        sViewsWithIds.put(R.id.mainCoverView, 2);
        sViewsWithIds.put(R.id.redNumberView, 3);
        sViewsWithIds.put(R.id.redMorePoint, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Dirty Notifications
    private long mDirtyFlags = -1L;
    public ImageviewWithRedPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 plus the four ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageviewWithRedPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the sViewsWithIds indices: 2 is the cover view, 1 the chat text, 4 the
        // "more" point and 3 the number view.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the inflated root carried, and setRootTag then records this binding on
        // root so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under this lock by invalidateAll, hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    // The layout has no binding expressions; only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
