/*
 * Holds only a private log tag string that nothing in the class reads.
 */
package app.login;

import org.jetbrains.annotations.NotNull;

public final class LoginUnregisteredActivityTag {
    @NotNull
    private static final String TAG = "LoginUnregisteredActivity";
}
