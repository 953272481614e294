/*
 * Keeps a process-wide, insertion-ordered record of Activity instances that callers register with
 * addActivity and drop with removeActivity, and answers lookups over it. The set lives in a static
 * field shared by the singleton and the static helpers. It is created lazily on the first add, so
 * each query first handles a null set. Entries are matched in three ways: by hashCode, by exact
 * class name, or by isAssignableFrom, which also counts subclasses. The bulk finish methods call
 * Activity.finish on entries and then clear or prune the set.
 */
package app.util6;

import android.annotation.TargetApi;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * activity堆栈记录管理类（Activity栈）
 */
public class ActivityStack {

    private static final String LOG_TAG = "AppActivityManager";

    public static final String ASSIST_ACTIVITY_CLASS = "com.tencent.connect.common.AssistActivity";

    /**
     * Stays null until the first addActivity. As a LinkedHashSet it iterates in registration
     * order, and adding the same instance twice keeps one entry.
     */
    private static Set<Activity> activities;
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    /**
     * Returns the first registered activity whose hashCode equals hash, but only if it is neither
     * finishing nor destroyed. The loop stops at the first hash match either way, so a finishing
     * match yields null even if a later entry shares the hash.
     */
    @Nullable
    public static Activity findActivityByHash(int hash) {
        if (CollectionUtils.isEmpty(activities)) {
            return null;
        }

        Activity targetActivity = null;
        for (Activity activity : activities) {
            if (activity != null && activity.hashCode() == hash) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    targetActivity = activity;
                }
                break;
            }
        }

        return targetActivity;
    }

    /**
     * Returns the live set itself, which is null before any activity is added; changes made
     * through it affect every lookup here.
     */
    public static Set<Activity> getActivities() {
        return activities;
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Activity.isDestroyed, which findActivityByHash calls, exists from API level 17.
     */
    @TargetApi(17)
    public static boolean hasActivityWithHash(int hash) {
        return findActivityByHash(hash) != null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Creates the shared set lazily; adding an instance that is already present leaves the set
        // unchanged.
        if (activities == null) {
            activities = new LinkedHashSet<>();
        }
        activities.add(activity);
    }

    public void clearActivities() {
        if (activities != null) {
            activities.clear();
        }
    }

    /**
     * 判断activity是否存在于堆栈，存在时返回true，否则false
     */
    public boolean hasActivityNamed(String name) {
        if (activities != null && name != null) {
            for (Activity aty : activities) {
                // Compares the full class name with equals, so only that exact class matches, not
                // its subclasses.
                if (aty.getClass().getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取指定类型的Activity在Activity栈中的数量
     *
     * @param cls 指定的Class
     * @return 返回现有Activity的数量
     */
    public int countActivitiesOf(Class<?> cls) {
        int count = 0;
        if (activities != null && cls != null) {
            for (Activity aty : activities) {
                // Matches like instanceof. This counts activities whose class is cls or a
                // subclass of cls.
                if (aty != null && cls.isAssignableFrom(aty.getClass())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 关闭指定的Activity
     *
     * @param cls 指定的Class
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activities != null && cls != null) {
            for (Activity activity : activities) {
                // Finishes only activities whose class name equals cls's exactly and that are not
                // already finishing or destroyed. Matches stay in the set, so removal is left to
                // removeActivity.
                if (activity.getClass().getName().equals(cls.getName()) && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭堆栈所有Activity
     */
    public void finishAllActivities() {
        if (activities != null) {
            // Each non-null entry is logged and finished, and the whole set is cleared in one step
            // after the loop.
            for (Activity activity : activities) {
                if (activity != null) {
                    Logger.info(LOG_TAG, String.format(Locale.getDefault(), "finishAllActivity %s", activity));
                    activity.finish();
                }
            }
            activities.clear();
        }
    }

    /**
     * 关闭堆栈所有Activity除了mainActivity
     */
    public void finishAllActivitiesExceptMain() {
        if (activities != null) {
            // The activity kept alive is whatever AppContext2.getTopFragmentActivity returns; when
            // that is null, every non-null entry is finished.
            FragmentActivity mainActivity = AppContext2.getTopFragmentActivity();
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity != null) {
                    // Identity is judged by equal hashCode, and the matching entry stays in the
                    // set.
                    if (mainActivity != null && mainActivity.hashCode() == activity.hashCode()) {
                        Logger.info(LOG_TAG, "当前是MainActivity，不需要finish className:" + activity.getClass().getSimpleName());
                        continue;
                    }

                    Logger.info(LOG_TAG, "finishAllActivityExceptMainActivity "
                            + String.format(Locale.getDefault(), "finishAllActivity %s", activity.getClass().getSimpleName()));
                    // Removal goes through the iterator so the set can shrink during the loop, and
                    // the entry is dropped before finish is called on it.
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    public boolean containsActivity(Activity activity) {
        if (activities != null && activity != null) {
            for (Activity aty : activities) {
                // Uses reference equality (==) rather than equals, so only the same instance
                // counts.
                if (aty == activity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从当前的Activity组中寻找tag为指定值的Fragment对象
     */
    @Nullable
    public Fragment findFragmentByTag(@NonNull String tag) {
        // Searches registered FragmentActivity instances in registration order and returns the
        // first Fragment found with the tag. Activities that are not FragmentActivity are skipped.
        if (activities != null && activities.size() > 0) {
            for (Activity aty : activities) {
                if (aty != null && aty instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) aty).getSupportFragmentManager();
                    if (fm == null) {
                        continue;
                    }

                    Fragment fragment = fm.findFragmentByTag(tag);
                    if (fragment != null) {
                        return fragment;
                    }
                }
            }
        }

        return null;
    }

    public boolean hasActivityOfClass(Class<?> cls) {
        if (activities != null && cls != null) {
            for (Activity aty : activities) {
                // Same isAssignableFrom check as countActivitiesOf.
                if (aty != null && cls.isAssignableFrom(aty.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isActivityRunning(Class<?> cls) {
        if (activities != null && cls != null) {
            for (Activity activity : activities) {
                // Uses the same exact-class-name match as finishActivitiesOf, and returns true
                // only for an entry that is neither finishing nor destroyed.
                if (activity.getClass().getName().equals(cls.getName()) && !activity.isFinishing() && !activity.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除堆栈中的某个Activity
     */
    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public int getActivityCount() {
        // Zero when no activity has ever been added.
        return activities == null ? 0 : activities.size();
    }
}
