/*
 * Renders a room's viewer list in a RecyclerView with two row kinds, taken from each item's type
 * field: 1 is a viewer row and 2 is a footer that shows firstPageCount. setUsers copies the items
 * in and redraws. onCreateViewHolder inflates a layout per type, and onBindViewHolder passes each
 * row to bindViewer or bindViewersFooter. bindViewer turns the avatar, name and badges on or off
 * on each bind because holders are reused across users. Taps on a row go to ViewerHolder.onClick,
 * which records stealth users in GlobalService and passes the rest to the UserListListener. Taps
 * on the stealth mark go to the click listener given to the constructor.
 */
package channel.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.honornum.utils.BeautifulIdUtil;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.wealth.WealthIconView;

import app.component.ServiceRegistry;
import app.role2.RoleResources;
import room.ui.UserListListener;
import app.services.UserInfoNavigator;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import feature.FeatureSwitch;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class UserListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "user_list_Adapter";

    /**
     * The adapter owns this copy of the items. ViewerHolder.onClick reads it too, so the position
     * checks there and in the bind methods run against this list.
     */
    private final List<UserListItemModel> users = new ArrayList<>();

    private UserListListener listener;
    private View.OnClickListener clickListener;
    /**
     * May be null, in which case no row shows the admin badge.
     */
    private RoomAdminController roomAdmin;

    /**
     * The number shown in the footer text. The constructor sets it to 5 in debug mode and 100
     * otherwise, so the initial 5 is always replaced.
     */
    private int firstPageCount = 5;

    public UserListAdapter(RoomAdminController roomAdmin, View.OnClickListener clickListener) {
        this.roomAdmin = roomAdmin;
        this.clickListener = clickListener;
        firstPageCount = ApiConstants.debugMode? 5 : 100;
    }

    /**
     * A null list is treated as empty, and the whole list is redrawn.
     */
    public void setUsers(List<UserListItemModel> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element must be non-null here, since its type field is read directly to pick the
        // row kind.
        return users.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A bind for a position past the end of the current list returns without touching the
        // holder.
        if (users == null || users.isEmpty() || position >= users.size()) {
            return;
        }
        int itemViewType = getItemViewType(position);
        // Only types 1 and 2 are bound; any other type leaves the holder as it is.
        switch (itemViewType) {
            case 1:
                bindViewer(position, holder);
                break;
            case 2:
                bindViewersFooter(holder);
                break;
        }
    }

    /**
     * 绑定list最后一个item
     */
    private void bindViewersFooter(RecyclerView.ViewHolder holder) {
        // Outside debug mode the string is formatted with 100, and in debug mode with 5.
        if (holder instanceof ViewersFooterHolder) {
            ((ViewersFooterHolder) holder).getText((ViewersFooterHolder) holder).setText(ResHelper.getString4(R.string.txt_game_room_viewers_first_page, firstPageCount));
        }
    }

    /**
     * Fills a viewer row from one item, skipping null items and positions past the end of the
     * list. Most sections below both show and hide their view, so a reused holder does not keep
     * the previous user's badges.
     */
    private void bindViewer(int position, RecyclerView.ViewHolder holder) {
        if (users.isEmpty() || position >= users.size()) {
            return;
        }
        UserListItemModel userGameItem = users.get(position);
        if (userGameItem == null) {
            return;
        }
        if (holder instanceof ViewerHolder) {
            ViewerHolder viewerHolder = (ViewerHolder) holder;
            /** 隐身 */
            if (userGameItem.isStealth()) {
                // getAdminIcon returns the avatar view, not the admin badge, so a stealth user's
                // avatar becomes the stealth icon. The name becomes the stealth text and the badge
                // layout is hidden.
                UiTools.loadImageByRes(viewerHolder.getAdminIcon(viewerHolder), R.drawable.icon_stealth);
                viewerHolder.getNameText(viewerHolder).setText(R.string.text_stealth);
                viewerHolder.getIconLayout(viewerHolder).setVisibility(View.GONE);
                // The stealth mark is visible only when this row's uid is the current user's; on
                // every other stealth row it stays hidden.
                viewerHolder.getStealthMark(viewerHolder).setVisibility(UserDataManager.isCurrentUser(userGameItem.uid) ? View.VISIBLE : View.GONE);
            } else {
                /** 不隐身 */
                UiTools.loadImageByRes(viewerHolder.getAdminIcon(viewerHolder), R.drawable.default_icon);
                // The item's avatorUrl is used unless it is null or empty and the row is the
                // current user. For example, the current user with an empty URL loads by purl and
                // ptype, while another user with an empty URL still goes to
                // displayWithDefaultPlaceholder.
                if ((userGameItem.avatorUrl != null && !userGameItem.avatorUrl.equals(""))
                        || !String.valueOf(userGameItem.uid).equals(UserDataManager.getUidStr())) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(userGameItem.avatorUrl, viewerHolder.getAdminIcon(viewerHolder));
                } else {//当前用户且返回数据没头像时，按 purl/ptype 加载头像
                    ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), viewerHolder.getAdminIcon(viewerHolder), userGameItem.purl,
                            userGameItem.ptype);
                }
                viewerHolder.getNameText(viewerHolder).setText(userGameItem.getShowNick());
                viewerHolder.getIconLayout(viewerHolder).setVisibility(View.VISIBLE);
                // Hidden for non-stealth rows so a reused holder does not show a mark left from a
                // previous stealth user.
                viewerHolder.getStealthMark(viewerHolder).setVisibility(View.GONE);
            }

            //贵族头像框显示
            if (FeatureSwitch.isNobleBorderEnabled(userGameItem.noble) && !userGameItem.isStealth()) {
                // The noble border needs a noble level that FeatureSwitch accepts and a
                // non-stealth user; otherwise it is hidden.
                viewerHolder.getNobleBorder(viewerHolder).setImageResource(FeatureSwitch.getNobleBorderRes(userGameItem.noble));
                viewerHolder.getNobleBorder(viewerHolder).setVisibility(View.VISIBLE);
            } else {
                viewerHolder.getNobleBorder(viewerHolder).setVisibility(View.GONE);
            }

            /** 管理员 */
            if (roomAdmin != null && roomAdmin.isRoomAdmin(userGameItem.uid)) {
                // getAdminIconOwner returns the admin badge view. It is shown only when roomAdmin
                // exists and reports this uid as a room admin.
                viewerHolder.getAdminIconOwner(viewerHolder).setVisibility(View.VISIBLE);
            } else {
                viewerHolder.getAdminIconOwner(viewerHolder).setVisibility(View.GONE);
            }

            // The president badge is always hidden in this list, and so is the guard badge further
            // down.
            viewerHolder.getPresidentIcon(viewerHolder).setVisibility(View.GONE);
            /** 骏马 */
            if (userGameItem.role < 0 || RoleResources.getRoleDrawableRes(userGameItem.role) == 0) {
                // A negative role, or one for which RoleResources has no drawable resource (0),
                // hides the horse icon.
                viewerHolder.getHorseIcon(viewerHolder).setVisibility(View.GONE);
            } else {
                viewerHolder.getHorseIcon(viewerHolder).setImageDrawable(RoleResources.getRoleDrawable(userGameItem.role));
                viewerHolder.getHorseIcon(viewerHolder).setVisibility(View.VISIBLE);
            }
            /** 显示贵族等级 */
            if (userGameItem.noble <= 0) {
                viewerHolder.getNobleIcon(viewerHolder).setVisibility(View.GONE);
            } else {
                // A positive noble level can still have no drawable, in which case the icon is
                // hidden as it is for level 0.
                Drawable drawable = FeatureSwitch.getNobleIconDrawable(userGameItem.noble);
                if (drawable != null) {
                    viewerHolder.getNobleIcon(viewerHolder).setImageDrawable(drawable);
                    viewerHolder.getNobleIcon(viewerHolder).setVisibility(View.VISIBLE);
                } else {
                    viewerHolder.getNobleIcon(viewerHolder).setVisibility(View.GONE);
                }
            }
            viewerHolder.getGuardIcon(viewerHolder).setVisibility(View.GONE);
            /** 显示财富等级 */
            if (userGameItem.wealthLevel <= 0) {
                viewerHolder.getWealthIcon(viewerHolder).setVisibility(View.GONE);
            } else {
                // Levels of 1 and above are loaded into the WealthIconView; 0 or below hide it.
                viewerHolder.getWealthIcon(viewerHolder).loadWealthIcon(userGameItem.wealthLevel);
                viewerHolder.getWealthIcon(viewerHolder).setVisibility(View.VISIBLE);
            }
            //显示靓号图标
            Drawable beautifulIdDrawable = BeautifulIdUtil.getBeautifulIdDrawable(String.valueOf(userGameItem.uid), userGameItem.beautifulIdGrade, false, true);
            //只在有贵族等级或者财富20级以上时显示
            if (beautifulIdDrawable != null && (userGameItem.noble > 0 || userGameItem.wealthLevel >= 20)) {
                // Reached only when a drawable exists and the user has a noble level or a wealth
                // level of at least 20. For example, wealth 19 with no noble level hides the icon,
                // while wealth 20 shows it.
                viewerHolder.getBeautifulIdIcon(viewerHolder).setImageDrawable(beautifulIdDrawable);
                viewerHolder.getBeautifulIdIcon(viewerHolder).setVisibility(View.VISIBLE);
            } else {
                viewerHolder.getBeautifulIdIcon(viewerHolder).setVisibility(View.GONE);
            }

            //活力等级图标显示
            if (userGameItem.active <= 0) {
                viewerHolder.getActiveIcon(viewerHolder).setVisibility(View.GONE);
            } else {
                // The active-level icon URL comes from the UserInfoNavigator service. If that
                // service is not registered, the icon's visibility is left unchanged.
                UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
                if (navigator != null) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(navigator.getActiveIconUrlByLevel(userGameItem.active), viewerHolder.getActiveIcon(viewerHolder));
                    viewerHolder.getActiveIcon(viewerHolder).setVisibility(View.VISIBLE);
                }
            }

            //手游房间用户登录终端信息
            if (userGameItem.loginClientType == 4000) {
                // Only loginClientType 4000 shows a terminal icon; every other value hides it.
                viewerHolder.getLoginTerminalIcon(viewerHolder).setImageDrawable(UserDataManager.getLoginTypeIcon(userGameItem.loginClientType));
                viewerHolder.getLoginTerminalIcon(viewerHolder).setVisibility(View.VISIBLE);
            } else {
                viewerHolder.getLoginTerminalIcon(viewerHolder).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for view types other than 1 and 2.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_room_viewer, parent, false);
                viewHolder = new ViewerHolder(root);
                break;
            }
            case 2: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_room_viewer_last, parent, false);
                viewHolder = new ViewersFooterHolder(root);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Holds the footer's text view, which bindViewersFooter fills with firstPageCount.
     */
    public class ViewersFooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewersFooterHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_first_100_viewers);
        }

        /**
         * Returns the text view of the holder passed in rather than of this one; callers pass the
         * same holder.
         */
        public TextView getText(ViewersFooterHolder viewHolder) {
            return viewHolder.textView;
        }
    }

    /**
     * Holder for a viewer row. It looks up all its child views once in the constructor and handles
     * taps on the whole row itself.
     */
    public class ViewerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView avatar, adminIcon, presidentIcon, horseIcon, guardIcon,
                activeIcon, beautifulIdIcon, loginTerminalIcon, nobleBorder;
        private TextView nameText;
        private GifImageView nobleIcon;
        private WealthIconView wealthIcon;
        private View iconLayout;
        private View stealthMark;

        public ViewerHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.img_avatar);
            this.nobleBorder = itemView.findViewById(R.id.iv_room_viewer_noble_border);
            this.adminIcon = itemView.findViewById(R.id.icon_room_admin);
            this.presidentIcon = itemView.findViewById(R.id.icon_president);
            this.horseIcon = itemView.findViewById(R.id.icon_horse);
            this.nobleIcon = itemView.findViewById(R.id.icon_noble);
            this.guardIcon = itemView.findViewById(R.id.icon_guard);
            this.wealthIcon = itemView.findViewById(R.id.icon_wealth_level);
            this.activeIcon = itemView.findViewById(R.id.icon_active_level);
            this.loginTerminalIcon = itemView.findViewById(R.id.icon_login_terminal);
            this.beautifulIdIcon = itemView.findViewById(R.id.icon_beautiful_id_level);
            this.nameText = itemView.findViewById(R.id.tv_user_name);
            this.iconLayout = itemView.findViewById(R.id.layout_icon);
            this.stealthMark = itemView.findViewById(R.id.iv_stealth_mark);
            itemView.setOnClickListener(this);
            // Taps on the stealth mark go to the adapter's clickListener as it was when this
            // holder was built, not through onClick.
            stealthMark.setOnClickListener(clickListener);
        }

        /**
         * Returns the avatar view despite its name; the admin badge is returned by
         * getAdminIconOwner.
         */
        public ImageView getAdminIcon(ViewerHolder viewHolder) {
            return viewHolder.avatar;
        }

        public TextView getNameText(ViewerHolder viewHolder) {
            return viewHolder.nameText;
        }

        public WealthIconView getWealthIcon(ViewerHolder viewHolder) {
            return viewHolder.wealthIcon;
        }

        public ImageView getBeautifulIdIcon(ViewerHolder viewHolder) {
            return viewHolder.beautifulIdIcon;
        }

        public ImageView getActiveIcon(ViewerHolder viewHolder) {
            return viewHolder.activeIcon;
        }

        public ImageView getLoginTerminalIcon(ViewerHolder viewHolder) {
            return viewHolder.loginTerminalIcon;
        }

        public View getIconLayout(ViewerHolder viewHolder) {
            return viewHolder.iconLayout;
        }

        public View getStealthMark(ViewerHolder viewHolder) {
            return viewHolder.stealthMark;
        }

        public ImageView getNobleBorder(ViewerHolder viewHolder) {
            return viewHolder.nobleBorder;
        }

        public ImageView getAdminIconOwner(ViewerHolder viewHolder) {
            return viewHolder.adminIcon;
        }

        public ImageView getPresidentIcon(ViewerHolder viewHolder) {
            return viewHolder.presidentIcon;
        }

        public ImageView getHorseIcon(ViewerHolder viewHolder) {
            return viewHolder.horseIcon;
        }

        public GifImageView getNobleIcon(ViewerHolder viewHolder) {
            return viewHolder.nobleIcon;
        }

        public ImageView getGuardIcon(ViewerHolder viewHolder) {
            return viewHolder.guardIcon;
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the layout position, which is -1 while the holder has none. The
            // range check below covers that case and a list that has since shrunk.
            int position = getPosition();
            if (position < 0 || position >= users.size()) {
                return;
            }
            UserListItemModel item = users.get(position);
            // For a stealth item, the uid is stored as a string key with USER_LIST as its value in
            // GlobalService, and the listener is not called. A null item falls to the else branch
            // and is passed to the listener as null.
            if (item != null && item.isStealth()) {
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.putExtra(String.valueOf(item.uid), HoreStealthModeFrom.USER_LIST);
                }
            } else {
                if (listener != null) {
                    listener.onUserClick(item);
                }
            }
        }
    }
}
