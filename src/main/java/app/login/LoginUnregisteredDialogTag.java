/*
 * Holds only a private log tag string that nothing in the class reads.
 */
package app.login;

import org.jetbrains.annotations.NotNull;

public final class LoginUnregisteredDialogTag {
    @NotNull
    private static final String TAG = "LoginUnregisteredDialog";
}
