/*
 * Concrete follow list binding that moves one value, refreshing, to the empty-state text. Setting
 * it through setVariable or setRefreshing marks bit 0 and notifies listeners, and invalidateAll
 * marks bit 1. executeBindings snapshots and clears the flags under the lock. If either bit was
 * set, it passes the current value to ImageBindingAdapters.bindVisible for the empty view.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bindingids.BR;
import app.common.ImageBindingAdapters;
import com.netease.cc.message.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * @Description ：通讯录 关注
 */
public class FragmentAddressBookFollowBindingImpl extends FragmentAddressBookFollowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The refresh layout and the list take slots 2 and 3. Slot 1 is the empty view, located by its
    // binding tag, and slot 0 is the root.
    sViewsWithIds.put(R.id.follow_refresh_layout, 2);
    sViewsWithIds.put(R.id.follow_rv_page, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    boolean variableSet = true;
      // Any other id leaves variableSet false, so the caller learns this layout has no such
      // variable.
      if (BR.refreshing == variableId) {
        // Unboxing a null throws NullPointerException; a value of another type throws
        // ClassCastException.
        setRefreshing((boolean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setRefreshing(boolean Refreshing) {
    this.mRefreshing = Refreshing;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.refreshing);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  public FragmentAddressBookFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentAddressBookFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CCRecyclerViewRefreshLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The empty view was tagged for mapping, so its tag is cleared just as the root's is.
    this.emptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Read and reset together under the lock, so a bit set after this point survives for the next
    // pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean refreshing = mRefreshing;

    // For example, right after construction invalidateAll leaves 0x2, and 0x2 & 0x3 is 2. The
    // first pass therefore applies the current value, which is false unless it was changed.
    if ((dirtyFlags & 0x3L) != 0) {
        ImageBindingAdapters.bindVisible(this.emptyView, refreshing);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
