/*
 * Application entry point that hands startup to the Tinker loader, naming the delegate application
 * class and the loader class to use.
 */
package com.netease.cc;

import com.tencent.tinker.loader.app.TinkerApplication;

public class CCApplication extends TinkerApplication {
    public CCApplication(){
        super(15, "com.netease.cc.config.AppContext",
              "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
