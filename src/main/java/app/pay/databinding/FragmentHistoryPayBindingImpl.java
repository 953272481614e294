/*
 * Concrete binding for fragment_history_pay that finds its views once and has no variables or
 * expressions to update. The constructor maps the view tree into a four-slot array, passes slots
 * 2, 1 and 3 to the parent as date selector, tab strip and pager, keeps slot 0 as the root
 * LinearLayout, then marks itself dirty. mDirtyFlags is the only mutable state: invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings reports whether it is nonzero, each under
 * the instance lock.
 */
package app.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

public class FragmentHistoryPayBindingImpl extends FragmentHistoryPayBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

  static {
    // Each view id maps to its slot in the bindings array; slot 0 is kept for the root, so the
    // indices run from 1 to 3 and mapBindings is given a size of 4.
    VIEW_IDS.put(R.id.ly_date_select, 2);
    VIEW_IDS.put(R.id.tab_strip, 1);
    VIEW_IDS.put(R.id.vp2_pay_history, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public FragmentHistoryPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }
  private FragmentHistoryPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.netease.cc.pay.history.view.DateSelectLayout) bindings[2]
        , (com.netease.cc.cui.slidingbar.CSlidingTabStrip) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag once mapping is done, leaving the tag free for later use.
    this.rootLayout.setTag(null);
    // Registers this binding on the root view, so a later binding lookup from that view returns
    // this instance.
    setRootTag(root);
    // Comes last so that every field is assigned before a rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used: 0x1 means a pass is pending, and executeBindings sets it back to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same lock that invalidateAll and executeBindings use when writing
      // it, so a check from another thread sees the latest value.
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
    synchronized(this) {
      // The layout binds no expressions, so a pass does nothing but mark the binding clean.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
