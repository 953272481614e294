/*
 * Builds the menu shown for a selected viewer from a list of string keys. setMenuItemList inflates
 * one row per key, labels it, tags it with the key and wires the shared click listener. A tap on
 * ADD_MIC asks to append that viewer to the mic queue, and a tap on VIEW_PROFILE opens a user card
 * or the user info page. Every tap then forwards the key to the ViewerMenuListener. setModel
 * supplies the viewer that these actions read when a row is tapped.
 */
package com.netease.cc.activity.channel.mlive.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.room.IRoomInteraction;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.tcp.request.SpeakerMgrTcp;

import app.component.ServiceRegistry;

import interaction.RoomInteractionHolder;

import viewermenu.ViewerMenuListener;

import login.tcp2.Router;

import java.util.List;

public class ViewerListMenuView extends LinearLayout {

    /**
     * These keys serve as row tags and as the values passed to ViewerMenuListener. Only ADD_MIC
     * and VIEW_PROFILE do work inside this view; the others reach only the listener.
     */
    public static final String ADD_MIC = "add_mic";
    public static final String ROLE_MANAGEMENT = "role_management";
    public static final String KICK_OUT = "kick_out";
    public static final String VIEW_PROFILE = "view_profile"; //查看资料

    private UserListItemModel userModel = null;

    private ViewerMenuListener menuListener = null;

    private static final String TAG = "ViewerListMenuView";

    /**
     * Debounced handler shared by every row from setMenuItemList. It reads the row's tag and the
     * model from setModel, acts on the tag, then forwards it to the listener whatever the tag is.
     */
    public View.OnClickListener menuItemClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {

            if (v.getId() == R.id.menu_item_tv) {
                String tag = (String) v.getTag();
                if (tag.equals(ViewerListMenuView.ADD_MIC)) {
                    // Parses userModel.eid to an int and sends it as a one-element array to
                    // appendMic for the current channel. Any exception, such as a non-numeric eid
                    // or a null model, is logged, and the listener still receives the tag.
                    try {
                        int eid = Integer.valueOf(userModel.eid);
                        int cid = ChannelDataController.getInstance().getChannelId();
                        SpeakerMgrTcp.getInstance(AppContext.getApplication()).appendMic(cid, new int[]{eid});
                    } catch (Exception e) {
                        Logger.error(TAG, e.toString());
                    }
                } else if (tag.equals(VIEW_PROFILE)) {
                    if (userModel != null) {
                        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                        // When a GlobalService exists and its permission check on the room
                        // activity passes, the user card opens with the current top speaker's uid.
                        // Otherwise Router opens the user info page with -2.
                        if (globalService != null && globalService.checkPermission(getActivity())) {
                            OpenUserCardModel openUserCardModel = new OpenUserCardModel(userModel.uid, getSpeakerUid(), true, false, 1);
                            globalService.showUserCard((FragmentActivity) getActivity(), openUserCardModel);
                        } else {
                            Router.openUserInfo(userModel.uid, -2);
                        }
                    }
                }
                if (menuListener != null) {
                    menuListener.onMenuItemClick(tag);
                }
            }
        }
    };

    /**
     * Returns null when RoomInteractionHolder has no room interaction.
     */
    private Activity getActivity() {
        Activity activity = null;
        IRoomInteraction interaction = RoomInteractionHolder.getInstance().getRoomInteraction();
        if (interaction != null) {
            activity = interaction.getActivity();
        }
        return activity;
    }

    /**
     * Returns -1 when there is no top speaker; -1 is also the fallback passed to parseInt for a
     * uid that does not parse.
     */
    private int getSpeakerUid() {
        int uid = -1;
        SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (speaker != null) {
            uid = StringUtils.parseInt(speaker.uid, -1);
        }
        return uid;
    }

    public ViewerListMenuView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against this with attachToRoot false gives the child LayoutParams from the XML
        // without adding it. The child is then added, and the same params object is applied to
        // this view too, with defaults used when none were produced.
        View menuView = inflater.inflate(R.layout.pop_game_room_viewer_list_menu, this, false);
        LayoutParams lp = (LayoutParams) menuView.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        this.addView(menuView);
        this.setLayoutParams(lp);
    }

    public void setCancelListener(DebouncedOnClickListener listener) {
        // Relies on the constructor's inflation, since btn_cancel is part of the menu layout.
        TextView cancelBtn = (TextView) findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(listener);
    }
    public void setListener(ViewerMenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * Rebuilds the rows on each call: old rows are removed, then each key gets a row that is
     * inflated, labelled, tagged and wired. An unknown key keeps the row layout's own text but
     * still gets its tag. Example: [add_mic, view_profile] gives two rows, with the separator
     * hidden only on the second. An empty list leaves no rows.
     */
    public void setMenuItemList(List<String> menuItems) {
        LinearLayout menuView;
        LinearLayout menuItemsLayout = (LinearLayout) findViewById(R.id.menu_items_layout);
        menuItemsLayout.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            String menuItem = menuItems.get(i);
            menuView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_game_room_viewer_list_menu_item, null);
            TextView menuBtn = (TextView) menuView.findViewById(R.id.menu_item_tv);
            if (menuItem.equals(ViewerListMenuView.ADD_MIC)) {
                menuBtn.setText(R.string.txt_game_speaker_mgr_add);
            } else if (menuItem.equals(ViewerListMenuView.ROLE_MANAGEMENT)) {
                menuBtn.setText(R.string.txt_game_speaker_mgr_role_management);
            } else if (menuItem.equals(ViewerListMenuView.VIEW_PROFILE)) {
                menuBtn.setText(R.string.txt_game_speaker_mgr_view_speaker_info);
            } else if (menuItem.equals(ViewerListMenuView.KICK_OUT)) {
                menuBtn.setText(R.string.text_voice_link_manager_menu_kick_out);
            }
            menuBtn.setTag(menuItem);
            menuItemsLayout.addView(menuView);
            menuBtn.setOnClickListener(menuItemClickListener);
            if (i == menuItems.size() - 1) {
                View separator = menuView.findViewById(R.id.separator);
                separator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be set before a row is tapped, because ADD_MIC and VIEW_PROFILE read its eid and uid at
     * click time.
     */
    public void setModel(UserListItemModel model) {
        this.userModel = model;
    }
}
