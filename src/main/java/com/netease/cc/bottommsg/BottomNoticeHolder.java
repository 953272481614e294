/*
 * Fills a bottom notice row from a GamePluginConfigModel and makes taps on it open the configured
 * target. The constructor looks up the text and image views once. bind then wires the click
 * handler, caps the text width from screen metrics, and shows the content or a default icon.
 * bindClickAction can also be used on its own: it posts ShowNextPromptEvent when asked, routes a
 * tap to a web page, an in-app scheme or a plugin name, and reports the click. openBrowser and
 * openScheme do the actual dispatch.
 */
package com.netease.cc.bottommsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.component.ServiceRegistry;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import bless.ShowNextPromptEvent;
import bless.PluginConfigTracker;

import org.greenrobot.eventbus.EventBus;

public class BottomNoticeHolder {

    private TextView noticeTextView;
    private ImageView noticeImageView;
    private View itemView;
    private GamePluginConfigModel pluginConfig;

    public BottomNoticeHolder(View itemView) {
        this.itemView = itemView;
        noticeTextView = itemView.findViewById(R.id.bottom_notice_tv);
        noticeImageView = itemView.findViewById(R.id.bottom_notice_iv);
    }

    /**
     * 底部通知最大宽度
     * 屏幕短边 - 右边距 - 列表内边距 * 2 - 46dp
     */
    public static int getNoticeMaxWidth() {
        // Worked example: a 1080 px short side, a 30 px right margin, 12 px list padding and 46 dp
        // = 138 px at density 3 give 1080 - 30 - 24 - 138 = 888 px. The float result is truncated
        // to an int.
        return (int) (ResHelper.getScreenSmallerSide() - ResHelper.getDimension2(R.dimen.msg_2020_right_margin)
                - ResHelper.getDimension2(R.dimen.room_2020_msg_list_start_or_end_padding) * 2 - DensityUtil.dpIntToPx(46));
    }

    /**
     * A null or empty url is ignored. browser_style is mapped through BROWSER_TYPE.valueOf, and
     * the model goes to GlobalService.handleResult. If no GlobalService is registered, the call
     * does nothing.
     */
    public static void openBrowser(String url, int browser_style) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        OpenWebModel openWebModel = new OpenWebModel();
        openWebModel.setUrl(url);
        openWebModel.setBrowserType(OpenWebModel.BROWSER_TYPE.valueOf(browser_style));

        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.handleResult(openWebModel);
        }
    }

    /**
     * An empty value is ignored. Otherwise the string is handed to GamePluginService.hasPlugin,
     * but only when that service is registered.
     */
    public static void openScheme(String schema) {
        if (StringUtils.isEmpty(schema)) {
            return;
        }

        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        if (service != null) {
            service.hasPlugin(schema);
        }
    }

    /**
     * Replaces any earlier listener on itemView. The config reference and the flag are captured
     * when this is called, so reassigning them later has no effect on the listener.
     */
    public static void bindClickAction(View itemView, final GamePluginConfigModel config, final boolean
            showNextPrompt) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted only when the caller asked for it and the config is null or
                // marked temporary (isTemporary == 1). It is posted before any navigation.
                if (showNextPrompt) {
                    if (config == null || config.isTemporary == 1) {
                        EventBus.getDefault().post(new ShowNextPromptEvent()); //展示下一弹窗
                    }
                }

                if (config != null) {
                    if (StringUtils.isNotEmpty(config.outerUrl)) {
                        // startsWith("http") also matches https, and both go to the in-app
                        // browser. A value that is neither http nor a CC scheme opens nothing, and
                        // neither does a CC scheme when there is no top activity. The click is
                        // still reported in both cases.
                        if (config.outerUrl.startsWith("http")) {
                            openBrowser(config.outerUrl, config.browser_style);
                        } else if (CcSchemeHelper.isCcScheme(config.outerUrl) && AppContext2.getTopActivity() != null) {
                            CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), config.outerUrl);
                        }
                    } else {
                        // With no outer URL, active_name is used as the target instead.
                        openScheme(config.active_name);
                    }
                    // Reported for every non-null config, whether or not anything was opened.
                    PluginConfigTracker.reportClick(config);
                }
            }
        });
    }

    public void bind(GamePluginConfigModel config) {
        // The listener is set before the null check, so a null config still gets one. That
        // listener then does nothing, because showNextPrompt is false here.
        bindClickAction(itemView, config, false);

        noticeTextView.setMaxWidth(getNoticeMaxWidth());
        // The row is made visible even for a null config. In that case the text and image keep
        // whatever an earlier bind left.
        itemView.setVisibility(View.VISIBLE);

        if (config == null) {
            return;
        }

        if (StringUtils.isNotEmpty(config.content)) {
            noticeTextView.setText(config.content);
        } else {
            // Cleared explicitly so that text from an earlier bind does not remain.
            noticeTextView.setText("");
        }

        if (StringUtils.isEmpty(config.headImgUrl)) {
            // An empty image URL falls back to the default icon instead of keeping the old image.
            noticeImageView.setImageDrawable(ResHelper.getDrawable4(R.drawable.default_icon));
        } else {
            ImgLoadUtils.displayWithDefaults(config.headImgUrl, noticeImageView);
        }

    }

}
