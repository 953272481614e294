/*
 * Provides the seven-day clock-in box as a guide view built through the standard three view
 * constructors, all of which end in the three-argument super call. It also reports a priority,
 * though getPriority returns null rather than a Priority value.
 */
package com.netease.cc.selradex.star7daysclockin;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.activity.star7daysclockin.Star7DaysClockInGuideView;

import priority.PriorityProvider;

public class Star7DaysClockInBoxView extends Star7DaysClockInGuideView implements PriorityProvider {
    public Star7DaysClockInBoxView(Context context) {
        this(context, null);
    }

    public Star7DaysClockInBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Star7DaysClockInBoxView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Priority getPriority() {
        return null;
    }
}
