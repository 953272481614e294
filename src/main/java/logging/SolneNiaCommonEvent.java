package logging;

import android.util.Log;

/**
 * The logcat destination: prints each event at its level under its tag. Logcat keeps nothing to
 * flush or close.
 */
public class SolneNiaCommonEvent implements SolneNiaSeatStateEvent {

    @Override
    public void append(SolneNiaMicStateEvent event) {
        Log.println(event.level, event.tag == null ? "CC" : event.tag, event.getMessage());
    }

    @Override
    public void flush(boolean notify) {
        // logcat writes each line at once
    }

    @Override
    public void close(boolean notify) {
        // logcat has no handle to release
    }
}
