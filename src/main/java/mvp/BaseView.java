package mvp;

/**
 * The view side of an MVP screen: the loading and empty states a presenter switches between, and
 * posting work to the view's main thread.
 */
public interface BaseView {

    void showLoading();

    void showEmptyState();

    void showEmptyMessage(String message);

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delay);
}
