/*
 * Stand-in for the listener of the carrier free-data-plan SDK (freecrad), which no served
 * repository has: told whether the user's mobile data is free of charge.
 */
package freecrad;

public interface FreeCradListener {

    /** The user's data plan makes the app's traffic free. */
    void onFreeFlow();

    /** Any other answer; code "0" means the plan was checked and is not free. */
    void onResult(String code, String message);
}
