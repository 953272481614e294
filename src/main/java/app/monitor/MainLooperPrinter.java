/*
 * Measures main-thread message handling by taking over the main Looper's message-logging Printer.
 * install reads the current printer through the reflected "mLogging" field, keeps it, and sets
 * this instance in its place. println starts BlockMonitor checks on a dispatch-begin line and
 * resets them on a finish line, then passes every line on to the kept printer. uninstall restores
 * the kept printer only while this instance is still the one installed.
 */
package app.monitor;

import android.os.Looper;
import android.util.Printer;

import com.netease.epay.brick.monitor.BlockMonitor;

import java.lang.reflect.Field;

public class MainLooperPrinter implements Printer {

    private static final String DISPATCHING_PREFIX = ">>>>> Dispatching";
    private static final String FINISHED_PREFIX = "<<<<< Finished";
    private static final MainLooperPrinter INSTANCE = new MainLooperPrinter();

    public static MainLooperPrinter getInstance() {
        return INSTANCE;
    }

    private Printer originalPrinter ;

    public void install (){
        Object _localPrinter = getFieldValue(Looper.getMainLooper(),"mLogging");
        Printer localPrinter = (Printer) _localPrinter;
        // Installing twice would make originalPrinter point at this object, so println would
        // forward to itself without end.
        if(equals(localPrinter)) return;

        originalPrinter = localPrinter;
        Looper.getMainLooper().setMessageLogging(this);
    }

    public void uninstall() {
        Object _localPrinter = getFieldValue(Looper.getMainLooper(),"mLogging");
        Printer localPrinter = (Printer) _localPrinter;
        // If another printer has replaced this one since install, it is left in place.
        if(!equals(localPrinter)) return;

        Looper.getMainLooper().setMessageLogging(originalPrinter);
    }

    @Override
    public void println(String s) {

        // The Looper logs a line with this prefix before each message and one with the finished
        // prefix after it, so checks cover exactly one dispatch.
        if (s.startsWith(DISPATCHING_PREFIX)) {
            BlockMonitor.getInstance().startChecks();
        }
        if (s.startsWith(FINISHED_PREFIX)) {
            BlockMonitor.getInstance().reset();
        }

        if (originalPrinter != null)
        originalPrinter.println(s);
    }

    /**
     * Reads a declared field of the target's class; null when it cannot be read.
     */
    private static Object getFieldValue(Object target, String name) {
        try {
            // getDeclaredField looks only at the target's own class, not its superclasses; a miss
            // lands in the catch and returns null.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
