/*
 * Keeps an app-wide, last-in-first-out record of live activities and offers bulk ways to finish
 * them. One lazily created instance holds the stack, with the bottom at index 0 and the top as the
 * last element, plus a set of classes that survive finishAllExceptRetained. Activities enter
 * through push or pushActivity and leave through removeFromStack, removeActivity or the pop-based
 * methods. Most finish methods only call finish() and leave the stack unchanged. The exceptions
 * are finishAllActivities, finishAllExcept, finishAllExceptRetained and removeAndFinishClasses,
 * which also drop entries.
 */
package app.util4;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityStack {
    /**
     * Created on the first getInstance call and reused after that, with no locking.
     */
    private static ActivityStack instance;
    private Stack<Activity> activities = new Stack<Activity>();
    /**
     * Holds exact runtime classes, so a subclass of a retained class is not retained.
     */
    private HashSet<Class> retainedClasses = new HashSet<Class>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public static void pushActivity(Activity activity) {
        ActivityStack.getInstance().push(activity);
    }

    public static void removeActivity(Activity activity) {
        ActivityStack.getInstance().removeFromStack(activity);
    }

    /**
     * Returns null on an empty stack; the NoSuchElementException guard reports instead of
     * throwing.
     */
    public Activity getTopActivity() {
        if(activities.size()>0){
            try {
                final Activity activity = activities.lastElement();
                return activity;
            } catch (NoSuchElementException e){
                ErrorReporter.report(e, "EP01B2");
            }
        }
        return null;
    }

    /**
     * The entry just below the top, or null when fewer than two are held.
     */
    public Activity getPreviousActivity(){
        if(activities.size()>1){
            return activities.elementAt(activities.size()-2);
        }
        return null;
    }

    public boolean isRootActivity(Class clazz){
        // Compares the exact class of the bottom entry, so subclasses do not match.
        return activities.size()>0 && clazz.equals(activities.get(0).getClass());
    }

    public boolean hasActivity(Class clazz) {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.elementAt(i);
            // Matches by class name, so two classes with equal names count as the same.
            if(clazz.getName().equals(activity.getClass().getName()))
                return true;
        }
        return false;
    }

    /**
     * removes the top activity from the stack without finishing it
     */
    public void popTopActivity() {
        if (activities.size() > 0) {
            // Does nothing on an empty stack; the popped activity is not finished.
            Activity topActivity = activities.pop();
        }
    }

    /**
     * removes this activity from the stack
     */
    public void removeFromStack(Activity activity) {
        // Removes only the first equal entry; null is ignored.
        if (activity != null)
            activities.remove(activity);
    }

    public void finishActivitiesAbove(Class clazz){
        int length = activities.size();
        List<Activity> activities1 = new ArrayList<Activity>();
        // Walks down from the top and stops at the topmost instance of clazz, which is not
        // finished; if no instance exists, every entry is finished.
        for (int i = length - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            if (activity != null){
                if(clazz.equals(activity.getClass()))
                    break;
                else
                    activities1.add(activity);
            }
        }
        // The targets are collected first and finished afterwards; their stack entries remain.
        for(Activity oneActivity : activities1){
            oneActivity.finish();
        }
    }

    public interface ActivityFilter {
        boolean matches(Activity activity);
    }

    /**
     * finishes every activity from the top down to the lowest one matching the filter
     */
    public void finishActivitiesMatching(ActivityFilter filter) {
        if (filter == null)
            return;
        // Stays -1 when nothing matches, so nothing is finished. Because each match overwrites it,
        // it ends at the lowest match: for [A,B,C,D] with B and D matching it is 1, so D, C and B
        // are finished and A stays.
        int notFinishIndex = -1;
        List<Activity> activities1 = new ArrayList<Activity>();
        int size = activities.size();
        for (int i = size - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            if(filter.matches(activity))
                notFinishIndex = i;
        }
        if (notFinishIndex >= 0) {
            for (int i = size - 1; i >= notFinishIndex ; --i) {
                activities1.add(activities.elementAt(i));
            }
        }
        for(Activity oneActivity : activities1){
            // Skips activities that are already finishing.
            if (!oneActivity.isFinishing())
                oneActivity.finish();
        }
    }

    public void finishActivitiesDownTo(Class clazz){
        int length = activities.size();
        List<Activity> activities1 = new ArrayList<Activity>();
        for (int i = length - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            activities1.add(activity);
            // The first match from the top is finished too; with no match, the whole stack is
            // finished.
            if(clazz.equals(activity.getClass()))
                break;
        }
        for(Activity oneActivity : activities1){
            oneActivity.finish();
        }
    }
    /**
     * finish all activities of the stack
     */
    public void finishAllActivities() {
        // Popping empties the stack as it finishes; null entries are dropped without a call.
        while (activities.size() > 0) {
            Activity topActivity = activities.pop();
            if (topActivity != null) {
                topActivity.finish();
            }
        }
    }

    public void finishAllExceptRetained(){
        Activity retainedActivity = null;
        // Entries pop top-down, so the retained activity kept is the lowest one. Higher retained
        // instances are overwritten, leaving them neither finished nor on the stack.
        while(activities.size()>0){
            Activity activity = activities.pop();
            if(activity != null){
                if(retainedClasses.contains(activity.getClass())){
                    retainedActivity = activity;
                } else {
                    activity.finish();
                }
            }
        }
        // push ignores null, so with no retained activity the stack ends empty.
        push(retainedActivity);
    }

    public void finishAllExcept(Activity targetActivity){
        while(activities.size()>0){
            Activity activity = activities.pop();
            // Compares by reference; the target is pushed back even if it was never on the stack.
            if(activity != null && activity != targetActivity){
                activity.finish();
            }
        }
        push(targetActivity);
    }

    public void finishActivitiesOfClasses(HashSet<Class> classes){
        int length = activities.size();
        List<Activity> activities1 = new ArrayList<Activity>();
        for (int i = length - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            // Exact class match; the stack itself is not changed.
            if(classes.contains(activity.getClass()))
                activities1.add(activity);
        }
        for(Activity oneActivity : activities1){
            oneActivity.finish();
        }
    }

    public void finishActivitiesNotOfClasses(HashSet<Class> classes){
        int length = activities.size();
        List<Activity> activities1 = new ArrayList<Activity>();
        for (int i = length - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            // Finishes entries whose exact class is absent from the set; the stack is not changed.
            if(!classes.contains(activity.getClass()))
                activities1.add(activity);
        }
        for(Activity oneActivity : activities1){
            oneActivity.finish();
        }
    }

    public void push(Activity activity) {
        if (activity == null)
            return;
        activities.add(activity);
    }

    public void removeAndFinishClasses(HashSet<Class> classes){
        int length = activities.size();
        List<Activity> activities1 = new ArrayList<Activity>();
        for (int i = length - 1; i >= 0; --i) {
            Activity activity = activities.elementAt(i);
            if(classes.contains(activity.getClass()))
                activities1.add(activity);
        }
        for(Activity oneActivity : activities1){
            // Unlike finishActivitiesOfClasses, this also drops each entry from the stack before
            // finishing it.
            removeFromStack(oneActivity);
            oneActivity.finish();
        }
    }

    public void clearRetainedClasses(){
        retainedClasses.clear();
    }

    public void removeRetainedClass(Activity activity){
        if(activity != null){
            retainedClasses.remove(activity.getClass());
        }
    }

    public void addRetainedClass(Activity activity){
        if(activity != null){
            Class cls = activity.getClass();
            // The contains check is redundant because a HashSet already ignores duplicates.
            if(!retainedClasses.contains(cls)){
                retainedClasses.add(activity.getClass());
            }
        }
    }

    public int getStackSize(){
        return activities == null ? 0 : activities.size();
    }
}
