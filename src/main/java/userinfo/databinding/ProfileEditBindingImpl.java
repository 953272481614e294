/*
 * A concrete binding with no variables. A static table places eleven view ids in slots 1 to 11 of
 * the 12-slot array from mapBindings, with slot 0 holding the root, and the constructor casts each
 * slot into a base-class field. Binding state is one dirty-flag long guarded by this:
 * invalidateAll sets it and asks for a rebind, and executeBindings only clears it.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;

public class ProfileEditBindingImpl extends ProfileEditBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers must be distinct and at most 11. Adding a view id means raising the 12 below
    // and adding a matching cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.civ_head, 1);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.civ_banner, 2);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.et_search, 3);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label6, 4);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.ll_actions, 5);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label5, 6);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label2, 7);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label3, 8);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label4, 9);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.et_input, 10);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_label1, 11);
  }

  public ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow ProfileEditBinding's parameter order: slot 10 (et_input) becomes etInput, slot
    // 0 becomes rlRoot, and slot 11 (tv_label1) becomes tvLabel1.
    super(bindingComponent, root, 0
        , (EditText) bindings[10]
        , (EditText) bindings[3]
        , (CircleImageView) bindings[1]
        , (CircleImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[11]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        );
    // Clears the root's tag before setRootTag stores this binding on it, so a later bind(root) can
    // find it.
    this.rlRoot.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is accepted and ignored, so setting one changes nothing.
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
  /**
   * Replaced by 0x1 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
