/*
 * Static helper that constructs a new GiftManagerListModule; the private constructor blocks
 * instantiation.
 */
package com.netease.cc.gift;

public final class GiftManagerListModuleFactory {
  public static GiftManagerListModule createModule() {
    return new GiftManagerListModule();
  }

  private GiftManagerListModuleFactory() {
  }
}
