package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    /**
     * An ID resource to set the `ViewTreeSavedStateRegistryOwner` associated with a view.
     */
    public static final int view_tree_saved_state_registry_owner = 2131301214;

    /**
     * An ID resource to set the `ViewTreeViewModelStoreOwner` associated with a view.
     */
    public static final int view_tree_view_model_store_owner = 2131301215;
  }
}
