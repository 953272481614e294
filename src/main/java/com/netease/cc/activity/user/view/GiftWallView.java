/*
 * Renders the gift-wall summary as a clickable card with count text, up to three icons, a red dot
 * and a title. bind either hides the whole view when the summary is unavailable, or fills the
 * children and installs the click handler. A click first runs the caller's listener. Then, when
 * the summary has a web URL, it clears the red dot and opens the page as a half-size dialog inside
 * a room, or as a full bannerweb page outside one. The styling setters forward to the image group,
 * which applies them on the next bind.
 */
package com.netease.cc.activity.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.user.model.GiftWallSummaryModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.widget.CCRedDotView;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import login.tcp2.Router;

import webbrowser.WebBrowserUtil;

public class GiftWallView extends RelativeLayout {
    private TextView numText;
    private TextView titleText;
    private GiftWallImageGroup imageGroup;
    private CCRedDotView redDot;
    private RelativeLayout layoutGiftWall;

    public GiftWallView(Context context) {
        this(context, null);
    }

    public GiftWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_wall, this);
        layoutGiftWall = (RelativeLayout) findViewById(R.id.layout_gift_wall);
        numText = (TextView) findViewById(R.id.tv_gift_wall_num);
        imageGroup = (GiftWallImageGroup) findViewById(R.id.v_gift_wall_image_group);
        redDot = (CCRedDotView) findViewById(R.id.crd_gift_wall);
        titleText = (TextView) findViewById(R.id.tv_gift_wall);
    }


    public void bind(GiftWallSummaryModel summary, OnClickListener clickListener) {
        // An unavailable summary hides this view and leaves the children, listener and red dot as
        // any earlier bind set them.
        if (summary.available) {
            this.setVisibility(VISIBLE);
            numText.setText(ResHelper.getString4(R.string.txt_active_gift, summary.cnt));
            // Unlit walls (isActive false) show their inactive icons at 0.3 alpha; this must come
            // before setIcons, which applies the stored alpha.
            imageGroup.setAlpha(summary.isActive() ? 1.0f : 0.3f);
            imageGroup.setVisibility(View.VISIBLE);
            // The lambda captures this summary, so a click acts on the summary from the most
            // recent bind.
            layoutGiftWall.setOnClickListener(v -> handleClick(clickListener, summary, v));
            if (summary.red_dot) {
                redDot.setBadgeView(6);
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
            // getIconUrl builds a new list on each call; subList keeps only the first three URLs,
            // so five URLs show icons 0 to 2.
            if (summary.getIconUrl().size() > 3) {
                imageGroup.setIcons(summary.getIconUrl().subList(0, 3));
            } else {
                imageGroup.setIcons(summary.getIconUrl());
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    private void handleClick(OnClickListener clickListener, GiftWallSummaryModel summary, View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Without a web URL, a click only runs the caller's listener and the red dot stays
        // visible.
        if (StringUtils.isNotEmpty(summary.web_url)) {
            redDot.setVisibility(View.GONE);
            if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                WebBrowserBundle bundle = new WebBrowserBundle();
                bundle.setLink(summary.web_url).setHalfSize(true).setHideCloseBtnOnLandscape(true);
                // The dialog needs a FragmentActivity; if the top activity is not one, nothing
                // opens, though the red dot is already hidden.
                if(AppContext.getTopActivity() instanceof FragmentActivity){
                    WebBrowserUtil.showDialogCancelable((FragmentActivity) AppContext.getTopActivity(),bundle);
                }

            } else {
                // Outside a room, the page opens through the router target "bannerweb" with the
                // URL under "linkurl".
                Router.createForClassName(AppContext.getTopActivity(), "bannerweb")
                        .withString("linkurl",summary.web_url)
                        .open();
            }
        }
    }

    public void setNumText(String text, int textColor) {
        numText.setText(text);
        numText.setTextColor(textColor);
    }

    public void setTitleText(String text, int textColor) {
        titleText.setText(text);
        titleText.setTextColor(textColor);
    }

    /**
     * Only stored in the image group; it takes effect on the next bind.
     */
    public void setIconBackgroundRes(int backgroundRes) {
        imageGroup.setIconBg(backgroundRes);
    }
    public void setIconMargin(int iconMargin) {
        imageGroup.setIconMargin(iconMargin);
    }
}
