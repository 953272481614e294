/*
 * Adds a public showGiveTip flag on top of the inherited rebate key-value helpers.
 */
package com.netease.cc.pay.rebate;

/**
 * Kv 存储
 */
public class CommonRebateConfig extends CommonRebateConfigImpl {
    public boolean showGiveTip;
}
