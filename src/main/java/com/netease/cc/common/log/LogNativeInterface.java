/*
 * Binds Java to the native cc-log library, which is loaded once when the class initialises. init
 * returns a handle that write, flush, flushAsync and release each take, so init must run first to
 * obtain it.
 */
package com.netease.cc.common.log;

public class LogNativeInterface {
    static {
        System.loadLibrary("cc-log");
    }

    /**
     * @param path: 如/data/cclog/global/student.txt，不能是/data/cclog/global
     * @param level
     * @param clsGbkName：一般传classname，日志结构中第2个名字位置
     * @param bTime：true是否显示时间
     */
    public native long init(String path, int level, String clsGbkName, boolean bTime);

    public native void release(long pLog);

    public native void write(long pLog, String msg);

    public native void flush(long pLog);

    public native void flushAsync(long pLog);

}
