/*
 * Lifecycle states of a player, from not prepared through released.
 */
package com.netease.cc.alphavideoplayer.player;

public enum PlayerState {
    NOT_PREPARED,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,

    RELEASE;
}
