package playback;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Which play areas (seat views) are busy with a gift animation, and whether an exclusive
 * animation holds the whole stage. A null area is never locked.
 */
public class AreaLocker {

    private final Set<View> lockedAreas = new HashSet<>();
    private boolean exclusiveLocked;

    /**
     * Locks the area unless it is locked already; false means the caller must wait.
     */
    public boolean tryLockArea(@Nullable View area) {
        if (area == null) {
            return false;
        }
        return lockedAreas.add(area);
    }

    public void unlockArea(@Nullable View area) {
        if (area != null) {
            lockedAreas.remove(area);
        }
    }

    public boolean isLocked(@Nullable View area) {
        return area != null && lockedAreas.contains(area);
    }

    public boolean hasLockedArea() {
        return !lockedAreas.isEmpty();
    }

    public void lockExclusive() {
        exclusiveLocked = true;
    }

    public void unlockExclusive() {
        exclusiveLocked = false;
    }

    public boolean isExclusiveLocked() {
        return exclusiveLocked;
    }

    /**
     * Frees every area and the exclusive lock.
     */
    public void unlockAllAreas() {
        lockedAreas.clear();
        exclusiveLocked = false;
    }
}
