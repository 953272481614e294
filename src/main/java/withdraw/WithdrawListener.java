package withdraw;

/**
 * Told how the withdrawal verification dialog ends: verified and confirmed, or closed.
 */
public interface WithdrawListener {

    void onConfirm();

    void onDismiss();
}
