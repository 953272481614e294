/*
 * Callback for item changes, with optional scroll to bottom, and for refresh.
 */
package chat;

public interface ChatViewCallback {
    void onItemChanged(int position, boolean isScrollToBottom);

    void onRefresh();
}
