/*
 * Single-method callback that receives one String result on success.
 */
package app.ui.common;

public interface ResultCallback {
    void onSuccess(String data);
}
