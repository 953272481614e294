/*
 * Binds one member list row: mapBindings fills a 9-slot array from the root, slot 0 being the root
 * ConstraintLayout and slots 1 to 8 the views found through the id table. With no variables,
 * included layouts or observed fields, a binding pass has nothing to write and only clears its
 * dirty flags.
 */
package solnenia.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.solnenia.R;

public class ItemSolneNiaMemberListBindingImpl extends ItemSolneNiaMemberListBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The row includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.guideline1, 1);
    sViewsWithIds.put(R.id.tv_position, 2);
    sViewsWithIds.put(R.id.img_user_avatar, 3);
    sViewsWithIds.put(R.id.tv_user_name, 4);
    sViewsWithIds.put(R.id.img_member_card, 5);
    sViewsWithIds.put(R.id.tv_check_in_num, 6);
    sViewsWithIds.put(R.id.tv_member_exp, 7);
    sViewsWithIds.put(R.id.view_title_divider, 8);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemSolneNiaMemberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemSolneNiaMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, matching onFieldChange, which never reports a change.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.Guideline) bindings[1]
      , (android.widget.ImageView) bindings[5]
      , (com.netease.cc.widget.CircleImageView) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (com.netease.cc.cui.CcFunFontTextView) bindings[7]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.view.View) bindings[8]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root is held privately and its tag reset to null before setRootTag marks the root with
    // this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets 0x1 so hasPendingBindings stays true until the next executeBindings clears it.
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
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass, since no view in this row is bound to a variable.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
