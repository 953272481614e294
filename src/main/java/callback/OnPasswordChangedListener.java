package callback;

/**
 * Listener of a password grid (GridPasswordView): the password whenever it changes, and each key
 * press.
 */
public abstract class OnPasswordChangedListener {

    /**
     * @param valid    every cell is filled
     * @param password the typed password
     */
    public abstract void onPasswordChanged(boolean valid, String password);

    /** A key was pressed: deleted is true for a delete, false for a typed digit. */
    public void onInput(boolean deleted) {
    }

    /** The key the server gave for the grid's cells; null lets the grid make its own. */
    public String getEncryptKey() {
        return null;
    }
}
