package com.netease.cc.voice;

/**
 * Stand-in for the voice engine's native return value (the engine is a device that is not rebuilt
 * here): a return code, 0 for success, and the JSON text the command answered.
 */
public class JNIRetObject {

    public int retVal;

    public String result;

    public JNIRetObject(int retVal, String result) {
        this.retVal = retVal;
        this.result = result;
    }
}
