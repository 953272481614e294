/*
 * A fluent builder around one Intent: the put methods write extras into it, setRoute or
 * setClassName fixes the target class, and start launches it. start first runs any interceptors
 * and stops at the first that returns true. It then loads the target class by name unless
 * Router.skipClassCheck is set, builds the Intent, and calls startActivity or
 * startActivityForResult. Failures on that launch path are caught and logged, not thrown. After a
 * plain or intercepted launch, finishIfNeeded may close the source Activity.
 */
package login.tcp2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.request.params.ParamsFilter;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouterRequest {
    public static final int NO_REQUEST_CODE = Integer.MIN_VALUE;
    private Context context;
    private List<ParamsFilter> interceptors;
    private Intent intent;
    private boolean restrictToTarget;
    private int requestCode = Integer.MIN_VALUE;
    private String targetClassName;
    private boolean skipLoginCheck;
    private boolean finishSource;

    public RouterRequest(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    private void ensureClassLoaded() throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException for a name that cannot be loaded; start
        // catches it, so nothing launches.
        if (!Router.skipClassCheck) {
            Class.forName(this.targetClassName);
        }
    }

    private void finishIfNeeded() {
        Context current = this.context;
        if (current instanceof Activity) {
            // Three cases finish the source, checked in order. Each applies only when context is
            // an Activity, and finishSource takes priority over the other two.
            if (this.finishSource) {
                ((Activity) current).finish();
                return;
            }
            if (this.restrictToTarget) {
                Class<?> cls = Router.blockedActivityClass;
                // An Activity of the configured class stays open, any other Activity is finished,
                // and a null class skips this case.
                if (cls != null && !cls.isInstance(current)) {
                    ((Activity) this.context).finish();
                    return;
                }
            }
            // Launching the default route while the app is not in the foreground finishes the
            // source unless skipLoginCheck is set. The match is on the resolved class name, so an
            // unregistered route that fell back to main also counts.
            if (StringUtils.isNotEmpty(this.targetClassName) && this.targetClassName.equals(Router.getDefaultRoute()) && !AppContext.isAppInForeground(this.context) && !this.skipLoginCheck) {
                ((Activity) this.context).finish();
            }
        }
    }

    public RouterRequest addFlags(int flags) {
        this.intent.addFlags(flags);
        return this;
    }

    public RouterRequest addInterceptor(ParamsFilter paramsFilter) {
        if (this.interceptors == null) {
            this.interceptors = new ArrayList();
        }
        this.interceptors.add(paramsFilter);
        return this;
    }

    public Intent buildIntent() {
        String className = this.targetClassName;
        // Throws when no route or class was set, or when a route resolved to a null DEFAULT_ROUTE;
        // start catches this and logs it.
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("No class set!");
        }
        this.intent.setClassName(this.context, this.targetClassName);
        return this.intent;
    }

    public Context getContext() {
        return this.context;
    }

    public RouterRequest putBoolean(String key, boolean value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public RouterRequest putExtras(Bundle bundle) {
        this.intent.putExtras(bundle);
        return this;
    }

    public RouterRequest putInt(String key, int value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public RouterRequest putSerializable(String key, Serializable serializable) {
        this.intent.putExtra(key, serializable);
        return this;
    }

    public RouterRequest putString(String key, String value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public RouterRequest putStringIf(String key, String value, boolean condition) {
        return condition ? putString(key, value) : this;
    }

    public RouterRequest setClass(Class<?> cls) {
        return setClassName(cls.getName());
    }

    public RouterRequest setClassName(String className) {
        String previous = this.targetClassName;
        // A second call still overwrites the target and only logs an error, so the last call wins.
        if (previous != null) {
            Logger.error(Router.TAG, "class has set for:" + this.targetClassName);
        }
        this.targetClassName = className;
        return this;
    }

    public RouterRequest setFlags(int flags) {
        this.intent.setFlags(flags);
        return this;
    }

    public RouterRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        // The code is stored before the check, and the exception goes to the caller rather than
        // being logged.
        if (this.context instanceof Activity) {
            return this;
        }
        throw new IllegalArgumentException("Request code must for Activity Context");
    }

    public RouterRequest setRestrictToTarget(boolean restrictToTarget) {
        this.restrictToTarget = restrictToTarget;
        return this;
    }

    public RouterRequest setRoute(String route) {
        if ("main".equals(route)) {
            return setClassName(Router.getDefaultRoute());
        }
        if (!Router.isRegisteredRoute(route)) {
            Logger.error(Router.TAG, "RoutePath not register:" + route);
        }
        // An unregistered route logs an error and then falls back to the main class through
        // resolveRoute.
        return setClassName(Router.resolveRoute(route));
    }

    public RouterRequest setSkipLoginCheck(boolean skipLoginCheck) {
        this.skipLoginCheck = skipLoginCheck;
        return this;
    }

    public void start() {
        List<ParamsFilter> list = this.interceptors;
        if (list != null) {
            for (ParamsFilter filter : list) {
                // Interceptors run in insertion order. The first that returns true cancels the
                // launch, but finishIfNeeded still runs, so finishSource can close the source with
                // nothing opening.
                if (filter.filter(this)) {
                    finishIfNeeded();
                    return;
                }
            }
        }
        try {
            if (this.context instanceof Application) {
                // setFlags replaces every flag added earlier through addFlags, so a launch from an
                // Application context carries only this value.
                this.intent.setFlags(268435456);
            }
            ensureClassLoaded();
            Intent buildIntent = buildIntent();
            int code = this.requestCode;
            // The result path casts context to Activity and never calls finishIfNeeded, so
            // withFinish has no effect when a request code is set.
            if (code != Integer.MIN_VALUE) {
                ((Activity) this.context).startActivityForResult(buildIntent, code);
            } else {
                this.context.startActivity(buildIntent);
                finishIfNeeded();
            }
        } catch (Throwable throwable) {
            // Catches Throwable, so class loading, a target with no class, and startActivity
            // failures all end as one log line, with no launch and no finish.
            Logger.error(Router.TAG, "buildIntentFailed", throwable);
        }
    }

    public RouterRequest withString(String key, String value) {
        return putString(key, value);
    }

    public RouterRequest withInt(String key, int value) {
        return putInt(key, value);
    }

    public RouterRequest withBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public RouterRequest withExtra(String key, Serializable value) {
        return putSerializable(key, value);
    }

    /**
     * Finishes the calling Activity once the target has been started.
     */
    public RouterRequest withFinish(boolean finish) {
        this.finishSource = finish;
        return this;
    }

    /** Callers that navigate mean start: the same launch. */
    public void navigate() {
        start();
    }

    /** Callers that open a route mean start as well. */
    public void open() {
        start();
    }

    public RouterRequest(Context context) {
        this(context, new Intent());
    }

    /**
     * Resolves the route inside the constructor; a later setClassName replaces it and logs an
     * error.
     */
    public RouterRequest(Context context, String route) {
        this(context);
        setRoute(route);
    }
}
