/*
 * Top bar of the dating-link mode: a title that can open a web page, four stage buttons, an MVP
 * contributor slot and the host seat. initViews inflates the layout and marks the host seat as
 * host with the president icon. It then sets WAITING, which falls to the default branch with no
 * stage button selected. setState selects at most one stage button. setMvpInfo fills the MVP slot
 * when uid is positive and blanks it otherwise.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import webbrowser.WebBrowserUtil;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaDatingLinkController;
import com.netease.cc.solnenia.link.liveseat.model.SolneNiaDatingMvpInfo;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

public class DatingLinkTopBarView extends RelativeLayout {

    private TextView titleView;

    private TextView contributeView;

    private View introButton;
    private View selectButton;
    private View publishButton;
    private View weddingButton;

    private ImageView mvpAvatarView;
    private ImageView mvpBorderView;
    private TextView contributeNickView;

    private DateLinkSeatView hostSeatView;

    public DatingLinkTopBarView(Context context) {
        super(context);
        initViews();
    }

    public DatingLinkTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DatingLinkTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_hall_dating_linking_top_bar, this);
        titleView = findViewById(R.id.tv_dating_title);
        contributeView = findViewById(R.id.tv_contribute);

        introButton = findViewById(R.id.btn_intro);
        selectButton = findViewById(R.id.btn_select);
        publishButton = findViewById(R.id.btn_publish);
        weddingButton = findViewById(R.id.btn_wedding);

        mvpAvatarView = findViewById(R.id.iv_mvp_avatar);
        mvpBorderView = findViewById(R.id.iv_mvp_border);
        hostSeatView = findViewById(R.id.host_seat_view);

        contributeNickView = findViewById(R.id.tv_contibute_nick);

        // As host, the seat hides its intimacy layout and uses the host nick rules.
        hostSeatView.showPresidentIcon();
        hostSeatView.setHost(true);

        setState("WAITING");
    }

    public DateLinkSeatView getHostSeatView() {
        return hostSeatView;
    }

    public View getTitleView() {
        return titleView;
    }

    /**
     * Acts only for a positive uid. It passes the uid as a string to openUrlInBrowser on the top
     * activity, and does nothing when GlobalService is not registered.
     */
    private static void openMvpProfile(SolneNiaDatingMvpInfo mvpInfo, View view) {
        if (mvpInfo.uid > 0) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.openUrlInBrowser(AppContext2.getTopActivity(), String.valueOf(mvpInfo.uid));
            }
        }
    }

    private static void enableView(View view) {
        view.setEnabled(true);
    }

    /**
     * Locks the title for 3 seconds. If the top activity is a FragmentActivity, it opens the link
     * in a cancelable full-size web dialog. Otherwise nothing opens, but the lock still applies.
     */
    private static void openLinkWithDelay(String link, View view) {
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 3_000);
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            WebBrowserUtil.showDialogCancelable((FragmentActivity) activity, new WebBrowserBundle()
                    .setLink(link)
                    .setHalfSize(false));
        }
    }

    /**
     * An empty title keeps the current text, and an empty link leaves any earlier click listener
     * in place.
     */
    public void setTitleAndLink(String title, String link) {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (StringUtils.isNotEmpty(link)) {
            titleView.setOnClickListener(v -> openLinkWithDelay(link, v));
        }
    }

    /**
     * With uid above 0, this shows the nick truncated to 5, the avatar, and an enabled border that
     * opens the profile, plus the contribution text built by formatCount. With uid 0 or less, the
     * border switches to the empty art, is disabled and both texts clear, while the avatar image
     * and the border listener stay as they were.
     */
    public void setMvpInfo(SolneNiaDatingMvpInfo mvpInfo) {
        if (mvpInfo.uid > 0) {
            contributeNickView.setText(StringUtils.truncate(mvpInfo.nick, 5));
            ImgLoadUtils.loadImage(mvpInfo.purl, mvpAvatarView);
            BaseImgUtils.loadResource(R.drawable.border_audio_hall_dating_mvp, mvpBorderView);
            mvpBorderView.setEnabled(true);
            mvpBorderView.setOnClickListener(v -> openMvpProfile(mvpInfo, v));
            contributeView.setText(String.format("贡献值:%s", SolneNiaDatingLinkController.formatCount(mvpInfo.intimacy)));
        } else {
            BaseImgUtils.loadResource(R.drawable.border_audio_hall_dating_mvp_null, mvpBorderView);
            mvpBorderView.setEnabled(false);
            contributeView.setText("");
            contributeNickView.setText("");
        }
    }

    /**
     * Each of the four known states selects exactly its own button and clears the other three. Any
     * other string, such as WAITING, clears all four.
     */
    public void setState(String state) {
        switch (state) {
            case "INTRODUCE":
                introButton.setSelected(true);
                selectButton.setSelected(false);
                publishButton.setSelected(false);
                weddingButton.setSelected(false);
                break;
            case "CHOOSE":
                introButton.setSelected(false);
                selectButton.setSelected(true);
                publishButton.setSelected(false);
                weddingButton.setSelected(false);
                break;
            case "ANNOUNCE":
                introButton.setSelected(false);
                selectButton.setSelected(false);
                publishButton.setSelected(true);
                weddingButton.setSelected(false);
                break;
            case "WEDDING":
                introButton.setSelected(false);
                selectButton.setSelected(false);
                publishButton.setSelected(false);
                weddingButton.setSelected(true);
                break;
            default:
                introButton.setSelected(false);
                selectButton.setSelected(false);
                publishButton.setSelected(false);
                weddingButton.setSelected(false);
                break;
        }
    }
}
