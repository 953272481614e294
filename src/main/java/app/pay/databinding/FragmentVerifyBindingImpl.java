/*
 * Concrete binding for fragment_verify that finds its eight views once and keeps no bound
 * variables. The constructor has mapBindings fill a nine-slot array, passes eight of the slots to
 * the parent in that constructor's parameter order, keeps slot 0 as the root ConstraintLayout and
 * marks itself dirty. mDirtyFlags, guarded by the instance lock, is the only state that
 * invalidateAll, executeBindings and hasPendingBindings share.
 */
package app.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

public class FragmentVerifyBindingImpl extends FragmentVerifyBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

  static {
    // Mapping by slot: tv_pay_verify_tips at 1 becomes verifyTips, rl_verify at 2 verifyContainer,
    // rl_input at 3 inputContainer, et_pwd at 4 passwordInput, btn_right at 5 verifyIcon,
    // tv_verify_question at 6 verifyQuestion, iv_retry at 7 retryIcon and btn_verify at 8
    // verifyButton; adding root slot 0 gives the size of 9.
    VIEW_IDS.put(R.id.tv_pay_verify_tips, 1);
    VIEW_IDS.put(R.id.rl_verify, 2);
    VIEW_IDS.put(R.id.rl_input, 3);
    VIEW_IDS.put(R.id.et_pwd, 4);
    VIEW_IDS.put(R.id.btn_right, 5);
    VIEW_IDS.put(R.id.tv_verify_question, 6);
    VIEW_IDS.put(R.id.iv_retry, 7);
    VIEW_IDS.put(R.id.btn_verify, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }
  private FragmentVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.Button) bindings[8]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    // Slot 0 always holds the root, here cast to ConstraintLayout; the cast fails if the layout's
    // root type changes.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after every field is set, so a scheduled pass never sees a partly built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Requests a pass after the lock is released.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero covers both the starting all-ones value and the 0x1 set by invalidateAll; only
      // executeBindings brings it to 0.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
