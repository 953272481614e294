package androidx.lifecycle.ktx;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    /**
     * An ID resource to set the `ViewTreeLifecycleOwner` associated with a view.
     */
    public static final int view_tree_lifecycle_owner = 2131301213;
  }
}
