/*
 * Fills ItemLayoutSytaVexBaseUserInfoBinding with the views of
 * R.layout.item_layout_team_audio_base_user_info and keeps a single dirty flag. A static table
 * assigns slots 1 to 14 to view ids, mapBindings fills a 15-slot array, and the constructor casts
 * each slot into the matching parent parameter. invalidateAll sets the flag and requests a rebind.
 * executeBindings clears the flag and writes nothing to the views.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.sytavex.R;

public class ItemLayoutSytaVexBaseUserInfoBindingImpl extends ItemLayoutSytaVexBaseUserInfoBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The ids are numbered from 1 because slot 0 is kept for the root ConstraintLayout.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.img_user_avatar, 1);
    sViewsWithIds.put(R.id.tv_nickname, 2);
    sViewsWithIds.put(R.id.img_gender, 3);
    sViewsWithIds.put(R.id.iv_exp_level, 4);
    sViewsWithIds.put(R.id.tv_cute_id, 5);
    sViewsWithIds.put(R.id.img_copy_id, 6);
    sViewsWithIds.put(R.id.tv_age, 7);
    sViewsWithIds.put(R.id.tv_city, 8);
    sViewsWithIds.put(R.id.tv_constellation, 9);
    sViewsWithIds.put(R.id.tv_ip_belong, 10);
    sViewsWithIds.put(R.id.tv_kol_authen, 11);
    sViewsWithIds.put(R.id.tv_user_signature, 12);
    sViewsWithIds.put(R.id.tv_accompany_title, 13);
    sViewsWithIds.put(R.id.icon_parent_layout, 14);
  }
  // all bits set until the first rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemLayoutSytaVexBaseUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 15 slots: the root plus fourteen listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemLayoutSytaVexBaseUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the parent's parameter order, not in numeric order; for example,
    // copyIdIcon takes slot 6 (img_copy_id), nicknameText takes slot 2 (tv_nickname) and
    // signatureText takes slot 12 (tv_user_signature).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (com.netease.cc.widget.CircleImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root tag that mapBindings read.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any flags with bit 0; no other bits are defined.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction, or from any invalidateAll call, until executeBindings resets
      // the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so this always returns false and never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flags; the views keep whatever values callers set directly.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
