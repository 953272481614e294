/*
 * Shows a horizontal strip of seats for choosing who receives a gift, with a detail row for a
 * single chosen seat. All selection state lives in one SytaVexGiftSelector, which seat taps, the
 * send-all icon and outside callers all change. Each change is followed by refreshSeatList, which
 * reads the lists back from the selector, updates the send-all icon and rebinds the adapter. When
 * exactly one seat is selected, it also scrolls to that seat and fills the detail row with its
 * seat label, nickname and info and follow actions. Callers show or hide the follow tip by uid,
 * and detaching from the window clears the selection.
 */
package com.netease.cc.sytavex.roomcontroller.gift.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.config.FollowConfig;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.gift.adapter.SytaVexGiftUserAdapter;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.ViewUtils;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import java.util.List;

import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;

import user.session.UserDataManager;

import sytavex.viewmodel.SytaVexGiftSelector;
import sytavex.viewmodel.SytaVexSeatViewModel;

/**
 * 语音厅连麦赠送礼物选人布局，与{@link SytaVexGiftUserAdapter} 交互
 */
public class SytaVexLinkingSendGiftLayout extends LinearLayout {

    /**
     * Mode keys are passed through getSeatList to the selector; refreshSeatList binds the adapter
     * with the MODE_UNSELECTED result and drives the icon and detail row from the MODE_SELECTED
     * result.
     */
    public static final int MODE_UNSELECTED = 0;
    public static final int MODE_SELECTED = 1;
    public static final int MODE_HOST = 2;

    public RecyclerView recyclerView;
    public SytaVexGiftUserAdapter seatAdapter;
    public View detailLayout;  // 详情
    public View rightButtonLayout; // 右侧按钮
    public TextView seatNumText; // 座位号
    public TextView userNameText; // 用户昵称
    public TextView followTipsText; // 关注提示
    public TextView followText; // 关注
    public TextView userInfoText;  // 详情
    public ImageView sendAllIcon;

    /**
     * Shared by seat taps, the send-all toggle and outside code through getSelectionManager; views
     * follow its state only after refreshSeatList runs.
     */
    private SytaVexGiftSelector selectionManager = new SytaVexGiftSelector();

    public SytaVexLinkingSendGiftLayout(Context context) {
        this(context, null);
    }

    public SytaVexLinkingSendGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the children here, so the findViewById calls
        // below resolve against this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_voice_link_send_gift_view_voicelive, this);

        setOrientation(LinearLayout.VERTICAL);
        // In the constructor the view usually has no parent yet, so params are often null; either
        // way it ends up full width and wrap-content height.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
        // A clickable view consumes touches on its empty areas, so they don't reach views behind
        // the picker.
        setClickable(true);
        setBackground(ResHelper.getColorDrawable(R.color.transparent));

        recyclerView = findViewById(R.id.recycler_view);
        detailLayout = findViewById(R.id.layout_detail);
        rightButtonLayout = findViewById(R.id.layout_right_button);
        seatNumText = findViewById(R.id.tv_seat_num);
        userNameText = findViewById(R.id.tv_user_name);
        followTipsText = findViewById(R.id.tv_follow_tips);
        followText = findViewById(R.id.tv_follow);
        userInfoText = findViewById(R.id.tv_user_info);
        sendAllIcon = findViewById(R.id.iv_send_all);

        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Every item gets 5dp on the left and 10dp on the right, so neighbouring seats sit 15dp
        // apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dpIntToPx(5);
                outRect.right = DensityUtil.dpIntToPx(10);
            }
        });
        ViewUtils.disableOverScroll(recyclerView);
        seatAdapter = new SytaVexGiftUserAdapter();
        // Stable ids let RecyclerView match items across the full list replacements that
        // refreshSeatList makes.
        seatAdapter.setHasStableIds(true);
        seatAdapter.setListener(new SytaVexGiftUserAdapter.SeatClickListener() {
            @Override
            public void onSeatClick(int position) {

                // The tapped position is turned into a seat through the adapter, the selector
                // decides the new selection, and the whole strip is then rebuilt.
                SytaVexUserSeatModel seat = seatAdapter.getSeat(position);
                selectionManager.selectSeat(seat);
                refreshSeatList();
            }
        });
        recyclerView.setAdapter(seatAdapter);

        sendAllIcon.setOnClickListener(this::onSendAllClick);
    }

    /**
     * When not everything is selected, it selects all; otherwise it turns all-selected off and
     * applies the selector's default choice, then redraws in both cases.
     */
    private void onSendAllClick(View view) {

        if (!selectionManager.isAllSelected()) { // 全选
            selectionManager.setAllSelected(true);
        } else { // 取消全选
            selectionManager.setAllSelected(false);
            selectionManager.selectDefault();
        }

        refreshSeatList();
    }

    private void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Passes the uid as a string to GlobalService; does nothing when the top activity isn't a
     * FragmentActivity or no GlobalService is registered.
     */
    private static void onUserInfoClick(SytaVexUserSeatModel seatModel, View view) {
        Activity activity = AppContext2.getTopActivity();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if ((activity instanceof FragmentActivity) && globalService != null) {
            globalService.openUrlInBrowser(activity, String.valueOf(seatModel.uid));
        }

    }

    /**
     * The click stat event is sent with the parsed uid before the follow request goes out through
     * UserInfoHelper.
     */
    private static void onFollowClick(SytaVexUserSeatModel seatModel, View view) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_29")
                .setAnchorUid(StringUtils.parseUid(seatModel.uid))
                .addLogFromPage("G10321", "326175")
                .send();
        // 关注用户
        UserInfoHelper.followUser(StringUtils.parseUid(seatModel.uid), 1);
    }

    private void showUserName(SytaVexUserSeatModel seatModel) {
        if (seatModel != null) {
            // The nickname is cut with StringUtils.truncate at 8; a null seat leaves the previous
            // text in place.
            userNameText.setText(StringUtils.truncate(seatModel.nick, 8));
        }
    }

    private void updateSendAllIcon() {
        // Two or more selected seats show the all-selected image; one or zero show the unselected
        // image.
        if (getSeatList(MODE_SELECTED).size() > 1) {
            sendAllIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_all_select));
        } else {
            sendAllIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_all_unselect));
        }
    }

    /**
     * The icon is updated first, then the adapter gets the MODE_UNSELECTED list, and last the
     * detail row is set from the MODE_SELECTED list.
     */
    private void refreshSeatList() {

        updateSendAllIcon();

        List<SytaVexUserSeatModel> seats = selectionManager.getSelectedSeats(MODE_UNSELECTED);
        seatAdapter.setSeats(seats);

        List<SytaVexUserSeatModel> selectedList = getSeatList(MODE_SELECTED);
        // Only a single selection gets scrolling and details; zero or several selected seats hide
        // the detail row.
        if ((selectedList != null && selectedList.size() == 1)) {
            // 单选时显示用户信息，并滚动到选中项
            for (int i = 0; i < seats.size(); i++) {
                if (seats.get(i).isSelectedSendGift()) {
                    final int index = i;
                    // Posted so the scroll runs after the new adapter data has gone through
                    // layout; only the first selected row found is used.
                    post(() -> scrollToPosition(index));

                    break;
                }
            }

            updateDetail(selectedList.get(0));

        } else {
            updateDetail(null);
        }

    }

    /**
     * The row is hidden for a null seat or a uid that parses to zero or below, so nothing is shown
     * without a valid user.
     */
    private void updateDetail(SytaVexUserSeatModel seatModel) {

        if (seatModel == null) {
            detailLayout.setVisibility(GONE);
            return;
        }

        int uid = StringUtils.parseUid(seatModel.uid);
        if (uid <= 0) {
            detailLayout.setVisibility(GONE);
            return;
        }

        SytaVexSeatViewModel seatViewModel = SytaVexSeatViewModel.getInstance();

        // Right-side buttons hide when the seat view model's consumeGiftCount() equals this uid,
        // and show otherwise, including when there is no view model instance.
        if (seatViewModel != null && seatViewModel.consumeGiftCount() == uid) {
            rightButtonLayout.setVisibility(GONE);
        } else {
            rightButtonLayout.setVisibility(VISIBLE);
        }


        detailLayout.setVisibility(View.VISIBLE);
        // 座位号
        SytaVexDataManager model = SytaVexDataManager.INSTANCE;
        // Label priority: reception host first, then the master uid, otherwise the seat's seq
        // formatted into the user label.
        if (model.isOnReceptionHost(StringUtils.parseUid(seatModel.uid))) {
            seatNumText.setText(ResHelper.getString4(R.string.text_voice_link_president));

        } else if (model.getMasterUid() == StringUtils.parseUid(seatModel.uid)) {
            seatNumText.setText(ResHelper.getString4(R.string.text_voice_link_anchor));

        } else {
            seatNumText.setText(ResHelper.getString4(R.string.text_voice_link_user, seatModel.seq));
        }
        // 用户昵称
        showUserName(seatModel);

        // 点击查看详情
        userInfoText.setOnClickListener(v -> onUserInfoClick(seatModel, v));
        // 关注提示
        followTipsText.setVisibility(GONE);
        // 未关注该用户
        if (!FollowConfig.hasFollow(seatModel.uid) && !UserDataManager.isCurrentUser(seatModel.uid)) {
            followText.setVisibility(VISIBLE);
            followText.setOnClickListener(v -> onFollowClick(seatModel, v));
        } else {
            followText.setVisibility(GONE);
        }

    }

    public List<SytaVexUserSeatModel> getSeatList(int mode) {
        return selectionManager.getSelectedSeats(mode);
    }

    /**
     * Same steps as clearAndRefresh: reload the selector's seats, apply the default selection,
     * then rebuild the views.
     */
    public void resetSelection() {
        selectionManager.refreshSeatList();
        selectionManager.selectDefault();
        refreshSeatList();
    }

    /**
     * 显示关注引导文案
     */
    public void showFollowTips(int uid) {
        // Acts only when exactly one seat is selected and its uid matches, so a call for a uid
        // that is no longer selected is ignored; the tip then replaces the follow button.
        List<SytaVexUserSeatModel> selectedList = getSeatList(MODE_SELECTED);

        if (selectedList != null
                && selectedList.size() == 1
                && StringUtils.parseUid(selectedList.get(0).uid) == uid) {
            followTipsText.setVisibility(VISIBLE);
            followText.setVisibility(GONE);
        }
    }

    /**
     * 隐藏关注引导文案
     */
    public void hideFollowTips(int uid) {
        // Uses the same single-selection and uid guard as showFollowTips, but hides both the tip
        // and the follow button.
        List<SytaVexUserSeatModel> selectedList = getSeatList(MODE_SELECTED);

        if (selectedList != null
                && selectedList.size() == 1
                && StringUtils.parseUid(selectedList.get(0).uid) == uid) {
            followTipsText.setVisibility(GONE);
            followText.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 清除选中状态的数据
        selectionManager.clearSelection();
    }

    public void clearAndRefresh() {
        selectionManager.refreshSeatList();
        selectionManager.selectDefault();
        refreshSeatList();
    }

    /**
     * Static accessors for outside code; after changing the selector through getSelectionManager,
     * call refreshFromAdapter so the views match it.
     */
    public static SytaVexGiftSelector getSelectionManager(SytaVexLinkingSendGiftLayout layout) {
        return layout.selectionManager;
    }

    public static void refreshFromAdapter(SytaVexLinkingSendGiftLayout layout) {
        layout.refreshSeatList();
    }

}
