/*
 * A concrete binding for a layout with no variables or expressions. mapBindings fills a 25-slot
 * array using the static id table, with slot 0 holding the root, and the private constructor casts
 * each slot into the matching base-class field. A single dirty-flag long, guarded by this, is the
 * whole binding state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package userinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class ProfileCardBindingImpl extends ProfileCardBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Keys are view ids and values are their slots. Each slot must be unique and lie between 1 and
    // 24, since the array has 25 entries and slot 0 belongs to the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.iv_close, 1);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.svga_effect, 2);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.R8, 3);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.iv_cover, 4);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.svga_gift, 5);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.iv_arrow, 6);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_note, 7);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.iv_icon, 8);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_content, 9);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.iv_badge, 10);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.ll_container, 11);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_name, 12);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_level, 13);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_title, 14);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.Y7, 15);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_hint, 16);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.sl, 17);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.Aa, 18);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_desc, 19);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_extra, 20);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_time, 21);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_status, 22);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_subtitle, 23);
    sViewsWithIds.put(cc.netease.com.userinfo.R.id.tv_count, 24);
  }

  public ProfileCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 25 must stay one more than the highest slot in sViewsWithIds, or mapBindings writes past
    // the end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private ProfileCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is watched. Slots map by position: for
    // example, slot 4 (iv_cover) becomes coverImage and slot 1 (iv_close) becomes ivClose. A wrong
    // index yields the wrong view or a ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[10]
        , (ImageView) bindings[8]
        , (CircleImageView) bindings[3]
        , (LinearLayout) bindings[11]
        , (ConstraintLayout) bindings[18]
        , (ConstraintLayout) bindings[0]
        , (CCSVGAImageView) bindings[5]
        , (CCSVGAImageView) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (ImageView) bindings[6]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[17]
        , (ImageView) bindings[1]
        );
    // Clears the root's view tag; setRootTag then stores this binding on root so a later
    // bind(root) can return it.
    this.clBottom.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, since no variable or field is tracked.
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
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to write to the views, so clearing the flag is what ends the pending
    // rebind.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * This initializer runs after the super constructor returns, and the constructor's invalidateAll
   * then overwrites it with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
