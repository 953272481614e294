/*
 * Base for SlidingTabCreator implementations that keeps the application context and supplies a
 * no-op updateTab and null-returning createTabView overloads. A subclass only has to implement
 * createTabStrip and override what it uses.
 */
package com.netease.cc.widget.slidingtabstrip;

import android.content.Context;
import android.view.View;

import tabstrip.SlidingTabCreator;

public abstract class SimpleSlidingTabCreator<T extends CommonSlidingTabStrip> implements SlidingTabCreator {

    public Context context;

    /**
     * @throws IllegalArgumentException 当 context 为空时抛出
     */
    public SimpleSlidingTabCreator(Context context) throws IllegalArgumentException {
        if (context != null) {
            // Stores the application context rather than the one passed in, so passing an Activity
            // keeps only its application-wide context.
            this.context = context.getApplicationContext();
        } else {
            throw new IllegalArgumentException("SimpleSlidingTabCreator context is null");
        }
    }

    @Override
    public void updateTab(int position, int state, Object data) {
        //空实现
    }

    @Override
    public View createTabView(int position, String tabName) {
        return null;
    }

    @Override
    public View createTabView(int position, int type) {
        return null;
    }

    @Override
    public View createTabView(int position, String tabName, int type) {
        return null;
    }

    public Context getContext() {
        return context;
    }

    abstract public T createTabStrip();
}
