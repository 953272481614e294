/*
 * Displays an entrance box made of a label and an icon, and switches the icon between an animated
 * SVGA at one size and a static or URL-loaded image at another. updateEntrance chooses the mode
 * and resizes the icon. The SVGA URL is kept in iconUrl so that onAttachedToWindow can restart the
 * animation after the view is re-attached. onDetachedFromWindow stops it. Every constructor chains
 * to the three-argument one, which inflates the layout and looks up both children once.
 */
package com.netease.cc.roomplay.gangcallup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.StringUtils;
import app.util6.ResHelper;

import priority.PriorityProvider;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomplay.R;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class BelriVexBoxView extends FrameLayout implements PriorityProvider {

    /**
     * Both sizes are resolved once, when the class loads. entranceIconSize is the icon side length
     * in image mode, and parkLiteItemSize is the side length in SVGA mode.
     */
    private static final int entranceIconSize = ResHelper.getDimensionPixelSize2(R.dimen.gang_call_up_entrance_icon_size);
    private static final int parkLiteItemSize = ResHelper.getDimensionPixelSize2(R.dimen.box_park_lite_item_size);
    private TextView textView;
    private CCSVGAImageView iconView;
    /**
     * Holds the last SVGA URL that was started. It is null in image mode, so re-attaching the view
     * does not restart an animation.
     */
    private String iconUrl;

    public BelriVexBoxView(Context context) {
        this(context,null);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_room_gang_call_up_box_view, this);
        textView = findViewById(R.id.tv_gang_call_up);
        iconView = findViewById(R.id.img_room_gang_call_up_icon);
    }

    /**
     * 设置Icon SVGA
     */
    public void loadIconSvga(String iconUrl) {
        // A null or empty URL returns early and leaves the stored iconUrl untouched, so
        // onAttachedToWindow with no SVGA set does nothing.
        if (iconView == null || !StringUtils.isNotEmpty(iconUrl)) {
            return;
        }
        this.iconUrl = iconUrl;
        iconView.setSvgaUrl(iconUrl);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.startAnimation();
    }

    /**
     * 停止Icon SVGA
     */
    public void stopIconSvga() {
        if (iconView != null) {
            iconView.stopAnimation();
        }
    }

    public void setLabelText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 进房后内容: 更新入口数据和UI
     */
    public void updateEntrance(boolean isCurrentRoom, String iconSvgaUrl, boolean isDefaultUrl, String iconUrl) {
        // In the current room the label is left alone, because the controller's countdown writes
        // the remaining time into it.
        if(!isCurrentRoom){
            setLabelText(ResHelper.getString4(R.string.text_room_gang_call_up_all));
        }
        // The layout params are changed in place. The requestLayout call at the end is what
        // applies the new width and height.
        LayoutParams lp = (LayoutParams)iconView.getLayoutParams();
        if(isDefaultUrl){
            if(StringUtils.isEmpty(iconSvgaUrl)){
                // Fallback animation used when default mode is requested without an SVGA URL.
                iconSvgaUrl = "http://assets.example/file/5facb499143cfac34493edb6aJAxXmvp02";
            }
            lp.height  = lp.width = parkLiteItemSize;
            //帮派默认入口使用SVGA
            loadIconSvga(iconSvgaUrl);
        }else {
            if (StringUtils.isNotEmpty(iconUrl)) {
                ImgLoadUtils.displayWithOptionalPlaceholder(iconUrl, iconView,R.drawable.img_room_gang_call_up_icon);
            } else {
                //帮派默认入口使用图片
                iconView.setImageResource(R.drawable.img_room_gang_call_up_icon);
            }
            lp.height  = lp.width = entranceIconSize;
            stopIconSvga();
            // Clearing the stored URL keeps onAttachedToWindow from restarting the SVGA after the
            // view has switched to image mode.
            this.iconUrl = null;
        }

        iconView.requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the remembered SVGA, because detaching stopped it.
        loadIconSvga(iconUrl);
    }

    @Override
    public void onDetachedFromWindow() {
        // The animation is stopped before the superclass detaches the view.
        stopIconSvga();
        super.onDetachedFromWindow();
    }

    public void setOnCloseClickListener(OnClickListener onClickListener) {
        findViewById(R.id.view_gang_call_up_close).setOnClickListener(onClickListener);
    }

    @Override
    public Priority getPriority() {
        return null;
    }

    public BelriVexBoxView(Context context, AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    public BelriVexBoxView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
