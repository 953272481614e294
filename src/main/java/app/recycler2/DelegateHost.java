package app.recycler2;

public interface DelegateHost {
  /**
   * Attach a new Delegate to this DelegateHost
   * @param delegate the new Delegate
   */
  void attachDelegate(BaseDelegate delegate);

}
