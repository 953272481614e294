/*
 * Holds the "key=value" parameter strings for one analytics event, built by chained addParam calls
 * that format with the default locale and return the same list.
 */
package com.netease.cc.database.util.report;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 统计db错误传递的param list
 */
class DbReportParamList extends ArrayList<String>
{
    private static final String TAG = "DB_REALM";

    public DbReportParamList()
    {
        // Default capacity of 1 suits events that carry a single parameter.
        super(1);
    }


    public DbReportParamList(int initialCapacity)
    {
        super(initialCapacity);
    }


    /**
     * 将format和args拼接成参数
     * <blockquote><pre>
     * {@code addParam("test %d", num);}
     * </pre></blockquote>
     * 等同于{@code addParam(String.format("test %d", num))};
     */
    public DbReportParamList addParam(@Nullable String format, @Nullable Object... args)
    {
        // A null format adds nothing and only logs a warning; the list is still returned, so the
        // chain goes on.
        if (format == null) {
            Logger.warn(TAG, "DbReportParamList addParam() is null!");
        } else {
            // With no args, the format is added verbatim, so a "%" in it is not read as a format
            // sign. A null String arg still arrives as a one-element array, so addParam("name=%s",
            // s) with s null adds "name=null".
            if (args != null && args.length > 0) {
                add(String.format(Locale.getDefault(), format, args));
            } else {
                add(format);
            }
        }
        return this;
    }

    /**
     * 将format和args拼接成参数
     * <blockquote><pre>
     * {@code addParam("test %d", num);}
     * </pre></blockquote>
     * 等同于{@code if (condition) {addParam(String.format("test %d", num))};}
     */
    public DbReportParamList addParam(boolean condition, @Nullable String format, @Nullable Object... args)
    {
        // When condition is false, nothing is added. The arguments have still been evaluated by
        // the caller.
        return condition ? addParam(format, args) : this;
    }
}
