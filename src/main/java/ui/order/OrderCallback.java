/*
 * onFailure and onCancel receive a message, onProgress a count pair, and onSuccess a result
 * string.
 */
package ui.order;

public interface OrderCallback {
    void onFailure(String errorMessage);
    void onProgress(int progress, int total);
    void onSuccess(String result);

    void onCancel(String errorMessage);
}
