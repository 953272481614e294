/*
 * Abstract fragment contract whose subclasses supply menu visibility, data refresh and panel
 * dismissal.
 */
package com.netease.cc.services.global.interfaceo;

import com.netease.cc.rx.BaseRxFragment;

public abstract class MoreFragmentInterface extends BaseRxFragment {

    public abstract void setMenuVisible(boolean visible);

    public abstract void refreshData();

    public abstract void dismissPanel();
}
