/*
 * Shows a seven-day contribution ranking in a RecyclerView, with a bottom bar for the signed-in
 * user's own rank, and swaps in an empty view when there is nothing to list. newInstance returns
 * SolneNiaSevenDayContributionFragment in special mode and this class otherwise. onViewCreated
 * binds the views, applies the compact theme, installs the adapter, shows the no-rank view, then
 * observes a SevenDayRankViewModel scoped to the current room fragment. Rank-list updates and the
 * user's own rank both end in updateBottom, which shows the bar only when the user is logged in
 * and both values are present with a non-empty list. ThemeEvent updates restyle the adapter, the
 * bottom bar and the page background.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.game.fragment.tab.sevendayrank.SevenDayRankAdapter;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.channel.UserRankModel;
import com.netease.cc.roomdata.cydelia.compact.CydeLiaCompact;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.ImageLoaderUtil;

import giftservice.GiftPanelService;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cybemex.CybeMexStyle;

import room.ui.RoomFragmentCallback;
import room.ui.RoomUiCallback;

import cydelia.ThemeEvent;

import feature.FeatureSwitch;

import solnenia.sevendayrank.SevenDayRankViewModel;

import app.common.EmptyViewUtil;
import app.common.RoomManager;
import app.component.ServiceRegistry;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.services.AccountManager;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

/**
 * Seven-day contribution rank list, plus a bottom bar showing the signed-in user's own rank. Data
 * comes from SevenDayRankViewModel, observed against the room fragment.
 */
public class SevenDayContributionFragment extends BaseRxFragment implements ThemeChangeListener {

    /**
     * Holds the rank list and whichever empty view is attached; removeEmptyViews detaches both
     * before either is added.
     */
    public ConstraintLayout rootLayout;
    public RecyclerView rankRecyclerView;
    public View bottomLayout;
    private TextView rankPositionText;
    private ImageView avatarImage;
    private ImageView nobleBorderImage;
    private TextView nameText;
    private TextView expText;
    private ImageView stealthMark;
    private View noRankView;
    /**
     * Lazily built by showIntimacyEmpty and reused afterwards.
     */
    public View emptyView;
    private CTip stealthTip;
    private SevenDayRankAdapter rankAdapter;
    /**
     * Latest rank list from the view model; null until the first update, which keeps the bottom
     * bar hidden.
     */
    private CybeMexModel rankModel;
    /**
     * Latest own-rank value from the view model; updateBottom needs this as well as a non-empty
     * rankModel.
     */
    private UserRankModel myRankModel;
    /**
     * Current theme, starting from the compact theme and replaced by each ThemeEvent;
     * applyRankTheme styles the bottom bar with it.
     */
    @Nullable
    private CydeLia cydeLia;
    public SevenDayRankViewModel rankViewModel;
    /**
     * One listener shared by the bottom bar's stealth mark and the adapter, so either opens the
     * same single tip.
     */
    private final View.OnClickListener stealthClickListener = this::onStealthClick;

    /**
     * The return type is BaseRxFragment so that either fragment can be returned.
     */
    public static BaseRxFragment newInstance() {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return new SolneNiaSevenDayContributionFragment();
        } else {
            return new SevenDayContributionFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seven_day_contribution, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A tip still on screen is closed with the fragment.
        if (stealthTip != null) {
            stealthTip.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call at the end of onViewCreated.
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        // Stores the new theme first, because applyRankTheme and later rank updates read the
        // field.
        cydeLia = event.theme;
        if (rankAdapter != null) {
            rankAdapter.onThemeChanged(cydeLia);
        }

        CybeMexStyle.applyRankTheme(bottomLayout, rankPositionText, nameText, expText, rankModel, cydeLia);
        onThemeChanged(cydeLia);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.layout_root);
        rankRecyclerView = view.findViewById(R.id.rv_seven_day_rank);
        bottomLayout = view.findViewById(R.id.layout_seven_day_rank_bottom);
        rankPositionText = view.findViewById(R.id.tv_rank_position);
        avatarImage = view.findViewById(R.id.img_rank_avatar);
        nobleBorderImage = view.findViewById(R.id.img_user_noble_border);
        nameText = view.findViewById(R.id.tv_rank_name);
        expText = view.findViewById(R.id.tv_rank_exp);
        stealthMark = view.findViewById(R.id.img_stealth_mark);
        stealthMark.setOnClickListener(stealthClickListener);
        // The adapter below gets this same theme, so the list and the bottom bar start in the same
        // style.
        cydeLia = CydeLiaCompact.getCompactTheme();
        onThemeChanged(cydeLia);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter gets the bottom bar view and the stealth click listener along with the
        // theme.
        rankAdapter = new SevenDayRankAdapter(bottomLayout, stealthClickListener, cydeLia);
        rankRecyclerView.setAdapter(rankAdapter);
        // Shows the no-rank view until the first non-empty rank list arrives.
        refreshEmptyState();
        // Observers are attached after the adapter exists, because onRankChanged loads ranks into
        // it.
        observeRankData();
        EventBusRegisterUtil.register(this);
    }

    private void hideBottom() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the view once, detaches any empty view already attached, then adds it over the list
     * and hides the list.
     */
    private void showNoRankView() {
        if (noRankView == null) {
            noRankView = EmptyViewUtil.createEmptyView(getActivity(), R.drawable.img_cc_default_no_mic_top, ResHelper.getString4(R.string.room_page_stat_empty_norank));
        }

        // Detaching first keeps one empty view at a time, and re-adding a view that still has a
        // parent would throw.
        removeEmptyViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(noRankView, params);
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Logged-out users get the login screen with an empty page name; logged-in users get the gift
     * panel.
     */
    private void onGiveGiftClick(View view) {
        if (!UserConfig.isTcpLogin()) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity(), "");
            }
        } else {
            openGiftPanel();
        }
    }

    /**
     * Closes any earlier tip so taps never stack tips, then shows a new one anchored on the tapped
     * view, tied to this fragment's lifecycle and closed after 3000 ms.
     */
    private void onStealthClick(View view) {
        if (stealthTip != null) {
            stealthTip.dismiss();
        }
        stealthTip = (CTip) new CTip.CTipBuilder()
                .lifecycle(this)
                .setText(ResHelper.getString4(R.string.text_stealth_from_contribution))
                .anchorView(view)
                .outsideTouchable(true)
                .showArrow(true)
                .delayDismiss(3000L)
                .xOffset(-DensityUtil.dpIntToPx(30))
                .yOffset(-DensityUtil.dpIntToPx(4))
                .build();
        stealthTip.show();
    }

    /**
     * Saves the model, picks the list or the empty state, then restyles and re-evaluates the
     * bottom bar whatever the outcome.
     */
    private void onRankChanged(CybeMexModel cybeMexModel) {
        rankModel = cybeMexModel;

        // A null model, a null list or an empty list all count as no ranks.
        if (cybeMexModel != null && cybeMexModel.rankList != null && cybeMexModel.rankList.size() > 0) {
            rankAdapter.loadRanks(cybeMexModel, this);
            showRankList();
        } else {
            refreshEmptyState();
        }

        // Runs even when the model is null, so the bottom bar is restyled on the empty path too.
        CybeMexStyle.applyRankTheme(bottomLayout, rankPositionText, nameText, expText, cybeMexModel, cydeLia);
        updateBottom();
    }

    /**
     * Only stores the value; whether the bar shows is decided in updateBottom.
     */
    private void onMyRankChanged(UserRankModel user) {
        myRankModel = user;
        updateBottom();
    }

    /**
     * Shows an image with text; audio halls override this with the give-gift empty view.
     */
    public void refreshEmptyState() {
        showNoRankView();
    }

    /**
     * Null unless the host is ChannelActivity and the current room is a RoomFragmentCallback.
     */
    public Fragment getRoomFragment() {
        if (getActivity() instanceof ChannelActivity) {
            RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
            if (currentRoom instanceof RoomFragmentCallback) {
                return ((RoomFragmentCallback) currentRoom).getRoomFragment();
            }
        }
        return null;
    }

    /**
     * Same swap as showNoRankView, but with a view whose button runs onGiveGiftClick.
     */
    public void showIntimacyEmpty() {
        if (emptyView == null) {
            emptyView = EmptyViewUtil.createNetworkErrorView(getActivity(), R.drawable.img_cc_default_empty_230, ResHelper.getString4(R.string.room_page_stat_empty_intimcy), ResHelper.getString4(R.string.room_intimacy_givegift), this::onGiveGiftClick);
        }
        removeEmptyViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(emptyView, params);
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Without a room fragment nothing is observed and the no-rank view stays. Observing with the
     * view lifecycle owner stops updates once the view is destroyed.
     */
    public void observeRankData() {
        if (getRoomFragment() != null) {
            rankViewModel = SevenDayRankViewModel.getViewModel(getRoomFragment());
            rankViewModel.getCybeMexData().observe(getViewLifecycleOwner(), this::onRankChanged);
            rankViewModel.getUserRankData().observe(getViewLifecycleOwner(), this::onMyRankChanged);
        }
    }

    /**
     * Safe to call before either view exists; only views that were created are removed.
     */
    public void removeEmptyViews() {
        if (emptyView != null) {
            rootLayout.removeView(emptyView);
        }

        if (noRankView != null) {
            rootLayout.removeView(noRankView);
        }
    }

    /**
     * Fills the bottom bar from the own-rank model and the logged-in user's profile data.
     */
    private void showMyRank(UserRankModel myRank) {
        bottomLayout.setVisibility(View.VISIBLE);
        // A rank is shown only with a non-zero score and rank of at least 1; for example rank 5
        // with score 1200 shows "5" and the formatted score, and the rank text leaves its avatar
        // constraint to take a 35dp start margin.
        if (myRank.score != 0L && myRank.rank >= 1) {
            rankPositionText.setText(String.valueOf(myRank.rank));
            expText.setText(StringUtils.formatNumber(myRank.score));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rankPositionText.getLayoutParams();
            params.endToStart = ConstraintLayout.LayoutParams.UNSET;
            params.setMarginStart(DensityUtil.dpIntToPx(35));
            rankPositionText.setLayoutParams(params);
        } else {
            rankPositionText.setText(R.string.text_not_in_rank);
            expText.setText("0");

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rankPositionText.getLayoutParams();
            params.endToStart = R.id.img_rank_avatar;
            params.setMarginStart(0);
            rankPositionText.setLayoutParams(params);
        }

        nameText.setText(UserConfigAccessor.getNickName());
        ImageLoaderUtil.loadCurrentUserAvatar(avatarImage, UserConfigAccessor.getPUrl(), UserConfigAccessor.getPType());

        // The VLevel value decides whether a noble border is drawn around the avatar.
        int namedTitleId = UserConfigAccessor.getVLevel();
        if (FeatureSwitch.isNoble(namedTitleId)) {
            nobleBorderImage.setImageResource(FeatureSwitch.getNobleBorderRes(namedTitleId));
            nobleBorderImage.setVisibility(View.VISIBLE);
        } else {
            nobleBorderImage.setVisibility(View.GONE);
        }

        stealthMark.setVisibility(UserConfigAccessor.isStealth() ? View.VISIBLE : View.GONE);

        // Follows the adapter's exp hiding; INVISIBLE keeps the text's layout space.
        if (rankAdapter.expHidden) {
            expText.setVisibility(View.INVISIBLE);
        }
    }

    private void showRankList() {
        removeEmptyViews();
        rankRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Called after each rank or own-rank update; hides the bar unless the user is logged in and
     * both models are present with a non-empty list.
     */
    public void updateBottom() {
        if (!UserConfig.isTcpLogin()) {
            hideBottom();
            return;
        }

        // An empty list hides the bar even when the user has a rank of their own.
        if (myRankModel == null || rankModel == null || !CollectionUtils.isNotEmpty(rankModel.rankList)) {
            hideBottom();
            return;
        }

        showMyRank(myRankModel);
    }

    /**
     * Does nothing when GiftPanelService is not registered.
     */
    public void openGiftPanel() {
        GiftPanelService giftPannelControl = ServiceRegistry.getService(GiftPanelService.class);
        if (giftPannelControl != null) {
            giftPannelControl.openGiftPanel();
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        if (cydeLia != null) {
            CydeLiaHelper.setBackgroundColor(rootLayout, cydeLia.common.pageBgColor);
        }
    }
}
