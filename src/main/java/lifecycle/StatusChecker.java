/*
 * Reports whether a type is valid by returning PlayTypeChecks.isTypeEleven unchanged.
 */
package lifecycle;

import app.selradex.playtype.PlayTypeChecks;

public class StatusChecker {

    public static boolean isValid(int type) {
        return PlayTypeChecks.isTypeEleven(type);
    }
}
