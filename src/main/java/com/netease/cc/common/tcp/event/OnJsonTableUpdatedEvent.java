package com.netease.cc.common.tcp.event;

/**
 * Posted by JsonTableHelper once the json tables are updated.
 */
public class OnJsonTableUpdatedEvent {
}
