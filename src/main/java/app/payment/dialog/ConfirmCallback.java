/*
 * Single no-argument hook the floor dialog calls from its positive button.
 */
package app.payment.dialog;

/**
 * 確認回調接口
 */
public interface ConfirmCallback {
    void onConfirm();
}
