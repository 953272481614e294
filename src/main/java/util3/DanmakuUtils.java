/*
 * Static helpers for danmaku items: drawing one into a reusable cache, a total order for sorting,
 * content and bounds checks, splitting text on a marker, and an overlap test. isOverlapping
 * decides by type and time gap first, and only then calls collidesAt, which takes each item's
 * rectangle at a given time and hands both to checkIntersect.
 */
package util3;

import android.text.TextUtils;

import danmaku.BaseDisplayer;
import danmaku.Danmaku;
import danmaku.Displayer;
import drawcache.CacheEntry;
import drawcache.DrawingCache;

public class DanmakuUtils {

    public static DrawingCache drawLayer(Danmaku d, Displayer disp, DrawingCache cache, int backgroundColor) {
        if (cache == null) {
            cache = new DrawingCache();
        }

        // The cache size is the paint size rounded up, so a 120.2 by 30.0 item builds a 121 by 30
        // cache. When a null cache is passed, a new one is made and returned, and the caller must
        // keep that returned cache.
        int w = (int)Math.ceil(d.paintWidth);
        int h = (int)Math.ceil(d.paintHeight);

        cache.build(w, h, disp.getDensity(), false, backgroundColor);
        CacheEntry entry = cache.get();
        // The displayer must be a BaseDisplayer, or the cast throws. The item is drawn at the
        // cache origin, and with hardware acceleration the entry is then resized to the
        // displayer's size and maximum size.
        if (entry != null) {
            ((BaseDisplayer)disp).drawDanmaku(d, entry.canvas, 0, 0, true);
            if(disp.isHardwareAccelerated()) {
                entry.resize(disp.getWidth(),
                        disp.getHeight(),
                        disp.getMaxWidth(),
                        disp.getMaxHeight());
            }
        }
        return cache;
    }

    private static boolean checkIntersect(int type1, int type2, float[] rect1, float[] rect2) {
        if (type1 != type2) {
            return false;
        }

        // 类型 1 和类型 6 按水平区间判断是否相交
        if (type1 == 1) {
            // For type 1, the pair meets when rect2[0] is below rect1[2]; for type 6, it meets
            // when rect2[2] is above rect1[0]. Any other type never intersects.
            return rect2[0]< rect1[2];
        } else if (type1 == 6) {
            return rect2[2]> rect1[0];
        }

        return false;
    }

    private static boolean collidesAt(Displayer disp, Danmaku d1, Danmaku d2, long time) {
        float[] rect1 = d1.getRectAtTime(disp, time);
        float[] rect2 = d2.getRectAtTime(disp, time);

        // A missing rectangle for either item counts as no collision.
        if (rect1 == null || rect2 == null) {
            return false;
        }
        return checkIntersect(d1.getType(), d2.getType(), rect1, rect2);
    }

    /**
     * The order is: identity, then null first, sort time, type, null text first, text as a string,
     * group, priority and finally hash code; each step runs only on a tie in the one before it.
     * Example: equal sort times with types 1 and 5 give -1. Group and priority return only -1 or
     * 1, while text returns the raw compareTo difference.
     */
    public static final int compareByTime(Danmaku danmaku, Danmaku other) {
        int result;
        if (danmaku == other) {
            result = 0;
        } else {
            if (danmaku == null) {
                result = -1;
            } else {
                if (other == null) {
                    result = 1;
                } else {
                    long st_diff = danmaku.getSortTime() - other.getSortTime();
                    if (st_diff > 0L) {
                        result = 1;
                    } else if (st_diff < 0L) {
                        result = -1;
                    } else {
                        int type_diff = danmaku.getType() - other.getType();
                        if (type_diff > 0) {
                            result = 1;
                        } else if (type_diff < 0) {
                            result = -1;
                        } else {
                            CharSequence text = danmaku.text;
                            if (text == null && other.text != null) {
                                result = -1;
                            } else {
                                if (other.text == null && text != null) {
                                    result = 1;
                                } else {
                                    int text_diff = String.valueOf(danmaku.text).compareTo(String.valueOf(other.text));
                                    if (text_diff != 0) {
                                        result = text_diff;
                                    } else {
                                        int grp_diff = danmaku.group - other.group;
                                        if (grp_diff != 0) {
                                            result = grp_diff >= 0 ? 1 : -1;
                                            return result;
                                        }

                                        int priority_diff = danmaku.priority - other.priority;
                                        if (priority_diff != 0) {
                                            result = priority_diff >= 0 ? 1 : -1;
                                            return result;
                                        }

                                        int hash_diff = Integer.compare(danmaku.hashCode(), other.hashCode());
                                        result = hash_diff;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public static int multiply3(int n1, int n2, int n3) {
        // Plain int multiplication, so a product past Integer.MAX_VALUE wraps around: 1000 × 1000
        // × 3000 gives -1294967296.
        int n4 = n1 * n2;
        return n4 * n3;
    }

    public static void setText(Danmaku danmaku, CharSequence text) {
        danmaku.text = text;
        // The marker is the two characters slash and n, not a newline. The limit -1 keeps trailing
        // empty pieces, so "a/nb/n" becomes a, b and "". Text without the marker leaves lines as
        // it was.
        if (!TextUtils.isEmpty(text)&&danmaku.text.toString().contains("/n")) {
            String joined = String.valueOf(danmaku.text);
            String[] lines = joined.split("/n", -1);
            if (lines.length > 1) {
                danmaku.lines = lines;
            }
        }
    }

    public static final boolean isSameContent(Danmaku danmaku, Danmaku other) {
        boolean result;
        // The same instance reports false, while two distinct items whose text is the same
        // reference report true, including when both are null.
        if (danmaku == other) {
            result = false;
        } else {
            CharSequence a = danmaku.text;
            CharSequence b = other.text;
            if (a == b) {
                result = true;
            } else {
                if (a != null) {
                    result = a.equals(b);
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    public static final boolean isOutOfBounds(Displayer displayer, Danmaku d) {
        boolean result;
        // Only a hardware-accelerated displayer has a limit; there, an item 2000 wide with a
        // maximum width of 1024 is out of bounds.
        if(displayer.isHardwareAccelerated()) {
            result = d.paintWidth > displayer.getMaxWidth() || d.paintHeight > displayer.getMaxHeight();
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isOverlapping(Displayer disp, Danmaku d1, Danmaku d2, long li, long lf) {
        if (d1.getType() != d2.getType()) {
            return false;
        }

        if (d1.isOutdated()) {
            return false;
        }

        // li is the limit on the time gap, and lf is the time for the first collision check. A d2
        // that is no later than d1 counts as overlapping before the ignore and gap checks run.
        long diff = d2.getTime() - d1.getTime();
        if (diff <= 0) {
            return true;
        }

        // 时间差不小于阈值或任一弹幕被忽略时不相交
        if (Math.abs(diff) >= li || d1.isIgnored() || d2.isIgnored()) {
            return false;
        }

        // 类型 4、5 在阈值内即视为相交
        int type = d1.getType();
        // Other types go on to rectangle checks at lf and at d1's end time. Example: with li 3000,
        // d1 at 1000 and d2 at 2500, the gap is 1500, so type 1 items reach those checks.
        if (type == 5 || type == 4) {
            return true;
        }

        return collidesAt(disp, d1, d2, lf) || collidesAt(disp, d1, d2, d1.getTime() + d1.getDuration());
    }
}
