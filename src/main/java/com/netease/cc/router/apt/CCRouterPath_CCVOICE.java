/*
 * Adds one entry to the given map, mapping "NameplateManagerActivity" to its fully qualified class
 * name. Map.put replaces any earlier value under that key.
 */
package com.netease.cc.router.apt;

import java.util.Map;

public final class CCRouterPath_CCVOICE {
  public static void register(Map<String, String> target) {
    target.put("NameplateManagerActivity", "com.netease.cc.activity.channel.common.mine.nameplate.NameplateManagerActivity");
  }
}
