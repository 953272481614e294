/*
 * Builds the chat settings panel with three horizontal lists: chat bubbles, colored danmaku and
 * role danmaku, each fed from singleton managers. Construction picks a portrait or landscape
 * layout, then initViews normalizes the user's bubble selection, builds the three lists and
 * applies the current theme. While attached, the view listens to the color danmaku manager and to
 * the event bus. Matching room events repeat the same sync-then-build sequence, and theme events
 * restyle the titles, tip icons and adapters. State shared between these steps lives in
 * userBubbleInfo, colorDanmakuModel, the adapters and the orientation flag.
 */
package com.netease.cc.activity.channel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.adapter.BubbleSettingAdapter;
import com.netease.cc.activity.channel.common.adapter.ColorDanmakuAdapter;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.game.model.ColorDanmakuModel;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary;
import com.netease.cc.activity.message.ChatPanelHelper;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.model.BubbleConfigSummary;
import com.netease.cc.common.model.BubbleConfigTypeSet;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import chat.list.RoleDanmakuAdapter;
import channel.message.EventWrapper;
import danmaku.ColorDanmakuManager;
import roomsetting.RoomSettingEvent;
import cydelia.ThemeEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Implements the color danmaku listener to receive fresh models, click handling for the two info
 * icons, and theme change callbacks.
 */
public class ChatSettingView extends FrameLayout implements ColorDanmakuManager.ColorDanmakuListener, View.OnClickListener, ThemeChangeListener {

    private RecyclerView bubbleRecyclerView;
    private BubbleSettingAdapter bubbleAdapter;

    private RecyclerView colorDanmakuRecyclerView;
    private ColorDanmakuAdapter colorDanmakuAdapter;

    /**
     * Latest user bubble state, reloaded by syncBubbleEffect and onModelUpdated; the bubble and
     * color lists are built only while it is non-null.
     */
    private UserBubbleInfo userBubbleInfo;
    /**
     * Cached color danmaku model; once it holds a data list, onModelUpdated updates it in place
     * instead of replacing it.
     */
    private ColorDanmakuModel colorDanmakuModel;

    /**
     * Shared by the bubble and role lists; it is created in initViews before any list is built.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private ImageView img_bubble_tip;
    private ImageView img_role_danmuku_tip;

    private TextView tv_danmaku_list_title;

    private RecyclerView rclv_role_danmuku_setting;
    private RoleDanmakuAdapter roleDanmakuAdapter;

    private View ll_role_danmuku;

    private ChatPanelHelper chatPanelHelper;

    /**
     * Set as a side effect of getLayoutId during construction, and read by initRoleDanmakuList to
     * decide whether to register with the chat panel helper.
     */
    private boolean isPortrait; //横竖版

    private TextView tv_bubble_title;
    private TextView tv_role_danmuku_title;
    private View rootview;

    /**
     * setPrivilegeInfo runs before inflation and initViews, so the protect-type bubble set is
     * updated before initBubbleList asks the manager for the summary.
     */
    public ChatSettingView(@NonNull Context context) {
        super(context);
        setPrivilegeInfo(2);
        inflate(context, getLayoutId(), this);
        initViews();
    }

    /**
     * Unlike the single-argument constructor, this one leaves the protect-type showInSelect value
     * unchanged.
     */
    public ChatSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        initViews();
    }

    /**
     * Creates the adapter once, with a horizontal layout manager and the shared decoration; later
     * calls only pass the current userBubbleInfo to it. Nothing happens while the user info or the
     * bubble config summary is missing, so the list stays empty until a later event supplies them.
     */
    private void initBubbleList() {
        if (bubbleRecyclerView != null) {
            BubbleConfigSummary summary = getRoomBubbleManager().getOrLoadBubbleConfigSummary();
            if (userBubbleInfo != null && summary != null) {
                if (bubbleAdapter == null) {
                    bubbleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    bubbleAdapter = new BubbleSettingAdapter(getRoomBubbleManager(), summary, bubbleRecyclerView);
                    bubbleAdapter.setBubbleInfo(userBubbleInfo);
                    // Removing the decoration first keeps it from being added twice, which would
                    // sum two left insets per item.
                    bubbleRecyclerView.removeItemDecoration(itemDecoration);
                    bubbleRecyclerView.addItemDecoration(itemDecoration);
                    bubbleRecyclerView.setAdapter(bubbleAdapter);
                    Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "ChatSettingView initBubbleRecView successs ", false);
                } else {
                    bubbleAdapter.setBubbleInfo(userBubbleInfo);
                    Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "ChatSettingView ReinitBubbleRecView successs ", false);
                }
            }
        }
    }

    /**
     * Reloads userBubbleInfo from the manager. When the selected bubble is not a native type, not
     * a held unexpired bubble and not a protect type, it resets the selection through
     * updateSelectInfo, with 0 as the second argument and the current color barrage value kept.
     */
    private void syncBubbleEffect() {
        if (getRoomBubbleManager() != null) {
            userBubbleInfo = getRoomBubbleManager().getUserBubbleInfo();
            if (userBubbleInfo != null) {
                // Both preparation calls run before the lookups below read the selection.
                getRoomBubbleManager().initNativeBubbles(userBubbleInfo);
                userBubbleInfo.initMap();
                if (!BubbleConfigModel.isNativeType(userBubbleInfo.select.type)) {
                    // A bubble the user holds that has not expired keeps the current selection
                    // untouched.
                    if (userBubbleInfo.getUserBubbleModelById(userBubbleInfo.select.type) != null
                            && !userBubbleInfo.getUserBubbleModelById(userBubbleInfo.select.type).isExpire()) {

                    } else {
                        // Protect-type selections are also kept as they are.
                        if (BubbleConfigModel.isProtectType(userBubbleInfo.select.type)) {

                        } else {
                            // Effect 1 is remapped by whether a color barrage is set. Effect 1
                            // with colorBarrage 3 becomes updateSelectInfo(2, 0, 3), and with
                            // colorBarrage 0 it becomes updateSelectInfo(0, 0, 0); any other
                            // effect is passed through unchanged.
                            int effect = userBubbleInfo.select.effect;
                            if (effect == 1) {
                                if (userBubbleInfo.select.colorBarrage > 0) {
                                    effect = 2;
                                } else {
                                    effect = 0;
                                }
                            }
                            RoomBubbleManager.getInstance().updateSelectInfo(effect, 0, userBubbleInfo.select.colorBarrage);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the role danmaku section only when the role barrage config, filtered for the current
     * game, room and channel, is non-empty. It then creates or refreshes the section's adapter; an
     * empty filtered list hides the section and stops.
     */
    private void initRoleDanmakuList() {
        int RdGameId = ChannelDataController.getGameId();
        boolean isShowRdIcon = false;
        if (RoleBarrageManager.getInstance().getConfigSummary() != null) {
            RoleBarrageConfigSummary summary = RoleBarrageManager.getInstance().getConfigSummary();
            List<?> list = RoleBarrageManager.getInstance().
                    filterConfigInfos(summary.roleDanmakuConfigInfos, RdGameId,
                            ChannelDataController.getInstance().getRoomId(),
                            ChannelDataController.getInstance().getChannelId());

            if (CollectionUtils.isNotEmpty(list)) {
                isShowRdIcon = true;
            }
        } else {
            // without a role barrage config the section is left as it is
            return;
        }

        if (isShowRdIcon) {
            // Registration needs both the helper and portrait mode. The helper is null during
            // construction, so setChatPanelHelper repeats this method to register.
            if (chatPanelHelper != null && isPortrait) {
                chatPanelHelper.addExclusiveId(5);
            }
            ll_role_danmuku.setVisibility(VISIBLE);
        } else {
            ll_role_danmuku.setVisibility(GONE);
            return;
        }

        // The adapter loads its own items through refreshRoleDanmakuList, both on first creation
        // and on later calls.
        if (rclv_role_danmuku_setting != null) {
            if (roleDanmakuAdapter == null) {
                rclv_role_danmuku_setting.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                roleDanmakuAdapter = new RoleDanmakuAdapter();
                roleDanmakuAdapter.refreshRoleDanmakuList();
                rclv_role_danmuku_setting.removeItemDecoration(itemDecoration);
                rclv_role_danmuku_setting.addItemDecoration(itemDecoration);
                rclv_role_danmuku_setting.setAdapter(roleDanmakuAdapter);
                Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "ChatSettingView initRoleDanmukuRecView successs ", false);
            } else {
                roleDanmakuAdapter.refreshRoleDanmakuList();
                Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "ChatSettingView ReinitBubbleRecView successs ", false);
            }
        }
    }

    /**
     * Order matters: the decoration must exist before the lists use it, and syncBubbleEffect must
     * refresh userBubbleInfo before the bubble and color lists, which are skipped while it is
     * null.
     */
    private void initViews() {
        rootview = findViewById(R.id.rootview);

        tv_bubble_title = findViewById(R.id.tv_bubble_title);
        tv_danmaku_list_title = findViewById(R.id.tv_danmaku_list_title);
        tv_role_danmuku_title = findViewById(R.id.tv_role_danmuku_title);

        img_bubble_tip = findViewById(R.id.img_bubble_tip);
        bubbleRecyclerView = findViewById(R.id.rclv_bubble_setting);
        img_bubble_tip.setOnClickListener(this);
        img_role_danmuku_tip = findViewById(R.id.img_role_danmuku_tip);
        img_role_danmuku_tip.setOnClickListener(this);
        colorDanmakuRecyclerView = findViewById(R.id.rclv_color_danmaku_setting);
        tv_danmaku_list_title = findViewById(R.id.tv_danmaku_list_title);
        rclv_role_danmuku_setting = findViewById(R.id.rclv_role_danmuku_setting);
        ll_role_danmuku = findViewById(R.id.layout_role_danmuku);
        itemDecoration = new RecyclerView.ItemDecoration() {
            public int itemMarginLeft = ResHelper.getDimensionPixelOffset2(R.dimen.bubble_setting_item_margin_left);

            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets no left inset, so items are spaced by
                // itemMarginLeft without a leading gap.
                outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : itemMarginLeft;
            }
        };
        syncBubbleEffect();
        initBubbleList();
        initColorDanmakuList();
        initRoleDanmakuList();
        // Applies whatever theme the channel currently holds; a null theme leaves the layout's own
        // colors in place.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    /**
     * The list and title are always made visible, even with no data. The adapter is built only
     * when a cached model has at least one entry and userBubbleInfo is set. A color request for
     * the current channel and user role is sent on every call, whether or not cached data was
     * used.
     */
    private void initColorDanmakuList() {
        colorDanmakuRecyclerView.setVisibility(VISIBLE);
        tv_danmaku_list_title.setVisibility(VISIBLE);
        colorDanmakuModel = ColorDanmakuManager.getInstance().getModel();
        if (colorDanmakuModel != null && colorDanmakuModel.data != null && colorDanmakuModel.data.size() > 0) {
            if (userBubbleInfo != null) {
                if (colorDanmakuAdapter == null) {
                    colorDanmakuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    colorDanmakuAdapter = new ColorDanmakuAdapter();
                    colorDanmakuAdapter.setData(colorDanmakuModel.data, userBubbleInfo);
                    colorDanmakuRecyclerView.setAdapter(colorDanmakuAdapter);
                } else {
                    colorDanmakuAdapter.setData(colorDanmakuModel.data, userBubbleInfo);
                }
            }
        }
        int channelId = ChannelDataController.getInstance().getChannelId();
        int role = RoomRoleController.getInstance().getRole();
        ColorDanmakuManager.getInstance().sendColorRequest(channelId, role);
    }

    /**
     * Paired with the removal in onDetachedFromWindow; model updates and bus events reach this
     * view only between the two calls.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ColorDanmakuManager.getInstance().addListener(this);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onClick(View v) {
        // Both icons open the same kind of single-button dialog and differ only in the message: a
        // string resource for bubbles, or the role barrage config's description for role danmaku.
        // The button dismisses the dialog itself, and a tap outside or the back key also cancels
        // it.
        if (v.getId() == R.id.img_bubble_tip) {
            AlertDialog2 alertDialog = new AlertDialog2.AlertDialogBuilder(getContext())
                    .setTitleText(null)
                    .setMessageText(ResHelper.getString4(R.string.bubble_title_tips))
                    .setPositiveText("我知道了")
                    .setPositiveFocus()
                    .setPositiveClickListener(new ActionDialog.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(@NotNull ActionDialog actionDialog, @NotNull ActionDialog.ButtonAction buttonAction) {
                            actionDialog.dismiss();
                            return false;
                        }
                    })
                    .setCancelable3(true)
                    .setCanceledOnTouchOutside2(true)
                    .build();
            alertDialog.show();
        } else if (v.getId() == R.id.img_role_danmuku_tip) {
            AlertDialog2 alertDialog = new AlertDialog2.AlertDialogBuilder(getContext())
                    .setTitleText(null)
                    .setMessageText(RoleBarrageManager.getInstance().getConfigSummary().desc)
                    .setPositiveText("我知道了")
                    .setPositiveFocus()
                    .setPositiveClickListener((actionDialog, buttonAction) -> {
                        actionDialog.dismiss();
                        return false;
                    })
                    .setCancelable3(true)
                    .setCanceledOnTouchOutside2(true)
                    .build();
            alertDialog.show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ColorDanmakuManager.getInstance().removeListener(this);
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Sets showInSelect on the first protect-type entry of the bubble config summary, then stops.
     * Nothing changes when no summary is available yet or when no protect-type entry exists.
     */
    private void setPrivilegeInfo(int showInSelect) {
        BubbleConfigSummary summary = RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary();
        if (summary == null) {
            return;
        }
        for (BubbleConfigTypeSet set : summary.bubbleConfigTypeSets) {
            if (BubbleConfigModel.isProtectType(set.type)) {
                set.showInSelect = showInSelect;
                break;
            }
        }
    }

    /**
     * Ignored when the model or userBubbleInfo is null. Once a cached model with a data list
     * exists, its fields and list contents are replaced in place, keeping the same list object;
     * otherwise the incoming model becomes the cache. The adapter is then created or given the new
     * data, as in initColorDanmakuList.
     */
    @Override
    public void onModelUpdated(ColorDanmakuModel model) {
        Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "onGetColorDanmaku", false);
        userBubbleInfo = getRoomBubbleManager().getUserBubbleInfo();
        if (model != null) {
            if (userBubbleInfo != null) {
                if (colorDanmakuModel != null && colorDanmakuModel.data != null) {
                    colorDanmakuModel.cid = model.cid;
                    colorDanmakuModel.reason = model.reason;
                    colorDanmakuModel.result = model.result;
                    colorDanmakuModel.sid = model.sid;
                    colorDanmakuModel.data.clear();
                    colorDanmakuModel.data.addAll(model.data);
                } else {
                    colorDanmakuModel = model;
                }
                if (colorDanmakuAdapter == null) {
                    colorDanmakuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    colorDanmakuAdapter = new ColorDanmakuAdapter();
                    colorDanmakuAdapter.setData(colorDanmakuModel.data, userBubbleInfo);
                    colorDanmakuRecyclerView.setAdapter(colorDanmakuAdapter);
                } else {
                    colorDanmakuAdapter.setData(colorDanmakuModel.data, userBubbleInfo);
                }
            }
        }
    }

    /**
     * Only request type 3 is logged; other types are ignored.
     */
    @Override
    public void onRequestError(int reason, int requestType) {
        switch (requestType) {
            case 3:
                Logger.error("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "ChatSettingView onGetFail");
                break;
        }
    }

    /**
     * Also sets isPortrait as a side effect. The constructors call this before initViews, so the
     * flag is ready when initRoleDanmakuList reads it.
     */
    public int getLayoutId() {
        int resId;
        isPortrait = DeviceInfo.isPortraitOrientation2(getContext());
        if (isPortrait) {
            resId = R.layout.view_bubble_color_damuku_setting;
        } else {
            resId = R.layout.view_bubble_color_damuku_setting_landscape;
        }
        return resId;
    }

    /**
     * Each call returns the shared singleton; the view caches no instance.
     */
    public RoomBubbleManager getRoomBubbleManager() {
        return RoomBubbleManager.getInstance();
    }

    /**
     * Event types 1 and 2 rerun the initViews sequence except the theme step; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWrapper data) {
        if (data.type == 1 || data.type == 2) {
            Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "onEvent(RoomBubbleColorBEvent event) event.type=" + data.type, false);
            syncBubbleEffect();
            initBubbleList();
            initColorDanmakuList();
            initRoleDanmakuList();
        }
    }

    /**
     * Rerunning the role list setup lets a portrait view register its exclusive id now that a
     * helper exists.
     */
    public void setChatPanelHelper(ChatPanelHelper chatPanelHelper) {
        this.chatPanelHelper = chatPanelHelper;
        initRoleDanmakuList();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(rootview, theme.common.pageBgColor);
            CydeLiaHelper.setTextAndHintColor(tv_bubble_title, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(tv_danmaku_list_title, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(tv_role_danmuku_title, theme.common.mainTxtColor);
            CydeLiaHelper.setImageTint(img_bubble_tip, theme.bottom.iconColor);
            CydeLiaHelper.setImageTint(img_role_danmuku_tip, theme.bottom.iconColor);
        }
    }

    /**
     * Type 1 triggers the same resync as the EventWrapper handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSettingEvent data) {
        if (data.type == 1) {
            Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "onEvent(RoleBarrageEvent event) event.type=" + data.type, false);
            syncBubbleEffect();
            initBubbleList();
            initColorDanmakuList();
            initRoleDanmakuList();
        }
    }

    /**
     * Besides restyling the view, forwards the theme to the bubble and role adapters once they
     * exist; the color adapter is not notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        if (bubbleAdapter != null) {
            bubbleAdapter.onThemeChanged(event.theme);
        }
        if (roleDanmakuAdapter != null) {
            roleDanmakuAdapter.onThemeChanged(event.theme);
        }
    }
}
