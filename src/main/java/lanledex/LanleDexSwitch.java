/*
 * Process-wide on/off flag for the LanleDex feature, off until setEnabled(true) is called.
 */
package lanledex;

public class LanleDexSwitch {

    private static boolean enabled = false;

    public static boolean getEnabled(){
        return enabled;
    }

    public static void setEnabled(boolean newValue){
        enabled = newValue;
    }
}
