package app.livedata;

import android.app.Activity;

/**
 * 持有一个Activity
 *
 * @param <T> Activity 的子类
 */
public class ActivityHolder<T extends Activity> {
    /**
     * The activity is public and reassignable; the constructor only stores the given one.
     */
    public T activity;

    public ActivityHolder(T t) {
        this.activity = t;
    }

}
