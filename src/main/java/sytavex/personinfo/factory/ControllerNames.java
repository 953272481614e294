/*
 * Holds the name string of the normal user-info controller as a compile-time constant.
 */
package sytavex.personinfo.factory;

import org.jetbrains.annotations.NotNull;

public final class ControllerNames {
    @NotNull
    public static final String NORMAL_INFO_CONTROLLER = "UserNormalInfoController";
}
