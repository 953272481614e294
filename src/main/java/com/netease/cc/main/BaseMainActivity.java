/*
 * Abstract activity whose subclasses report a current tab index and bottom tab height.
 */
package com.netease.cc.main;

import com.netease.cc.rx.BaseRxActivity;

public abstract class BaseMainActivity extends BaseRxActivity {

    public abstract int getCurrentTab();

    public abstract int getBottomTabHeight();
}
