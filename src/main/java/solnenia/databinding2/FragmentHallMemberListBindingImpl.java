/*
 * Wires the hall member list layout to its binding: an 11-slot array is filled from the root, with
 * slot 1 holding the included bottom layout's own binding and slots 2 to 10 found by view id. The
 * binding has no variables of its own, so its work is forwarding to that nested bottom binding.
 * Full invalidation, pending-state checks, the lifecycle owner and binding passes all go down to
 * it, and a change it reports marks this binding dirty.
 */
package solnenia.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.solnenia.R;

import app.solnenia.di.SolneNiaState;

public class FragmentHallMemberListBindingImpl extends FragmentHallMemberListBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Declares one include under root slot 0: the bottom layout, placed in binding slot 1, with
    // its layout resource.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
            new String[] {"layout_audio_hall_member_list_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_audio_hall_member_list_bottom});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.view_top, 2);
    sViewsWithIds.put(R.id.img_arrow, 3);
    sViewsWithIds.put(R.id.view_title_divider, 4);
    sViewsWithIds.put(R.id.guideline1, 5);
    sViewsWithIds.put(R.id.tv_position_title, 6);
    sViewsWithIds.put(R.id.tv_info_title, 7);
    sViewsWithIds.put(R.id.tv_punch_title, 8);
    sViewsWithIds.put(R.id.list_member, 9);
    sViewsWithIds.put(R.id.tv_no_data, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentHallMemberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentHallMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 leaves room for the bottom binding, which onFieldChange handles as
    // local field 0.
    super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.Guideline) bindings[5]
      , (android.widget.ImageView) bindings[3]
      , (MemberListBottomBinding) bindings[1]
      , (com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView) bindings[9]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.view.View) bindings[4]
      , (android.view.View) bindings[2]
      );
    // Makes the bottom binding a child of this one before the first invalidateAll, which cascades
    // into it.
    this.setContainedBinding(this.layoutBottom);
    // The root ConstraintLayout is held privately, since the abstract class exposes no field for
    // it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 is the full-invalidate bit; the bottom binding is invalidated too, so both
            // rebind on the next pass.
            mDirtyFlags = 0x2L;
    }
    layoutBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the bottom binding counts as pending here, even when this binding's own
    // flags are clear.
    if (layoutBottom.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the included layout works under the same lifecycle.
    layoutBottom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutBottom((MemberListBottomBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutBottom(MemberListBottomBinding LayoutBottom, int fieldId) {
    // Only a change reported with STATE_NONE sets bit 0x1 and returns true; any other field id is
    // ignored and returns false.
    if (fieldId == SolneNiaState.STATE_NONE) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // With no variables to write, a pass only clears the flags and then runs the bottom binding's
    // pending bindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutBottom);
  }
  // dirty flag: 0x1 included bottom layout changed, 0x2 invalidate all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
