/*
 * Lets the user pick which seated users receive a gift, from a horizontal list, and shows a detail
 * strip when exactly one user is picked. Selection state lives in a GiftTargetSelector. Item
 * clicks and the select-all icon change it, then refresh rebuilds the adapter from filter 0,
 * updates the select-all icon, shows the detail for a single selection from filter 1, and posts
 * the selected count on EventBus. The detail strip picks the seat label and follow button, and
 * shows a love-rank badge from a per-uid cache that updateLoveRank fills and loadLoveRank reads or
 * requests. A target chosen from an info card is held in SolneNiaDataManager, and its time is
 * remembered so that detaching clears it only when it is still the same target.
 */
package com.netease.cc.solnenia.link.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.di.SelectSenGiftUserChangeEvent;
import app.solnenia.di.GiftTargetSelector;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;
import app.stats2.ClickEventJsonBuilder;
import love.rank.LoveRankViewModel;
import webbrowser.WebBrowserUtil;
import user.session.UserDataManager;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.love.LoveRankModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.adapter.SolneNiaLinkGiftAdapter;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 礼物接收者选择控件
 */
public class SolneNiaLinkingSendGiftLayout extends LinearLayout {

    public static final int STATE_NONE = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 2;

    public RecyclerView recyclerView;
    public View detailLayout;
    /**
     * Defaults to false. It gates the love-rank badge and text, and whether nicknames are
     * truncated.
     */
    private boolean loveRankEnabled;
    public ImageView loveRankIconView;
    /**
     * Keyed by integer uid. updateLoveRank writes to it and loadLoveRank reads from it, so a later
     * selection of the same user shows the badge without a new request.
     */
    private Map<Integer, LoveRankModel> loveRankCache = new ArrayMap<>();

    public ImageView selectAllIcon;
    /**
     * Owns every selection flag. The list, detail and count shown are all derived from it on each
     * refresh.
     */
    private GiftTargetSelector sendGiftUserList = new GiftTargetSelector();
    public SolneNiaLinkGiftAdapter adapter;
    public View rightButtonLayout;

    public TextView seatNumView;
    public TextView userNameView;
    public TextView followTipsView;
    public TextView followView;
    public TextView userInfoView;
    public TextView loveRankView;
    /**
     * Time of the info-card target seen by the last refreshFromInfoCard; onDetachedFromWindow
     * compares it before clearing that target.
     */
    public double targetTime;

    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    };

    public SolneNiaLinkingSendGiftLayout(Context context) {
        this(context, null);
    }

    public SolneNiaLinkingSendGiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the constructor, so all view fields are set as soon as the object exists.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_voice_link_send_gift_view_voicelive, this);
        setOrientation(LinearLayout.VERTICAL);
        // During construction the view has no parent yet, so a new MATCH_PARENT/WRAP_CONTENT
        // params object is normally created here.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        // A clickable view consumes touches, so taps on empty areas do not fall through to views
        // underneath.
        setClickable(true);
        setBackground(ResHelper.getColorDrawable(com.netease.cc.solnenia.R.color.transparent));

        recyclerView = findViewById(R.id.recycler_view);

        detailLayout = findViewById(R.id.layout_detail);
        rightButtonLayout = findViewById(R.id.layout_right_button);
        seatNumView = findViewById(R.id.tv_seat_num);
        userNameView = findViewById(R.id.tv_user_name);
        followTipsView = findViewById(R.id.tv_follow_tips);
        followView = findViewById(R.id.tv_follow);
        userInfoView = findViewById(R.id.tv_user_info);
        selectAllIcon = findViewById(R.id.iv_send_all);

        loveRankView = findViewById(R.id.tv_love_rank);
        loveRankIconView = findViewById(R.id.iv_love_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets the same left and right spacing from dimension resources.
                outRect.left = ResHelper.getDimensionPixelOffset2(R.dimen.voice_link_send_gift_item_space_left);
                outRect.right = ResHelper.getDimensionPixelOffset2(R.dimen.voice_link_send_gift_item_space_right);
            }
        });
        ViewUtils.init(recyclerView);

        adapter = new SolneNiaLinkGiftAdapter();
        adapter.setHasStableIds(true);
        adapter.setItemClickListener(new SolneNiaLinkGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked user's flag is toggled in the selector, then the whole list and
                // detail are rebuilt from it.
                SolneNiaLinkListUserModel user = adapter.getItem(position);
                getUserList(SolneNiaLinkingSendGiftLayout.this).toggleUser(user);
                refreshList(SolneNiaLinkingSendGiftLayout.this);
            }
        });
        recyclerView.setAdapter(adapter);
        selectAllIcon.setOnClickListener(this::onSelectAllClick);
        addOnLayoutChangeListener(layoutChangeListener);
    }

    public static GiftTargetSelector getUserList(SolneNiaLinkingSendGiftLayout view) {
        return view.sendGiftUserList;
    }

    public static void refreshList(SolneNiaLinkingSendGiftLayout view) {
        view.refresh();
    }

    /**
     * The icon is updated first, and the adapter is reset from filter 0 before the selected users
     * (filter 1) are read. The detail, count event and visibility then all follow from the same
     * selector state.
     */
    private void refresh() {
        updateSelectAllIcon();

        List<SolneNiaLinkListUserModel> list = sendGiftUserList.getFilteredUserList(0);

        adapter.setItems(list);

        List<SolneNiaLinkListUserModel> selected = getUsers(1);
        // Only a single selection scrolls the list and shows the detail. The scroll is posted so
        // it runs after the adapter's new items are laid out, and it targets the first item
        // flagged isSelectedSendGift. Zero or several selected users hide the detail.
        if (selected != null && selected.size() == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelectedSendGift()) {
                    int position = i;
                    post(() -> scrollToPosition(position));
                    break;
                }
            }
            showDetail(selected.get(0));
        } else {
            showDetail(null);
        }
        postUserCountEvent();

        // With no seated users, both this view and its parent are hidden. The cast assumes the
        // parent is a View.
        if (list.isEmpty()) {
            setVisibility(View.GONE);
            ((View) getParent()).setVisibility(View.GONE);
            Logger.info("SolneNiaLinkingSendGiftLayout", "坐席无人隐藏列表");
        } else {
            setVisibility(View.VISIBLE);
            ((View) getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Partial or no selection becomes select-all; a full selection is cleared.
     */
    private void onSelectAllClick(View v) {
        if (!sendGiftUserList.isAllSelected()) {
            sendGiftUserList.setAllSelected(true);
        } else {
            sendGiftUserList.setAllSelected(false);
        }
        refresh();
    }

    private void showSelectAllTip() {
        ToastUtil.show(getContext(), "选择送礼的嘉宾全部离席请注意查看", Toast.LENGTH_SHORT);
    }

    /**
     * Every layout pass resets visibility from the adapter's item count, so an empty adapter keeps
     * the view hidden.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public List<SolneNiaLinkListUserModel> getUsers(int filter) {
        return sendGiftUserList.getFilteredUserList(filter);
    }

    /**
     * The info-card target's time is remembered before the list is reloaded. Unlike refreshUsers,
     * the result of restoreLastSelection is ignored here, so no toast is shown.
     */
    public void refreshFromInfoCard() {
        SolneNiaLinkListUserModel user = SolneNiaDataManager.INSTANCE.getGiftTargetFromInfoCard();
        if (user != null) {
            targetTime = user.time;
            Logger.infoFormat("SolneNiaDataManager", "userFromInfoCardTs %s", targetTime);
        }

        sendGiftUserList.refreshUserList();
        sendGiftUserList.restoreLastSelection();
        refresh();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sendGiftUserList.clearSelection();
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        SolneNiaLinkListUserModel user = dataManager.getGiftTargetFromInfoCard();
        Logger.infoFormat("SolneNiaDataManager", "onDetachedFromWindow %s", targetTime);
        // The shared target is cleared only when its time equals the one this view recorded, so a
        // target set after this view's last refreshFromInfoCard is left in place.
        if (user != null && this.targetTime == user.time) {
            dataManager.setGiftTargetFromInfoCard(null);
        }
        removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Shows the followed tip and hides the follow button, but only when the single selected user
     * is the one followed.
     */
    public void onUserFollowed(int uid) {
        List<SolneNiaLinkListUserModel> selected = getUsers(1);
        if (selected != null && selected.size() == 1 && StringUtils.toInt(selected.get(0).uid) == uid) {
            followTipsView.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
        }
    }

    /**
     * After an unfollow, both the tip and the follow button are hidden for the single selected
     * user.
     */
    public void onUserUnfollowed(int uid) {
        List<SolneNiaLinkListUserModel> selected = getUsers(1);
        if (selected != null && selected.size() == 1 && StringUtils.toInt(selected.get(0).uid) == uid) {
            followTipsView.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
        }
    }

    public void refreshUsers() {
        sendGiftUserList.refreshUserList();
        // A true result from restoreLastSelection shows the toast on the main thread before the
        // rebuild.
        if (sendGiftUserList.restoreLastSelection()) {
            RxUtils.runOnMain(this::showSelectAllTip);
        }
        refresh();
    }

    /**
     * loveRankMap maps uid strings to JSON strings. The first selected user's entry is parsed,
     * cached and, if it has an image path, shown as the badge. A disabled feature or a null map
     * hides the badge.
     */
    public void updateLoveRank(JSONObject loveRankMap) {
        if (!loveRankEnabled || loveRankMap == null) {
            UiTools.setViewVisibility(loveRankIconView, View.GONE);
            return;
        }
        List<SolneNiaLinkListUserModel> selected = getUsers(1);
        // With no selected user it returns without touching the badge.
        if (selected.size() <= 0) {
            return;
        }
        SolneNiaLinkListUserModel user = selected.get(0);
        if (user != null && StringUtils.toInt(user.uid) > 0) {
            String data = loveRankMap.optString(user.uid);
            LoveRankModel rankModel = JsonModel.parseObject(data, LoveRankModel.class);
            if (rankModel == null) {
                UiTools.setViewVisibility(loveRankIconView, View.GONE);
                return;
            }
            loveRankCache.put(StringUtils.toInt(user.uid), rankModel);
            if (StringUtils.isNotEmpty(rankModel.purl)) {
                ImageLoader.loadPath(rankModel.purl).into(loveRankIconView);
                UiTools.setViewVisibility(loveRankIconView, View.VISIBLE);
            } else {
                UiTools.setViewVisibility(loveRankIconView, View.GONE);
            }
        } else {
            UiTools.setViewVisibility(loveRankIconView, View.GONE);
        }
    }

    /**
     * After the flag changes, the first selected user's detail is redrawn so nick truncation and
     * the love-rank views follow the new setting.
     */
    public void setLoveRankEnabled(boolean enabled) {
        loveRankEnabled = enabled;
        List<SolneNiaLinkListUserModel> selected = getUsers(1);
        if (selected.size() <= 0) {
            return;
        }
        SolneNiaLinkListUserModel user = selected.get(0);
        showDetail(user);
    }

    private void bindNick(SolneNiaLinkListUserModel user) {
        if (user != null) {
            // While love rank is enabled, nicknames are cut to 6 characters.
            userNameView.setText(loveRankEnabled ? StringUtils.truncate(user.nick, 6) : user.nick);
        }
    }

    /**
     * A null user or a uid that parses to zero or less hides the whole strip. The right-hand
     * buttons are hidden when the uid equals the data manager's personal-info uid.
     */
    private void showDetail(SolneNiaLinkListUserModel user) {
        if (user == null) {
            detailLayout.setVisibility(View.GONE);
            return;
        }
        int uid = StringUtils.toInt(user.uid);
        if (uid <= 0) {
            detailLayout.setVisibility(View.GONE);
            return;
        }

        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        if (dataManager.getPersonalInfoUid() == uid) {
            rightButtonLayout.setVisibility(View.GONE);
        } else {
            rightButtonLayout.setVisibility(View.VISIBLE);
        }
        detailLayout.setVisibility(View.VISIBLE);
        UiTools.setViewVisibility(loveRankIconView, View.GONE);
        SolneNiaLinkListUserModel userFromInfoCard = dataManager.getGiftTargetFromInfoCard();
        // True when this user is the info-card target; that changes the seat label and suppresses
        // the love-rank text.
        boolean fromCard = userFromInfoCard != null && userFromInfoCard.uid.equals(user.uid);
        // The label is chosen in order: host, then master, then party boss, then "赠送给" for the
        // info-card target, otherwise a seat label built from seq.
        if (dataManager.isHost(StringUtils.toInt(user.uid))) {
            seatNumView.setText(ResHelper.getString4(R.string.text_voice_link_president));
        } else if (dataManager.getMasterInfo().uid == StringUtils.toInt(user.uid)) {
            seatNumView.setText(ResHelper.getString4(R.string.text_voice_link_anchor));
        } else if (dataManager.isPartyBoss(user.uid)) {
            seatNumView.setText(ResHelper.getString4(R.string.text_audio_hall_party_boss_seat));
        } else {
            if (fromCard) {
                seatNumView.setText("赠送给");
            } else {
                seatNumView.setText(ResHelper.getString4(R.string.text_voice_link_user, user.seq));
            }
        }

        bindNick(user);
        userInfoView.setOnClickListener((v) -> {
            openUserProfile(user, v);
        });

        // The followed tip is reset to hidden on each redraw. The follow button appears only for a
        // user not yet followed and not the current user.
        followTipsView.setVisibility(GONE);
        if (!FollowConfig.hasFollow(user.uid) && !UserDataManager.isCurrentUser(user.uid)) {
            followView.setVisibility(View.VISIBLE);
            followView.setOnClickListener((v) -> {
                followUser(user, v);
            });
        } else {
            followView.setVisibility(GONE);
        }

        if (loveRankEnabled) {
            UiTools.setViewVisibility(loveRankView, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(loveRankView, View.GONE);
        }

        // An info-card target hides the love-rank text even when the feature is on; otherwise
        // loadLoveRank decides the badge.
        if (fromCard) {
            UiTools.setViewVisibility(loveRankView, View.GONE);
        } else {
            loadLoveRank(user);
        }

        loveRankView.setOnClickListener((v) -> {
            openAnchorPageOf(user, v);
        });
    }

    /**
     * On a cache hit the badge is shown if an image path exists. On a miss, one fetch for this uid
     * is started and the badge stays hidden until updateLoveRank supplies data.
     */
    private void loadLoveRank(SolneNiaLinkListUserModel user) {
        if (!loveRankEnabled) {
            UiTools.setViewVisibility(loveRankIconView, View.GONE);
            return;
        }
        if (user != null && StringUtils.toInt(user.uid) > 0) {
            LoveRankModel rankModel = loveRankCache.get(StringUtils.toInt(user.uid));
            if (rankModel != null) {
                if (StringUtils.isNotEmpty(rankModel.purl)) {
                    ImageLoader.loadPath(rankModel.purl).into(loveRankIconView);
                    UiTools.setViewVisibility(loveRankIconView, View.VISIBLE);
                } else {
                    UiTools.setViewVisibility(loveRankIconView, View.GONE);
                }
            } else {
                // 缓存中没有时请求该主播的排行数据
                List<Integer> loveRankList = new ArrayList<>();
                loveRankList.add(StringUtils.toInt(user.uid));
                LoveRankViewModel.fetchRankForAnchors(loveRankList);
                UiTools.setViewVisibility(loveRankIconView, View.GONE);
            }
        } else {
            UiTools.setViewVisibility(loveRankIconView, View.GONE);
        }
    }

    /**
     * Shows the all-selected image when the selected count equals the full count. For example, 3
     * of 3 shows it and 2 of 3 does not; an empty list (0 equals 0) also shows it.
     */
    private void updateSelectAllIcon() {
        List<SolneNiaLinkListUserModel> selectList = getUsers(1);
        List<SolneNiaLinkListUserModel> unselectList = getUsers(0);
        if (selectList.size() == unselectList.size()) {
            selectAllIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_all_select));
        } else {
            selectAllIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_all_unselect));
        }
    }

    /**
     * Publishes the number of selected users so other components can follow selection changes.
     */
    private void postUserCountEvent() {
        List<SolneNiaLinkListUserModel> list = sendGiftUserList.getFilteredUserList(1);
        if (list != null) {
            EventBus.getDefault().post(new SelectSenGiftUserChangeEvent(list.size()));
            Logger.debug("SolneNiaLinkingSendGiftLayout", "checkSendGiftUserUpdate:size = " + list.size());
        }
    }

    /**
     * Does nothing unless the top activity is a FragmentActivity and GlobalService is registered;
     * the uid string is what gets passed to openUrlInBrowser.
     */
    private static void openUserProfile(SolneNiaLinkListUserModel user, View view) {
        Activity activity = AppContext2.getTopActivity();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (activity instanceof FragmentActivity && globalService != null) {
            globalService.openUrlInBrowser(activity, String.valueOf(user.uid));
        }
    }

    /**
     * Sends the click statistics event before issuing the follow request for the parsed uid.
     */
    private static void followUser(SolneNiaLinkListUserModel user, View view) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_29")
                .setAnchorUid(StringUtils.toInt(user.uid))
                .addLogFromPage("G10321", "326175")
                .send();
        UserInfoHelper.followUser(StringUtils.toInt(user.uid), 1);
    }

    private void openAnchorPageOf(SolneNiaLinkListUserModel user, View view) {
        openAnchorPage(user.uid);
    }

    private void openAnchorPage(String anchorUid) {
        // An empty uid or "0" opens nothing.
        if ("0".equals(anchorUid) || !StringUtils.isNotEmpty(anchorUid)) {
            return;
        }
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            // Builds runtimeUrlL5 plus "?anchor_uid=" and the uid; for uid "123" the query is
            // anchor_uid=123. It opens as a half-size dialog with the close button hidden.
            WebBrowserBundle bundle = new WebBrowserBundle()
                    .setLink(String.format(Locale.getDefault(), "%s?anchor_uid=%s", ApiConstants.runtimeUrlL5, anchorUid))
                    .setHideCloseBtn(true)
                    .setHalfSize(true);
            WebBrowserUtil.showDialogWithFlag((FragmentActivity) activity, bundle, false);
        }
    }
}
