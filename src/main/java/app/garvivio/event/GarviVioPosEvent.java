/*
 * Carries a GarviVioPos, an optional game type and a FragmentManager through EventBus as a sticky
 * event, so subscribers that register later still receive the latest one. The static helpers log
 * the position and then post. The manager is held weakly, so getManager can return null once it
 * has been collected.
 */
package app.garvivio.event;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.garvivio.GarviVioPos;
import com.netease.cc.common.log.Logger;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class GarviVioPosEvent {
    /**
     * Stays null for events built with the two-argument constructor, which postEvent uses.
     */
    public String gameType;
    public GarviVioPos pos;

    /**
     * Weak, so a sticky event kept by EventBus does not keep the manager alive.
     */
    private WeakReference<FragmentManager> managerRef;

    public GarviVioPosEvent(FragmentManager manager, GarviVioPos pos, String gameType) {
        this.pos = pos;
        this.gameType = gameType;
        this.managerRef = new WeakReference<>(manager);
    }

    public GarviVioPosEvent(FragmentManager manager, GarviVioPos pos) {
        this.pos = pos;
        this.managerRef = new WeakReference<>(manager);
    }

    public static void postEvent(FragmentManager manager, GarviVioPos pos) {
        Logger.info("GarviVioManager", "postEvent -->" + pos);
        // postSticky replaces any earlier sticky GarviVioPosEvent, so late subscribers see only the
        // latest position.
        EventBus.getDefault().postSticky(new GarviVioPosEvent(manager, pos));
    }

    /**
     * Both helpers post the same class, so a sticky event from either one replaces the other's.
     */
    public static void postEventWithType(FragmentManager manager, GarviVioPos pos, String gameType) {
        Logger.info("GarviVioManager", "postEvent -->" + pos + "   " + gameType);
        EventBus.getDefault().postSticky(new GarviVioPosEvent(manager, pos, gameType));
    }

    @Nullable
    public FragmentManager getManager() {
        // Null when the manager has been garbage collected.
        return managerRef == null ? null : managerRef.get();
    }

    @Override
    public String toString() {
        return "GarviVioPosEvent{" +
                "garviVioPos=" + pos +
                ", gameType='" + gameType +
                "}";
    }
}
