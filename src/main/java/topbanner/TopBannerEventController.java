/*
 * Drives a top banner that shows event messages. After the parent binds a message, it fixes the
 * inner content to its natural width and, when collapsed, paints a fade from transparent to the
 * message's colour on the end gradient view. The expanded flag links setExpanded, bindView and
 * getShaderWidth, while computeMaxWidth and setMaxWidth supply the width limits.
 */
package topbanner;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.controller.ProtectorEventMsgController;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;

import app.banner.GiftBannerTracker;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

public class TopBannerEventController extends ProtectorEventMsgController {

    private static final String TAG = "EntTopEventMsgViewController";

    private static final int defaultHeight = DensityUtil.dpIntToPx(22);
    private static final int expandedPadding = DensityUtil.dpIntToPx(50);
    //  按照UI的最大设定值
    public static final int DEFAULT_WIDTH = ResHelper.getDimensionPixelOffset2(R.dimen.room_top_banner_event_default_width);
    private static final int measurePadding = DensityUtil.dpIntToPx(10);
    /**
     * Starts at DEFAULT_WIDTH, and setMaxWidth can only lower it, never raise it above that cap.
     */
    private int maxWidth = DEFAULT_WIDTH;
    private boolean expanded = false;

    private RelativeLayout innerContent;

    public View getInnerContent() {
        return innerContent;
    }

    private View endGradient;

    public TopBannerEventController(TextView textView, View eventlayout, View rootView) {
        super(textView, eventlayout, rootView);
        innerContent = (RelativeLayout) rootView.findViewById(R.id.layout_banner_inner_content);
        endGradient = rootView.findViewById(R.id.top_banner_end_gradient);
    }

    /**
     * Measures the inner content with no width limit to get its natural width, then returns how
     * far it overflows the banner. The result is the natural width minus the banner's current
     * width, plus its right padding, plus 10dp, never below zero. For example, 400px of content, a
     * 300px banner, 15px of padding and 30px for 10dp give 145. Any exception is logged and
     * returns 0.
     */
    public int computeMaxWidth() {
        try {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            innerContent.measure(widthMeasureSpec, widthMeasureSpec);
            int dialogWith = innerContent.getMeasuredWidth();
            int banner = eventLayout.getWidth();
            int realWidth = dialogWith - banner + eventLayout.getPaddingRight();
            return Math.max(realWidth + measurePadding, 0);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return 0;
    }

    @Override
    public void applyDefaultLayout() {

    }

    @Override
    public void applyProtectorLayout() {

    }

    /**
     * Expanded leaves 30dp right padding, collapsed 5dp. It also switches getShaderWidth, but the
     * end gradient changes only at the next bindView.
     */
    public void setExpanded(boolean expanded) {
        // Only the right padding changes; left, top and bottom are read back and kept.
        this.expanded = expanded;
        if (expanded) {
            eventLayout.setPadding(eventLayout.getPaddingLeft(), eventLayout.getPaddingTop(),
                    DensityUtil.dpIntToPx(30), eventLayout.getPaddingBottom());
        } else {
            eventLayout.setPadding(eventLayout.getPaddingLeft(), eventLayout.getPaddingTop(),
                    DensityUtil.dpIntToPx(5), eventLayout.getPaddingBottom());
        }
    }

    public void setMaxWidth(int maxW) {
        // Caps the value at DEFAULT_WIDTH, so 500 with a 360px cap stores 360, while 200 stays
        // 200.
        this.maxWidth = Math.min(maxW, DEFAULT_WIDTH);
    }

    @Override
    public void bindView(EventMsgObj eventMsgObj, boolean getFromMsgCache) {
        super.bindView(eventMsgObj, getFromMsgCache);
        // Pins the inner content's layout width to its natural measured width, then requests a new
        // layout pass.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        innerContent.measure(widthMeasureSpec, widthMeasureSpec);
        innerContent.getLayoutParams().width = innerContent.getMeasuredWidth();
        innerContent.requestLayout();
        try {
            // The background is cleared first so that, if building the gradient throws, the view
            // has no background rather than the previous message's.
            endGradient.setBackground(null);
            if (expanded) {
                endGradient.setBackground(null);
            } else {
                Logger.info(TAG, "genGradientImg start");
                // A null mConfig throws here, and the catch below only logs it.
                Drawable drawable = createGradientBackground(eventMsgObj.mConfig.thirdText);
                endGradient.setBackground(drawable);
                Logger.info(TAG, "genGradientImg end");
            }

        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getAlphaPercent() {
        return 100;
    }

    @Override
    public int getShaderWidth() {
        // Expanded gives 50dp of shader width, and collapsed gives none.
        return expanded ? expandedPadding : 0;
    }

    @Override
    public int getBackgroundHeight() {
        return defaultHeight;
    }

    public void resetLayout() {

    }

    public Drawable createGradientBackground(String color) {
        // Builds a gradient from fully transparent colour 0 on the left to the parsed colour on
        // the right; 0 is also passed to parseColor as its second argument.
        int endColor = StringUtils.parseColor(color, 0);
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0, endColor});
        return drawable;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The clicked view's tag must be an EventMsgObj or null, or the cast throws, and tracking
        // fires only when the message has an action url.
        EventMsgObj eventMsgObj = (EventMsgObj) view.getTag();
        if (eventMsgObj != null && eventMsgObj.actionUrl != null) {
            GiftBannerTracker.trackRuleClick(eventMsgObj.msg_name);
        }
    }
}
