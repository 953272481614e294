package com.netease.cc.common.tcp.event;

/**
 * Posted by AppConfigHelper once a new app config is stored.
 */
public class OnAppConfigUpdatedEvent {
}
