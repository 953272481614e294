/*
 * Shows one anchor's skill profile and lets the viewer follow, chat with or order from that
 * anchor. When the view is created, the fragment reads the uids, subscribes to the info view
 * model's LiveData and asks for the skill. Each skill update rebinds the header, the skill
 * details, the price, the voice intro and the bottom bar. Login and follow updates rebind only the
 * parts that depend on who is viewing. A state layout shows loading, then content or error, and a
 * tap on it retries. Order events from EventBus and view lifecycle callbacks trigger a re-request
 * or stop the voice clip.
 */
package com.netease.cc.ixtaria.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.cui.CcFunFontTextView;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.firstprice.AccompanyPriceView;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.main.R;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.common.PhoneBindChecker;
import ixtaria.adapter.IxtaRiaGameInfoAdapter;
import app.album.AlbumUIHelper;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import dialog.DialogHelper;
import app.imageload.EmptyImageListener;
import picker.AlbumIntentBuilder;
import voiceplayer.AccompanyPlayerViewModel;
import app.util6.ResHelper;
import login.tcp2.Router;
import app.services.IxtaRiaService2;
import user.session.UserDataManager;
import ixtaria.stats.IxtaRiaPointCollector;
import ixtaria.IxtaRiaInfoViewModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Profile page for one anchor skill, keyed by the anchor and skill uids from the arguments. Data
 * comes from IxtaRiaInfoViewModel and is rebound whenever skill info, login state or follow state
 * changes. The voice intro plays through AccompanyPlayerViewModel.
 */
public class AccompanyInfoFragment extends BaseRxFragment {

    /**
     * Narrow playback contract that the fragment uses for the voice intro. The only implementation
     * here is the audioPlayer field, which forwards to AccompanyPlayerViewModel.
     */
    public interface AudioPlayer {
        void stopIfPlaying(String url);

        boolean isPlaying();

        String getUrl();

        void play(String url);

        void pause();

        void stop();
    }

    /**
     * The argument keys must match the ones initViewModel reads back. A missing key falls back to
     * -1 there.
     */
    public static AccompanyInfoFragment newInstance(int anchorUid, int skillUid) {
        AccompanyInfoFragment fragment = new AccompanyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_uid", anchorUid);
        bundle.putInt("skill_uid", skillUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scoped to the fragment, not the view, so it outlives view recreation. It is null only before
     * the first onViewCreated.
     */
    private IxtaRiaInfoViewModel ixtaRiaViewModel;
    private IxtaRiaGameInfoAdapter gameInfoAdapter;
    /**
     * Assigned in observeLifecycle. Until then every audioPlayer call is a no-op.
     */
    private AccompanyPlayerViewModel accompanyViewModel;

    /**
     * Last skill info delivered by the view model. While it is null, the login and follow handlers
     * and stopVoice's UI reset do nothing.
     */
    private IxtaRiaAnchorSkillInfo skillInfo;

    /**
     * Both uids stay -1 when the fragment has no arguments. In that case initViewModel makes no
     * request and registers no info observers.
     */
    private int anchorUid = -1;
    private int skillUid = -1;

    private LiveStateLayout infoPanel;
    private CircleImageView userIcon;
    private TextView nicknameText;
    private Button careButton;

    private View bottomLayout;
    private Button chatButton;
    private Button orderButton;

    private View voiceLayout;
    private ImageView voicePlayIcon;
    private CCSVGAImageView voiceStateView;
    private TextView voiceTimeText;
    private TextView descText;

    private CcFunFontTextView orderTimesText;
    private CcFunFontTextView responseScoreText;
    private CcFunFontTextView serverScoreText;
    private ImageView gameIcon;
    private TextView gameNameText;

    private TextView kingLevelText;
    private AccompanyPriceView priceView;

    private AccompanyPriceView firstPriceView;
    private TextView beforeSaleText;
    private Group firstPriceGroup;

    private TextView certSkillText;
    private ImageView skillPicView;

    /**
     * Lives on the fragment instance, not the view, so the exposure point is reported at most once
     * per instance, even across view recreation.
     */
    private boolean eventReported = false;

    /**
     * Passed to the player on play. It is set from the skill in bindVoice and stopVoice;
     * durationLiveData only changes the label, never this field.
     */
    private long audioDuration;

    /**
     * Each method checks accompanyViewModel, so calls made before observeLifecycle runs simply do
     * nothing.
     */
    private final AudioPlayer audioPlayer = new AudioPlayer() {

        // URL of the most recent play call made while the view model existed. pause() uses it to
        // decide whether to stop.
        private String url = "";

        @Override
        public void stop() {
            if (accompanyViewModel != null) {
                accompanyViewModel.stop();
            }
        }

        @Override
        public boolean isPlaying() {
            return accompanyViewModel != null && accompanyViewModel.isPlaying();
        }

        @Override
        public String getUrl() {
            return url;
        }

        // The URL is recorded only when the view model exists. Any clip already playing is stopped
        // first, so at most one clip plays through this wrapper.
        @Override
        public void play(String playUrl) {
            if (accompanyViewModel != null) {
                url = playUrl;
                if (accompanyViewModel.isPlaying()) {
                    accompanyViewModel.stop();
                }
                accompanyViewModel.play(playUrl, audioDuration);
            }
        }

        // Acts as a stop, not a resumable pause. It only takes effect when the clip now playing is
        // the one this wrapper last started.
        @Override
        public void pause() {
            stopIfPlaying(getUrl());
        }

        // Needs all three conditions: the view model exists, something is playing, and its current
        // URL equals the argument.
        @Override
        public void stopIfPlaying(String url) {
            if (accompanyViewModel != null
                    && accompanyViewModel.isPlaying()
                    && TextUtils.equals(url, accompanyViewModel.currentUrl())) {
                stop();
            }
        }
    };

    /**
     * Goes through stopVoice rather than audioPlayer.stop so the animation, the icon and the
     * duration label are also reset when the page leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopVoice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_hall_info, container, false);
    }


    /**
     * The observers use the view lifecycle, and LiveData delivers only once that owner is STARTED.
     * So bindViews has assigned every view before onSkillInfoChanged can run, even though the
     * request is sent first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel(getArguments());
        bindViews(view);
        EventBusRegisterUtil.register(this);
    }

    /**
     * Pairs with the register in onViewCreated, so events reach this fragment only while its view
     * exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Re-requests the skill only for cid 1002 with an "order" object whose state is one of the
     * four listed values. An order with no "state" key reads as 0 and so also triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        if (event.cid == 1002) {
            JSONObject obj = event.optData();
            if (obj != null) {
                JSONObject orderObj = obj.optJSONObject("order");
                if (orderObj != null) {
                    int orderState = orderObj.optInt("state", 0);
                    if (orderState == 2 || orderState == 8 || orderState == 9 || orderState == 0) {
                        requestInfo(anchorUid, skillUid);
                    }

                }
            }
        }
    }

    /**
     * observeLifecycle runs before the bundle check, so the voice player is wired up even without
     * arguments. The info observers and the first request need a bundle.
     */
    private void initViewModel(Bundle bundle) {
        ixtaRiaViewModel = ViewModelProviders.of(this).get(IxtaRiaInfoViewModel.class);
        observeLifecycle(this);
        if (bundle != null) {
            anchorUid = bundle.getInt("anchor_uid", -1);
            skillUid = bundle.getInt("skill_uid", -1);
            ixtaRiaViewModel.getAnchorSkillInfo().observe(getViewLifecycleOwner(), skillInfo -> onSkillInfoChanged(skillInfo)
            );

            ixtaRiaViewModel.getErrorEvent().observe(getViewLifecycleOwner(), unused -> onRefreshRequested(unused)
            );

            ixtaRiaViewModel.getLoginState().observe(getViewLifecycleOwner(), loggedIn -> onLoginStateChanged(loggedIn)
            );

            ixtaRiaViewModel.getRedDotLive().observe(getViewLifecycleOwner(), state -> onFollowStateChanged(state)
            );
            requestInfo(anchorUid, skillUid);
        }
    }

    /**
     * Finds every view, sizes the certificate picture and idles the voice animation, then sets up
     * the list and the state panel. Nothing here reads skill data.
     */
    private void bindViews(View root) {
        userIcon = root.findViewById(R.id.iv_user_icon);
        nicknameText = root.findViewById(R.id.tv_nickname);
        careButton = root.findViewById(R.id.btn_care);

        bottomLayout = root.findViewById(R.id.layout_play_hall_info_bottom);
        chatButton = root.findViewById(R.id.btn_play_hall_chat);
        orderButton = root.findViewById(R.id.btn_play_hall_order);

        voiceLayout = root.findViewById(R.id.layout_play_hall_info_voice);
        voicePlayIcon = root.findViewById(R.id.iv_play_hall_voice_play);
        voiceStateView = root.findViewById(R.id.iv_play_hall_voice_play_state);
        voiceTimeText = root.findViewById(R.id.iv_play_hall_voice_play_time);

        descText = root.findViewById(R.id.tv_desc);

        orderTimesText = root.findViewById(R.id.tv_order_times);
        responseScoreText = root.findViewById(R.id.tv_response_score);
        serverScoreText = root.findViewById(R.id.tv_server_score);
        gameIcon = root.findViewById(R.id.iv_game_icon);
        gameNameText = root.findViewById(R.id.tv_game_name);

        kingLevelText = root.findViewById(R.id.tv_king_level);

        priceView = root.findViewById(R.id.cquan_view);

        firstPriceView = root.findViewById(R.id.first_cquan_view);
        beforeSaleText = root.findViewById(R.id.tv_before_sale_real_cquan);
        firstPriceGroup = root.findViewById(R.id.group_first_cquan);

        certSkillText = root.findViewById(R.id.tv_certification_skill);
        skillPicView = root.findViewById(R.id.iv_skill_pic);
        // 16:9 picture spanning the screen width minus 15dp margins on each side
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) skillPicView.getLayoutParams();
        layoutParams.width = DeviceInfo.getScreenWidth() - DensityUtil.dpIntToPx(15) * 2;
        // Integer math that truncates. For example, a 1080px screen at 3x density gives 1080 -
        // 45*2 = 990 wide and 990*9/16 = 556 high.
        layoutParams.height = layoutParams.width * 9 / 16;
        skillPicView.setLayoutParams(layoutParams);

        // Shows the animation's first frame as the idle look before any playback.
        voiceStateView.stepToFrame(0);

        initRecycler(root);
        initInfoPanel(root);
    }

    /**
     * The panel stays on loading until onSkillInfoChanged shows content or the error event shows
     * the error state.
     */
    private void initInfoPanel(View rootView) {
        infoPanel = new LiveStateLayout(rootView);
        infoPanel.setPageClickListener(v -> onPanelClick(v));
        infoPanel.showLoading();
    }

    /**
     * Retry from the error state goes back to loading and repeats the same request with the stored
     * uids.
     */
    private void onPanelClick(View view) {
        infoPanel.showLoading();
        requestInfo(anchorUid, skillUid);
    }

    private void initRecycler(View rootView) {
        RecyclerView rvGameInfo = rootView.findViewById(R.id.rv_game_info);
        rvGameInfo.setLayoutManager(new LinearLayoutManager(AppContext2.getApplication()));
        gameInfoAdapter = new IxtaRiaGameInfoAdapter();
        rvGameInfo.setAdapter(gameInfoAdapter);
    }

    /**
     * The view model is null only before initViewModel, so early calls such as an early EventBus
     * event are dropped.
     */
    private void requestInfo(int anchorUid, int skillUid) {
        if (ixtaRiaViewModel != null) {
            ixtaRiaViewModel.requestAnchorSkill(anchorUid, skillUid);
        }
    }

    /**
     * Switches the panel to its error state, which onPanelClick turns back into a retry.
     */
    private void refreshInfoPanel() {
        if (infoPanel != null) {
            infoPanel.showError();
        }
    }

    /**
     * Who is logged in decides whether the follow button and the order bar are shown, so both are
     * rebound. The boolean itself is only logged.
     */
    private void onLoginStateChanged(Boolean hasFollow) {
        Logger.debug("onLoginStateChange isLogin:%s", hasFollow);
        if (skillInfo != null) {
            boolean isCurrentUser = UserDataManager.isCurrentUser(anchorUid);
            bindAnchor(skillInfo.anchorInfo, isCurrentUser);
            bindOrderButton(skillInfo, isCurrentUser);
        }
    }

    /**
     * Following affects only the header button, so the bottom bar is left alone.
     */
    private void onFollowStateChanged(Boolean hasFollow) {
        Logger.debug("onLoginStateChange hasFollow:%s", hasFollow);
        if (skillInfo != null) {
            boolean isCurrentUser = UserDataManager.isCurrentUser(anchorUid);
            bindAnchor(skillInfo.anchorInfo, isCurrentUser);
        }
    }

    /**
     * Play states 2 and 3 both end playback. The player is stopped and stopVoice resets the icon,
     * the animation and the duration label.
     */
    private void onVoiceStateChanged(Integer state) {
        if (state == 2 || state == 3) {
            audioPlayer.stop();
            stopVoice();
        }
    }

    /**
     * Updates only the label. audioDuration keeps the skill's value, which stopVoice shows again
     * later.
     */
    private void onDurationChanged(Long dur) {
        setDurationText(voiceTimeText, dur);
    }

    /**
     * The field is stored before binding because bindFirstPrice and the click handlers read it.
     * The panel switches to content even when bindSkill returns early on a null skill.
     */
    private void onSkillInfoChanged(IxtaRiaAnchorSkillInfo skillInfo) {
        AccompanyInfoFragment.this.skillInfo = skillInfo;
        bindSkill(skillInfo);
        infoPanel.showContent();
    }

    private void onRefreshRequested(Object unused) {
        refreshInfoPanel();
    }

    /**
     * A null skill skips everything. A null anchorInfo skips the header and the bottom bar, and
     * the exposure report falls back to the anchorUid argument.
     */
    private void bindSkill(IxtaRiaAnchorSkillInfo skillInfo) {
        if (skillInfo == null || skillInfo.skill == null) {
            return;
        }
        IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo = skillInfo.anchorInfo;
        IxtaRiaAnchorSkillInfo.Skill skill = skillInfo.skill;
        boolean isCurrentUser = UserDataManager.isCurrentUser(anchorUid);
        bindAnchor(anchorInfo, isCurrentUser);
        bindSkillDetail(skill);
        bindOrderButton(skillInfo, isCurrentUser);
        if (!eventReported) {
            eventReported = true;
            IxtaRiaPointCollector
                    .reportExposureBubble(
                            "clk_new_4_24_1",
                            "玩法活动页面",
                            "达人资料页",
                            skill.name,
                            anchorInfo != null ? anchorInfo.uid : anchorUid,
                            skill.isYiYuan,
                            ""
                    );
        }
    }

    /**
     * Click listeners are replaced on each bind, so they always capture the latest anchorInfo. The
     * follow button's background, text colour and label all switch on FollowConfig's cached follow
     * state.
     */
    private void bindAnchor(IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo, boolean isCurrentUser) {
        if (anchorInfo == null) {
            return;
        }
        ImgLoadUtils.displayWithDefaultPlaceholder(anchorInfo.icon, userIcon);
        userIcon.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                openUserInfo(anchorInfo);
            }
        });
        // Passes 8 as the length limit to StringUtils.ellipsize.
        nicknameText.setText(StringUtils.ellipsize(anchorInfo.name, 8));
        if (!isCurrentUser) {
            careButton.setVisibility(View.VISIBLE);
            boolean hasFollow = FollowConfig.hasFollow(anchorInfo.uid);
            careButton.setBackgroundResource(hasFollow ? R.drawable.selector_btn_play_hall_cared : R.drawable.selector_btn_play_hall_care);
            careButton.setTextColor(ResHelper.getColor2(hasFollow ? R.color.color_0069ff : R.color.white));
            careButton.setText(hasFollow ? ResHelper.getString4(R.string.txt_follow_already) : "+ 关注");
            careButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    handleCare(anchorInfo);
                }
            });
        } else {
            careButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the profile activity by class name for the anchor's uid. The click is reported only
     * when the skill is known.
     */
    private void openUserInfo(IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo) {
        Router.createForClassName(AppContext2.getApplication(), "UserInfoActivity")
                .putInt("uid", anchorInfo.uid)
                .putInt("select_tag", 1)
                .putInt("source", 3)
                .start();
        if (skillInfo != null && skillInfo.skill != null) {
            IxtaRiaPointCollector.reportClickWithGame(
                    "clk_new_4_24_2",
                    "玩法活动页面",
                    "达人资料页",
                    skillInfo.skill.name,
                    anchorInfo.uid
            );
        }
    }

    /**
     * The bar is only touched when skill info, anchor and skill are all present. Otherwise it
     * keeps whatever visibility it had before.
     */
    private void bindOrderButton(IxtaRiaAnchorSkillInfo skillInfo, boolean isCurrentUser) {
        if (skillInfo != null && skillInfo.anchorInfo != null && skillInfo.skill != null) {
            if (!isCurrentUser) {
                bottomLayout.setVisibility(View.VISIBLE);
                orderButton.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        onOrderClick(skillInfo);
                    }
                });
                // When isYiYuan is 1, the button shows realCquan, the same discounted price as
                // bindFirstPrice; otherwise it shows prize. The second format argument joins type
                // and unit with no space.
                String prizeTxt = skillInfo.skill.isYiYuan == 1
                        ? StringUtils.formatPrice(skillInfo.skill.realCquan)
                        : StringUtils.formatPrice(skillInfo.skill.prize);
                String prize = ResHelper.getString4(R.string.btn_play_hall_order, prizeTxt,
                        String.format("%s%s", skillInfo.skill.type, skillInfo.skill.unit));
                orderButton.setText(prize);
                chatButton.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        handleChat(skillInfo);
                    }
                });
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows when not yet following, or asks for confirmation before unfollowing. The click
     * report is sent whether or not the login check passes.
     */
    private void handleCare(IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo) {
        if (UserInfoHelper.checkLogin("mob_accompany_card_follow")) {
            boolean hasFollow = FollowConfig.hasFollow(anchorInfo.uid);
            if (!hasFollow) {
                UserInfoHelper.followUserWithPosition(
                        anchorInfo.uid,
                        1,
                        "ccyy_zalrebex"
                );
            } else {
                showUncareDialog(anchorInfo.uid);
            }
        }
        if (skillInfo != null && skillInfo.skill != null) {
            IxtaRiaPointCollector.reportClickWithGame(
                    "clk_new_4_24_3",
                    "玩法活动页面",
                    "达人资料页",
                    skillInfo.skill.name,
                    anchorInfo.uid
            );
        }
    }

    /**
     * Reads skill and anchorInfo without null checks. This relies on bindOrderButton installing
     * this listener only when both are non-null.
     */
    private void handleChat(IxtaRiaAnchorSkillInfo skillInfo) {
        if (UserInfoHelper.checkLogin("mob_accompany_card_chat")) {
            startChat(skillInfo);
        }
        IxtaRiaPointCollector.reportClickWithGame(
                "clk_new_4_24_5",
                "玩法活动页面",
                "达人资料页",
                skillInfo.skill.name,
                skillInfo.anchorInfo.uid
        );
    }

    /**
     * Copies the top-level orderCnt onto the shared anchorInfo object before handing it to the
     * confirm-order dialog. The report is sent even when the login check fails.
     */
    private void onOrderClick(IxtaRiaAnchorSkillInfo skillInfo) {
        if (UserInfoHelper.checkLogin("mob_accompany_card_order")) {
            skillInfo.anchorInfo.orderCnt = skillInfo.orderCnt;
            DialogHelper.show(getActivity(), AccompanyConfirmOrderDialogFragment.newInstanceForAnchor(skillInfo.anchorInfo, skillInfo.skill, "accompany-skill-page", 0));
        }
        IxtaRiaPointCollector.reportClickBubble(
                "clk_new_4_24_6",
                "玩法活动页面",
                "达人资料页",
                skillInfo.skill.name,
                skillInfo.anchorInfo.uid,
                ""
        );
    }

    /**
     * Leaves without doing anything if the phone check fails or the fragment has no activity. The
     * friend and blacklist lookups use the anchorUid argument, not anchorInfo.uid.
     */
    private void startChat(IxtaRiaAnchorSkillInfo skillInfo) {
        if (!PhoneBindChecker.checkPhoneBound() || getActivity() == null) {
            return;
        }

        boolean isInFriendList = FriendUtil.getFriendByUid(String.valueOf(anchorUid)) != null;
        boolean isInBlackList = FriendUtil.getBlackByUid(String.valueOf(anchorUid)) != null;

        // 如果在在好友列表或者黑名单中，直接跳转好友聊天页
        if (isInFriendList || isInBlackList) {
            Router.createForClassName(getActivity(), "friendchat")
                    .putSerializable("accompany_info", skillInfo)
                    .putString("chat_from", "from_accompany_user_info")
                    .putString("uid", String.valueOf(anchorUid))
                    .start();
        } else {
            // 不在好友列表或者黑名单中
            IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
            // With no registered IxtaRiaService2, a tap on chat does nothing here.
            if (ixtaRiaService != null) {
                ixtaRiaService.showSkillInfo(getActivity(), "from_accompany_user_info", skillInfo);
            }
        }
    }

    /**
     * Fills the stats, the description, the game row, the strength tag, the price, the voice
     * intro, the certificate picture and the game list from one skill object.
     */
    private void bindSkillDetail(IxtaRiaAnchorSkillInfo.Skill skill) {
        if (skill == null) {
            return;
        }
        orderTimesText.setText(StringUtils.formatCount(skill.payCount));
        setScoreText(responseScoreText, skill.speedAvr);
        setScoreText(serverScoreText, skill.attitAvr);
        descText.setText(skill.skillIntroduce);

        gameNameText.setText(skill.name);
        ImgLoadUtils.displayWithDefaultPlaceholder(skill.icon, gameIcon);

        // The strength tag is hidden when the text is empty, so no empty label stays visible.
        if (StringUtils.isNotEmpty(skill.strength)) {
            kingLevelText.setVisibility(View.VISIBLE);
            kingLevelText.setText(skill.strength);
        } else {
            kingLevelText.setVisibility(View.GONE);
        }

        // isYiYuan == 1 selects the discounted layout. Any other value shows the plain price and
        // hides the first-price group.
        if (skill.isYiYuan == 1) {
            bindFirstPrice(skill);
        } else {
            priceView.setTexts(StringUtils.formatPrice(skill.prize), skill.type, skill.unit);
            firstPriceGroup.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }

        bindVoice(skill);

        bindCertPic(skill.strengthImg);

        // The adapter is created in initRecycler, which runs in bindViews, so this check only
        // matters if binding happens before the views are set up.
        if (gameInfoAdapter != null) {
            gameInfoAdapter.setItems(skill.showList);
        }
    }

    /**
     * Both the label and the picture are shown or hidden together, depending on whether the URL is
     * empty.
     */
    private void bindCertPic(String strengthImg) {
        Logger.info("refreshCertSkillPicView url: %s", strengthImg);
        if (StringUtils.isNotEmpty(strengthImg)) {
            certSkillText.setVisibility(View.VISIBLE);
            skillPicView.setVisibility(View.VISIBLE);

            // The image is preloaded with a callback instead of being loaded straight into the
            // view, so the scale type can change per phase. It uses a centre-cropped placeholder
            // at start and fit-centre for the loaded bitmap. A failure leaves the placeholder in
            // place.
            ImgLoadUtils.preloadWithCallback(strengthImg, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
                    Logger.info("refreshCertSkillPicView onLoadingComplete url: %s", strengthImg);
                    skillPicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    skillPicView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadError(String imageUri, View view, Throwable failReason) {
                    Logger.warn("refreshCertSkillPicView onLoadingFailed url: %s", strengthImg);
                }

                @Override
                public void onLoadStarted(String imageUri, View view) {
                    skillPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    skillPicView.setImageResource(R.drawable.img_discovery_default_cover);
                    Logger.info("refreshCertSkillPicView onLoadingStarted url: %s", strengthImg);
                }

                @Override
                public void onLoadCancelled(String imageUri, View view) {
                    Logger.info("refreshCertSkillPicView onLoadingCancelled url: %s", strengthImg);
                }

            }
            );

            // The photo list is built once per bind and captured by the click listener, so a tap
            // previews the URL from the latest bind.
            ArrayList<Photo> photos = buildPhotoList(strengthImg);
            skillPicView.setOnClickListener(v -> showPhotoPreview(photos, v));
        } else {
            certSkillText.setVisibility(View.GONE);
            skillPicView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the single certificate URL as the only Photo, with type set to 1.
     */
    private ArrayList<Photo> buildPhotoList(String strengthImg) {
        ArrayList<Photo> photos = new ArrayList<>();
        Photo photo = new Photo("", strengthImg, 0L);
        photo.type = 1;
        photos.add(photo);
        return photos;
    }

    /**
     * Launches the album browser on the current top activity in single mode, starting at position
     * 0 and opened from the top activity rather than from the clicked view.
     */
    private static void showPhotoPreview(ArrayList<Photo> photos, View v) {
        AlbumUIHelper.startAlbumPhotoBrowser(AppContext2.getTopActivity(),
                new AlbumIntentBuilder()
                        .setPreviewWithPosition(false, 0)
                        .setSingle(true)
                        .setPhotos(photos)
                        .setMode(1).
                        createAlbumListIntent(AppContext2.getTopActivity()));
    }

    /**
     * Needs an attached activity. The dialog can be cancelled with back or by touching outside it,
     * and only the positive button unfollows.
     */
    private void showUncareDialog(int anchorUid) {
        if (getActivity() != null) {
            ((AlertDialog2.AlertDialogBuilder)
                    new AlertDialog2.AlertDialogBuilder(getActivity())
                            .setTitleText(null)
                            .setMessageText(ResHelper.getString4(R.string.text_play_hall_uncare_confirm))
                            .setPositiveFocus()
                            .setPositiveText(ResHelper.getString4(R.string.btn_play_hall_uncare_confirm))
                            .setPositiveDismissListener((ActionDialog dialog, ActionDialog.ButtonAction which) ->
                                    onUncareConfirm(anchorUid, dialog, which))
                            .setNegativeText(ResHelper.getString4(R.string.btn_play_hall_uncare_no_confirm))
                            .setCancelable3(true))
                    .setCanceledOnTouchOutside2(true)
                    .create()
                    .show();
        }
    }

    /**
     * Dismisses first, then sends the unfollow through the follow-by-flag call with false.
     */
    private static void onUncareConfirm(int anchorUid, ActionDialog dialog, ActionDialog.ButtonAction which) {
        dialog.dismiss();
        UserInfoHelper.followUserByFlag(anchorUid, false);
    }

    /**
     * A score of exactly 0 counts as "no score" and shows grey placeholder text. For example, 4.8f
     * shows "4.8" in blue, while 0 shows the no-score string in grey.
     */
    private void setScoreText(TextView scoreText, float score) {
        String text;
        if (score != 0) {
            scoreText.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
            text = String.valueOf(score);
        } else {
            scoreText.setTextColor(ResHelper.getColor2(R.color.color_999999));
            text = ResHelper.getString4(R.string.text_play_hall_info_no_score);
        }
        scoreText.setText(text);
    }

    /**
     * Reads the skillInfo field, which onSkillInfoChanged sets before binding. It shows the
     * discounted realCquan in large text and the original prize with type and unit struck through,
     * for example "<prize> <type><unit>".
     */
    private void bindFirstPrice(IxtaRiaAnchorSkillInfo.Skill skill) {
        if (skillInfo == null || skill == null) {
            return;
        }

        priceView.setVisibility(View.GONE);
        firstPriceGroup.setVisibility(View.VISIBLE);
        firstPriceView.setTexts(StringUtils.formatPrice(skill.realCquan), skill.type, skill.unit);
        String preText = String.format("%s %s%s", StringUtils.formatPrice(skill.prize), skill.type, skill.unit);
        beforeSaleText.setText(preText);
        beforeSaleText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The clip URL is stored as the layout's tag. A tap stops whatever is playing, or otherwise
     * starts this skill's clip. With an empty URL the tap only reports.
     */
    private void bindVoice(IxtaRiaAnchorSkillInfo.Skill skill) {
        voiceLayout.setTag(skill.audioIntroduce);
        voiceLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (StringUtils.isNotEmpty(skill.audioIntroduce)) {
                    if (audioPlayer.isPlaying()) {
                        stopVoice();
                    } else {
                        playVoice(skill.audioIntroduce);
                    }
                }
                if (skillInfo != null && skillInfo.anchorInfo != null) {
                    IxtaRiaPointCollector.reportClickBubble(
                            "clk_new_4_24_4",
                            "玩法活动页面",
                            "达人资料页",
                            skill.name,
                            skillInfo.anchorInfo.uid,
                            ""
                    );
                }
            }
        });

        // The icon is set from the live play state, so a rebind during playback keeps the stop
        // icon instead of resetting it.
        voicePlayIcon.setImageResource(
                audioPlayer.isPlaying() ? R.drawable.icon_accompany_voice_stop : R.drawable.icon_accompany_voice_play
        );

        // Resets the duration to the skill's value on every bind, which overrides any duration
        // shown during playback.
        audioDuration = skill.audioDuration;
        setDurationText(voiceTimeText, audioDuration);
    }

    /**
     * Starts the clip, the animation and the stop icon together. stopVoice undoes all three.
     */
    private void playVoice(String audio) {
        audioPlayer.play(audio);
        startSVGAImageAnimation();
        voicePlayIcon.setImageResource(R.drawable.icon_accompany_voice_stop);
    }

    /**
     * The player and the animation are always stopped. The icon, the duration and the speed icon
     * are restored only once a skill is known, because the duration comes from it.
     */
    private void stopVoice() {
        audioPlayer.stop();
        stopSVGAImageAnimationAndReset();
        if (skillInfo != null && skillInfo.skill != null) {
            voicePlayIcon.setImageResource(R.drawable.icon_accompany_voice_play);
            audioDuration = skillInfo.skill.audioDuration;
            setDurationText(voiceTimeText, audioDuration);
            resetSpeedIcon();
        }
    }

    private void startSVGAImageAnimation() {
        if (voiceStateView != null) {
            voiceStateView.startAnimation();
        }
    }

    /**
     * Returns the animation to its first frame so the idle look matches the one set in bindViews.
     */
    private void stopSVGAImageAnimationAndReset() {
        if (voiceStateView != null) {
            voiceStateView.stopAnimation();
            voiceStateView.stepToFrame(0);
        }
    }

    /**
     * Replaces the animation view's image with the first speed icon after a stop.
     */
    private void resetSpeedIcon() {
        if (voiceStateView != null) {
            voiceStateView.setImageResource(R.drawable.icon_play_hall_speed_1);
        }
    }

    /**
     * Writes the raw number followed by two apostrophes, so 15 becomes 15''.
     */
    private void setDurationText(TextView textView, long duration) {
        textView.setText(String.format("%s''", duration));
    }

    /**
     * The player view model is scoped to the fragment. The view lifecycle observer pauses matching
     * playback on onPause and removes itself on onDestroy. The player's LiveData is observed with
     * the view lifecycle as owner.
     */
    private void observeLifecycle(Fragment fragment) {
        // Guards the reference only. Below this, getViewLifecycleOwner needs the view to exist,
        // which holds when called from onViewCreated.
        if (fragment == null) {
            return;
        }

        // The observer removes itself when the view is destroyed, and onPause stops the clip this
        // page started.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                audioPlayer.pause();
            }
        });

        // Once this assignment runs, audioPlayer's calls reach the real player. Both observers
        // stop with the view lifecycle.
        accompanyViewModel = ViewModelProviders.of(fragment).get(AccompanyPlayerViewModel.class);

        accompanyViewModel.playStateLiveData().observe(fragment.getViewLifecycleOwner(), voiceState -> onVoiceStateChanged(voiceState)
        );
        accompanyViewModel.durationLiveData().observe(fragment.getViewLifecycleOwner(), duration -> onDurationChanged(duration)
        );
    }
}
