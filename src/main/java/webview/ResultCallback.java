/*
 * Two-way result callback: onSuccess receives a url string, onError an error string.
 */
package webview;

public interface ResultCallback {
    void onSuccess(String url);

    void onError(String e);
}
