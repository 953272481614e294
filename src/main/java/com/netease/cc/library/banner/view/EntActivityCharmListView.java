/*
 * Shows a three-slot charm ranking banner. updateCharmList takes a model whose user list must hold
 * exactly three entries and hands each one, in list order, to bindUser together with the avatar,
 * border, nickname and tap area of the first, second and third slots. bindUser fills the images
 * and text and wires the slot's tap to onUserClick, which opens the user's live room when live ids
 * are present and otherwise the user's card. A tap anywhere else on the banner opens the model's
 * jump link in a web page.
 */
package com.netease.cc.library.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.live.model.EntCharmListModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import login.tcp2.Router;
import app.stats.ReportLauncher;

public class EntActivityCharmListView extends ConstraintLayout {

    /**
     * Each rank's avatar, border, nickname and tap area are passed to bindUser as one group, so
     * the three groups must stay aligned by rank.
     */
    private CircleImageView secondWinAvatar;
    private TextView secondWinNick;
    private CircleImageView thirdWinAvatar;
    private TextView thirdWinNick;
    private CircleImageView firstWinAvatar;
    private TextView firstWinNick;

    private ImageView secondWinBorder;
    private ImageView thirdWinBorder;
    private ImageView firstWinBorder;

    private View secondWinLayout;
    private View thirdWinLayout;
    private View firstWinLayout;

    public EntActivityCharmListView(Context context) {
        super(context);
        initViews(context);
    }

    public EntActivityCharmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EntActivityCharmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view itself and caches each slot's children; every constructor
     * calls it, so the fields are set before updateCharmList can run.
     */
    private void initViews(Context context) {
        ViewGroup.inflate(context, R.layout.view_ent_activity_charm_list_banner, this);
        secondWinAvatar = findViewById(R.id.win_2);
        secondWinBorder = findViewById(R.id.win_border_2);
        secondWinNick = findViewById(R.id.win2_nick);
        firstWinAvatar = findViewById(R.id.win_1);
        firstWinBorder = findViewById(R.id.win_border_1);
        firstWinNick = findViewById(R.id.win1_nick);
        thirdWinAvatar = findViewById(R.id.win_3);
        thirdWinBorder = findViewById(R.id.win_border_3);
        thirdWinNick = findViewById(R.id.win3_nick);
        secondWinLayout = findViewById(R.id.win2_layout);
        firstWinLayout = findViewById(R.id.user_win1_layout);
        thirdWinLayout = findViewById(R.id.win3_layout);
    }

    public void updateCharmList(EntCharmListModel listModel) {
        if (listModel == null) {
            return;
        }
        // A list that does not hold exactly three users is ignored and the previous content stays
        // on screen; with three, index 0 goes to the first slot, 1 to the second and 2 to the
        // third.
        if (listModel.users == null || listModel.users.size() != 3) {
            return;
        }
        bindUser(listModel.users.get(0), firstWinAvatar, firstWinBorder, firstWinNick, firstWinLayout);
        bindUser(listModel.users.get(1), secondWinAvatar, secondWinBorder, secondWinNick, secondWinLayout);
        bindUser(listModel.users.get(2), thirdWinAvatar, thirdWinBorder, thirdWinNick, thirdWinLayout);
        // The listener captures this model, so each update replaces the banner's click target with
        // the newest jump link.
        setOnClickListener(v -> openBannerWeb(listModel, v));
    }

    /**
     * Does nothing when the jump link is empty; otherwise it starts the web page from the top
     * activity with its title bar hidden, and only then reports the launch.
     */
    private static void openBannerWeb(EntCharmListModel listModel, View v) {
        if (StringUtils.isNotEmpty(listModel.jumpUrl)) {
            Router.createForClassName(AppContext2.getTopFragmentActivity(), "bannerweb")
                    .putString("linkurl", listModel.jumpUrl)
                    .putBoolean("title_visibility", false)
                    .start();

            ReportLauncher.reportStartup();
        }
    }

    private void bindUser(EntCharmListModel.CharmListUserModel user, CircleImageView circleImageView,
                          ImageView imageView, TextView textView, View layout) {
        // A null entry leaves that slot showing whatever an earlier bind put there.
        if (user == null) {
            return;
        }
        // Looked up once per bind and captured by the click listener; onUserClick falls back to
        // the user card when it is null.
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (StringUtils.isNotEmpty(user.avatar)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(user.avatar, circleImageView);
        } else {
            circleImageView.setImageResource(R.drawable.default_icon);
        }
        // The border is hidden when empty, so a previous user's frame does not stay on the slot.
        if (StringUtils.isNotEmpty(user.border)) {
            imageView.setVisibility(VISIBLE);
            ImgLoadUtils.displayWithDefaultPlaceholder(user.border, imageView);
        } else {
            imageView.setVisibility(GONE);
        }
        layout.setOnClickListener(v -> onUserClick(service, user, v));
        if (StringUtils.isNotEmpty(user.name)) {
            textView.setVisibility(VISIBLE);
            textView.setText(user.name);
        } else {
            textView.setVisibility(GONE);
        }
    }

    private void onUserClick(GlobalService service, EntCharmListModel.CharmListUserModel user, View v) {
        // Example: with a service, channelId 5 and roomId 12 open the room; roomId 0 or no live
        // info falls back to the card for uid.
        if ((service != null) && user.liveInfo != null && user.liveInfo.channelId > 0 && user.liveInfo.roomId > 0) {
            //有主播信息
            openLiveRoom(service, user);
        } else {
            //没有主播信息
            showUserCard(user.uid);
        }
    }

    private void openLiveRoom(GlobalService service, EntCharmListModel.CharmListUserModel user) {
        if (service != null) {
            service.openLink(AppContext2.getContext(), user.liveInfo.roomId, user.liveInfo.channelId, "");
        }
    }

    /**
     * Non-positive ids are ignored, so for a user with no live info and uid 0 the tap does
     * nothing.
     */
    private void showUserCard(int ccId) {
        if (ccId > 0) {
            Router.openUserInfo(ccId, -2);
        }
    }
}
