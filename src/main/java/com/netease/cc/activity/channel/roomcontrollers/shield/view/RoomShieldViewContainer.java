/*
 * Builds and binds the room shield settings panel. setupView inflates the settings layout, binds
 * each row of the content layout by its child index, styles the panel for one of three display
 * types and adds it to the parent layout. Each toggle listener writes the new state, usually
 * through RoomShieldDataManager and for danmu recommendations through DanmakuConfig, then reports
 * a click under the row's title. viewType must be stored before any row is bound because
 * bindShieldItem reads it; setupView keeps that order.
 */
package com.netease.cc.activity.channel.roomcontrollers.shield.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cc.R;
import com.netease.cc.activity.channel.config.DanmakuConfig;
import com.netease.cc.activity.channel.manager.DanmuRecommendController;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.utils.DeviceInfo;

import stats.click.ClickStatCollector;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import user.session.UserDataManager;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

public class RoomShieldViewContainer {
    public enum ShieldViewType{
        TYPE_PORT_VIDEO,
        TYPE_PORT_DIALOG,
        TYPE_LAND_DIALOG,
    }
    /**
     * These are child indexes in contentLayout, not ids: bindShieldItem and
     * setMsgEffectItemVisible find a row purely by position, so they must match the row order in
     * the inflated layout.
     */
    public static final int ITEM_GIFT_FOLD=0;
    public static final int ITEM_ENTER_MSG=1;
    public static final int ITEM_GIFT_EFFECT=2;
    public static final int ITEM_NOTI_MSG=3;
    public static final int ITEM_DANMU_RECOMMEND=4;

    public static final int ITEM_MSG_EFFECT_NOTI=5;

    /**
     * Set at the start of setupView; the styling switch in bindShieldItem reads it for every row.
     */
    private ShieldViewType viewType;

    private LinearLayout titleLayout;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private FrameLayout shieldView;

    /**
     * show and the close button remove every child of this layout, not only the shield panel.
     */
    private FrameLayout parentLayout;


    public RoomShieldViewContainer(FrameLayout parentLayout){
        this.parentLayout=parentLayout;
    }

    /**
     * Binds one row in two passes: the index picks the title, initial state and listener, then
     * viewType picks the divider, title colour and width. An index above ITEM_MSG_EFFECT_NOTI
     * matches no case and is only styled.
     */
    private void bindShieldItem(View v,int index){

        TextView title = v.findViewById(R.id.shield_item_title);
        ToggleButton toggleButton=v.findViewById(R.id.shield_item_tb);
        View line=v.findViewById(R.id.shield_item_line);
        // 子项位置决定其对应的屏蔽设置
        switch (index){
            case ITEM_ENTER_MSG:
                title.setText(R.string.text_game_shield_enter_msg);
                // In each case setChecked runs before the listener is attached, so the initial
                // state does not write a setting or report a click.
                toggleButton.setChecked(RoomShieldDataManager.isEnterMsgEnabled());
                toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onEnterMsgChecked(title,buttonView,isChecked));
                break;
            case ITEM_GIFT_EFFECT:
                title.setText(R.string.text_game_shield_gift_effect);
                toggleButton.setChecked(RoomShieldDataManager.isGiftShieldEnabled());
                toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onGiftEffectChecked(title,buttonView,isChecked));
                break;

            case ITEM_GIFT_FOLD:
                title.setText(R.string.text_game_shield_gift_fold);
                toggleButton.setChecked(RoomShieldDataManager.isGiftFoldEnabled());
                toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onGiftFoldChecked(title,buttonView,isChecked));
                break;
            case ITEM_NOTI_MSG:
                title.setText(R.string.text_game_shield_noti_msg);
                toggleButton.setChecked(RoomShieldDataManager.isNotiMsgEnabled());
                toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onNotiMsgChecked(title,buttonView,isChecked));
                break;
            case ITEM_DANMU_RECOMMEND:
                title.setText(R.string.text_game_shield_danmu_recommend);
                toggleButton.setChecked(DanmakuConfig.getDanmuRecommendSwitch(UserDataManager.getUidStr()));
                toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> onDanmuRecommendChecked(title,buttonView,isChecked));
                // Visibility here is decided once, at bind time; nothing in this class updates it
                // afterwards.
                if (DanmuRecommendController.shouldShowRecommend()) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
                break;
            case ITEM_MSG_EFFECT_NOTI:
                // The toggle is bound and styled even when the row is hidden.
                // setMsgEffectItemVisible later changes only this row's visibility.
                UiTools.setViewVisibility(v, RoomShieldDataManager.isMsgEffectItemVisible() ? View.VISIBLE : View.GONE);
                title.setText(R.string.text_msg_effect_shield_noti_msg);
                toggleButton.setChecked(RoomShieldDataManager.isMsgEffectNotiEnabled());
                toggleButton.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> onMsgEffectNotiChecked(title, buttonView, isChecked));
                break;

        }
        // Widths are changed on the row's existing LayoutParams object in place, with no
        // setLayoutParams call; setupView calls requestLayout on the panel after binding.
        switch (viewType){
            case TYPE_PORT_VIDEO:
                line.setVisibility(View.GONE);
                title.setTextColor(ResHelper.getColor2(R.color.white));
                ViewGroup.LayoutParams lparams = v.getLayoutParams();
                // Portrait video rows are 250 dp wide, converted to pixels; landscape rows below
                // are 220 dp, and portrait-dialog rows fill the parent.
                lparams.width = DensityUtil.dpIntToPx(250);
                break;
            case TYPE_PORT_DIALOG:
                line.setVisibility(View.VISIBLE);
                title.setTextColor(ResHelper.getColor2(R.color.black));
                ViewGroup.LayoutParams lparams1 = v.getLayoutParams();
                lparams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
                break;
            case TYPE_LAND_DIALOG:
                line.setVisibility(View.GONE);
                title.setTextColor(ResHelper.getColor2(R.color.white));
                ViewGroup.LayoutParams lparams2 = v.getLayoutParams();
                lparams2.width = DensityUtil.dpIntToPx(220);
                break;
        }
    }

    /**
     * Each handler saves the new state first, then reports the click using the row's visible title
     * text and the new checked value.
     */
    private void onGiftFoldChecked(TextView title,CompoundButton buttonView, boolean isChecked) {
        setGiftFoldEnabled(isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(),isChecked);
    }

    private void onEnterMsgChecked(TextView title,CompoundButton buttonView, boolean isChecked) {
        setEnterMsgEnabled(isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(),isChecked);
    }

    private void onGiftEffectChecked(TextView title,CompoundButton buttonView, boolean isChecked) {
        setGiftEffectEnabled(isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(),isChecked);
    }

    private void onNotiMsgChecked(TextView title,CompoundButton buttonView, boolean isChecked) {
        setNotiMsgEnabled(isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(),isChecked);
    }

    /**
     * Saves the switch per user id through DanmakuConfig rather than RoomShieldDataManager.
     * Besides the named click it sends a second event: act_type is 1 when switched on and 0 when
     * off, and status is 2 in landscape, 1 otherwise.
     */
    private static void onDanmuRecommendChecked(TextView title,CompoundButton buttonView, boolean isChecked){
        DanmakuConfig.setDanmuRecommendSwitch(UserDataManager.getUidStr(),isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(),isChecked);
        ClickEventJsonBuilder jsonBuilder= ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_18_16")
                .addEventClassify("移动端直播间","聊天栏","点击")
                .addMainInfoPairs("act_type",isChecked?"1":"0")
                .addOtherInfoPairs("status",DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())?"2":"1")
                .addLogFrom(TrackingIds.join("N22117","280027"));
        jsonBuilder.send();
    }

    private void onMsgEffectNotiChecked(TextView title, CompoundButton buttonView, boolean isChecked) {
        setMsgEffectNotiEnabled(isChecked);
        ClickStatCollector.reportClickWithName(title.getText().toString(), isChecked);
    }

    /**
     * Clears and hides the whole parent layout; the bound shieldView remains in this object, so a
     * later show re-adds it without rebinding.
     */
    private void onCloseClicked(View view){
        parentLayout.removeAllViews();
        parentLayout.setVisibility(View.GONE);
    }

    /**
     * Requires setupView to have run, since shieldView is null before that. Clearing first keeps
     * the panel from being added twice when show is called again.
     */
    public void show(){
        parentLayout.removeAllViews();

        parentLayout.addView(shieldView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout.setVisibility(View.VISIBLE);
    }

    public void setupView(ShieldViewType viewType){

        this.viewType=viewType;
        LayoutInflater inflater=LayoutInflater.from(parentLayout.getContext());
        // Inflated with no root, so the layout's own root params are not applied; show supplies
        // MATCH_PARENT params when adding it.
        shieldView=(FrameLayout) inflater.inflate(R.layout.layout_room_shield_setting,null);
        closeButton=shieldView.findViewById(R.id.iv_shield_view_close);
        closeButton.setOnClickListener(this::onCloseClicked);

        titleLayout=shieldView.findViewById(R.id.shield_title_layout);
        contentLayout=shieldView.findViewById(R.id.shield_content_layout);
        // Rows are bound here, after viewType has been stored and contentLayout found, and before
        // the panel-level styling below.
        bindItems();

        switch (viewType){
            case TYPE_PORT_DIALOG:
                shieldView.setBackgroundResource(R.color.white);
                closeButton.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_PORT_VIDEO:
                shieldView.setBackgroundResource(R.color.color_70p_000000);
                titleLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                break;
            case TYPE_LAND_DIALOG:
                titleLayout.setVisibility(View.GONE);
                shieldView.setBackgroundResource(R.color.color_90p_000516);
                closeButton.setVisibility(View.GONE);
                break;
        }
        shieldView.requestLayout();
        // setupView ends by showing the panel, so callers do not need to call show themselves.
        show();
    }

    /**
     * These public setters only forward to RoomShieldDataManager, which saves the value and
     * updates its live data.
     */
    public void setEnterMsgEnabled(boolean isEnter){
        RoomShieldDataManager.setEnterMsgEnabled(isEnter);
    }

    public void setGiftFoldEnabled(boolean isEnter){
        RoomShieldDataManager.setGiftFoldEnabled(isEnter);
    }

    public void setMsgEffectNotiEnabled(boolean isEnabled) {
        RoomShieldDataManager.setMsgEffectNotiEnabled(isEnabled);
    }

    /**
     * 显示或隐藏消息特效通知设置项
     * @param visible 是否显示
     */
    public void setMsgEffectItemVisible(boolean visible) {
        // Returns quietly before setupView has run; with fewer than six rows there is no child at
        // index 5, so nothing changes.
        if (contentLayout == null){
            return;
        }

        int childCount = contentLayout.getChildCount();
        if (childCount <= 0){
            return;
        }
        if (ITEM_MSG_EFFECT_NOTI < childCount) {
            View msgEffectNotifyItem = contentLayout.getChildAt(ITEM_MSG_EFFECT_NOTI);
            if (msgEffectNotifyItem == null){
                return;
            }
            UiTools.setViewVisibility(msgEffectNotifyItem, visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNotiMsgEnabled(boolean isEnter){
        RoomShieldDataManager.setNotiMsgEnabled(isEnter);
    }

    public void setGiftEffectEnabled(boolean isEnter){
        RoomShieldDataManager.setGiftShieldEnabled(isEnter);
    }

    /**
     * Binds children 0 to childCount-1 in order. contentLayout must already be found and viewType
     * set, because bindShieldItem switches on viewType.
     */
    public void bindItems(){
        int childCount=contentLayout.getChildCount();
        for(int i=0;i<childCount;i++){
            View child= contentLayout.getChildAt(i);
            bindShieldItem(child,i);
        }
    }
}
