/*
 * Holds a controller name constant and a default delay value of 300.
 */
package app.solnenia;

import org.jetbrains.annotations.NotNull;

public final class SolneNiaConfig2 {

    @NotNull
    public static final String controllerName = "SolneNiaFoolsClownController";


    public static final int defaultDelay = 300;
}
