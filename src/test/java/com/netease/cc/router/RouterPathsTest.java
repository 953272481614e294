package com.netease.cc.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import login.tcp2.Router;
import login.tcp2.RouterPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Route keys to screens: every module's CCRouterPath table is loaded into the route table, "main"
 * is the launcher, and each key names a class that loads and an activity the manifest declares,
 * so that a router start can reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterPathsTest {

    @Test
    public void everyRouteNamesADeclaredActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.netease.cc.appstart.CCMain", Router.getDefaultRoute());
        assertTrue(RouterPaths.ROUTE_TABLE.containsKey("friendchat"));
        assertTrue(RouterPaths.ROUTE_TABLE.containsKey("NameplateManagerActivity"));

        List<String> broken = new ArrayList<>();
        for (Map.Entry<String, String> route : RouterPaths.ROUTE_TABLE.entrySet()) {
            try {
                Class.forName(route.getValue());
                app.getPackageManager().getActivityInfo(new ComponentName(app, route.getValue()), 0);
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                broken.add(route.getKey() + " -> " + route.getValue());
            }
        }
        assertEquals("routes without a screen", new ArrayList<String>(), broken);
    }
}
