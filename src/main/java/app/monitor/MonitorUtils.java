/*
 * Holds no members, and the private constructor prevents any instance.
 */
package app.monitor;

public final class MonitorUtils {

    private MonitorUtils (){}
}
