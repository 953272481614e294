/*
 * Holds the settings for one tip: its text, show and hide actions, a 5000 ms default duration,
 * placement values and a weakly held tip. The static ints define the level values 100, 99 and 1 to
 * 8.
 */
package app.notify;

import com.netease.cc.cui.tip.CTip;

import java.lang.ref.WeakReference;

public class TipConfig {
    public static int topLevel = 100;
    public static int secondLevel = 99;
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int levelFour = 4;
    public static int levelFive = 5;
    public static int levelSix = 6;
    public static int levelSeven = 7;
    public static int levelEight = 8;

    public int type;
    public String title;
    public String text;
    /**
     * Held weakly, so get() may return null once the tip has been collected.
     */
    public WeakReference<CTip> tipRef;
    public Runnable showAction;
    public Runnable hideAction;
    public int durationMs = 5000;
    public boolean visible = true;
    public boolean dismissable;
    public int offset;
    public int gravity;
}
