/*
 * Concrete subclass of GameAudioSearchHomeBinding: mapBindings collects the root ScrollView and
 * six views found by id into a seven-slot array, and the private constructor casts the six into
 * the superclass fields while keeping the ScrollView itself. There are no variables or observed
 * fields, so a binding pass only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class GameAudioSearchHomeBindingImpl extends GameAudioSearchHomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 0 is left for the root, so ids start at 1; each index must match the slot cast for
    // that view in the constructor.
    sViewsWithIds.put(R.id.tv_search_record, 1);
    sViewsWithIds.put(R.id.tv_delete_search_history, 2);
    sViewsWithIds.put(R.id.local_search_tags, 3);
    sViewsWithIds.put(R.id.space, 4);
    sViewsWithIds.put(R.id.hot_search_view, 5);
    sViewsWithIds.put(R.id.group_local_search, 6);
  }

  /**
   * The root has no field in the superclass, so it is kept here.
   */
  @NonNull
  private final ScrollView mRootScrollView;

  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public GameAudioSearchHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the root slot 0 plus indices 1 to 6 above; the array must be longer than the highest
    // index, so a new id needs a larger count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private GameAudioSearchHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not index order: groupLocalSearch comes
    // first and takes bindings[6] because group_local_search was put at 6.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.Group) bindings[6]
      , (com.netease.cc.main.play2021.search.widget.GameAudioSearchHotWordsView) bindings[5]
      , (com.netease.cc.search.view.TagLayout) bindings[3]
      , (android.widget.Space) bindings[4]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.mRootScrollView = (android.widget.ScrollView) bindings[0];
    this.mRootScrollView.setTag(null);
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
