/*
 * Drives the game room's anchor header: avatar, name, noble border, follower count and the theme
 * of the anchor area. On view creation it gets the SolneNiaView service, registers for EventBus
 * and binds views, first showing the name and avatar preloaded on the host GameRoomFragment.
 * updateAnchor tracks the shown speaker through currentUid, so repeated calls for the same speaker
 * do nothing, and follower-count events are applied only when their uid matches it. The first
 * theme comes from the current CydeLia; ThemeEvent and page selection send later changes through
 * applyTheme. A click on the avatar or info layout can open a half-size web dialog once
 * updateAnchor has run.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gift.di.GiftShelfEvent;
import app.services.UserInfoNavigator;
import app.component.ServiceRegistry;
import app.channel.room.BaseFanUpdateController;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.ThemeChangeListener;
import app.cydelia.CydeLiaHelper;
import app.state2.SolneNiaEvent;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import telmevia.SolneNiaView;
import cydelia.ThemeEvent;
import webbrowser.WebBrowserUtil;
import feature.FeatureSwitch;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaTop;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class GameRoomPresenter extends BaseFanUpdateController implements ThemeChangeListener {

    private CircleImageView anchorAvatarView;
    private ImageView nobleBorderView;
    private View presidentTagView;
    private View selectTagView;
    private View fansNumLabel;
    private View giftSelectedView;
    private View nameAndFansLayout;

    private TextView anchorNameView, peopleNumView, fansHeatButton, noSpeakerView;
    private View anchorInfoLayout, avatarLayout;

    /**
     * Avatar URL last recorded as shown; it lets updateAnchor skip reloading an unchanged http
     * avatar and is cleared in the no-speaker state.
     */
    private String preloadedPurl;
    public int followerNum;
    /**
     * Set in onViewCreated and possibly null, which is why the click handler and onStop check it.
     */
    public SolneNiaView anchorService;

    /**
     * -1 before any update, 0 for the no-speaker state, otherwise the speaker's uid; starting at
     * -1 makes the first call run whether the model is null or not.
     */
    private int currentUid = -1;
    /**
     * Stays false until updateAnchor first runs, and until then clicks do nothing.
     */
    private boolean anchorSelected = false;
    private static final String TAG = "GameAnchorInfo";
    private final View.OnClickListener anchorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (anchorSelected) {
                // The dialog needs a real speaker (uid above 0), an activity, one of the three
                // room modes and the service.
                if (currentUid > 0 && getHostActivity() != null
                        && (ChannelDataController.isCurrentGameRoom()
                        || ChannelDataController.getInstance().isSpecialMode()
                        || SolneNiaDataManager.INSTANCE.isPartyMode())
                        && anchorService != null) {
                    // Locale.US keeps the %d digits ASCII; the query takes room mode, member count
                    // and online count in that order, e.g. roomType=1&mode=5&catalog=120.
                    WebBrowserBundle bundle = new WebBrowserBundle().setLink(
                            String.format(
                                    Locale.US,
                                    "%s?roomType=%d&mode=%d&catalog=%d", ApiConstants.ANCHOR_INFO_URL,
                                    ChannelDataController.getInstance().getRoomMode(),
                                    anchorService.getMemberCount(),
                                    anchorService.getOnlineCount()
                            ))
                            .setHalfSize(true);
                    WebBrowserUtil.showDialog(getHostActivity(), bundle);
                }

                // Only avatar clicks are logged, and this runs even when the dialog conditions
                // above fail.
                if (v.getId() == R.id.img_anchor_avatar) {
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_1_1_1")
                            .addLogFromPage("N7133", "244656")
                            .send();
                }
            }
        }
    };


    @Inject
    public GameRoomPresenter(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Views must all be bound before the preload, layout and theme steps below, which use them.
     */
    private void initViews(@NonNull View rootView) {
        anchorNameView = rootView.findViewById(R.id.tv_anchor_name);
        noSpeakerView = rootView.findViewById(R.id.tv_no_speaker);
        fansNumLabel = rootView.findViewById(R.id.lbl_anchor_fans_num);
        peopleNumView = rootView.findViewById(R.id.tv_people_number);
        fansHeatButton = rootView.findViewById(R.id.btn_fans_heat);
        avatarLayout = rootView.findViewById(R.id.layout_avator);
        anchorAvatarView = rootView.findViewById(R.id.img_anchor_avatar);
        nobleBorderView = rootView.findViewById(R.id.iv_anchor_noble_border);
        presidentTagView = rootView.findViewById(R.id.iv_president_tag);
        selectTagView = rootView.findViewById(R.id.iv_select_tag);
        nameAndFansLayout = rootView.findViewById(R.id.layout_name_and_fans);
        giftSelectedView = rootView.findViewById(R.id.iv_anchor_gift_selected);
        anchorInfoLayout = rootView.findViewById(R.id.layout_anchor_info);

        anchorAvatarView.setOnClickListener(anchorClickListener);
        anchorInfoLayout.setOnClickListener(anchorClickListener);
        showPreloadedInfo();
        showAnchorInfo();

        // Applies the current theme once at start; a null CydeLia leaves the default look.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    private void applyTheme(CydeLiaTop top) {
        try {
            // These setters run in order, so a failure partway keeps the colours already applied.
            anchorInfoLayout.setBackgroundResource(top.getAnchorAndRankLayoutBg());
            CydeLiaHelper.setTextAndHintColor(anchorNameView, top.getCommonTextColor());
            CydeLiaHelper.setTextAndHintColor(peopleNumView, top.getPeopleNumColor());
            CydeLiaHelper.setTextAndHintColor(fansHeatButton, top.getPeopleNumColor());
            CydeLiaHelper.setFillColorKeepStroke(fansHeatButton, top.getPeopleNumBg());
            CydeLiaHelper.setTextAndHintColor(noSpeakerView, top.getNoSpeakerColor());
        } catch (Exception e) {
            // keep the current look if the theme can't be applied
        }
    }

    private void setFollowerNum(int num) {
        followerNum = num;
    }

    /**
     * Up to 99999 the count is shown as is; above that it is shown in units of 10000, whole when
     * exact (120000 gives 12) and otherwise with one decimal.
     */
    public static String formatFansNum(int num) {
        final int FANS_UNIT = 10000;
        String fansNumShow;

        if (num > 99999) {
            if (num % FANS_UNIT == 0) {
                final int temp = num / FANS_UNIT;
                fansNumShow = ResHelper.getString4(R.string.txt_anchor_fans_num_unit_game, temp);
            } else {
                // HALF_DOWN rounds an exact half down, e.g. 125500 / 10000 = 12.55 gives 12.5,
                // while 123456 gives 12.3.
                BigDecimal decimal = new BigDecimal(num).divide(new BigDecimal(FANS_UNIT), 1, RoundingMode.HALF_DOWN);
                fansNumShow = ResHelper.getString4(R.string.txt_anchor_fans_num_unit_game, decimal);
            }
        } else {
            fansNumShow = String.valueOf(num);
        }

        return fansNumShow;
    }

    /**
     * Shows the name and avatar the host fragment already holds; the cast assumes the host is a
     * GameRoomFragment, and a null host shows nothing.
     */
    private void showPreloadedInfo() {
        GameRoomFragment fragment = (GameRoomFragment) getHostFragment();
        if (fragment == null) {
            return;
        }
        // Disabled until updateAnchor shows a real speaker.
        anchorInfoLayout.setEnabled(false);

        String anchorNickname = fragment.anchorNickname;
        int anchorPType = fragment.anchorPtype;
        String anchorPurl = fragment.anchorPurl;

        Logger.debug(TAG, String.format(Locale.CHINA, "showPreloadedAnchorInfo, anchorNickname = %s, ptype = %d,"
                + " purl = %s", anchorNickname, anchorPType, anchorPurl));

        if (!TextUtils.isEmpty(anchorNickname)) {
            anchorNameView.setText(StringUtils.ellipsize(anchorNickname, 7));
        }
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            // No avatar is loaded in special mode or when the preloaded ptype is negative;
            // otherwise its URL is recorded so updateAnchor can skip reloading it.
            if (anchorPType >= 0) {
                preloadedPurl = anchorPurl;
                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), anchorAvatarView, anchorPurl,
                        anchorPType);
            }
        }
    }

    // Shows the given speaker, or the no-speaker state when model is null.
    private void updateAnchor(SpeakerModel model, boolean rawMode) {
        // Set even when model is null, so clicks are no longer ignored; the dialog still needs a
        // positive uid.
        anchorSelected = true;
        if (model != null) {
            int uid = StringUtils.toInt(model.uid);
            // A repeat of the same uid refreshes nothing, even if the nick, avatar or rawMode
            // differ.
            if (currentUid != uid) {
                currentUid = uid;
                // In raw mode the channel name is shown instead of the speaker's nick.
                if (rawMode) {
                    anchorNameView.setText(StringUtils.ellipsize(ChannelDataController.getInstance().getChannelName(), 7));
                } else {
                    anchorNameView.setText(StringUtils.ellipsize(model.nick, 7));
                }
                UiTools.setViewVisibility(anchorNameView, View.VISIBLE);
                UiTools.setViewVisibility(peopleNumView, View.VISIBLE);
                UiTools.setViewVisibility(fansNumLabel, View.VISIBLE);
                UiTools.setViewVisibility(noSpeakerView, View.GONE);
                String purl = model.pUrl;
                if (preloadedPurl == null || !preloadedPurl.equals(purl) || !preloadedPurl.startsWith("http")) {
                    preloadedPurl = model.pUrl;
                    if (rawMode) {
                        SolneNiaView view = ServiceRegistry.getService(SolneNiaView.class);
                        if (view != null) {
                            preloadedPurl = view.getCoverUrl();
                        }
                    }
                    ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), anchorAvatarView, model.pUrl, model.pType);
                }

                // A positive resource id from the speaker's noble level shows a border; zero or
                // below hides it.
                int v_rank = FeatureSwitch.getNobleBorderRes(model.v_lv_new);
                if (v_rank > 0) {
                    UiTools.loadImageById(nobleBorderView, v_rank);
                    UiTools.setViewVisibility(nobleBorderView, View.VISIBLE);
                } else {
                    UiTools.setViewVisibility(nobleBorderView, View.GONE);
                }

                anchorInfoLayout.setEnabled(true);
            }
        } else {
            // Setting 0 makes later null calls no-ops until a speaker appears.
            if (currentUid != 0) {
                currentUid = 0;
                UiTools.setViewVisibility(noSpeakerView, View.VISIBLE);
                UiTools.setViewVisibility(anchorNameView, View.GONE);
                UiTools.setViewVisibility(peopleNumView, View.GONE);
                UiTools.setViewVisibility(fansNumLabel, View.GONE);
                preloadedPurl = null;
                UiTools.loadImageByRes(anchorAvatarView, R.drawable.default_icon);
                UiTools.setViewVisibility(nobleBorderView, View.GONE);
                anchorInfoLayout.setEnabled(false);
                presidentTagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fixed sizes: a 3 dp left margin for the name block and a 62 dp cap on the name width.
     */
    private void showAnchorInfo() {
        avatarLayout.setVisibility(View.VISIBLE);
        ViewUtils.setLeftMargin(nameAndFansLayout, DensityUtil.dpIntToPx(3));
        anchorNameView.setMaxWidth(DensityUtil.dpIntToPx(62));
    }

    private void hideGiftSelected() {
        // Only giftSelectedView is null-checked; selectTagView is bound in the same initViews
        // pass.
        if (giftSelectedView == null) {
            return;
        }
        giftSelectedView.setVisibility(View.GONE);
        selectTagView.setVisibility(View.GONE);
    }


    private void updateFollowerNum(JSONObject data) {
        if (data == null) {
            return;
        }

        // optInt gives 0 for a missing uid, which matches only in the no-speaker state; counts for
        // any other uid are dropped.
        int followerUid = data.optInt("uid");
        if (currentUid != followerUid) {
            return;
        }
        int num = data.optInt("follower_num");
        // Passing true also fires notifyFanUpdate.
        updateFanState(num, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the current speaker's fan count on start; nothing is requested without a
        // speaker.
        SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerModel != null) {
            UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (userInfoNavigator != null) {
                userInfoNavigator.fetchUserFans(StringUtils.toInt(speakerModel.uid));
            }
        }
    }

    @Override
    public void onStop() {
        // Needs both the service and its master info; a current state that is not a SpeakerModel
        // is ignored.
        if (anchorService != null && anchorService.getMasterInfo() != null) {
            Object data = anchorService.getCurrentState();
            if (data instanceof SpeakerModel) {
                SpeakerModel model = (SpeakerModel) data;
                // Refreshes the header in raw mode, which shows the channel name, then requests
                // the follower count.
                updateAnchor(model, true);
                UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
                if (userInfoNavigator != null) {
                    userInfoNavigator.fetchUserFans(StringUtils.toInt(model.uid));
                }
            }
        }

    }

    @Override
    public void updateFanState(int fanNum, boolean isPullUp) {
        setFollowerNum(fanNum);
        if (isPullUp) {
            notifyFanUpdate(fanNum);
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        anchorService = ServiceRegistry.getService(SolneNiaView.class);
        // Registration here is balanced by the unregister in onDetach.
        EventBusRegisterUtil.register(this);
        initViews(rootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40962Event event) {
        // Command 3 needs a successful event and reads the raw JSON; command 28 uses optSuccData.
        if (event.cid == 3) {
            if (event.isSuccessful()) {
                updateFollowerNum(event.mData.mJsonData);
            }
        } else if (event.cid == 28) {
            updateFollowerNum(event.optSuccData());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        if (cydeLia == null) {
            return;
        }
        applyTheme(cydeLia.roomTop);
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        CydeLia cydeLia = ChannelDataController.getCydeLia();
        // A selected page applies a new CydeLiaTop built from roomTop and recoloured by the
        // theme's scheme. An unselected page applies roomTop as is. A null theme or any other
        // failure is swallowed, keeping the current look.
        try {
            CydeLiaTop top;
            if (selected) {
                top = CydeLiaTop.newInstance(cydeLia.roomTop);
                top.colorScheme(cydeLia.getTheme());
            } else {
                top = cydeLia.roomTop;
            }
            applyTheme(top);
        } catch (Exception e) {
            // keep the current look if the theme can't be applied
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Only commands 59 and 3, when successful and carrying data, update the count.
        if ((event.cid == 59 || event.cid == 3) && event.isSuccessful()) {
            if (event.mData != null) {
                updateFollowerNum(event.mData.mJsonData);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        // Types 3 and 2 both hide the gift-selected markers.
        if (event.type == 3) {
            hideGiftSelected();
        } else if (event.type == 2) {
            hideGiftSelected();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Type 8 replaces the name with the extra text unshortened, unlike the 7-character limit
        // in updateAnchor; empty text is ignored.
        if (event.type == 8) {
            if (StringUtils.isNotEmpty(event.extra)) {
                anchorNameView.setText(event.extra);
            }
        }
    }
}
