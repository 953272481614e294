/*
 * Concrete subclass of ZenraTorListBinding: the public constructor has mapBindings collect 26
 * views, the root at index 0 and 25 more by the ids registered in sViewsWithIds, and the private
 * constructor casts each slot into its superclass field, the root becoming layoutItem. With no
 * variables or observed fields, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class ZenraTorListBindingImpl extends ZenraTorListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 0 is left for the root, so ids run 1 to 25; each number here must equal the bindings
    // index cast for the same view in the private constructor.
    sViewsWithIds.put(R.id.guideline_start, 1);
    sViewsWithIds.put(R.id.guideline_end, 2);
    sViewsWithIds.put(R.id.svga_in_room_board, 3);
    sViewsWithIds.put(R.id.img_user_avatar, 4);
    sViewsWithIds.put(R.id.img_shadow, 5);
    sViewsWithIds.put(R.id.img_game_icon, 6);
    sViewsWithIds.put(R.id.img_system_recommend, 7);
    sViewsWithIds.put(R.id.img_online, 8);
    sViewsWithIds.put(R.id.tv_logout, 9);
    sViewsWithIds.put(R.id.tv_in_room, 10);
    sViewsWithIds.put(R.id.tv_user_name, 11);
    sViewsWithIds.put(R.id.img_gender, 12);
    sViewsWithIds.put(R.id.list_info, 13);
    sViewsWithIds.put(R.id.tv_kol_authen, 14);
    sViewsWithIds.put(R.id.tv_play_time, 15);
    sViewsWithIds.put(R.id.list_word, 16);
    sViewsWithIds.put(R.id.img_has_send, 17);
    sViewsWithIds.put(R.id.layout_input_message, 18);
    sViewsWithIds.put(R.id.tv_goto_msg, 19);
    sViewsWithIds.put(R.id.tv_hint, 20);
    sViewsWithIds.put(R.id.layout_send, 21);
    sViewsWithIds.put(R.id.btn_send, 22);
    sViewsWithIds.put(R.id.et_msg, 23);
    sViewsWithIds.put(R.id.img_tag, 24);
    sViewsWithIds.put(R.id.tv_tags, 25);
  }

  /**
   * Starts at -1, all bits set, so hasPendingBindings is true until the first executeBindings,
   * even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public ZenraTorListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 26 is slot 0 for the root plus indices 1 to 25 above; the count must exceed the highest
    // index, so a new id at 26 needs 27 here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ZenraTorListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument must match the parameter in the same position of ZenraTorListBinding. For
    // example, guidelineEnd takes bindings[2] and guidelineStart takes bindings[1].
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[22]
      , (android.widget.EditText) bindings[23]
      , (androidx.constraintlayout.widget.Guideline) bindings[2]
      , (androidx.constraintlayout.widget.Guideline) bindings[1]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[17]
      , (android.view.View) bindings[8]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[24]
      , (com.netease.cc.widget.CircleImageView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (androidx.recyclerview.widget.RecyclerView) bindings[16]
      , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[3]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[25]
      , (android.widget.TextView) bindings[11]
      );
    // layoutItem is bindings[0], the root; this runs after mapBindings, so clearing its plain tag
    // cannot change which views were collected, and setRootTag then records this binding on root.
    this.layoutItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings instead of running it now, so the flag stays set
    // until that pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the next executeBindings, and again after each
        // invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // With no variables there is nothing to write to views; clearing the flag is the whole
        // pass.
        mDirtyFlags = 0;
    }
  }
}
