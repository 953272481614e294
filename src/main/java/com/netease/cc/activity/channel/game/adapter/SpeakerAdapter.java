/*
 * Feeds a list view with the room's speaker queue. Each row shows an avatar or a stealth
 * placeholder, a nickname, badges, an optional follow button, and either its mic number or a
 * speaking icon. The adapter keeps its own list, filled with SpeakerModel.newInstance of each
 * input item. The update, replace, move and remove methods each change that list and then call
 * notifyDataSetChanged so that getView rebinds the rows. Follow clicks go to a
 * SpeakerFollowListener set after construction, and stealth-mark clicks go to the listener passed
 * to the constructor.
 */
package com.netease.cc.activity.channel.game.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.cc.channel.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.util.ImageLoaderUtil;

import app.role2.RoleResources;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.ViewHolder2;
import app.util6.ResHelper;
import user.session.UserDataManager;
import feature.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class SpeakerAdapter extends BaseAdapter {

    private static final String LOG_TAG = "SpeakerMgrAdapter";

    /**
     * Set true by setSearchKeyword, and nothing here sets it back to false.
     */
    private boolean searchActive = false;
    /**
     * Fixed at construction; when false, every row hides btn_follow.
     */
    private boolean showFollowButton = false;

    private String searchKeyword = "";
    /**
     * The adapter owns this list: the constructor and copySpeakers fill it, the other mutators
     * edit it in place, and each item's index in it is its mic order.
     */
    private List<SpeakerModel> speakers;
    private ImageUrlBuilder imageOptions;
    private SpeakerFollowListener followListener = null;
    /**
     * Attached only to the stealth mark, which is visible only on the current user's own stealth
     * row.
     */
    private View.OnClickListener stealthMarkClickListener = null;

    public SpeakerAdapter(boolean needFollow, List<SpeakerModel> speakers, View.OnClickListener listener) {
        showFollowButton = needFollow;
        stealthMarkClickListener = listener;
        // Avatar requests are fitted to a 36dp square in pixels at quality 80; this builder is
        // made once and reused by every getView.
        final int iconSize = DensityUtil.dpToPx(AppContext2.getApplication(), 36.0F);
        imageOptions = new ImageUrlBuilder().setFitSize(iconSize, iconSize).setQuality(80);
        this.speakers = new ArrayList<>();
        // A null list leaves the adapter empty rather than failing.
        copySpeakers(speakers);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes when rows are moved or removed.
        return position;
    }

    @Override
    public SpeakerModel getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return speakers.get(position);
        } else {
            return null;
        }
    }

    public void setSearchKeyword(String keyword) {
        searchActive = true;
        this.searchKeyword = keyword;
        // Only marks search as active and stores the keyword before asking for a rebind.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SpeakerModel item = getItem(position);

        // convertView is passed in so a recycled row can be reused, and every branch below sets
        // each view's state, because a recycled row keeps whatever its last item set.
        ViewHolder2 holder = ViewHolder2.create(parent.getContext(), convertView, parent, R.layout.list_item_game_room_speaker);

        // Stealth speakers show a fixed icon and label instead of their avatar and nick, and the
        // mark beside them appears only when the row belongs to the current user.
        if (item.isStealth) {
            UiTools.loadImageByRes((ImageView) holder.getView(R.id.img_speaker_avator), R.drawable.icon_stealth);
            holder.setTextString(R.id.tv_speaker_name, ResHelper.getString4(R.string.text_stealth));
            holder.getView(R.id.iv_stealth_mark).setVisibility(UserDataManager.isCurrentUser(item.uid) ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv_stealth_mark).setOnClickListener(stealthMarkClickListener);
        } else {
            // The avatar URL is resolved through imageOptions so the request uses the 36dp fitted
            // size.
            ImageLoaderUtil.loadTypedAvatar(
                AppContext2.getApplication(),
                (ImageView) holder.getView(R.id.img_speaker_avator),
                ApiConstants.cgiSignatureValue,
                imageOptions.resolveUrl(item.pUrl),
                item.pType);
            holder.setTextString(R.id.tv_speaker_name, item.nick);
            holder.getView(R.id.iv_stealth_mark).setVisibility(View.GONE);
        }

        bindBadges(item, holder);
        bindFollowButton(position, item, holder);

        // 当该位连麦者正在说话的时候，将麦序号换为麦克风图标并显示
        if (item.isSpeaking) {
            holder.setVisible(R.id.img_speaking_icon, true);
            holder.setVisible(R.id.tv_mic_pos, false);
        } else {
            holder.setVisible(R.id.img_speaking_icon, false);
            // Mic numbers are one-based: the row at position 0 shows 1, and position 2 shows 3.
            holder.setTextString(R.id.tv_mic_pos, String.valueOf(position + 1));
            holder.setVisible(R.id.tv_mic_pos, true);
        }

        return holder.rootView;
    }

    public void removeByEventIds(List<Integer> removeEventIds) {
        // Null or empty ids do nothing and trigger no refresh.
        if (removeEventIds == null || removeEventIds.isEmpty()) {
            return;
        }

        // Matches are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<SpeakerModel> removeList = new ArrayList<SpeakerModel>();

        for (SpeakerModel item : this.speakers) {
            if (removeEventIds.contains(item.evtId)) {
                removeList.add(item);
            }
        }

        // The list is refreshed only when at least one row was removed.
        if (removeList.size() > 0) {
            this.speakers.removeAll(removeList);
            notifyDataSetChanged();
        }
    }

    /**
     * 主播是否重新排序
     *
     * @param from 转移：原始位置
     * @param to   转移：目标位置
     */
    public boolean moveSpeaker(int from, int to) {
        // 原始位置不为第一位且不等于目标位置，目标位置不为第一位且在列表范围内
        if (from == to || from == 0 || to <= 0 || to >= getCount()) {
            return false;
        }

        // An out-of-range from passes the guard; getItem then gives null and the first set in
        // either loop throws, which the catch logs and reports as false, leaving the list
        // unchanged.
        SpeakerModel temp = getItem(from);

        try {
            // Rows between the two positions shift one step toward from, then the saved row drops
            // into to; for example [A,B,C,D] with from 3 and to 1 copies C to 3 and B to 2, then
            // puts D at 1, giving [A,D,B,C].
            if (from > to) {
                for (int i = from - 1; i >= to; i--) {
                    speakers.set(i + 1, speakers.get(i));
                }
            } else {
                for (int i = from + 1; i <= to; i++) {
                    speakers.set(i - 1, speakers.get(i));
                }
            }

            speakers.set(to, temp);

            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.toString());

            return false;
        }

        return true;
    }

    public void setFollowListener(SpeakerFollowListener listener) {
        this.followListener = listener;
    }

    public void replaceSpeaker(int position, SpeakerModel speaker) {
        // Ignored for an out-of-range position or a null speaker; the given object is stored as it
        // is, not passed through newInstance.
        if (position >= 0 && position < getCount() && speaker != null) {
            speakers.set(position, speaker);
            notifyDataSetChanged();
        }
    }

    public void updateSpeakers(List<SpeakerModel> speakers) {
        // Rebinds only when hasChanged reports a difference; a null list counts as changed, but
        // copySpeakers then keeps the old rows, so only the refresh happens.
        if (hasChanged(speakers)) {
            copySpeakers(speakers);
            notifyDataSetChanged();
        }

    }

    private void copySpeakers(List<SpeakerModel> speakers) {
        if (speakers == null) {
            return;
        }

        // Clearing first makes this a full replacement, not an append.
        this.speakers.clear();

        for (SpeakerModel item : speakers) {
            SpeakerModel _item = SpeakerModel.newInstance(item);
            this.speakers.add(_item);
        }
    }

    private void bindFollowButton(final int position, final SpeakerModel item, ViewHolder2 holder) {
        if (showFollowButton) {
            // The button is hidden on the row whose uid equals the logged-in user's uid string,
            // and that check applies only while UserConfig.isTcpLogin is true.
            if (UserConfig.isTcpLogin() &&
                UserDataManager.getUidStr().equals(item.uid)) {
                holder.setVisible(R.id.btn_follow, false);
            } else {
                final int id_btn_follow = R.id.btn_follow;
                holder.setVisible(id_btn_follow, true);
                holder.setTextResource(id_btn_follow, item.hasCared ? R.string.text_already_care : R.string.text_care);
                // Selected state follows hasCared, matching the text chosen on the line above.
                holder.getView(id_btn_follow).setSelected(item.hasCared);
                // A new listener is attached on each bind and captures this row's position and
                // item; followListener is read at click time, so a listener set after binding
                // still receives the click.
                holder.getView(id_btn_follow).setOnClickListener(
                    new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (followListener != null) {
                                followListener.onFollowClick(position, item);
                            }
                        }
                    }
                );
            }
        } else {
            holder.setVisible(R.id.btn_follow, false);
        }
    }

    private void bindBadges(SpeakerModel item, ViewHolder2 holder) {
        if (item.isStealth) {
            holder.getView(R.id.layout_speaker_icon).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.layout_speaker_icon).setVisibility(View.VISIBLE);
            // A null GIF or a missing icon view clears and hides the nobility slot, so a recycled
            // row does not keep an old badge.
            GifDrawable nobility = FeatureSwitch.getNobilityIcon(item.v_lv_new);
            final int id_icon_nobility = R.id.icon_nobility;
            ImageView img_icon_noblity = (ImageView) holder.getView(id_icon_nobility);
            if (nobility != null && img_icon_noblity != null) {
                img_icon_noblity.setImageDrawable(nobility);
                img_icon_noblity.setVisibility(View.VISIBLE);
            } else {
                holder.setImageDrawable4(id_icon_nobility, null);
                holder.setVisible(id_icon_nobility, false);
            }

            // Roles with no drawable hide the vest icon; both branches set the image, so a
            // recycled row is always reset.
            Drawable role = RoleResources.getRoleDrawable(item.role);
            if (role == null) {
                final int id_icon_vest = R.id.icon_vest;
                holder.setImageDrawable4(id_icon_vest, null);
                holder.setVisible(id_icon_vest, false);
            } else {
                final int id_icon_vest = R.id.icon_vest;
                holder.setImageDrawable4(id_icon_vest, role);
                holder.setVisible(id_icon_vest, true);
            }

            // In non-stealth rows the guard icon is always hidden.
            holder.setVisible(R.id.icon_guard, false);
        }

        // The noble border is handled apart from the badge layout and is shown only for
        // non-stealth speakers whose level has a border.
        if (FeatureSwitch.hasNobilityBorder(item.v_lv_new)
            && !item.isStealth) {
            final int id_iv_room_speaker_noble_border = R.id.iv_room_speaker_noble_border;
            holder.setImageDrawable4(id_iv_room_speaker_noble_border, ResHelper.getDrawable4(FeatureSwitch.getNobilityBorderRes(item.v_lv_new)));
            holder.setVisible(id_iv_room_speaker_noble_border, true);
        } else {
            holder.setVisible(R.id.iv_room_speaker_noble_border, false);
        }
    }

    private boolean hasChanged(List<SpeakerModel> newList) {
        if (newList == null) {
            return true;
        }

        // Compares by position using equals, so the same speakers in a different order count as a
        // change.
        if (speakers.size() == newList.size()) {
            for (int i = 0; i < speakers.size(); i++) {
                if (!speakers.get(i).equals(newList.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Receives follow-button clicks with the row position and item captured when the row was
     * bound.
     */
    public interface SpeakerFollowListener {
        void onFollowClick(int position, SpeakerModel item);
    }
}
