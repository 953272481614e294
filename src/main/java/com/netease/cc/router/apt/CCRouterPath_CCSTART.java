/*
 * Adds the route key "main" to the given map, mapped to the CCMain class name.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_CCSTART {
  public static void register(Map<String, String> target) {
    target.put("main", "com.netease.cc.appstart.CCMain");
  }
}
