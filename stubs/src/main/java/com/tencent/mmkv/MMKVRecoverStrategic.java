package com.tencent.mmkv;

/**
 * Stand-in for MMKV's recovery choice (com.tencent:mmkv) after a damaged file.
 */
public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
