/*
 * Callback contract with a success path carrying string data and an error path carrying an
 * exception.
 */
package app.callback5;

public interface ResultCallback {
    void onSuccess(String data);
    void onError(final Exception e);
}
