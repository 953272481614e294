/*
 * Shows the role-danmaku choices for the current room as avatars, marks the one in use and whether
 * the user owns each, and applies theme colours. refreshRoleDanmakuList rebuilds the list from
 * RoleBarrageManager and redraws; until it is called the list is empty. Clicking an owned row
 * updates the manager and redraws all rows, while a locked one may open a dialog linking to a web
 * page.
 */
package chat.list;

import webbrowser.WebBrowserUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.UserRoleBarrageInfo;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class RoleDanmakuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {
    /**
     * Public and read by the holders; after a load, index 0 holds a blank config entry and the
     * rest come from the manager's filtered configs.
     */
    public List<RoleBarrageConfigSummary.RoleDanmakuConfigInfo> roleDanmakuConfigs = new ArrayList<>();

    /**
     * Theme applied to each bound row; it starts from the channel's current theme and is replaced
     * by onThemeChanged, possibly with null.
     */
    @Nullable
    private CydeLia cydeLia = ChannelDataController.getCydeLia();

    /**
     * Fixed at construction; it selects the landscape row layout and stays false when there is no
     * unfinished top activity.
     */
    private boolean landscape = false;

    public RoleDanmakuAdapter() {
        if (AppContext.getTopActivity()!= null && !AppContext.getTopActivity().isFinishing()) {
            landscape = DeviceInfo.isLandscapeOrientation2(AppContext.getTopActivity());
        }
    }

    private void loadRoleDanmakuConfigs() {
        RoleBarrageConfigSummary roleBarrageConfigSummary = RoleBarrageManager.getInstance().getConfigSummary();
        if (roleBarrageConfigSummary != null) {
            roleDanmakuConfigs.clear();
            roleDanmakuConfigs.add(new RoleBarrageConfigSummary.RoleDanmakuConfigInfo());
            // The manager filters by the room's live game type, room id and channel id.
            roleDanmakuConfigs.addAll(RoleBarrageManager.getInstance().filterConfigInfos(roleBarrageConfigSummary.roleDanmakuConfigInfos, ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType(),
                    ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId()));
        } else {
            roleDanmakuConfigs.clear();
            roleDanmakuConfigs.add(new RoleBarrageConfigSummary.RoleDanmakuConfigInfo());
        }
    }

    @Override
    public int getItemCount() {
        return roleDanmakuConfigs.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates RoleDanmakuHolder; each bind
     * reapplies the stored theme, which does nothing when it is null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((RoleDanmakuHolder) viewHolder).bind(i);
        ((RoleDanmakuHolder) viewHolder).onThemeChanged(cydeLia);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutId = R.layout.list_item_chat_role_danmuku_setting;

        if (landscape) {
            layoutId = R.layout.list_item_chat_role_danmuku_setting_lanscape;
        }
        return new RoleDanmakuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }

    /**
     * Rebinding every row is what pushes the new theme to the visible holders through
     * onBindViewHolder.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.cydeLia = theme;
        notifyDataSetChanged();
    }

    public void refreshRoleDanmakuList() {
        loadRoleDanmakuConfigs();
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static so it can read roleDanmakuConfigs and call the adapter's
     * notifyDataSetChanged.
     */
    public class RoleDanmakuHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        public View itemView;
        public View settingLayout;
        public CircleImageView avatarImage;
        public View selectedIcon;
        public TextView nameText;
        public CircleImageView notOwnedImage;

        public RoleDanmakuHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.settingLayout = itemView.findViewById(R.id.rl_role_danmuku_setting);
            this.avatarImage = itemView.findViewById(R.id.img_role_danmuku);
            this.selectedIcon = itemView.findViewById(R.id.img_role_danmuku_select);
            this.nameText = itemView.findViewById(R.id.tv_role_danmuku_name);
            this.notOwnedImage = itemView.findViewById(R.id.img_role_danmuku_not_owned);
        }

        public void bind(int i) {
            // Out-of-range positions leave the row untouched; within range, i % size is just i.
            if (i < roleDanmakuConfigs.size()) {
                RoleBarrageConfigSummary.RoleDanmakuConfigInfo roleDanmakuConfigInfo = roleDanmakuConfigs.get(i % roleDanmakuConfigs.size());
                // Type 0 is the blank choice: it shows a white icon and the text 无 instead of
                // loading a picture.
                if (roleDanmakuConfigInfo.type == 0) {
                    avatarImage.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_white));
                    nameText.setText("无");
                } else {
                    com.netease.cc.imgloader.utils.ImgLoadUtils.displayWithDefaultPlaceholder(roleDanmakuConfigInfo.picUrl, avatarImage);
                    nameText.setText(roleDanmakuConfigInfo.name);
                }

                // The selected mark follows the manager's current role type, so it moves only when
                // rows are rebound.
                if (RoleBarrageManager.getInstance().roleType == roleDanmakuConfigInfo.type) {
                    selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    selectedIcon.setVisibility(View.GONE);
                }

                UserRoleBarrageInfo userRoleBarrageInfo = RoleBarrageManager.getInstance().getUserInfo();
                // Without user info the method stops here, so the not-owned badge and click
                // listener keep whatever state this holder last had.
                if (userRoleBarrageInfo == null) {
                    return;
                }

                boolean isOwned = false;
                // Owned only when the user's barrage list is non-empty and contains this config's
                // type.
                if (CollectionUtils.isNotEmpty(userRoleBarrageInfo.userBarrage) && userRoleBarrageInfo.containsRoleBarrageType(roleDanmakuConfigInfo.type)) {
                    isOwned = true;
                }
                notOwnedImage.setVisibility(isOwned ? View.GONE : View.VISIBLE);

                // isOwned is reassigned above and so is not effectively final; this copy is what
                // the lambda can capture.
                final boolean _unlocked = isOwned;
                itemView.setOnClickListener(view -> onUseClicked(_unlocked, roleDanmakuConfigInfo, view));
            }
        }

        private void onUseClicked(boolean unlocked, RoleBarrageConfigSummary.RoleDanmakuConfigInfo configInfo, View view) {
            // An owned choice becomes the active role type; the toast is skipped for type 0, and
            // the full redraw moves the selected mark.
            if (unlocked) {
                RoleBarrageManager.getInstance().setRoleBarrageType(configInfo.type);
                if (configInfo.type != 0) {
                    ToastUtil.showToast(AppContext.getTopActivity(), "角色弹幕使用成功", 0);
                }
                RoleDanmakuAdapter.this.notifyDataSetChanged();

            } else {
                // The dialog needs a live activity; with none, the click does nothing.
                if (AppContext.getTopActivity() == null) {
                    return;
                }

                // Locked entries with no reason text give no feedback on click.
                if (StringUtils.isNotEmpty(configInfo.reasonDesc)) {
                    AlertDialog2 alertDialog = new AlertDialog2.AlertDialogBuilder(AppContext.getTopActivity())
                            .setTitleText(null)
                            .setMessageText(configInfo.reasonDesc)
                            .setPositiveText(configInfo.skipDesc)
                            .positiveFocus()
                            .setPositiveClickListener((dialog, action) -> {
                                // The positive button opens skipUrl in a web browser dialog,
                                // casting the top activity to FragmentActivity.
                                WebBrowserBundle bundle = new WebBrowserBundle().setLink(configInfo.skipUrl);
                                WebBrowserUtil.showDialog((FragmentActivity)AppContext.getTopActivity(), bundle);
                                dialog.dismiss();
                                return false;
                            }).setNegativeText("我知道了")
                            .setNegativeClickListener((dialog, action) -> {
                                dialog.dismiss();
                                return false;
                            }).setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .build();
                    alertDialog.show();
                }
            }
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            // A null theme leaves the row's current colours in place.
            if (theme != null) {
                CydeLiaHelper.setTextAndHintColor(nameText, theme.common.secondaryTxtColor);
                CydeLiaHelper.setViewBackgroundColor(settingLayout, theme.bottom.dividerBlockColor);
            }
        }
    }
}
