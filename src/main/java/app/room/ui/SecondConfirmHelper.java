/*
 * Static helpers around a SecondConfirmHost. register and unregister add or remove the host as a
 * listener on the SecondConfirmService found in ServiceRegistry. The three query methods answer
 * false for any host, and bindData and detach leave it untouched.
 */
package app.room.ui;

import app.component.ServiceRegistry;
import app.services.SecondConfirmService;

public final class SecondConfirmHelper {
    public static boolean isConfirmEnabled(SecondConfirmHost host) {
        return false;
    }

    public static void bindData(SecondConfirmHost host, Object data) {
    }

    public static void register(SecondConfirmHost host) {
        // When no service is registered, the host is silently not added; unregister likewise does
        // nothing in that case.
        SecondConfirmService confirmService = ServiceRegistry.getService(SecondConfirmService.class);
        if (confirmService != null) {
            confirmService.addConfirmListener(host);
        }
    }

    public static void unregister(SecondConfirmHost host) {
        SecondConfirmService confirmService = ServiceRegistry.getService(SecondConfirmService.class);
        if (confirmService != null) {
            confirmService.removeConfirmListener(host);
        }
    }

    public static boolean isDismissible(SecondConfirmHost host) {
        return false;
    }

    public static boolean isAutoConfirm(SecondConfirmHost host) {
        return false;
    }

    public static void detach(SecondConfirmHost host) {
    }
}
