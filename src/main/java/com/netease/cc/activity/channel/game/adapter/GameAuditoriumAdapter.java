/*
 * Shows a game room's audience as avatars in a RecyclerView and receives user-list updates as a
 * UserListCallback. The callbacks edit the users list, which getUsers also hands out, and
 * translate each change into RecyclerView notify calls. onUsersChanged merges, re-sorts and
 * refreshes everything. The other callbacks pass work to UserListHelper with EmptyUserListCallback
 * subclasses that report positions. A click on an ordinary avatar reaches ItemListener with the
 * uid; a click on a stealth user only records an extra in GlobalService.
 */
package com.netease.cc.activity.channel.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.roomdata.userlist.UserListHelper;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.widget.CircleImageView;

import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.userlist.EmptyUserListCallback;

import userlist.UserListCallback;

import feature.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class GameAuditoriumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UserListCallback {

    /**
     * getUsers returns this same instance, so edits made through it change what is displayed and
     * must be followed by notify calls.
     */
    private List<UserListItemModel> users = new ArrayList<>();

    private ImageUrlBuilder imageOptions;
    private ItemListener listener;

    public GameAuditoriumAdapter(ItemListener listener) {
        // A 32 dp avatar converted to pixels becomes the fit size for avatar image URLs, requested
        // at quality 80.
        int avatarSize = DensityUtil.dpToPx(AppContext2.getApplication(), 32.0f);
        imageOptions = new ImageUrlBuilder().setFitSize(avatarSize, avatarSize).setQuality(80);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuditoriumVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_room_auditorium, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuditoriumVH auditoriumVH = (AuditoriumVH) holder;
        final UserListItemModel userListItemModel = users.get(position);
        // Stealth users never show their real avatar.
        if (userListItemModel.isStealth()) {
            UiTools.loadImageByRes(auditoriumVH.imgViewerAvatar, R.drawable.icon_stealth);
        } else {
            BaseImgUtils.loadWithError(auditoriumVH.imgViewerAvatar, imageOptions.resolveUrl(userListItemModel.avatorUrl),
                    R.drawable.default_icon);
        }
        // The listener is set on every bind and captures this row's model, so a recycled holder
        // always acts on the user it currently shows.
        auditoriumVH.imgViewerAvatar.setOnClickListener(v -> onAvatarClicked(userListItemModel, v));
        // 贵族等级，如果是隐身身份，则不显示等级
        if (FeatureSwitch.isNobleLevel(userListItemModel.noble) && !userListItemModel.isStealth()) {
            UiTools.loadImageById(auditoriumVH.imgViewerNobility, FeatureSwitch.getNobleBorderRes(userListItemModel.noble));
            auditoriumVH.imgViewerNobility.setVisibility(View.VISIBLE);
        } else {
            auditoriumVH.imgViewerNobility.setVisibility(View.GONE);
        }
    }

    private void onAvatarClicked(UserListItemModel userListItemModel, View v) {
        // A stealth avatar opens nothing. Its uid, as a string, is stored with the USER_LIST
        // origin, and only if GlobalService is registered.
        if (userListItemModel.isStealth()) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.putExtra(String.valueOf(userListItemModel.uid), HoreStealthModeFrom.USER_LIST);
            }
        } else {
            if (listener != null) {
                listener.onUserClicked(userListItemModel.uid);
            }
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public List<UserListItemModel> getUsers() {
        return users;
    }

    @Override
    public void onCountChanged(int position) {
        // Here the argument is handled as the index of a removed row.
        notifyItemRemoved(position);
    }

    @Override
    public void onUsersChanged(List<UserListItemModel> viewers) {
        if (viewers == null || viewers.isEmpty()) {
            return;
        }
        // removeAll relies on UserListItemModel equality to drop incoming users already present,
        // so the merge adds no duplicates. It also edits the caller's list.
        viewers.removeAll(users);
        users.addAll(viewers);
        //合并后重新排序
        UserListHelper.sortByWeight(users, (short) 2);
        // Sorting may move any row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Inserts are ignored; new users reach this adapter through onUsersChanged.
     */
    @Override
    public void onUsersInserted(List<UserListItemModel> viewers, int index) {

    }

    @Override
    public void onUsersRemoved(List<UserListItemModel> viewers) {
        if (viewers == null || viewers.isEmpty()) {
            return;
        }
        // Merging uses sort key 2, the same as onUsersChanged. A selection change refreshes that
        // row, a count callback inserts a row at that index, and an insert at index 0 is also
        // reported through onTopInserted(0).
        UserListHelper.mergeUserItems(users, viewers, new EmptyUserListCallback() {
            @Override
            public void onSelectionChanged(int position) {
                super.onSelectionChanged(position);
                notifyItemChanged(position);
            }

            @Override
            public void onCountChanged(int count) {
                super.onCountChanged(count);
                notifyItemInserted(count);
                if (count == 0 && listener != null) {
                    listener.onTopInserted(0);
                }
            }
        }, (short) 2);
    }

    @Override
    public void onNamesUpdated(List<String> eids) {
        // Nothing can match when either side is empty.
        if (users.size() == 0 || eids == null || eids.isEmpty()) {
            return;
        }
        // Each reported position is a removed row and is notified on its own, so the removal is
        // animated.
        UserListHelper.removeItemsByEid(users, eids, new EmptyUserListCallback() {
            @Override
            public void onPositionChanged(int position) {
                super.onPositionChanged(position);
                notifyItemRemoved(position);
            }
        });
    }

    public static class AuditoriumVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_viewer_avatar)
        public CircleImageView imgViewerAvatar;
        @BindView(R2.id.iv_room_auditorium_noble_border)
        public ImageView imgViewerNobility;

        /**
         * Views are filled by the ButterKnife binding for this holder.
         */
        private AuditoriumVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemListener {
        void onUserClicked(int uid);

        void onTopInserted(int position);
    }

}
