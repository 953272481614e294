/*
 * Provides the shared downgrade step for boxes holding a current value: downgrade() snapshots
 * getCurrent(), runs the subclass's tryDowngrade(), then reports either the old and new values to
 * downgradeListener or the old value to failListener. Each exception from the attempt or from a
 * listener is logged and absorbed, so callers only ever see a boolean. getResult() chains
 * downgrade() with a second getCurrent() read.
 */
package downgrade;

import androidx.annotation.Nullable;

import com.netease.android.extension.annotation.Experimental;

import util.log.ExtensionLogger;

@Experimental
public abstract class AbstractDowngradeBox<T> implements DowngradeBox<T> {

    /**
     * Optional and read once per notification; when null, the success report is skipped.
     */
    @Nullable
    public DowngradeCallback<T> downgradeListener = null;

    @Nullable
    public DowngradeFailCallback<T> failListener = null;

    @Nullable
    @Override
    public T getResult() {
        // A failed attempt yields null, so a null result means no downgrade happened, not that the
        // value is null.
        if (downgrade()) {
            return getCurrent();
        }
        return null;
    }

    @Override
    public final boolean downgrade() {
        // Read before the attempt so the success listener can be given the value from before
        // tryDowngrade() ran, alongside the one after it.
        T current = getCurrent();
        boolean success;
        // A thrown exception is treated like a false return, so the fail listener still runs.
        try {
            success = tryDowngrade();
        } catch (Throwable e) {
            ExtensionLogger.logErrorWithThrowable("[AbstractDowngradeBox]downgrade, tryDowngrade error: ", e);
            success = false;
        }

        // A listener that throws is only logged; the success value already decided is still
        // returned.
        if (success) {
            try {
                notifyDowngraded(current, getCurrent());
            } catch (Throwable e) {
                ExtensionLogger.logErrorWithThrowable("[AbstractDowngradeBox]downgrade, onDowngrade error: ", e);
            }
        } else {
            try {
                notifyDowngradeFailed(current);
            } catch (Throwable e) {
                ExtensionLogger.logErrorWithThrowable("[AbstractDowngradeBox]downgrade, onDowngradeFail error: ", e);
            }
        }

        return success;
    }

    public void notifyDowngraded(T current, T next) {
        DowngradeCallback<T> listener = downgradeListener;
        if (listener != null) {
            listener.onDowngrade(current, next);
        }
    }

    public void notifyDowngradeFailed(T current) {
        DowngradeFailCallback<T> listener = failListener;
        if (listener != null) {
            listener.onFail(current);
        }
    }

    public abstract boolean tryDowngrade();

}
