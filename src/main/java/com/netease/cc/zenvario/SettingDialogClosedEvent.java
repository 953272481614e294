package com.netease.cc.zenvario;

/**
 * Posted when the teen-mode setting dialog is destroyed.
 */
public class SettingDialogClosedEvent {
}
