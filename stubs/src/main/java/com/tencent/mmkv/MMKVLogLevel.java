package com.tencent.mmkv;

/**
 * Stand-in for MMKV's log level (com.tencent:mmkv), whose native store cannot load on the host JVM.
 */
public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
