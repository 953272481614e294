/*
 * Concrete binding of the member list bottom bar, with no variables. The static id map gives each
 * child id a slot. The public constructor passes the root and the map to mapBindings, which
 * returns an array of ten views. The private constructor hands slots 1 to 9 to the base fields and
 * keeps slot 0 as the root ConstraintLayout. invalidateAll then sets the dirty flag and schedules
 * executeBindings, which only clears it.
 */
package solnenia.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.solnenia.R;

/**
 * A binding with no variables and no observed fields. Binding only clears the dirty state.
 */
public class MemberListBottomBindingImpl extends MemberListBottomBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the others come from the id map.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers must match the bindings indexes in the private constructor: for example,
    // R.id.img_self_avatar goes to slot 1, which is cast to CircleImageView and becomes
    // avatarView.
    sViewsWithIds.put(R.id.img_self_avatar, 1);
    sViewsWithIds.put(R.id.tv_self_check_in, 2);
    sViewsWithIds.put(R.id.layout_self_empty, 3);
    sViewsWithIds.put(R.id.tv_self_exp, 4);
    sViewsWithIds.put(R.id.img_self_level, 5);
    sViewsWithIds.put(R.id.btn_member_login, 6);
    sViewsWithIds.put(R.id.tv_self_nickname, 7);
    sViewsWithIds.put(R.id.layout_self_info, 8);
    sViewsWithIds.put(R.id.tv_self_seq, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public MemberListBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root at 0 plus the nine ids at 1 to 9. A new id needs a new slot here, in the
    // map and in the constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private MemberListBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.netease.cc.widget.CircleImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.TextView) bindings[9]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapping used on the root layout, then tags the root view with this
    // binding.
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
