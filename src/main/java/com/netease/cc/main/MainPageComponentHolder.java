package com.netease.cc.main;

import app.mainpage.di.MainPageComponent;

/**
 * Holds the one main-page Dagger component of the process; it is built on first use.
 */
public class MainPageComponentHolder {

    private static MainPageComponent component;

    public static synchronized MainPageComponent getComponent() {
        if (component == null) {
            component = DaggerCCMainPageComponent.create();
        }
        return component;
    }
}
