/*
 * Resolves layout resource ids to binding classes for this module's data-binding layouts. LAYOUTS
 * and BINDING_TAGS are parallel arrays. The static block gives each layout a local id equal to its
 * index plus one, and getDataBinder checks that id against the root view's tag and switches on it
 * to pick the class. LayoutIds maps the other way, from tag to layout, for getLayoutId, and BrIds
 * names the binding variables for convertBrIdToString. The two arrays and the switch cases must
 * stay in the same order.
 */
package com.netease.cc.sytavex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ItemCatalogTagBindingImpl;

import sytavex.databinding.DialogAccompanyBossDemandBindingImpl;
import sytavex.databinding.DialogLayoutChangeChannelBindingImpl;
import sytavex.databinding.SytaVexTiRoomBindingImpl;
import sytavex.databinding.DialogLayoutSytaVexMicOperateBindingImpl;
import sytavex.databinding.DialogSytaVexCreateRoomBindingImpl;
import sytavex.databinding.DialogSytaVexRoomChannelBindingImpl;
import sytavex.databinding.FragmentHallExposureSelectBindingImpl;
import sytavex.databinding.HugMicItemBindingImpl;
import sytavex.databinding.ItemExposureFooterBindingImpl;
import sytavex.databinding.ItemExposureTagsTypeBindingImpl;
import sytavex.databinding.ItemGameRoleBindingImpl;
import sytavex.databinding.LayoutNarakaCareerBindingImpl;
import sytavex.databinding.ItemLayoutOperateBtnBindingImpl;
import sytavex.databinding.ItemLayoutSytaVexBaseUserInfoBindingImpl;
import sytavex.databinding.ItemSytaVexRoomChannelBindingImpl;
import sytavex.databinding.ItemSytaVexRoomChannelEmptyBindingImpl;
import sytavex.databinding.ItemViewerBindingImpl;
import sytavex.databinding.ItemViewerListBindingImpl;
import sytavex.databinding.LayoutGiftImFollowBindingImpl;
import sytavex.databinding.LayoutUserInfoCardGiftBindingImpl;
import sytavex.databinding.ListItemViewerLastBindingImpl;
import sytavex.databinding.ShareChannelBindingImpl;
import sytavex.databinding.ShareDialogBindingImpl;
import sytavex.databinding.SytaVexInviteDialogBindingImpl;
import sytavex.databinding.SytaVexLineBindingImpl;
import sytavex.databinding.SytaVexTabViewerItemBindingImpl;
import sytavex.databinding.SytaVexViewerPanelBindingImpl;
import sytavex.databinding.SytaVexViewerTabBindingImpl;
import sytavex.databinding.TabMicItemBindingImpl;
import sytavex.databinding.TextOnlyBindingImpl;
import sytavex.databinding.UserCardBindingImpl;
import sytavex.databinding.UserCardImBindingImpl;
import sytavex.databinding.UserCardOperateBindingImpl;
import sytavex.databinding.ViewerListBindingImpl;
import sytavex.databinding.ViewerPanelBindingImpl;
import sytavex.databinding.WaitMicListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the team audio room module's data-binding layouts to their binding classes; layouts from
 * other modules are handled by the mappers listed in collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local ids start at 1; index i + 1 names
     * LAYOUTS[i] and BINDING_TAGS[i].
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(30);

    /**
     * Position i here, BINDING_TAGS[i] and switch case i + 1 all describe one layout. An entry
     * added, removed or moved must be matched in all three places; the 37 entries get local ids 1
     * to 37.
     */
    private static final int[] LAYOUTS = {
            R.layout.dialog_accompany_boss_demand,
            R.layout.dialog_layout_change_channel,
            R.layout.dialog_layout_team_audio_mic_operate,
            R.layout.dialog_team_audio_create_room,
            R.layout.dialog_team_audio_room_channel,
            R.layout.dialog_team_audio_share_layout,
            R.layout.dialog_team_audio_share_room_layout,
            R.layout.fragment_hall_exposure_select,
            R.layout.fragment_team_audio_user_info_card,
            R.layout.item_exposure_footer,
            R.layout.item_exposure_tags_type,
            R.layout.item_first_tags,
            R.layout.item_game_role,
            R.layout.item_layout_operate_btn,
            R.layout.item_layout_team_audio_base_user_info,
            R.layout.item_layout_team_audio_hug_mic,
            R.layout.item_layout_team_audio_tab_mic,
            R.layout.item_layout_team_audio_tab_viewer,
            R.layout.item_layout_team_audio_user_info_follow,
            R.layout.item_layout_team_audio_viewer,
            R.layout.item_team_audio_room_channel,
            R.layout.item_team_audio_room_channel_empty,
            R.layout.layout_gift_im_follow,
            R.layout.layout_team_audio_line,
            R.layout.layout_team_audio_reception_wait_mic_list,
            R.layout.layout_team_audio_user_card_operate,
            R.layout.layout_team_audio_viewer_list,
            R.layout.layout_team_audio_viewer_tab,
            R.layout.layout_team_audio_wait_mic_tab,
            R.layout.layout_user_info_card_gift,
            R.layout.layout_naraka_career,
            R.layout.dialog_layout_ti_room,
            R.layout.item_layout_team_audio_viwer_list,
            R.layout.list_item_team_audio_viewer_last,
            R.layout.item_exposure_tags,
            R.layout.dialog_layout_team_audio_viwer_panel,
            R.layout.layout_team_audio_invite_dialog
    };

    /**
     * Each tag is layout/ plus the layout file name plus _0, the value the root view's tag must
     * hold. For example, index 0, layout/dialog_accompany_boss_demand_0, goes with local id 1.
     */
    private static final String[] BINDING_TAGS = {
            "layout/dialog_accompany_boss_demand_0",
            "layout/dialog_layout_change_channel_0",
            "layout/dialog_layout_team_audio_mic_operate_0",
            "layout/dialog_team_audio_create_room_0",
            "layout/dialog_team_audio_room_channel_0",
            "layout/dialog_team_audio_share_layout_0",
            "layout/dialog_team_audio_share_room_layout_0",
            "layout/fragment_hall_exposure_select_0",
            "layout/fragment_team_audio_user_info_card_0",
            "layout/item_exposure_footer_0",
            "layout/item_exposure_tags_type_0",
            "layout/item_first_tags_0",
            "layout/item_game_role_0",
            "layout/item_layout_operate_btn_0",
            "layout/item_layout_team_audio_base_user_info_0",
            "layout/item_layout_team_audio_hug_mic_0",
            "layout/item_layout_team_audio_tab_mic_0",
            "layout/item_layout_team_audio_tab_viewer_0",
            "layout/item_layout_team_audio_user_info_follow_0",
            "layout/item_layout_team_audio_viewer_0",
            "layout/item_team_audio_room_channel_0",
            "layout/item_team_audio_room_channel_empty_0",
            "layout/layout_gift_im_follow_0",
            "layout/layout_team_audio_line_0",
            "layout/layout_team_audio_reception_wait_mic_list_0",
            "layout/layout_team_audio_user_card_operate_0",
            "layout/layout_team_audio_viewer_list_0",
            "layout/layout_team_audio_viewer_tab_0",
            "layout/layout_team_audio_wait_mic_tab_0",
            "layout/layout_user_info_card_gift_0",
            "layout/layout_naraka_career_0",
            "layout/dialog_layout_ti_room_0",
            "layout/item_layout_team_audio_viwer_list_0",
            "layout/list_item_team_audio_viewer_last_0",
            "layout/item_exposure_tags_0",
            "layout/dialog_layout_team_audio_viwer_panel_0",
            "layout/layout_team_audio_invite_dialog_0"
    };

    static {
        // Gives dialog_accompany_boss_demand local id 1 and layout_team_audio_invite_dialog local
        // id 37. The map grows past its starting capacity of 30 as the entries go in.
        for (int i = 0; i < LAYOUTS.length; i++) {
            LAYOUT_ID_MAP.put(LAYOUTS[i], i + 1);
        }
    }

    /**
     * Names the ids from ixvitor.BindingVariables; an id not put here gives null from
     * convertBrIdToString.
     */
    public static class BrIds {
        public static final SparseArray<String> brIdNames = new SparseArray<>(3);

        private BrIds() {
        }

        static {
            // _all is entered along with the two named variables, giving three entries.
            brIdNames.put(ixvitor.BindingVariables._all, "_all");
            brIdNames.put(ixvitor.BindingVariables.itemViewer, "itemViewer");
            brIdNames.put(ixvitor.BindingVariables.viewModel, "viewModel");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds thirteen mappers for the modules this one builds on, so their layouts and variables
        // can be resolved as well.
        ArrayList<DataBinderMapper> result = new ArrayList<>(13);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
        result.add(new cc.netease.com.router.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
        result.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
        result.add(new com.netease.cc.channel.DataBinderMapperImpl());
        result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        result.add(new com.netease.cc.permission.DataBinderMapperImpl());
        result.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
        result.add(new com.netease.cc.services.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not in brIdNames.
        return BrIds.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, layout_naraka_career maps to 31. Its tag must then equal BINDING_TAGS[30],
        // layout/layout_naraka_career_0, and case 31 builds LayoutNarakaCareerBindingImpl.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        // 0 means the layout is not from this module; null lets the other mappers bind it.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A layout of this module whose root has no tag is reported as an error instead of
        // returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must equal the layout's "_0" string; any other tag throws rather than binding
        // the wrong class.
        if (!BINDING_TAGS[localizedLayoutId - 1].equals(tag)) {
            throw new IllegalArgumentException("The tag for "
                    + BINDING_TAGS[localizedLayoutId - 1] + " is invalid. Received: " + tag);
        }
        // There is no case 14, because item_layout_operate_btn is bound only through the View[]
        // overload; a single view of it falls to default and gives null.
        switch (localizedLayoutId) {
            case 1:
                return new DialogAccompanyBossDemandBindingImpl(component, view);
            case 2:
                return new DialogLayoutChangeChannelBindingImpl(component, view);
            case 3:
                return new DialogLayoutSytaVexMicOperateBindingImpl(component, view);
            case 4:
                return new DialogSytaVexCreateRoomBindingImpl(component, view);
            case 5:
                return new DialogSytaVexRoomChannelBindingImpl(component, view);
            case 6:
                return new ShareDialogBindingImpl(component, view);
            case 7:
                return new ShareChannelBindingImpl(component, view);
            case 8:
                return new FragmentHallExposureSelectBindingImpl(component, view);
            case 9:
                return new UserCardBindingImpl(component, view);
            case 10:
                return new ItemExposureFooterBindingImpl(component, view);
            case 11:
                return new ItemExposureTagsTypeBindingImpl(component, view);
            case 12:
                return new TextOnlyBindingImpl(component, view);
            case 13:
                return new ItemGameRoleBindingImpl(component, view);
            case 15:
                return new ItemLayoutSytaVexBaseUserInfoBindingImpl(component, view);
            case 16:
                return new HugMicItemBindingImpl(component, view);
            case 17:
                return new TabMicItemBindingImpl(component, view);
            case 18:
                return new SytaVexTabViewerItemBindingImpl(component, view);
            case 19:
                return new UserCardImBindingImpl(component, view);
            case 20:
                return new ItemViewerBindingImpl(component, view);
            case 21:
                return new ItemSytaVexRoomChannelBindingImpl(component, view);
            case 22:
                return new ItemSytaVexRoomChannelEmptyBindingImpl(component, view);
            case 23:
                return new LayoutGiftImFollowBindingImpl(component, view);
            case 24:
                return new SytaVexLineBindingImpl(component, view);
            case 25:
                return new ViewerPanelBindingImpl(component, view);
            case 26:
                return new UserCardOperateBindingImpl(component, view);
            case 27:
                return new ViewerListBindingImpl(component, view);
            case 28:
                return new SytaVexViewerTabBindingImpl(component, view);
            case 29:
                return new WaitMicListBindingImpl(component, view);
            case 30:
                return new LayoutUserInfoCardGiftBindingImpl(component, view);
            case 31:
                return new LayoutNarakaCareerBindingImpl(component, view);
            case 32:
                return new SytaVexTiRoomBindingImpl(component, view);
            case 33:
                return new ItemViewerListBindingImpl(component, view);
            case 34:
                return new ListItemViewerLastBindingImpl(component, view);
            case 35:
                return new ItemCatalogTagBindingImpl(component, view);
            case 36:
                return new SytaVexViewerPanelBindingImpl(component, view);
            case 37:
                return new SytaVexInviteDialogBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // item_layout_operate_btn is this module's only layout with a merge root; its top-level
        // views are bound together.
        if (views == null || views.length == 0 || LAYOUT_ID_MAP.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is checked. It must equal BINDING_TAGS[13], the tag for local
        // id 14.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Any other layout of this module, or a tag that does not match, gives null here instead
        // of throwing, unlike the single-view overload.
        if (LAYOUT_ID_MAP.get(layoutId) == 14 && BINDING_TAGS[13].equals(tag)) {
            return new ItemLayoutOperateBtnBindingImpl(component, views);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from a tag such as layout/item_game_role_0 to its layout resource; a null
        // or unknown tag gives 0.
        Integer layoutId = tag == null ? null : LayoutIds.layoutIdMap.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    public static class LayoutIds {
        /**
         * Built from the same parallel arrays, so each of the 37 tags maps to the layout at its
         * index; the map grows past its starting capacity of 30.
         */
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(30);

        private LayoutIds() {
        }

        static {
            for (int i = 0; i < LAYOUTS.length; i++) {
                layoutIdMap.put(BINDING_TAGS[i], LAYOUTS[i]);
            }
        }
    }
}
