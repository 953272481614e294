/*
 * Concrete binding of the live audience layout, with no variables. mapBindings fills a three-slot
 * array from the root and the id map. The private constructor gives slots 1 and 2 to audienceList
 * and nobleListEmpty and keeps slot 0 as the root FrameLayout. invalidateAll sets the dirty flag
 * and schedules executeBindings, which only clears it; hasPendingBindings reports true while the
 * flag is set.
 */
package solnenia.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.solnenia.R;

/**
 * A binding with no variables and no observed fields. Binding only clears the dirty state.
 */
public class NobeLiveAudienceBindingImpl extends NobeLiveAudienceBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the others come from the id map.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // audience_list takes slot 1, which is cast to CCRecyclerViewRefreshLayout; noble_list_empty
    // takes slot 2, which is cast to TextView.
    sViewsWithIds.put(R.id.audience_list, 1);
    sViewsWithIds.put(R.id.noble_list_empty, 2);
  }
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public NobeLiveAudienceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two ids. The count must grow with the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NobeLiveAudienceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and keeps nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
