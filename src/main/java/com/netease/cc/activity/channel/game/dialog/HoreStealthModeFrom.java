package com.netease.cc.activity.channel.game.dialog;

/**
 * Where the stealth-mode info of a user was opened from; the dialog names the place in its text.
 */
public enum HoreStealthModeFrom {
    CHAT,
    USER_LIST,
    SPEAKER_LIST,
    NOBLE_LIST,
    RANK_LIST
}
