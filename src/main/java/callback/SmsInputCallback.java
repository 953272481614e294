package callback;

/**
 * Marks a pay step page where the user types a code, password or name. FragmentDialogActivity
 * clears its page stack when such a page is shown.
 */
public interface SmsInputCallback {
}
