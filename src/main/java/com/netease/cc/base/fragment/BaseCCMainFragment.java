/*
 * Declares the hooks a main-screen fragment must supply (layout, title and menu resource ids, and
 * intent handling), plus optional intent, motion and key hooks that do nothing by default.
 */
package com.netease.cc.base.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.netease.cc.rx.BaseRxFragment;

public abstract class BaseCCMainFragment extends BaseRxFragment {

    public abstract int getLayoutResId();

    public abstract void handleIntent(Intent intent);

    public abstract int getTitleResId();

    public abstract int getMenuResId();

    public void onNewIntent(Intent intent) {
        //hook not implements
    }

    /**
     * Both input hooks return false unless a subclass overrides them.
     */
    public boolean handleGenericMotion(MotionEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
