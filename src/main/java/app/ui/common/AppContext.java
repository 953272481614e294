package app.ui.common;

import android.app.Application;
import android.os.Handler;

/**
 * The static context accessors under the name most callers use: everything of AppContext2, plus
 * the short forms some callers spell.
 */
public class AppContext extends AppContext2 {

    public static Application get() {
        return getApplication();
    }

    public static Application getBapplication() {
        return getApplication();
    }

    public static Handler getHandler() {
        return getHandler2();
    }
}
