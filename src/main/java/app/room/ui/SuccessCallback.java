/*
 * No-argument callback that signals success without passing any result.
 */
package app.room.ui;

public interface SuccessCallback {

    /**
     * 成功回调。
     */
    void onSuccess();
}
