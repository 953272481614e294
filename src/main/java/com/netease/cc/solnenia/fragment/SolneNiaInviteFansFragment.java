/*
 * Dialog for sending an invite broadcast to one of two audiences, with editable text drawn from a
 * shuffled list of configured strings. onViewCreated reads a SolneNiaInviteModel from the
 * arguments. Its room_num and anchor_num counts hide an entry when they are zero and fill that
 * entry's remaining-count text. One click listener handles four views: close, the two send
 * entries, which call FollowTcpRequests.sendBroadcastMessage with target 0 or 1, and change-text;
 * each click sends a report. A successful SID539Event reply closes the dialog, and the event-bus
 * registration spans onCreate to onDestroy.
 */
package com.netease.cc.solnenia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notify.NotifyConfigStore;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaInviteModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.rx2.RxUtils;

import tcp.FollowTcpRequests;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.UserDataManager;

public class SolneNiaInviteFansFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_DATA_ARG = "key_data";
    private SolneNiaInviteModel inviteModel;
    private EditText inviteEdit;
    /**
     * Configured invite strings, shuffled in place; textIndex walks through them in order.
     */
    private List<String> inviteTexts;

    /**
     * Index of the next string to show; the first change click shows element 0 of the shuffled
     * list.
     */
    private int textIndex = 0;
    /**
     * With three strings, clicks show indices 0, 1 and 2. The fourth click finds index 3 at or
     * past the size, so it reshuffles and shows the new element 0. Needs inviteTexts and
     * inviteEdit, which onViewCreated sets.
     */
    private void showNextText() {
        if (this.textIndex >= this.inviteTexts.size()) {
            Collections.shuffle(this.inviteTexts);
            this.textIndex = 0;
        }

        this.inviteEdit.setText(this.inviteTexts.get(this.textIndex));
        this.textIndex++;
    }

    public static SolneNiaInviteFansFragment newInstance(SolneNiaInviteModel model) {
        final SolneNiaInviteFansFragment dialog = new SolneNiaInviteFansFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA_ARG, model);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // A single listener serves all four views, so the branch is chosen by view id.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_75_1")
                    .addOtherInfo(ReportInfo.create().put("text", inviteEdit.getText().toString()))
                    .setAnchorUid(UserDataManager.getUid())
                    .addLogFromPage("G10321", "326175")
                    .send();
        }
        else if (id == R.id.rl_room_invite_layout) {
            // The entry is already hidden at zero, and this guard also stops a send if it is
            // clicked; blank text is likewise dropped without feedback.
            if (inviteModel.room_num == 0) {
                return;
            }
            if (StringUtils.isBlank(inviteEdit.getText().toString())) {
                return;
            }
            // The second argument tells the room entry (0) from the guest entry (1). The dialog
            // stays open here and closes only when onEvent sees a successful reply.
            FollowTcpRequests.sendBroadcastMessage(inviteEdit.getText().toString(), 0);
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_75_3")
                    .addMainInfo(ReportInfo.create().put("type", "厅召唤"))
                    .addOtherInfo(ReportInfo.create().put("text", inviteEdit.getText().toString()))
                    .setAnchorUid(UserDataManager.getUid())
                    .addLogFromPage("G10321", "326175")
                    .send();
        }
        else if (id == R.id.rl_guest_invite_layout) {
            if (inviteModel.anchor_num == 0) {
                return;
            }
            if (StringUtils.isBlank(inviteEdit.getText().toString())) {
                return;
            }
            FollowTcpRequests.sendBroadcastMessage(inviteEdit.getText().toString(), 1);
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_75_3")
                    .addMainInfo(ReportInfo.create().put("type", "用户召唤"))
                    .addOtherInfo(ReportInfo.create().put("text", inviteEdit.getText().toString()))
                    .setAnchorUid(UserDataManager.getUid())
                    .addLogFromPage("G10321", "326175")
                    .send();
        }
        else if (id == R.id.tv_change) {
            // The text is replaced before the report is built, so the report carries the new text.
            showNextText();
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_75_2")
                    .addOtherInfo(ReportInfo.create().put("text", inviteEdit.getText().toString()))
                    .setAnchorUid(UserDataManager.getUid())
                    .addLogFromPage("G10321", "326175")
                    .send();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so replies are received for the fragment's
        // whole lifetime, not only while a view exists.
        EventBusRegisterUtil.register(this);
        // A report is sent on every onCreate, including when the fragment is recreated.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_2_75_4")
                .setAnchorUid(UserDataManager.getUid())
                .addLogFromPage("G10321", "326175")
                .send();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Centred window, 300dp wide and as tall as its content.
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setGravity(Gravity.CENTER)
                .setWidth(DensityUtil.dpIntToPx(300))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setStyle(R.style.TransparentBottomDialog)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_hall_invite_fans_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs off the main thread. Only cid 9 is handled, and only a successful reply closes the
     * dialog, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID539Event event) {
        if (event.cid != 9) {
            return;
        }
        // Every cid 9 event is logged, whether it succeeded or not.
        Logger.info("SolneNiaInviteFansFragment", event.toString());
        if (event.isSuccessful()) {
            RxUtils.runOnMain(this::dismissAllowingStateLoss);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments written by newInstance.
        inviteModel = (SolneNiaInviteModel)getArguments().getSerializable(KEY_DATA_ARG);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        RelativeLayout layoutRoomInvite = view.findViewById(R.id.rl_room_invite_layout);
        layoutRoomInvite.setOnClickListener(this);
        RelativeLayout layoutGuestInvite = view.findViewById(R.id.rl_guest_invite_layout);
        layoutGuestInvite.setOnClickListener(this);

        // The entry for an audience with no remaining count is hidden, and onClick repeats the
        // same check.
        if (inviteModel.room_num == 0) {
            layoutRoomInvite.setVisibility(View.GONE);
        }
        if (inviteModel.anchor_num == 0) {
            layoutGuestInvite.setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_change).setOnClickListener(this);

        TextView ruleText = view.findViewById(R.id.tv_rule);
        // The rule text comes from the care-info config under broadcastRuleKey.
        ruleText.setText(SolneNiaDataManager.INSTANCE.getCareInfo().getString(NotifyConfigStore.broadcastRuleKey));


        inviteEdit = view.findViewById(R.id.et_invite_content);
        // Multi-line input type, no single-line mode and no horizontal scrolling let long invite
        // text wrap inside the field.
        inviteEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inviteEdit.setSingleLine(false);
        inviteEdit.setHorizontallyScrolling(false);

        TextView roomInviteRemainText = view.findViewById(R.id.tv_room_invite_remain_time);
        TextView guestInviteRemainText = view.findViewById(R.id.tv_guest_invite_remain_time);
        // Both counts are formatted into the same string resource.
        roomInviteRemainText.setText(ResHelper.getString4(R.string.text_audio_hall_invite_remain_time, inviteModel.room_num));
        guestInviteRemainText.setText(ResHelper.getString4(R.string.text_audio_hall_invite_remain_time, inviteModel.anchor_num));
        this.inviteTexts = SolneNiaDataManager.INSTANCE.getCareInfo().getList(NotifyConfigStore.broadcastContentKey);
        // Shuffled once here; showNextText reshuffles each time the list runs out.
        Collections.shuffle(this.inviteTexts);
    }
}
