/*
 * Shows the chat-bubble styles a user can pick in a room and applies the choice. setBubbleInfo
 * filters the configured type sets into bubbleTypes, which also serves as each row's view type.
 * Each bind resolves a BubbleConfigModel for the row's type, draws a preview, marks the selected
 * row and attaches a BubbleItemClickListener. Clicking an owned bubble updates the selection
 * through RoomBubbleManager and rebinds the rows; otherwise it shows a toast, a tip dialog or the
 * noble guide. A theme change stores the theme and rebinds every row.
 */
package com.netease.cc.activity.channel.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.HallGuard;
import app.roommsg.RoomMsgStyleManager;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;
import telmevia.SolneNiaView;
import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo.UserBubbleModel;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.activity.noble.fragment.OpenNobleFragmentDialog;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.model.BubbleConfigModel.BubbleConfig;
import com.netease.cc.common.model.BubbleConfigSummary;
import com.netease.cc.common.model.BubbleConfigTypeSet;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BubbleSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {
    private BubbleConfigSummary config;
    private UserBubbleInfo bubbleInfo;
    private RoomBubbleManager manager;
    /**
     * True only when the select entry names a type the user owns. bind uses it to choose which row
     * gets the tick.
     */
    private boolean hasSelectedBubble;
    private List<Integer> bubbleTypes;
    private RecyclerView recyclerView;
    /**
     * Read once from the top activity at construction. It stays false when there is no top
     * activity or it is finishing. It picks the row layout and decides whether rows are resized.
     */
    private boolean landscape = false;
    /**
     * Cached RecyclerView height, 0 until a bind sees the list measured.
     */
    private int listHeight;
    private int itemWidth = DensityUtil.dpToPx(AppContext2.getContext(), 90.0F);
    private int itemSpacing = DensityUtil.dpToPx(AppContext2.getContext(), 20.0F);

    @Nullable
    private CydeLia theme;

    public BubbleSettingAdapter(@NonNull RoomBubbleManager manager, @NonNull BubbleConfigSummary config, @NonNull RecyclerView recyclerView) {
        this.manager = manager;
        this.config = config;
        this.recyclerView = recyclerView;
        theme = ChannelDataController.getCydeLia();
        if (AppContext2.getTopActivity() != null && !AppContext2.getTopActivity().isFinishing()) {
            landscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getTopActivity());
        }
    }

    public void setBubbleInfo(UserBubbleInfo bubbleInfo) {
        // A null info or a null bubble list is ignored, and the earlier rows stay.
        if (bubbleInfo != null && bubbleInfo.bubbles != null) {
            this.bubbleInfo = bubbleInfo;
            buildBubbleTypes();
            hasSelectedBubble = bubbleInfo.select != null
                    && this.bubbleInfo.getUserBubbleModelById(bubbleInfo.select.type) != null;
            notifyDataSetChanged();
        }
    }

    private void buildBubbleTypes() {
        bubbleTypes = new ArrayList<>();
        if (!CollectionUtils.isListEmpty(config.bubbleConfigTypeSets)) {
            for (BubbleConfigTypeSet set : config.bubbleConfigTypeSets) {
                // A type set is dropped when showInSelect is 0 and the user lacks that bubble or
                // it has expired. Type 4 is also dropped unless isNobleEnabled. For example, a set
                // with showInSelect 2 stays even if not owned, while one with showInSelect 0 and
                // an expired bubble is skipped. The types that remain keep config order.
                if ((set.showInSelect == 0 && (bubbleInfo.getUserBubbleModelById(set.type) == null || bubbleInfo.getUserBubbleModelById(set.type).isExpire()))
                        || (set.type == 4 && !isNobleEnabled())) {//非高亮并且未拥有或已过期 || 类型4仅在isNobleEnabled时显示
                    continue;
                }
                bubbleTypes.add(set.type);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the bubble type, but every type inflates the same layout for the current
        // orientation.
        return new BubbleSettingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(landscape ? R.layout.list_item_chat_bubble_setting_lanscape : R.layout.list_item_chat_bubble_setting, parent, false),
                landscape);
    }

    private boolean isNobleEnabled() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // All three must hold: special mode, a registered SolneNiaView, and that view playing.
        return ChannelDataController.getInstance().isSpecialMode() && solneNiaView != null && solneNiaView.isPlaying();
    }

    @Override
    public int getItemCount() {
        // bubbleTypes is rebuilt by setBubbleInfo, so the count follows the last accepted info.
        return bubbleTypes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BubbleSettingViewHolder viewHolder = (BubbleSettingViewHolder) holder;
        viewHolder.bind(position);
        viewHolder.onThemeChanged(theme);
    }

    @Override
    public int getItemViewType(int position) {
        return bubbleTypes.get(position);
    }

    public class BubbleSettingViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        public View rootView;
        public TextView nameText;
        public ImageView selectedIcon;
        public View settingLayout;
        public ImageView bubbleImage;
        public ImageView endPic;

        public BubbleSettingViewHolder(View view, boolean isLandscape) {
            super(view);
            rootView = view;
            nameText = view.findViewById(R.id.tv_bubble_name);
            bubbleImage = view.findViewById(R.id.img_bubble);
            selectedIcon = view.findViewById(R.id.img_bubble_select);
            settingLayout = view.findViewById(R.id.rl_bubble_setting);
            endPic = view.findViewById(R.id.img_bububle_end_pic);
        }

        public void bind(int position) {
            int type = bubbleTypes.get(position);
            endPic.setVisibility(View.GONE);
            if (!landscape) {
                // The height is read on the first bind that finds it non-zero and then reused.
                // While it is still 0, nothing is resized and a later bind tries again.
                if (listHeight == 0) {
                    listHeight = recyclerView.getHeight();
                }
                if (listHeight > 0) {
                    // In portrait each preview box is itemWidth wide and listHeight minus
                    // itemSpacing tall. For example, a 300 px list with 60 px spacing gives a 240
                    // px box.
                    LiveViewHolderHelper.resizeItemView(settingLayout, itemWidth, listHeight - itemSpacing);
                }
            }
            BubbleConfigTypeSet typeSet = config.getBubbleConfigSetsById(type);
            if (typeSet != null) {
                BubbleConfigModel curConfig = null;
                // The config for the owned level comes first. If there is none, a positive
                // showInSelect is used as the level, so showInSelect 3 shows the level-3 config of
                // an unowned type.
                if (bubbleInfo.getUserBubbleModelById(typeSet.type) != null) {
                    UserBubbleModel userBubble = bubbleInfo.getUserBubbleModelById(typeSet.type);
                    curConfig = config.getBubbleConfigByTypeLv(userBubble.type, userBubble.level);
                }
                if (curConfig == null && typeSet.showInSelect > 0) {
                    curConfig = config.getBubbleConfigByTypeLv(typeSet.type, typeSet.showInSelect);
                }
                if (curConfig != null) {
                    nameText.setText(StringUtils.isNotEmpty(curConfig.name) ? curConfig.name : typeSet.name);
                    // Native types take their preview drawable from the config of the mapped style
                    // type at the same level, and they never show the end picture.
                    if (BubbleConfigModel.isNativeType(curConfig.type)) {
                        BubbleConfigModel nativeConfig = config.getBubbleConfigByTypeLv(RoomMsgStyleManager.getInstance().mapStyleType(curConfig.type), curConfig.level);
                        if (nativeConfig != null) {
                            bubbleImage.setImageResource(nativeConfig.settingDrawableId);
                        }
                        endPic.setVisibility(View.GONE);
                    } else {
                        // mutate() gives this row its own drawable state, so setting colors does
                        // not change other users of the same resource.
                        GradientDrawable gradientDrawable = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_room_chat_bubble_simple).mutate();
                        BubbleConfig config = curConfig.getTargetConfig(2);
                        if (StringUtils.isNotEmpty(config.backgroundColor)) {
                            // The border falls back to the background color. Both strings get a
                            // "#" prefix and fall back to a color resource when they don't parse.
                            // With no background color, the drawable keeps its resource colors.
                            String borderColor = StringUtils.isNotEmpty(config.borderColor) ? config.borderColor : config.backgroundColor;
                            gradientDrawable.setColor(StringUtils.parseColorOrDefault("#" + config.backgroundColor,
                                    ResHelper.getColor2(R.color.color_50p_000000)));
                            gradientDrawable.setStroke(BubbleConfigModel.BUBBLE_STROKE_WIDTH,
                                    StringUtils.parseColorOrDefault("#" + borderColor,
                                            ResHelper.getColor2(R.color.color_50p_000000)));
                        }
                        bubbleImage.setImageDrawable(gradientDrawable);
                        if (StringUtils.isNotEmpty(curConfig.image)) {
                            endPic.setVisibility(View.VISIBLE);
                            ImgLoadUtils.displayWithDefaultPlaceholder(curConfig.image, endPic);
                        } else {
                            endPic.setVisibility(View.GONE);
                        }
                    }
                    //处理选中状态
                    if (null != bubbleInfo.select) {
                        // With effect 1, the tick goes on the selected type's row when the user
                        // owns that type, and on the type 0 row when they don't. With any other
                        // effect, only the type 0 row is ticked. For example, select type 5 owned
                        // ticks row 5, and select type 5 not owned ticks the type 0 row.
                        if (bubbleInfo.select.getEffect() == 1) {
                            if (hasSelectedBubble && bubbleInfo.select.type == curConfig.type) {
                                selectedIcon.setVisibility(View.VISIBLE);
                            } else if (!hasSelectedBubble && curConfig.type == 0) {
                                selectedIcon.setVisibility(View.VISIBLE);
                            } else {
                                selectedIcon.setVisibility(View.GONE);
                            }
                        } else {
                            if (curConfig.type == 0) {
                                selectedIcon.setVisibility(View.VISIBLE);
                            } else {
                                selectedIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                    // The listener captures this row's resolved config and the type set's tip
                    // texts.
                    rootView.setOnClickListener(new BubbleItemClickListener(curConfig,
                            typeSet.selectTips,
                            typeSet.moreTitle,
                            typeSet.moreTitleLink));
                } else {
                    // With no config to show, the row gets no click handling.
                    rootView.setOnClickListener(null);
                }
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // A null theme leaves the row's current colors unchanged.
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(nameText, theme.common.secondaryTxtColor);
                CydeLiaHelper.setViewBackgroundColor(settingLayout, theme.bottom.dividerBlockColor);
            }
        }
    }

    /**
     * 根据主题变色
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // The theme is stored so rows bound later also get it. notifyDataSetChanged rebinds the
        // rows, which applies the theme again.
        this.theme = theme;
        notifyDataSetChanged();
    }

    public class BubbleItemClickListener implements View.OnClickListener {
        public BubbleConfigModel bubbleModel;
        public String selectTips;
        public String moreTitle;
        public String moreTitleLink;

        public BubbleItemClickListener(BubbleConfigModel bubbleModel, String selectTips, String moreTitle, String moreTitleLink) {
            this.bubbleModel = bubbleModel;
            this.selectTips = selectTips;
            this.moreTitle = moreTitle;
            this.moreTitleLink = moreTitleLink;
        }

        @Override
        public void onClick(View v) {
            // Without a select entry there is nothing to update, so the click is ignored.
            if (bubbleInfo.select == null) {
                return;
            }
            boolean isNobility = false;
            // Mode 1 stays for owned non-empty bubbles. The empty type uses 2 when a color barrage
            // is set and 0 otherwise.
            int mode = 1;
            UserBubbleModel userBubble = bubbleInfo.getUserBubbleModelById(bubbleModel.type);
            // An owned nobility bubble at level 25 takes the not-owned branch, where the noble
            // guide can open with isNobility set.
            if (userBubble != null && !(BubbleConfigModel.isNobilityType(userBubble.type) && userBubble.level == 25)) {
                if (BubbleConfigModel.isEmptyType(bubbleModel.type)) {
                    mode = bubbleInfo.select.colorBarrage > 0 ? 2 : 0;
                } else {
                    // The tip that colors and bubbles exclude each other shows only when a color
                    // barrage is active, the tip has not been shown before, and the top activity
                    // is a live FragmentActivity.
                    if (bubbleInfo.select.colorBarrage > 0
                            && !AppConfig.getHasShowColorAndBubbleMutuallyExclusiveTip()) {//本来已生效彩弹，此时生效气泡时提示
                        Activity activity = AppContext2.getTopActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                            manager.showColorBubbleMutualExclusiveTip((FragmentActivity) activity);
                        }
                    }
                }
                // The current colorBarrage is passed on unchanged along with the new mode and
                // type.
                manager.updateSelectInfo(mode, bubbleModel.type, bubbleInfo.select.colorBarrage);
                ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.txt_bubble_user_success), 0);
                notifyDataSetChanged();
            } else {
                if (BubbleConfigModel.isSolneNiaMemberType(bubbleModel.type)) {
                    ToastUtil.showToastById(AppContext2.getTopActivity(), R.string.audio_hall_member_bubble_tips, 0);
                } else if (AppContext2.getTopActivity() != null) {
                    // Without selectTips nothing is shown. With moreTitle, a two-button dialog
                    // opens whose positive button runs onConfirmProtect. Otherwise the noble guide
                    // opens when the top activity is a FragmentActivity.
                    if (StringUtils.isNotEmpty(selectTips)) {
                        if (StringUtils.isNotEmpty(moreTitle)) {
                            new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                                    .setTitleText(null)
                                    .setMessageText(selectTips)
                                    .setPositiveText(HallGuard.guardText(moreTitle))
                                    .setPositiveFocus()
                                    .setPositiveClickListener((dialog, which) -> onConfirmProtect(dialog, which))
                                    .setNegativeText("我知道了")
                                    .negativeFocus(Color.parseColor("#FF666666"))
                                    .setNegativeClickListener((dialog, which) -> onDismissDialog(dialog, which))
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .build()
                                    .show();
                        } else if (AppContext2.getTopActivity() instanceof FragmentActivity) {
                            if (userBubble != null && BubbleConfigModel.isNobilityType(userBubble.type) && userBubble.level == 25) {
                                isNobility = true;
                            }
                            OpenNobleFragmentDialog.showBubbleGuide((FragmentActivity) AppContext2.getTopActivity(), isNobility);
                        }
                    }
                }
            }
        }

        private boolean onDismissDialog(ActionDialog dialog, ActionDialog.ButtonAction which) {
            dialog.dismiss();
            return false;
        }

        private boolean onConfirmProtect(ActionDialog dialog, ActionDialog.ButtonAction which) {
            // Protect types act only when the room has a current speaker, is in special mode, or
            // is an audio live room. Otherwise the dialog just closes.
            if (BubbleConfigModel.isProtectType(bubbleModel.type)) {
                if (ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker() != null ||
                        ChannelDataController.getInstance().isSpecialMode() ||
                        ChannelDataController.isAudioLiveRoom()) {
                    if (ChannelDataController.getInstance().isSpecialMode()) {
                        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                        // In special mode while SolneNiaView is recording, the toast shows and the
                        // method returns before the dismiss call, so the dialog stays open.
                        if (solneNiaView != null && solneNiaView.isRecording()) {
                            ToastUtil.showToast(AppContext2.getApplication(),
                                    ResHelper.getString4(R.string.text_audio_hall_open_protector_web_failed),
                                    Toast.LENGTH_LONG);
                            return false;
                        }
                    }
                    Activity activity = AppContext2.getTopActivity();
                    if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                        // Opens the web page for the session's top uid. Without a usable activity,
                        // a toast shows instead.
                        UIHelper.openAnchorWebPage((FragmentActivity) activity,
                                ((FragmentActivity) activity).getSupportFragmentManager(),
                                ChannelDataController.getInstance().getSessionManager().getTopUid(),
                                false);
                    } else {
                        ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_fans_badges_no_anchor), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                // Other types open the type set's more-title link as an app scheme.
                CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), moreTitleLink);
            }
            dialog.dismiss();
            return false;
        }
    }

}
