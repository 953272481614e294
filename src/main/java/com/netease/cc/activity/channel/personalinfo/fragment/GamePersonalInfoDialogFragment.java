/*
 * Game-room user card dialog that extends the base personal-info card with guild, notice, role,
 * CC-number, fan, level, gift-wall, plate and honor sections. onCreateView inflates the game and
 * bottom-bar layouts, initViews finds their views, and loadUserData starts a TCP channel
 * subscription, an HTTP game-account request, an honor-achievement fetch and a gift-wall ViewModel
 * query. Results arrive out of order through the HTTP callback, two EventBus subscribers and the
 * ViewModel observer, and are kept in fields so refreshUserViews can apply them again later. The
 * rank-banner TextView is shared by the honor title and the activity link, and rankBannerShown
 * gives the honor title priority.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import android.app.Dialog;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.activity.channel.personalinfo.model.RoomRoleInfoModel;
import com.netease.cc.activity.channel.personalinfo.view.LevelFlipCardsLayout;
import com.netease.cc.activity.honornum.utils.BeautifulIdUtil;
import com.netease.cc.activity.user.model.GiftWallSummaryModel;
import com.netease.cc.activity.user.model.GiftWallViewModel;
import com.netease.cc.activity.user.view.GiftWallView;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID41544Event;
import com.netease.cc.common.tcp.event.SID42290Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.user.model.UserCardInfoModel;
import com.netease.cc.util.HttpApi;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import webbrowser.WebBrowserUtil;

import events.PersonalInfoEvent;
import app.chat9.ClickTracker;
import app.common.RoomManager;
import app.config4.ConfigHelper;
import app.config5.ApiUrls;
import app.component.ServiceRegistry;
import app.log3.PlayPageTracker;
import app.role2.RoleResources;
import app.services.UserInfoNavigator;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import telmevia.SolneNiaView;
import room.ui.RoomUiCallback;
import time.DurationFormatter;
import feature.FeatureSwitch;
import dialog.DialogHelper;
import level.LevelInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each overridden hook calls super first and then fills in views located in initViews, so those
 * views stay null until initViews has run with a non-null gameView or operateView.
 */
public class GamePersonalInfoDialogFragment extends BasePersonalInfoDialogFragment {

    //公会信息
    private TextView signRoomIdView;
    private ImageView signGuildIcon;
    private LinearLayout signRoomIdLayout;
    private TextView anchorNoticeView;
    private View roleLayout;
    private ImageView roleImage;
    private TextView roleNameView;

    //礼物墙
    private GiftWallView giftWallView;

    //cc号
    private TextView ccidTitleView;
    private TextView ccidView;

    //粉丝数
    private TextView fansNumView;
    //关注组
    private TextView fansGroupView;

    //等级信息
    private LevelFlipCardsLayout levelCardsLayout;

    //运营活动
    private TextView rankBannerView;
    //绑定游戏信息
    private TextView bindGameInfoView;
    //游戏账号信息
    private JSONObject gameInfoJson;

    private TextView plateBookView;

    private String extraText = "";

    /**
     * Holds only the latest game-account request; each loadUserCardData overwrites it, and
     * releaseResources cancels it.
     */
    private RequestCall pendingRequest;
    private String honorTitle;

    private boolean isInitialized = false;

    /**
     * Set once a non-empty honor title has been written to the banner. After that, activity links
     * from updateActInfo(..., false) are ignored, and a banner click opens the rank page instead
     * of the activity link.
     */
    private boolean rankBannerShown;

    /**
     * Defaults to true and is overwritten from the "is_full_show" argument in readArguments. When
     * false, setWindowLayout skips the base layout and onCreateDialog always uses the compact live
     * style.
     */
    private boolean isFullShow = true;

    //荣誉成就
    private View honorAchievementLayout;
    private ImageView honorIconView;
    private TextView honorAchievementView;
    /**
     * Stays null until an SID42290Event for this user is parsed; showLevelInfo shows the
     * achievement row only when this has a non-empty name.
     */
    private UserCardHonorAchievementInfo honorAchievementInfo;

    /**
     * Uses state-loss-tolerant dismissal, so it also works after the host has saved its instance
     * state.
     */
    private void closeDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * The two branches match the two ways updateActInfo fills the banner: with an honor title it
     * opens the rank page for userUid in a BannerActivity, and otherwise it opens the card's
     * activity link in a web dialog.
     */
    private void onRankBannerClick() {
        if (rankBannerShown) {
            String url = String.format(ApiUrls.feUrl(ApiConstants.RANK_BANNER_URL), userUid);
            startActivity(BannerActivity.intentFor(getActivity(), url));
        } else {
            // Does nothing when the card, its act_info or the link is missing, which covers a
            // click that happens before the user data has loaded.
            if (userCardInfo != null && userCardInfo.act_info != null && StringUtils.isNotEmpty(userCardInfo.act_info.link)) {
                WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
                webBrowserBundle.setLink(userCardInfo.act_info.link).setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtnOnLandscape(true).setHalfSize(false);
                WebBrowserUtil.showDialog(getActivity(), webBrowserBundle);
            }
        }
    }

    /**
     * Runs applyHonorTitle through the shared handler instead of calling it directly, because
     * onEvent(SID41544Event) calls this from an EventBus background thread.
     */
    private void postApplyHonorTitle() {
        handler.post(() -> applyHonorTitle());
    }

    /**
     * Requires gameInfoJson to be non-null. Missing fields fall back to defaults, so
     * {"gamename":"X","level":5} renders game X, an empty server and name, and level 5.
     */
    private void showBindGameInfo() {
        String game = gameInfoJson.optString("gamename", "");
        int level = gameInfoJson.optInt("level", 0);
        String server = gameInfoJson.optString("servername", "");
        String nickName = gameInfoJson.optString("name", "");
        if (bindGameInfoView != null) {
            bindGameInfoView.setVisibility(View.VISIBLE);
            bindGameInfoView.setText(ResHelper.getString4(R.string.txt_user_card_bind_game_info, game, server, nickName, level));
        }
    }

    /**
     * The online switch must be exactly 1; when the key is absent it defaults to 0 and the row
     * stays hidden. Callers must make sure honorAchievementInfo is non-null before the view branch
     * reads it.
     */
    private void showHonorAchievement() {
        if (OnlineAppConfig.getIntValue("honor_achievement_switch", 0) != 1) {
            UiTools.setViewVisibility(honorAchievementLayout, View.GONE);
            return;
        }

        if (honorAchievementLayout != null && honorIconView != null && honorAchievementView != null) {
            UiTools.setViewVisibility(honorAchievementLayout, View.VISIBLE);
            ImgLoadUtils.displayWithDefaultPlaceholder(honorAchievementInfo.icon, honorIconView);

            honorAchievementView.setText(ResHelper.getString4(R.string.text_honor_achievement_name, honorAchievementInfo.gameName, honorAchievementInfo.mHonorAchievementName));
            honorAchievementLayout.setOnClickListener(v -> onHonorAchievementClick(v));
        }
    }

    /**
     * Always sets the wealth card (type 1), using zeros and an empty icon when wealth_info is
     * absent. It then sets one second card: the anchor card (type 0) or the active-level card
     * (type 2). It runs from updateUI and again whenever an SID42290Event arrives, so every call
     * must leave the cards in a consistent state.
     */
    private void showLevelInfo(UserCardInfoModel model) {
        if (model == null) {
            return;
        }
        //财富等级
        LevelInfo wealthInfo = new LevelInfo();
        wealthInfo.primaryFlag = isAnchor;
        wealthInfo.secondaryFlag = isGame;
        wealthInfo.type = 1;
        wealthInfo.currentValue = model.wealth_info == null ? 0 : model.wealth_info.exp;
        wealthInfo.level = model.wealth_info == null ? 0 : model.wealth_info.lv;
        wealthInfo.iconUrl = model.wealth_info == null ? "" : model.wealth_info.lv_icon;
        wealthInfo.upgradeOffset = model.wealth_info == null ? 0 : model.wealth_info.upgrade_exp;

        levelCardsLayout.setWealthLevelInfo(wealthInfo);
        if (honorAchievementInfo != null && StringUtils.isNotEmpty(honorAchievementInfo.mHonorAchievementName)) {
            showHonorAchievement();
        }

        //区分是否是主播
        if (model.anchor_type.equals(model.live_type)) {
            UserCardInfoModel.LevelModel levelModel = model.live_type.equals(UserCardInfoModel.TYPE_GAME) ? model.game_info : model.ent_info;
            if (levelModel == null) {
                return;
            }
            LevelInfo gameInfo = new LevelInfo();
            gameInfo.primaryFlag = isAnchor;
            gameInfo.secondaryFlag = isGame;
            gameInfo.type = 0;
            gameInfo.currentValue = levelModel.exp;
            gameInfo.level = levelModel.lv;
            gameInfo.iconUrl = levelModel.lv_icon;
            gameInfo.upgradeOffset = levelModel.upgrade_exp;
            levelCardsLayout.setAnchorLevelInfo(gameInfo);
        } else {
            UserCardInfoModel.ActiveLevelModel activeLevelModel = model.userlevel;
            // A negative level means there is no active level to show, so the active card is left
            // unchanged.
            if (activeLevelModel == null || activeLevelModel.level < 0) {
                return;
            }
            LevelInfo activeInfo = new LevelInfo();
            activeInfo.primaryFlag = isAnchor;
            activeInfo.secondaryFlag = isGame;
            activeInfo.type = 2;
            // The progress is derived from the remaining experience. For example, nextexp 1000 and
            // up_exp 300 give currentValue 700 and upgradeOffset 300.
            activeInfo.currentValue = activeLevelModel == null ? 0 : (activeLevelModel.nextexp - activeLevelModel.up_exp);
            activeInfo.level = activeLevelModel == null ? 0 : activeLevelModel.level;
            activeInfo.iconUrl = activeLevelModel == null ? "" : activeLevelModel.icon;
            activeInfo.upgradeOffset = activeLevelModel == null ? 0 : activeLevelModel.up_exp;
            levelCardsLayout.setActiveLevelInfo(activeInfo);
        }

    }

    /**
     * No "is_full_show" argument is stored here, so readArguments falls back to true and the
     * full-size dialog is used.
     */
    public static GamePersonalInfoDialogFragment newInstance(OpenUserCardModel model) {
        GamePersonalInfoDialogFragment dialogFragment = new GamePersonalInfoDialogFragment();
        dialogFragment.setArguments(buildArguments(model));
        return dialogFragment;
    }

    public static GamePersonalInfoDialogFragment newInstanceWithFullShow(OpenUserCardModel model, boolean isFullShow) {
        GamePersonalInfoDialogFragment dialogFragment = new GamePersonalInfoDialogFragment();
        Bundle args = buildArguments(model);
        args.putBoolean("is_full_show", isFullShow);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Applies again any results that arrived while the mic section was hidden or before the views
     * were filled: the stored honor title, the bound game account and the last role info.
     */
    @Override
    public void refreshUserViews(UserCardInfoModel model) {
        super.refreshUserViews(model);
        if (honorTitle != null) {
            postApplyHonorTitle();
        }
        if (gameInfoJson != null) {
            showBindGameInfo();
        }

        if (roleInfo != null) {
            onRoleInfoUpdated(roleInfo);
        }
    }

    /**
     * Ignores role updates for other users. Role 0 hides the whole role row. Otherwise the row is
     * shown, with the icon hidden in special mode or when RoleResources has no drawable for the
     * role.
     */
    @Override
    public void onRoleInfoUpdated(RoomRoleInfoModel infoModel) {
        if (infoModel == null || infoModel.uid != userUid) {
            return;
        }

        if (infoModel.role == 0) {
            if (roleLayout != null) {
                roleLayout.setVisibility(View.GONE);
            }
        } else {
            if (roleLayout != null) {
                roleLayout.setVisibility(View.VISIBLE);
            }

            if (ChannelDataController.getInstance().isSpecialMode()) {
                if (roleImage != null) {
                    roleImage.setVisibility(View.GONE);
                }
            } else {
                Drawable drawable = RoleResources.getRoleDrawable(infoModel.role);
                if (drawable != null) {
                    if (roleImage != null) {
                        roleImage.setVisibility(View.VISIBLE);
                        roleImage.setImageDrawable(drawable);
                    }
                } else {
                    if (roleImage != null) {
                        roleImage.setVisibility(View.GONE);
                    }
                }
            }

            // Only a positive remaining span reaches DurationFormatter. For example,
            // expireTimestamp 5000 and time 2000 pass 3000. Negative, zero or already elapsed
            // expirations leave garden empty.
            String garden = "";
            if (infoModel.expireTimestamp >= 0) {
                if(infoModel.expireTimestamp == 0) {
                    garden = "";
                } else {
                    long tempTime = infoModel.expireTimestamp - infoModel.time;
                    if(tempTime > 0) {
                        garden = String.format("", DurationFormatter.formatDuration(tempTime));
                    }
                }
            }

            if (roleNameView != null) {
                // The resource string is parsed as HTML, so any markup it contains around the role
                // name and expiration is rendered rather than shown as text.
                roleNameView.setText(Html.fromHtml(
                        ResHelper.getString4(R.string.txt_game_room_role_name_with_expiration, RoleResources.getRoleName(infoModel.role), garden)));
            }
        }
    }

    /**
     * Cancels the outstanding game-account request along with the base resources, so that request
     * is not kept running after teardown.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    /**
     * After the base has laid out the buttons, this hides the fans-group entry and, outside mode
     * eight, shows the @ entry. That happens when viewing self with isSelf false, or when viewing
     * another user whose anchor_type differs from live_type. When isSelf is true on another user's
     * card, only the fans-group entry is hidden.
     */
    @Override
    public void updateOperateButtons(UserCardInfoModel model) {
        super.updateOperateButtons(model);
        if (isViewingSelf()) {
            if (!isSelf) {
                linkSepFirst.setVisibility(View.GONE);
                if (!ChannelDataController.getInstance().isModeEight()) {
                    linkSepSecond.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isSelf) {
                linkSepFirst.setVisibility(View.GONE);
            } else {
                if (!model.anchor_type.equals(model.live_type)) {
                    linkSepFirst.setVisibility(View.GONE);
                    if (!ChannelDataController.getInstance().isModeEight()) {
                        linkSepSecond.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        // The layout pass and the link-visibility refresh run after every separator change so that
        // the bar reflects the final state.
        scheduleUpdateLayout();
        updateLinkVisibility();
    }


    /**
     * The CC number gets the gradient, bold face, badge and click-through only when a beautiful-ID
     * drawable exists and either vip_lv is above 0 or the wealth level is at least 20. Wealth
     * level 20 with VIP 0 qualifies; level 19 does not.
     */
    @Override
    public void onUserInfoUpdated(UserCardInfoModel model) {
        super.onUserInfoUpdated(model);
        ccidTitleView.setText(ResHelper.getString4(R.string.text_user_card_ccid));
        ccidView.setText(String.valueOf(model.cuteid));
        Drawable drawable = BeautifulIdUtil.getBeautifulIdDrawable(String.valueOf(model.uid), model.beautifulIdGrade, false, true);
        if (drawable != null && (model.vip_lv > 0 || (model.wealth_info != null && model.wealth_info.lv >= 20))) {
            TextPaint paint = ccidView.getPaint();
            // The shader width is the measured width of the cuteid text, so the gradient spans
            // exactly the number.
            Shader shader = BeautifulIdUtil.createGradientShader(paint.measureText(String.valueOf(model.cuteid)));
            paint.setShader(shader);
            ccidView.setTypeface(Typeface.DEFAULT_BOLD);
            ccidView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ccidView.setOnClickListener(v -> onCcidClick(model, v));
        }
    }

    /**
     * Only String payloads are used, as the fans-group label; any other object is ignored.
     */
    @Override
    public void onExtraInfoReceived(Object object) {
        if (object instanceof String) {
            if (fansGroupView != null) {
                fansGroupView.setText((String) object);
            }
        }
    }

    @Override
    public void updateFansCount(int fansCount) {
        fansNumView.setText(formatFansCount(fansCount));
    }

    /**
     * The plate entry is shown only when plate gathering is enabled, the card is not the viewer's
     * own, the count is positive and the user has no accompany skills. Every other case hides it.
     */
    @Override
    public void updatePlateCount(int plateCount) {
        if (ConfigHelper.isPlateGatherEnabled() && !isSelf && plateCount > 0 && !hasAccompanySkills()) {
            plateBookView.setVisibility(View.VISIBLE);
            plateBookView.setText(Html.fromHtml(ResHelper.getString4(R.string.txt_plate_name, "" + plateCount)));
        } else {
            plateBookView.setVisibility(View.GONE);
        }
    }

    /**
     * fromOpen carries the honor title: a non-empty title claims the banner and sets
     * rankBannerShown, and an empty one changes nothing. Without fromOpen, the call carries the
     * activity link: it is dropped once the title is shown, and otherwise an empty link hides the
     * banner.
     */
    @Override
    public void updateActInfo(String link, boolean fromOpen) {
        if (fromOpen) {
            if (StringUtils.isNotEmpty(link)) {
                rankBannerShown = true;
                rankBannerView.setVisibility(View.VISIBLE);
                rankBannerView.setText(link);
            }
        } else {
            if (rankBannerShown) {
                return;
            }
            if (StringUtils.isNotEmpty(link)) {
                rankBannerView.setVisibility(View.VISIBLE);
                rankBannerView.setText(link);
            } else {
                rankBannerView.setVisibility(View.GONE);
            }
        }
        scheduleUpdateLayout();
    }

    /**
     * The sign and notice views are reset to hidden on every update, so non-game anchors never
     * keep stale guild or notice content.
     */
    @Override
    public void updateUI(UserCardInfoModel model) {
        super.updateUI(model);
        if (model == null) {
            return;
        }

        signRoomIdLayout.setVisibility(View.GONE);
        anchorNoticeView.setVisibility(View.GONE);

        //只处理游戏主播的频道公告
        if (model.anchor_type.equals(UserCardInfoModel.TYPE_GAME)) {
            //公会信息展示
            signRoomIdLayout.setVisibility(hasAccompanySkills() ? View.GONE : View.VISIBLE);
            if (StringUtils.isNotEmpty(model.guildLevelIcon) && StringUtils.isNotEmpty(model.guildName)) {
                ImgLoadUtils.displayWithDefaultPlaceholder(model.guildLevelIcon, signGuildIcon);
                signGuildIcon.setVisibility(View.VISIBLE);
                signRoomIdView.setText(ResHelper.getString4(R.string.text_user_card_sign_guild, StringUtils.truncate(model.guildName, 6)));
            } else {
                signGuildIcon.setVisibility(View.GONE);
                signRoomIdView.setText(ResHelper.getString4(R.string.text_user_card_sign_roomid, model.signGuild));
            }

            if (model.announcement != null && StringUtils.isNotEmpty(model.announcement.content)) {
                //8mic不展示公告
                anchorNoticeView.setVisibility(ChannelDataController.getInstance().isModeEight() ? View.GONE : View.VISIBLE);
                //当前游戏类型在列表中且有标题时带上标题
                java.util.Set<Integer> list = GameClassifyInfoManager.getInstance().getAudioGameTypes();
                // The title is prefixed on its own line only when the room's live game type is in
                // the audio game set and the title is non-empty.
                String content = list.contains(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType()) && !StringUtils.isEmpty(model.announcement.title) ?
                        model.announcement.title + "\n" + model.announcement.content : model.announcement.content;
                // The regex replaces only CRLF pairs, so the single "\n" added after the title
                // survives and keeps the title on its own line.
                String audioNaticeContent = content.replaceAll("\r\n", " ");
                UrlImageSpannable spannable = new UrlImageSpannable(audioNaticeContent);
                ChatTextParser.applyEmojiSpansSafely(spannable);
                anchorNoticeView.setText(spannable);
                // Emoji spans are applied before the text is set, and the spannable is then bound
                // to the view so its URL images can load into it.
                spannable.apply(anchorNoticeView);
            }
        }

        showLevelInfo(model);
    }

    @Override
    public void loadUserData() {
        super.loadUserData();
        loadUserCardData();
    }

    /**
     * 加载用户信息
     */
    private void loadUserCardData() {
        sendRoomSubscribe();
        requestGameInfo();
        requestHonorAchievement();
        giftWallView.setVisibility(View.GONE);
        GiftWallViewModel giftWallVm = ViewModelProviders.of(this).get(GiftWallViewModel.class);
        giftWallVm.observeSummary(getViewLifecycleOwner(), this::updateGiftWall);
        giftWallVm.requestSummary(userUid, anchorUid == userUid ? 2 : 1);
    }

    /**
     * 订阅当前房间
     */
    private void sendRoomSubscribe() {
        // Sends the user/channel pair only when both the channel id and userUid are positive.
        int cid = ChannelDataController.getInstance().getChannelId();
        if (cid > 0 && userUid > 0) {
            ChannelTcpSender.getInstance(AppContext2.getApplication()).sendUserChannelPair(userUid, cid);
        }
    }

    /**
     * 请求用户绑定的游戏账号信息
     */
    private void requestGameInfo() {
        // Keeps the response data only if it contains "gamename". It shows the data at once when
        // the mic section is visible; otherwise refreshUserViews shows it later from gameInfoJson.
        // Errors are ignored, and the bind row stays as it was.
        pendingRequest = HttpApi.getUserInfo(userUid, new JsonResponseCallback() {

            @Override
            public void onResponse(JSONObject result, int seq) {
                if ("".equals(result.optString("code"))) {
                    JSONObject data = result.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    if (data.has("gamename")) {
                        gameInfoJson = data;
                        if (GamePersonalInfoDialogFragment.this.isMicShown) {
                            showBindGameInfo();
                        }
                    }
                }
            }

            @Override
            public void onError(Exception error, int statusCode) {
            }
        });
    }

    /**
     * Nothing is returned here; achievement data reaches this class only through
     * onEvent(SID42290Event). The fetch is skipped when no UserInfoNavigator is registered.
     */
    private void requestHonorAchievement() {
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null) {
            navigator.fetchUserCardHonorAchievement(userUid);
        }
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with one decimal, HALF_UP. For example,
     * 12345 becomes 1.2345, which rounds to 1.2. Counts up to 9999 are shown as integers.
     */
    private String formatFansCount(float fansNum) {
        if (fansNum > 9999) {//大于1w时
            BigDecimal bd = BigDecimal.valueOf(fansNum / 10000);
            bd = bd.setScale(1, RoundingMode.HALF_UP);
            return ResHelper.getString4(R.string.text_user_card_fans_num_w, bd);
        } else {
            return ResHelper.getString4(R.string.text_user_card_fans_num, (int) fansNum);
        }
    }

    /**
     * An unavailable summary keeps the wall hidden; otherwise the wall is styled, titled with the
     * active-gift count and bound with the click logger.
     */
    private void updateGiftWall(GiftWallSummaryModel model) {
        if (model.available) {
            giftWallView.setIconBackgroundRes(R.drawable.bg_circle_gray_border);
            giftWallView.setIconMargin(DensityUtil.dpToPxApp(-7));
            giftWallView.setVisibility(View.VISIBLE);
            giftWallView.setTitleText(ResHelper.getString4(R.string.txt_gift_wall), ResHelper.getColor2(R.color.color_333));
            giftWallView.setNumText(ResHelper.getString4(R.string.txt_active_gift, model.cnt), ResHelper.getColor2(R.color.color_999));
            giftWallView.bind(model, GamePersonalInfoDialogFragment::onGiftWallClick);
        } else {
            giftWallView.setVisibility(View.GONE);
        }
    }

    /**
     * Only reports a click event; navigation, if any, is left to the bound GiftWallView.
     */
    private static void onGiftWallClick(View v) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("")
                .addLogFromPage("", "")
                .send();
    }

    /**
     * Treats a null result like false, so the card closes only on an explicit TRUE from the access
     * callback.
     */
    private void dismissIfTrue(Boolean isTrue) {
        if (Boolean.TRUE.equals(isTrue)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Reuses the fromOpen path of updateActInfo, so the honor title overrides any activity link
     * already in the banner.
     */
    private void applyHonorTitle() {
        updateActInfo(honorTitle, true);
    }

    /**
     * Hides every game-specific section and both link entries once the base has shown the
     * accompany views.
     */
    @Override
    public void showAccompanyViews() {
        super.showAccompanyViews();
        UiTools.setViewVisibility(signRoomIdLayout, View.GONE);
        UiTools.setViewVisibility(bindGameInfoView, View.GONE);
        UiTools.setViewVisibility(levelCardsLayout, View.GONE);
        UiTools.setViewVisibility(giftWallView, View.GONE);
        UiTools.setViewVisibility(plateBookView, View.GONE);
        UiTools.setViewVisibility(anchorNoticeView, View.GONE);
        UiTools.setViewVisibility(fansNumView, View.GONE);
        UiTools.setViewVisibility(linkSepFirst, View.GONE);
        UiTools.setViewVisibility(rankBannerView, View.GONE);
        UiTools.setViewVisibility(linkSepSecond, View.GONE);
    }

    @Override
    public void setWindowLayout(Window window) {
        // In the compact mode the base window layout is skipped entirely.
        if (isFullShow) {
            super.setWindowLayout(window);
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        isFullShow = arguments.getBoolean("is_full_show", true);
    }

    /**
     * The content views are looked up only when gameView is set, and the bottom-bar views only
     * when operateView is set. Their clicks go to onClick on this fragment.
     */
    @Override
    public void initViews() {
        super.initViews();
        if (gameView != null) {
            signRoomIdView = gameView.findViewById(R.id.tv_sign_roomid);
            signGuildIcon = gameView.findViewById(R.id.sign_guild_icon);
            signRoomIdLayout = gameView.findViewById(R.id.layout_sign_roomid);
            anchorNoticeView = gameView.findViewById(R.id.tv_anchor_notice);
            roleLayout = gameView.findViewById(R.id.layout_role);
            roleImage = gameView.findViewById(R.id.img_role);
            roleNameView = gameView.findViewById(R.id.tv_role_name);

            giftWallView = gameView.findViewById(R.id.gif_gift_view);

            ccidView = gameView.findViewById(R.id.tv_ccid);
            ccidTitleView = gameView.findViewById(R.id.tv_ccid_title);

            fansNumView = gameView.findViewById(R.id.tv_fans_num);
            levelCardsLayout = gameView.findViewById(R.id.layout_levelCard);
            rankBannerView = gameView.findViewById(R.id.tv_rank_banner);
            bindGameInfoView = gameView.findViewById(R.id.txt_bind_game_info);
            plateBookView = gameView.findViewById(R.id.tv_plate_book);
            honorAchievementLayout = gameView.findViewById(R.id.layout_honor_achievement);
            honorIconView = gameView.findViewById(R.id.iv_honor_icon);
            honorAchievementView = gameView.findViewById(R.id.tv_honor_achievement);

            rankBannerView.setOnClickListener(this);
            plateBookView.setOnClickListener(this);
        }
        if (operateView != null) {
            TextView chatView = operateView.findViewById(R.id.tv_chat);
            fansGroupView = operateView.findViewById(R.id.tv_fans_group);
            linkSepFirst = operateView.findViewById(R.id.layout_fans_group);
            linkSepSecond = operateView.findViewById(R.id.layout_at);
            View atView = operateView.findViewById(R.id.tv_at);
            chatView.setOnClickListener(this);
            fansGroupView.setOnClickListener(this);
            atView.setOnClickListener(this);
        }
    }

    /**
     * The base handles shared ids first; this method then dispatches the game-card ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_fans_group) {
            // Closes the card only when checkLogin returns true for this source tag.
            if (checkLogin("mob_mini_card_bottom_button")) {
                closeDialog();
            }
        } else if (vId == R.id.tv_rank_banner) {
            onRankBannerClick();
        } else if (vId == R.id.noble_click_view) {
            if (userCardInfo != null) {
                FeatureSwitch.openNobleDetail(userCardInfo.vip_lv);
            }
        } else if (vId == R.id.tv_plate_book) {
            if (getActivity() != null) {
                String link = String.format(ApiConstants.PLATE_BOOK_URL, userUid);
                WebBrowserBundle bundle = new WebBrowserBundle();
                bundle.setLink(link).setIntentPath(IntentPath.REDIRECT_APP).setHideCloseBtn(false).setHalfSize(false);
                WebBrowserUtil.showDialog(getActivity(), bundle);
            }
        } else if (vId == R.id.iv_more) {
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null) {
                // The callback is routed to dismissIfTrue, so the card closes only when the access
                // flow reports TRUE.
                solneNiaView.requestAccess(getActivity(), userCardInfo.nickname, userUid,
                        this::dismissIfTrue);
            }
        } else if (vId == R.id.tv_at) {
            if (userCardInfo == null) {
                return;
            }

            // The selected nick goes to the current room as an @ target, and the first click is
            // reported; without a current room both steps are skipped.
            RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
            if (currentRoom != null) {
                NickModel nickModel = new NickModel();
                nickModel.nick = userCardInfo.nickname;
                nickModel.uid = userCardInfo.uid + "";
                nickModel.ccid = userCardInfo.cuteid;
                currentRoom.onNickSelected(nickModel);
                ClickTracker.INSTANCE.reportFirst();
            }

            if (DialogHelper.shouldDismiss(this)) {
                dismissAllowingStateLoss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!isFullShow) {
            return new Dialog(getActivity(), R.style.ChannelGMLivePersonalInfoCardDialog);
        } else {
            int styleId;
            if (isGame && isMLiving) {
                styleId = R.style.ChannelGMLivePersonalInfoCardDialog;
            } else if (DeviceInfo.isLandscapeOrientation2(getActivity()) && !DeviceInfo.hasStatusBar(getActivity())) {
                styleId = R.style.ChannelPersonalInfoCardDialog;
            } else {
                styleId = R.style.NotFullscreenChannelPersonalInfoCardDialog;
            }
            return new Dialog(getActivity(), styleId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are assigned before super.onCreateView runs, and that call supplies the
        // dialog's view. With a null container, inflate returns each layout's own root.
        gameView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_user_card, container);
        operateView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_channel_user_card_bottom, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on an EventBus background thread. It takes the first honor only for cid 1 with result
     * 0, a matching anchor_uid and a non-empty honor_list. The title is always stored, but it is
     * posted for display only while the mic section is shown.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41544Event event) {
        if (event.cid == 1) {
            if (event.result != 0) {
                return;
            }
            JSONObject jsonData = event.optSuccData();
            if (jsonData == null) {
                return;
            }
            if (jsonData.optInt("anchor_uid") != userUid) {
                return;
            }
            JSONArray honorList = jsonData.optJSONArray("honor_list");
            if (honorList == null || honorList.length() == 0) {
                return;
            }

            JSONObject honor = honorList.optJSONObject(0);
            if (honor != null) {
                honorTitle = honor.optString("title");
                if (isMicShown) {
                    postApplyHonorTitle();
                }
            }
        }
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In landscape the dialog's layout also extends under the navigation bar.
        if (DeviceInfo.isLandscapeOrientation2(getActivity()) && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onNoteUpdated(String note) {
    }

    /**
     * Runs on the main thread. For cid 3 and a matching uid it parses the achievement and redraws
     * the level cards from the current userCardInfo; showLevelInfo returns early if that is still
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42290Event event) {
        if (3 == event.cid) {
            JSONObject result = event.optSuccData();
            if (result == null || userUid != result.optInt("uid")) {
                return;
            }
            honorAchievementInfo = JsonModel.parseObject(result, UserCardHonorAchievementInfo.class);
            showLevelInfo(userCardInfo);
        }
    }

    /**
     * Tracks the click and posts PersonalInfoEvent first, then opens the achievement page for
     * userUid only if the activity has not been destroyed.
     */
    private void onHonorAchievementClick(View v) {
        PlayPageTracker.trackPlayIntro();
        FragmentActivity activity = getActivity();
        String link = ConfigHelper.buildHonorAchievementUrl(userUid);
        EventBus.getDefault().post(new PersonalInfoEvent());
        if (!DeviceInfo.isActivityDestroyed(activity)) {
            WebBrowserBundle dialogBundle = new WebBrowserBundle();
            dialogBundle.setLink(link)
                    .setIntentPath(IntentPath.REDIRECT_APP);
            WebBrowserUtil.showDialog(getActivity(), dialogBundle);
        }
    }

    /**
     * Opens the beautiful-ID entry for this user's uid, using the child fragment manager.
     */
    private void onCcidClick(UserCardInfoModel model, android.view.View view) {
        BeautifulIdUtil.openBeautifulIdEntry(
                getActivity(),
                getChildFragmentManager(),
                String.valueOf(model.uid),
                ""
        );
    }

    /**
     * Gson maps "game_name" and "achievement_name" to the annotated fields, while icon binds by
     * its own field name.
     */
    public static class UserCardHonorAchievementInfo extends JsonModel {
        @SerializedName("game_name")
        public String gameName;
        @SerializedName("achievement_name")
        public String mHonorAchievementName;
        public String icon;
    }
}
