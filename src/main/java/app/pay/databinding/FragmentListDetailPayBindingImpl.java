/*
 * Concrete binding for fragment_list_detail_pay with no bound variables, so its work is limited to
 * finding views and tracking one dirty flag. The constructor asks mapBindings for a six-slot
 * array, passes slots 3, 5, 2, 1 and 4 to the parent constructor, keeps slot 0 as the root
 * RelativeLayout and then requests a first pass. invalidateAll, executeBindings and
 * hasPendingBindings all share mDirtyFlags under the instance lock.
 */
package app.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

public class FragmentListDetailPayBindingImpl extends FragmentListDetailPayBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

  static {
    // Slot numbers decide which field gets which view: rv_refresh at 1 becomes refreshLayout,
    // rv_pay_list at 2 payList, ll_empty_view at 3 emptyView, tv_pay_history_list_empty at 4
    // emptyText and ll_load_fail at 5 loadFailView; with the root at 0, that makes 6 slots.
    VIEW_IDS.put(R.id.rv_refresh, 1);
    VIEW_IDS.put(R.id.rv_pay_list, 2);
    VIEW_IDS.put(R.id.ll_empty_view, 3);
    VIEW_IDS.put(R.id.tv_pay_history_list_empty, 4);
    VIEW_IDS.put(R.id.ll_load_fail, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public FragmentListDetailPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }
  private FragmentListDetailPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Removes the root's tag after mapping so it no longer carries a layout marker.
    this.rootLayout.setTag(null);
    // Ties this instance to root, so a later lookup of the binding from that view finds it instead
    // of creating a new one.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single pending bit; the field's starting value of all ones is replaced here
        // during construction.
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock, so scheduling a pass never holds the instance monitor.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing to 0 is all a pass does, because the layout has no expressions, and it makes
    // hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
