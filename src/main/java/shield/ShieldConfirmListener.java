package shield;

/**
 * Told when the user confirms shielding (or unshielding) another user's chat, before the request
 * goes out.
 */
public interface ShieldConfirmListener {

    void onConfirm();
}
