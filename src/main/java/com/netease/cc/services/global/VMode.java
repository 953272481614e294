/*
 * Declares four constants, whose ordinal() values run from 0 to 3 in declaration order.
 */
package com.netease.cc.services.global;

public enum VMode {
    INITIAL_PASSWORD_SETTING, IGNORE_ONE_TIME_VERIFICATION, SHUTDOWN_ANTI_ADDICTION_VERIFICATION, SWITCH_ACCOUNT;
}
