package com.netease.cc.constants;

/**
 * Where a page was opened from; travels in intents under the "intentpath" extra so the target can
 * decide what to do after it closes.
 */
public enum IntentPath {
    REDIRECT_DEFAULT,
    REDIRECT_APP,
    REDIRECT_BROWSER,
    REDIRECT_NOTIFY,
    REDIRECT_CHANNEL,
    REDIRECT_RECORD_RELEASE,
    REDIRECT_RECORD_MAIN
}
