/*
 * Maps this module's layout resource ids to the binding classes that the androidx data binding
 * runtime asks for. A layout id becomes a local index from 1 to 74 through layoutIndexById.
 * getDataBinder then checks that the root view has a tag and passes the index to one of two
 * factory methods, split at 50, which check the exact tag string and construct the binding.
 * LayoutIds maps the same tag strings back to layout ids for getLayoutId, BrIds holds the one BR
 * name this mapper knows, and collectDependencies returns thirteen other mappers. Adding a layout
 * means keeping four places in step: an index constant, an entry in each map, and a case in the
 * group its index falls into.
 */
package com.netease.cc.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AccompanyAnchorFilterListBindingImpl;
import app.binding.AccompanyFilterOptionListBindingImpl;
import app.binding.AccompanyHallSeatsBindingImpl;
import app.binding.AccompanyTrainingActivityBindingImpl;
import app.binding.AccountSecurityBindingImpl;
import app.binding.ActEntranceBinding;
import app.binding.ActivityDebugSetIpBindingImpl;
import app.binding.AnchorHallInfoBindingImpl;
import app.binding.BlacklistBindingImpl;
import app.binding.BoardAvatarBinding;
import app.binding.CatalogItemBinding;
import app.binding.ChangeNicknameBindingImpl;
import app.binding.CommonSettingBindingImpl;
import app.binding.ConfirmDialogBinding;
import app.binding.ConstraintRootBindingImpl;
import app.binding.ContentTextItemBindingImpl;
import app.binding.DialogFindTeammateTagBindingImpl;
import app.binding.DividerViewBindingImpl;
import app.binding.FilterBarBindingImpl;
import app.binding.FilterDialogBinding;
import app.binding.ZenraTorGameInfoItemBinding;
import app.binding.ZenraTorListBindingImpl;
import app.binding.FollowAnchorItemBinding;
import app.binding.FollowSettingBinding;
import app.binding.FooterBinding;
import app.binding.FragmentGameAudioSearchResultBindingImpl;
import app.binding.FragmentPlayRoomBindingImpl;
import app.binding.FragmentPlayRoomRecentVisitBindingImpl;
import app.binding.GameAudioSearchHomeBindingImpl;
import app.binding.GameAudioSearchRelatedBindingImpl;
import app.binding.HeaderRefreshBinding;
import app.binding.HomeSearchBindingImpl;
import app.binding.ItemDenmandCatalogListBindingImpl;
import app.binding.LorlenoFollowRecommendBindingImpl;
import app.binding.GameAudioSearchRoomItemBindingImpl;
import app.binding.LeftItemLabelSvgaBindingImpl;
import app.binding.LiveStateBinding;
import app.binding.LiveStateTextBindingImpl;
import app.binding.MatchEffectBinding;
import app.binding.MatchFrameBindingImpl;
import app.binding.MatchSelectBinding;
import app.binding.MessageEnterBinding;
import app.binding.IxtaRiaCardBindingImpl;
import app.binding.IxtaRiaFirstTagsItemBindingImpl;
import app.binding.PlayMatchBinding;
import app.binding.PlayPageFloatBindingImpl;
import app.binding.PlayPageSubTabStripBinding;
import app.binding.PlayPageTitleBinding;
import app.binding.PlayTabBarsBinding;
import app.binding.PlayTabStripBindingImpl;
import app.binding.PlayerCardBindingImpl;
import app.binding.LordanorAvatarBindingImpl;
import app.binding.LordanorListBinding;
import app.binding.PullRecyclerBindingImpl;
import app.binding.RecyclerListBinding;
import app.binding.RecyclerPanelBinding;
import app.binding.ReservePlayingBinding;
import app.binding.ResultViewBindingImpl;
import app.binding.RoleSettingsBindingImpl;
import app.binding.SearchBarBinding;
import app.binding.SettingItemBinding;
import app.binding.ItemRoleSettingBindingImpl;
import app.binding.TabEntItemBindingImpl;
import app.binding.TagItemDeleteBindingImpl;
import app.binding.TeamMemberItemBindingImpl;
import app.binding.TextBindingImpl;
import app.binding.TextPanelBinding;
import app.binding.TextViewBinding;
import app.binding.TextViewBindingImpl;
import app.binding.TabItemBindingImpl;
import app.binding.TypeMoreBinding;
import app.binding.UserFollowItemBinding;
import app.binding.UserRoomInfoItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Enumerates all layouts contained in this library project. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads any index not above 0 as a layout this mapper does not know. Renumbering must keep every
   * value above 0 and unique, or two layouts would share a case.
   */
  private static final int LAYOUT_ACTIVITY_ACCOMPANY_TRAINING = 1;

  private static final int LAYOUT_ACTIVITY_ACCOUNT_SAFETY_SETTINGS = 2;

  private static final int LAYOUT_ACTIVITY_BLACKLIST = 3;

  private static final int LAYOUT_ACTIVITY_DEBUG_SET_IP = 4;

  private static final int LAYOUT_ACTIVITY_FIND_LORDANOR = 5;

  private static final int LAYOUT_ACTIVITY_GAME_AUDIO_SEARCH = 6;

  private static final int LAYOUT_ACTIVITY_PRIVACY_SETTINGS = 7;

  private static final int LAYOUT_DIALOG_ANCHOR_COOPERATION_PRIVACY = 8;

  private static final int LAYOUT_DIALOG_FIND_TEAMMATE_TAG = 9;

  private static final int LAYOUT_FRA_PLAY_PAGE = 10;

  private static final int LAYOUT_FRA_PLAY_PAGE_FLOAT = 11;

  private static final int LAYOUT_FRAGMENT_ACCOMPANY_FILTER = 12;

  private static final int LAYOUT_FRAGMENT_CHANGE_NICKNAME = 13;

  private static final int LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_HOME = 14;

  private static final int LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RELATED = 15;

  private static final int LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT = 16;

  private static final int LAYOUT_FRAGMENT_LORLENO_FOLLOW_RECOMMEND = 17;

  private static final int LAYOUT_FRAGMENT_LIVE_MAIN_ENT_LIST_MUTI_CARD = 18;

  private static final int LAYOUT_FRAGMENT_MATCH_EFFECT = 19;

  private static final int LAYOUT_FRAGMENT_MATCH_PARTNER = 20;

  private static final int LAYOUT_FRAGMENT_MESSAGE_PAGE = 21;

  private static final int LAYOUT_FRAGMENT_MORE_SETTINGS = 22;

  private static final int LAYOUT_FRAGMENT_PLAY_MATCH_HOST = 23;

  private static final int LAYOUT_FRAGMENT_PLAY_ROOM = 24;

  private static final int LAYOUT_FRAGMENT_PLAY_ROOM_RECENT_VISIT = 25;

  private static final int LAYOUT_ITEM_ACCOMPANY_ANCHOR_FILTER_LIST = 26;

  private static final int LAYOUT_ITEM_ACCOMPANY_FILTER_OPTION_LIST = 27;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_FILTER_BAR = 28;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_HALL = 29;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_HALLS_BAR = 30;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER = 31;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_EMPTY = 32;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_LABEL = 33;

  private static final int LAYOUT_ITEM_ACCOMPANY_PAGE_TAB_STRIPS = 34;

  private static final int LAYOUT_ITEM_BLACKLIST = 35;

  private static final int LAYOUT_ITEM_CHECKLIST_SETTING = 36;

  private static final int LAYOUT_ITEM_COMMON_SETTING = 37;

  private static final int LAYOUT_ITEM_DENMAND_CATALOG_LIST = 38;

  private static final int LAYOUT_ITEM_FIND_LORDANOR_GAME_INFO_LIST = 39;

  private static final int LAYOUT_ITEM_FIND_LORDANOR_LIST = 40;

  private static final int LAYOUT_ITEM_FIND_LORDANOR_LIST_TITLE = 41;

  private static final int LAYOUT_ITEM_FIND_TEAMMATE_SELECTED_TAG_LIST = 42;

  private static final int LAYOUT_ITEM_FIND_TEAMMATE_TAG_LIST = 43;

  private static final int LAYOUT_ITEM_FOLLOW_RECOMMEND_FOOTER = 44;

  private static final int LAYOUT_ITEM_GAME_AUDIO_SEARCH_DIVIDER = 45;

  private static final int LAYOUT_ITEM_GAME_AUDIO_SEARCH_LOADMORE = 46;

  private static final int LAYOUT_ITEM_GAME_AUDIO_SEARCH_LORDANOR = 47;

  private static final int LAYOUT_ITEM_GAME_AUDIO_SEARCH_RELATED = 48;

  private static final int LAYOUT_ITEM_GAME_AUDIO_SEARCH_ROOM = 49;

  /**
   * Index 50 is the highest that createBindingGroupOne handles: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEM_LORLENO_FOLLOW_RECOMMEND = 50;

  /**
   * Index 51 is the first that goes to createBindingGroupTwo: (51 - 1) / 50 = 1. Moving a layout
   * across this boundary means moving its case to the other factory method.
   */
  private static final int LAYOUT_ITEM_MATCH_CATALOG_SELECTED = 51;

  private static final int LAYOUT_ITEM_PLAY_HALL_FIRST_TAGS = 52;

  private static final int LAYOUT_ITEM_PLAY_PAGE_HALL = 53;

  private static final int LAYOUT_ITEM_PLAY_PAGE_HALL_EMPTY = 54;

  private static final int LAYOUT_ITEM_PLAY_PAGE_PARTY_HALL = 55;

  private static final int LAYOUT_ITEM_PLAY_SEARCH_BAR = 56;

  private static final int LAYOUT_ITEM_PLAY_TAB_STRIPS = 57;

  private static final int LAYOUT_ITEM_PLAY_TOP_BAR = 58;

  private static final int LAYOUT_ITEM_PLAY_TOP_BAR_ACT = 59;

  private static final int LAYOUT_ITEM_PLAY_TOP_BAR_FRIEND = 60;

  private static final int LAYOUT_ITEM_PLAY_TOP_BAR_LORDANOR = 61;

  private static final int LAYOUT_ITEM_LORDANOR_FAST_WORD_LIST = 62;

  private static final int LAYOUT_ITEM_LORDANOR_REC = 63;

  private static final int LAYOUT_ITEM_ROLE_SETTING = 64;

  private static final int LAYOUT_ITEM_TAB_ENT = 65;

  private static final int LAYOUT_ITEM_TIME_RANGE_TAB = 66;

  /**
   * The doubled LAYOUT_ prefix comes from a layout name that itself begins with layout_. This
   * index, 67, is separate from index 16 for fragment_game_audio_search_result, and the two build
   * different binding classes.
   */
  private static final int LAYOUT_LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT = 67;

  private static final int LAYOUT_LAYOUT_LEFT_ITEM_LABEL = 68;

  private static final int LAYOUT_LAYOUT_PLAY_APP_BAR = 69;

  private static final int LAYOUT_LAYOUT_PLAY_TOP_BAR = 70;

  private static final int LAYOUT_LIST_ITEM_GLIVE_PROGRAM_RESERVATION_ITEM = 71;

  /**
   * Index 72, the last before the two entries numbered 73 and 74 below.
   */
  private static final int LAYOUT_PLAY_HEADER_LAYOUT = 72;

  /**
   * Index 73 equals the capacities given to
   * layoutIndexById and layoutIdByTag.
   */
  private static final int LAYOUT_PLAY_REFRESH_LAYOUT_HEADER = 73;

  /**
   * Index 74 is numbered after 73 even though its layout name starts with fragment_ like indexes
   * 12 to 25. Only the value decides dispatch: (74 - 1) / 50 = 1, so its case sits in
   * createBindingGroupTwo.
   */
  private static final int LAYOUT_FRAGMENT_FIND_LORDANOR = 74;

  /**
   * Keys are R.layout ids and values are the local indexes above. The constructor argument is only
   * an initial capacity; the static block puts 74 entries and the sparse array grows to hold them.
   * Looking up an id that was never put returns 0.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(73);

  static {
    // The order of puts does not affect lookups, because SparseIntArray keeps its keys sorted and
    // finds them by binary search. What matters is that each layout id gets the index whose case
    // builds its binding.
    layoutIndexById.put(R.layout.activity_accompany_training, LAYOUT_ACTIVITY_ACCOMPANY_TRAINING);
    layoutIndexById.put(R.layout.activity_account_safety_settings, LAYOUT_ACTIVITY_ACCOUNT_SAFETY_SETTINGS);
    layoutIndexById.put(R.layout.activity_blacklist, LAYOUT_ACTIVITY_BLACKLIST);
    layoutIndexById.put(R.layout.activity_debug_set_ip, LAYOUT_ACTIVITY_DEBUG_SET_IP);
    layoutIndexById.put(R.layout.activity_find_lordanor, LAYOUT_ACTIVITY_FIND_LORDANOR);
    layoutIndexById.put(R.layout.activity_game_audio_search, LAYOUT_ACTIVITY_GAME_AUDIO_SEARCH);
    layoutIndexById.put(R.layout.activity_privacy_settings, LAYOUT_ACTIVITY_PRIVACY_SETTINGS);
    layoutIndexById.put(R.layout.dialog_anchor_cooperation_privacy, LAYOUT_DIALOG_ANCHOR_COOPERATION_PRIVACY);
    layoutIndexById.put(R.layout.dialog_find_teammate_tag, LAYOUT_DIALOG_FIND_TEAMMATE_TAG);
    layoutIndexById.put(R.layout.fra_play_page, LAYOUT_FRA_PLAY_PAGE);
    layoutIndexById.put(R.layout.fra_play_page_float, LAYOUT_FRA_PLAY_PAGE_FLOAT);
    layoutIndexById.put(R.layout.fragment_accompany_filter, LAYOUT_FRAGMENT_ACCOMPANY_FILTER);
    layoutIndexById.put(R.layout.fragment_change_nickname, LAYOUT_FRAGMENT_CHANGE_NICKNAME);
    layoutIndexById.put(R.layout.fragment_game_audio_search_home, LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_HOME);
    layoutIndexById.put(R.layout.fragment_game_audio_search_related, LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RELATED);
    layoutIndexById.put(R.layout.fragment_game_audio_search_result, LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT);
    // Example trace: R.layout.fragment_lorleno_follow_recommend is stored with index 17.
    // getDataBinder computes (17 - 1) / 50 = 0 and passes it to createBindingGroupOne, which
    // builds LorlenoFollowRecommendBindingImpl.
    layoutIndexById.put(R.layout.fragment_lorleno_follow_recommend, LAYOUT_FRAGMENT_LORLENO_FOLLOW_RECOMMEND);
    layoutIndexById.put(R.layout.fragment_live_main_ent_list_muti_card, LAYOUT_FRAGMENT_LIVE_MAIN_ENT_LIST_MUTI_CARD);
    layoutIndexById.put(R.layout.fragment_match_effect, LAYOUT_FRAGMENT_MATCH_EFFECT);
    layoutIndexById.put(R.layout.fragment_match_partner, LAYOUT_FRAGMENT_MATCH_PARTNER);
    layoutIndexById.put(R.layout.fragment_message_page, LAYOUT_FRAGMENT_MESSAGE_PAGE);
    layoutIndexById.put(R.layout.fragment_more_settings, LAYOUT_FRAGMENT_MORE_SETTINGS);
    layoutIndexById.put(R.layout.fragment_play_match_host, LAYOUT_FRAGMENT_PLAY_MATCH_HOST);
    layoutIndexById.put(R.layout.fragment_play_room, LAYOUT_FRAGMENT_PLAY_ROOM);
    layoutIndexById.put(R.layout.fragment_play_room_recent_visit, LAYOUT_FRAGMENT_PLAY_ROOM_RECENT_VISIT);
    layoutIndexById.put(R.layout.item_accompany_anchor_filter_list, LAYOUT_ITEM_ACCOMPANY_ANCHOR_FILTER_LIST);
    layoutIndexById.put(R.layout.item_accompany_filter_option_list, LAYOUT_ITEM_ACCOMPANY_FILTER_OPTION_LIST);
    layoutIndexById.put(R.layout.item_accompany_page_filter_bar, LAYOUT_ITEM_ACCOMPANY_PAGE_FILTER_BAR);
    layoutIndexById.put(R.layout.item_accompany_page_hall, LAYOUT_ITEM_ACCOMPANY_PAGE_HALL);
    layoutIndexById.put(R.layout.item_accompany_page_halls_bar, LAYOUT_ITEM_ACCOMPANY_PAGE_HALLS_BAR);
    layoutIndexById.put(R.layout.item_accompany_page_player, LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER);
    layoutIndexById.put(R.layout.item_accompany_page_player_empty, LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_EMPTY);
    layoutIndexById.put(R.layout.item_accompany_page_player_label, LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_LABEL);
    layoutIndexById.put(R.layout.item_accompany_page_tab_strips, LAYOUT_ITEM_ACCOMPANY_PAGE_TAB_STRIPS);
    layoutIndexById.put(R.layout.item_blacklist, LAYOUT_ITEM_BLACKLIST);
    layoutIndexById.put(R.layout.item_checklist_setting, LAYOUT_ITEM_CHECKLIST_SETTING);
    layoutIndexById.put(R.layout.item_common_setting, LAYOUT_ITEM_COMMON_SETTING);
    layoutIndexById.put(R.layout.item_denmand_catalog_list, LAYOUT_ITEM_DENMAND_CATALOG_LIST);
    layoutIndexById.put(R.layout.item_find_lordanor_game_info_list, LAYOUT_ITEM_FIND_LORDANOR_GAME_INFO_LIST);
    layoutIndexById.put(R.layout.item_find_lordanor_list, LAYOUT_ITEM_FIND_LORDANOR_LIST);
    layoutIndexById.put(R.layout.item_find_lordanor_list_title, LAYOUT_ITEM_FIND_LORDANOR_LIST_TITLE);
    layoutIndexById.put(R.layout.item_find_teammate_selected_tag_list, LAYOUT_ITEM_FIND_TEAMMATE_SELECTED_TAG_LIST);
    layoutIndexById.put(R.layout.item_find_teammate_tag_list, LAYOUT_ITEM_FIND_TEAMMATE_TAG_LIST);
    layoutIndexById.put(R.layout.item_follow_recommend_footer, LAYOUT_ITEM_FOLLOW_RECOMMEND_FOOTER);
    layoutIndexById.put(R.layout.item_game_audio_search_divider, LAYOUT_ITEM_GAME_AUDIO_SEARCH_DIVIDER);
    layoutIndexById.put(R.layout.item_game_audio_search_loadmore, LAYOUT_ITEM_GAME_AUDIO_SEARCH_LOADMORE);
    layoutIndexById.put(R.layout.item_game_audio_search_lordanor, LAYOUT_ITEM_GAME_AUDIO_SEARCH_LORDANOR);
    layoutIndexById.put(R.layout.item_game_audio_search_related, LAYOUT_ITEM_GAME_AUDIO_SEARCH_RELATED);
    layoutIndexById.put(R.layout.item_game_audio_search_room, LAYOUT_ITEM_GAME_AUDIO_SEARCH_ROOM);
    layoutIndexById.put(R.layout.item_lorleno_follow_recommend, LAYOUT_ITEM_LORLENO_FOLLOW_RECOMMEND);
    // This is the first put that lands in the second group. Index 51 gives (51 - 1) / 50 = 1.
    layoutIndexById.put(R.layout.item_match_catalog_selected, LAYOUT_ITEM_MATCH_CATALOG_SELECTED);
    layoutIndexById.put(R.layout.item_play_hall_first_tags, LAYOUT_ITEM_PLAY_HALL_FIRST_TAGS);
    layoutIndexById.put(R.layout.item_play_page_hall, LAYOUT_ITEM_PLAY_PAGE_HALL);
    layoutIndexById.put(R.layout.item_play_page_hall_empty, LAYOUT_ITEM_PLAY_PAGE_HALL_EMPTY);
    layoutIndexById.put(R.layout.item_play_page_party_hall, LAYOUT_ITEM_PLAY_PAGE_PARTY_HALL);
    layoutIndexById.put(R.layout.item_play_search_bar, LAYOUT_ITEM_PLAY_SEARCH_BAR);
    layoutIndexById.put(R.layout.item_play_tab_strips, LAYOUT_ITEM_PLAY_TAB_STRIPS);
    layoutIndexById.put(R.layout.item_play_top_bar, LAYOUT_ITEM_PLAY_TOP_BAR);
    layoutIndexById.put(R.layout.item_play_top_bar_act, LAYOUT_ITEM_PLAY_TOP_BAR_ACT);
    layoutIndexById.put(R.layout.item_play_top_bar_friend, LAYOUT_ITEM_PLAY_TOP_BAR_FRIEND);
    layoutIndexById.put(R.layout.item_play_top_bar_lordanor, LAYOUT_ITEM_PLAY_TOP_BAR_LORDANOR);
    layoutIndexById.put(R.layout.item_lordanor_fast_word_list, LAYOUT_ITEM_LORDANOR_FAST_WORD_LIST);
    layoutIndexById.put(R.layout.item_lordanor_rec, LAYOUT_ITEM_LORDANOR_REC);
    layoutIndexById.put(R.layout.item_role_setting, LAYOUT_ITEM_ROLE_SETTING);
    layoutIndexById.put(R.layout.item_tab_ent, LAYOUT_ITEM_TAB_ENT);
    layoutIndexById.put(R.layout.item_time_range_tab, LAYOUT_ITEM_TIME_RANGE_TAB);
    // This layout and fragment_game_audio_search_result at index 16 are distinct keys. They get
    // different indexes and build different binding classes.
    layoutIndexById.put(R.layout.layout_fragment_game_audio_search_result, LAYOUT_LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT);
    layoutIndexById.put(R.layout.layout_left_item_label, LAYOUT_LAYOUT_LEFT_ITEM_LABEL);
    layoutIndexById.put(R.layout.layout_play_app_bar, LAYOUT_LAYOUT_PLAY_APP_BAR);
    layoutIndexById.put(R.layout.layout_play_top_bar, LAYOUT_LAYOUT_PLAY_TOP_BAR);
    layoutIndexById.put(R.layout.list_item_glive_program_reservation_item, LAYOUT_LIST_ITEM_GLIVE_PROGRAM_RESERVATION_ITEM);
    layoutIndexById.put(R.layout.play_header_layout, LAYOUT_PLAY_HEADER_LAYOUT);
    // The next put uses index 73. The dispatch arithmetic in getDataBinder
    // places it in group two, because (73 - 1) / 50 = 1.
    layoutIndexById.put(R.layout.play_refresh_layout_header, LAYOUT_PLAY_REFRESH_LAYOUT_HEADER);
    // Index 74 for fragment_find_lordanor goes to group two: (74 - 1) / 50 = 1.
    layoutIndexById.put(R.layout.fragment_find_lordanor, LAYOUT_FRAGMENT_FIND_LORDANOR);
  }

  /**
   * Builds a new list on each call, with one new mapper instance for each listed package. There
   * are thirteen entries, the same number passed to ArrayList as its initial capacity, so the list
   * never resizes. Nothing is cached, so repeated calls allocate new mapper objects each time.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // The androidx base adapters mapper is added first. The add order is the order of the returned
    // list.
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

  /**
   * Static holder of BR id names, read by convertBrIdToString. It contains exactly one entry.
   */
  public static class BrIds {
    /**
     * A capacity of 1 fits the single put in the static block.
     */
    public static final SparseArray<String> brNameById = new SparseArray<>(1);

    static {
      // Id 0, named "_all", is the only id stored, so a lookup of any other id finds nothing.
      brNameById.put(0, "_all");
    }

    /**
     * With a private constructor and no factory, the class is used only through its static field.
     */
    private BrIds() {}
  }

  /**
   * Reverse map from a root view's tag string to its layout id, used by getLayoutId. Each key is
   * the same literal that the case for that layout compares the tag with in createBindingGroupOne
   * or createBindingGroupTwo. Renaming a tag here without changing it there would make getLayoutId
   * and getDataBinder disagree.
   */
  public static class LayoutIds {
    /**
     * HashMap(73) rounds its table up to 128 buckets, and the default 0.75 load factor gives a
     * resize threshold of 96. The 74 puts below therefore fit without rehashing.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(73);

    static {
      // Keys have the form layout/<layout name>_0, exactly as the factory cases test. A tag
      // spelled any other way is not found, and getLayoutId returns 0.
      layoutIdByTag.put("layout/activity_accompany_training_0", R.layout.activity_accompany_training);
      layoutIdByTag.put("layout/activity_account_safety_settings_0", R.layout.activity_account_safety_settings);
      layoutIdByTag.put("layout/activity_blacklist_0", R.layout.activity_blacklist);
      layoutIdByTag.put("layout/activity_debug_set_ip_0", R.layout.activity_debug_set_ip);
      layoutIdByTag.put("layout/activity_find_lordanor_0", R.layout.activity_find_lordanor);
      layoutIdByTag.put("layout/activity_game_audio_search_0", R.layout.activity_game_audio_search);
      layoutIdByTag.put("layout/activity_privacy_settings_0", R.layout.activity_privacy_settings);
      layoutIdByTag.put("layout/dialog_anchor_cooperation_privacy_0", R.layout.dialog_anchor_cooperation_privacy);
      layoutIdByTag.put("layout/dialog_find_teammate_tag_0", R.layout.dialog_find_teammate_tag);
      layoutIdByTag.put("layout/fra_play_page_0", R.layout.fra_play_page);
      layoutIdByTag.put("layout/fra_play_page_float_0", R.layout.fra_play_page_float);
      layoutIdByTag.put("layout/fragment_accompany_filter_0", R.layout.fragment_accompany_filter);
      layoutIdByTag.put("layout/fragment_change_nickname_0", R.layout.fragment_change_nickname);
      layoutIdByTag.put("layout/fragment_game_audio_search_home_0", R.layout.fragment_game_audio_search_home);
      layoutIdByTag.put("layout/fragment_game_audio_search_related_0", R.layout.fragment_game_audio_search_related);
      layoutIdByTag.put("layout/fragment_game_audio_search_result_0", R.layout.fragment_game_audio_search_result);
      layoutIdByTag.put("layout/fragment_lorleno_follow_recommend_0", R.layout.fragment_lorleno_follow_recommend);
      layoutIdByTag.put("layout/fragment_live_main_ent_list_muti_card_0", R.layout.fragment_live_main_ent_list_muti_card);
      layoutIdByTag.put("layout/fragment_match_effect_0", R.layout.fragment_match_effect);
      layoutIdByTag.put("layout/fragment_match_partner_0", R.layout.fragment_match_partner);
      layoutIdByTag.put("layout/fragment_message_page_0", R.layout.fragment_message_page);
      layoutIdByTag.put("layout/fragment_more_settings_0", R.layout.fragment_more_settings);
      layoutIdByTag.put("layout/fragment_play_match_host_0", R.layout.fragment_play_match_host);
      layoutIdByTag.put("layout/fragment_play_room_0", R.layout.fragment_play_room);
      layoutIdByTag.put("layout/fragment_play_room_recent_visit_0", R.layout.fragment_play_room_recent_visit);
      layoutIdByTag.put("layout/item_accompany_anchor_filter_list_0", R.layout.item_accompany_anchor_filter_list);
      layoutIdByTag.put("layout/item_accompany_filter_option_list_0", R.layout.item_accompany_filter_option_list);
      layoutIdByTag.put("layout/item_accompany_page_filter_bar_0", R.layout.item_accompany_page_filter_bar);
      layoutIdByTag.put("layout/item_accompany_page_hall_0", R.layout.item_accompany_page_hall);
      layoutIdByTag.put("layout/item_accompany_page_halls_bar_0", R.layout.item_accompany_page_halls_bar);
      layoutIdByTag.put("layout/item_accompany_page_player_0", R.layout.item_accompany_page_player);
      layoutIdByTag.put("layout/item_accompany_page_player_empty_0", R.layout.item_accompany_page_player_empty);
      layoutIdByTag.put("layout/item_accompany_page_player_label_0", R.layout.item_accompany_page_player_label);
      layoutIdByTag.put("layout/item_accompany_page_tab_strips_0", R.layout.item_accompany_page_tab_strips);
      layoutIdByTag.put("layout/item_blacklist_0", R.layout.item_blacklist);
      layoutIdByTag.put("layout/item_checklist_setting_0", R.layout.item_checklist_setting);
      layoutIdByTag.put("layout/item_common_setting_0", R.layout.item_common_setting);
      layoutIdByTag.put("layout/item_denmand_catalog_list_0", R.layout.item_denmand_catalog_list);
      layoutIdByTag.put("layout/item_find_lordanor_game_info_list_0", R.layout.item_find_lordanor_game_info_list);
      layoutIdByTag.put("layout/item_find_lordanor_list_0", R.layout.item_find_lordanor_list);
      layoutIdByTag.put("layout/item_find_lordanor_list_title_0", R.layout.item_find_lordanor_list_title);
      layoutIdByTag.put("layout/item_find_teammate_selected_tag_list_0", R.layout.item_find_teammate_selected_tag_list);
      layoutIdByTag.put("layout/item_find_teammate_tag_list_0", R.layout.item_find_teammate_tag_list);
      layoutIdByTag.put("layout/item_follow_recommend_footer_0", R.layout.item_follow_recommend_footer);
      layoutIdByTag.put("layout/item_game_audio_search_divider_0", R.layout.item_game_audio_search_divider);
      layoutIdByTag.put("layout/item_game_audio_search_loadmore_0", R.layout.item_game_audio_search_loadmore);
      layoutIdByTag.put("layout/item_game_audio_search_lordanor_0", R.layout.item_game_audio_search_lordanor);
      layoutIdByTag.put("layout/item_game_audio_search_related_0", R.layout.item_game_audio_search_related);
      layoutIdByTag.put("layout/item_game_audio_search_room_0", R.layout.item_game_audio_search_room);
      layoutIdByTag.put("layout/item_lorleno_follow_recommend_0", R.layout.item_lorleno_follow_recommend);
      layoutIdByTag.put("layout/item_match_catalog_selected_0", R.layout.item_match_catalog_selected);
      layoutIdByTag.put("layout/item_play_hall_first_tags_0", R.layout.item_play_hall_first_tags);
      layoutIdByTag.put("layout/item_play_page_hall_0", R.layout.item_play_page_hall);
      layoutIdByTag.put("layout/item_play_page_hall_empty_0", R.layout.item_play_page_hall_empty);
      layoutIdByTag.put("layout/item_play_page_party_hall_0", R.layout.item_play_page_party_hall);
      layoutIdByTag.put("layout/item_play_search_bar_0", R.layout.item_play_search_bar);
      layoutIdByTag.put("layout/item_play_tab_strips_0", R.layout.item_play_tab_strips);
      layoutIdByTag.put("layout/item_play_top_bar_0", R.layout.item_play_top_bar);
      layoutIdByTag.put("layout/item_play_top_bar_act_0", R.layout.item_play_top_bar_act);
      layoutIdByTag.put("layout/item_play_top_bar_friend_0", R.layout.item_play_top_bar_friend);
      layoutIdByTag.put("layout/item_play_top_bar_lordanor_0", R.layout.item_play_top_bar_lordanor);
      layoutIdByTag.put("layout/item_lordanor_fast_word_list_0", R.layout.item_lordanor_fast_word_list);
      layoutIdByTag.put("layout/item_lordanor_rec_0", R.layout.item_lordanor_rec);
      layoutIdByTag.put("layout/item_role_setting_0", R.layout.item_role_setting);
      layoutIdByTag.put("layout/item_tab_ent_0", R.layout.item_tab_ent);
      layoutIdByTag.put("layout/item_time_range_tab_0", R.layout.item_time_range_tab);
      layoutIdByTag.put("layout/layout_fragment_game_audio_search_result_0", R.layout.layout_fragment_game_audio_search_result);
      layoutIdByTag.put("layout/layout_left_item_label_0", R.layout.layout_left_item_label);
      layoutIdByTag.put("layout/layout_play_app_bar_0", R.layout.layout_play_app_bar);
      layoutIdByTag.put("layout/layout_play_top_bar_0", R.layout.layout_play_top_bar);
      layoutIdByTag.put("layout/list_item_glive_program_reservation_item_0", R.layout.list_item_glive_program_reservation_item);
      layoutIdByTag.put("layout/play_header_layout_0", R.layout.play_header_layout);
      layoutIdByTag.put("layout/play_refresh_layout_header_0", R.layout.play_refresh_layout_header);
      // The 74th key, matching index 74 in layoutIndexById and the last case of
      // createBindingGroupTwo.
      layoutIdByTag.put("layout/fragment_find_lordanor_0", R.layout.fragment_find_lordanor);
    }

    /**
     * A private constructor with no factory; layoutIdByTag is reached statically.
     */
    private LayoutIds() {}
  }

  /**
   * SparseArray.get returns null for a key that is absent. So id 0 gives "_all", and id 1 or any
   * other id gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    return BrIds.brNameById.get(id);
  }

  /**
   * Turns layoutId into a local index and dispatches on it. An id missing from layoutIndexById
   * yields 0, and the method returns null without reading the tag. A known id requires a non-null
   * tag on the view, or a RuntimeException is thrown here. The tag's content is checked only
   * inside the group method, which throws IllegalArgumentException if it does not match the
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The result is 0 for any id not put in the static block, such as a layout from another
    // module.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the index proves the layout is known, so views from unknown
      // layouts are never inspected here.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Covers indexes 1 to 50. For example, index 24 gives (24 - 1) / 50 = 0.
        case 0:  {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Covers indexes 51 to 100, of which only 51 to 74 are assigned. For example, index 60
        // gives 59 / 50 = 1. An index of 101 or more would compute to 2, match no case, and fall
        // through to the null below.
        case 1:  {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids, and for any group number that has no case above.
    return null;
  }

  /**
   * A null tag returns 0 before the map is touched. For example, "layout/item_blacklist_0" returns
   * R.layout.item_blacklist, while "layout/item_blacklist" without the suffix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. The ternary turns that into 0 instead of
    // unboxing null, which would throw NullPointerException.
    Integer tmpVal = LayoutIds.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-view form of the lookup. A null or empty array returns null before any index lookup. For
   * a registered layout, only the first view is checked, and only for having a tag; if it has
   * none, a RuntimeException is thrown. Every path that does not throw ends in null, because
   * nothing in this method constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same "index above 0 means known" test as the single-view overload, so views of
    // unregistered layouts are not checked.
    if(layoutIndexById.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds the binding for indexes 1 to 50. Callers must pass a non-null tag and an index taken
   * from layoutIndexById, as getDataBinder does. Each case compares the tag using the literal's
   * equals, so a tag that is not a String, or that names a different layout, fails and throws
   * IllegalArgumentException with the layout name and the received tag. A match returns a new
   * binding built from component and view.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch uses the index alone. The tag test inside each case is what ties that index to
    // the view actually passed in.
    switch(localizedLayoutId) {
      // Example trace: R.layout.activity_accompany_training maps to index 1, and (1 - 1) / 50 = 0
      // routes it here. A root tag of "layout/activity_accompany_training_0" then yields a new
      // AccompanyTrainingActivityBindingImpl.
      case  LAYOUT_ACTIVITY_ACCOMPANY_TRAINING: {
        if ("layout/activity_accompany_training_0".equals(tag)) {
          return new AccompanyTrainingActivityBindingImpl(component, view);
        }
        // Reached when the index names activity_accompany_training but the view's tag does not
        // match. One case is a view inflated from another layout but passed with this layout's id.
        throw new IllegalArgumentException("The tag for activity_accompany_training is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ACCOUNT_SAFETY_SETTINGS: {
        if ("layout/activity_account_safety_settings_0".equals(tag)) {
          return new AccountSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_safety_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BLACKLIST: {
        if ("layout/activity_blacklist_0".equals(tag)) {
          return new BlacklistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blacklist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_DEBUG_SET_IP: {
        if ("layout/activity_debug_set_ip_0".equals(tag)) {
          return new ActivityDebugSetIpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_set_ip is invalid. Received: " + tag);
      }
      // The binding class for each layout is named only in its case. Nothing derives it from the
      // layout name, so changing which class serves a layout is done here and nowhere else.
      case  LAYOUT_ACTIVITY_FIND_LORDANOR: {
        if ("layout/activity_find_lordanor_0".equals(tag)) {
          return new LordanorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_lordanor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_GAME_AUDIO_SEARCH: {
        if ("layout/activity_game_audio_search_0".equals(tag)) {
          return new HomeSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_audio_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PRIVACY_SETTINGS: {
        if ("layout/activity_privacy_settings_0".equals(tag)) {
          return new FollowSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_ANCHOR_COOPERATION_PRIVACY: {
        if ("layout/dialog_anchor_cooperation_privacy_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_anchor_cooperation_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_FIND_TEAMMATE_TAG: {
        if ("layout/dialog_find_teammate_tag_0".equals(tag)) {
          return new DialogFindTeammateTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_find_teammate_tag is invalid. Received: " + tag);
      }
      // Index 10. The tag literal must stay identical to the "layout/fra_play_page_0" key in
      // LayoutIds, or getLayoutId and this check will disagree about the same view.
      case  LAYOUT_FRA_PLAY_PAGE: {
        if ("layout/fra_play_page_0".equals(tag)) {
          return new PlayPageFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fra_play_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRA_PLAY_PAGE_FLOAT: {
        if ("layout/fra_play_page_float_0".equals(tag)) {
          return new PlayTabBarsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fra_play_page_float is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_ACCOMPANY_FILTER: {
        if ("layout/fragment_accompany_filter_0".equals(tag)) {
          return new FilterDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_accompany_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CHANGE_NICKNAME: {
        if ("layout/fragment_change_nickname_0".equals(tag)) {
          return new ChangeNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_HOME: {
        if ("layout/fragment_game_audio_search_home_0".equals(tag)) {
          return new GameAudioSearchHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_audio_search_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RELATED: {
        if ("layout/fragment_game_audio_search_related_0".equals(tag)) {
          return new GameAudioSearchRelatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_audio_search_related is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT: {
        if ("layout/fragment_game_audio_search_result_0".equals(tag)) {
          return new FragmentGameAudioSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_audio_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LORLENO_FOLLOW_RECOMMEND: {
        if ("layout/fragment_lorleno_follow_recommend_0".equals(tag)) {
          return new LorlenoFollowRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lorleno_follow_recommend is invalid. Received: " + tag);
      }
      // Index 18. A view tagged "layout/fragment_match_effect_0" but passed with this layout's id
      // throws below, even though that tag is valid for index 19.
      case  LAYOUT_FRAGMENT_LIVE_MAIN_ENT_LIST_MUTI_CARD: {
        if ("layout/fragment_live_main_ent_list_muti_card_0".equals(tag)) {
          return new PullRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_main_ent_list_muti_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MATCH_EFFECT: {
        if ("layout/fragment_match_effect_0".equals(tag)) {
          return new MatchEffectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_match_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MATCH_PARTNER: {
        if ("layout/fragment_match_partner_0".equals(tag)) {
          return new MatchSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_match_partner is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MESSAGE_PAGE: {
        if ("layout/fragment_message_page_0".equals(tag)) {
          return new MessageEnterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MORE_SETTINGS: {
        if ("layout/fragment_more_settings_0".equals(tag)) {
          return new RoleSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_PLAY_MATCH_HOST: {
        if ("layout/fragment_play_match_host_0".equals(tag)) {
          return new MatchFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_play_match_host is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_PLAY_ROOM: {
        if ("layout/fragment_play_room_0".equals(tag)) {
          return new FragmentPlayRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_play_room is invalid. Received: " + tag);
      }
      // Index 25 is the last fragment layout in the numbered run. Index 74, also a fragment
      // layout, is built in createBindingGroupTwo instead.
      case  LAYOUT_FRAGMENT_PLAY_ROOM_RECENT_VISIT: {
        if ("layout/fragment_play_room_recent_visit_0".equals(tag)) {
          return new FragmentPlayRoomRecentVisitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_play_room_recent_visit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_ANCHOR_FILTER_LIST: {
        if ("layout/item_accompany_anchor_filter_list_0".equals(tag)) {
          return new AccompanyAnchorFilterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_anchor_filter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_FILTER_OPTION_LIST: {
        if ("layout/item_accompany_filter_option_list_0".equals(tag)) {
          return new AccompanyFilterOptionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_filter_option_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_FILTER_BAR: {
        if ("layout/item_accompany_page_filter_bar_0".equals(tag)) {
          return new FilterBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_filter_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_HALL: {
        if ("layout/item_accompany_page_hall_0".equals(tag)) {
          return new AccompanyHallSeatsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_HALLS_BAR: {
        if ("layout/item_accompany_page_halls_bar_0".equals(tag)) {
          return new RecyclerPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_halls_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER: {
        if ("layout/item_accompany_page_player_0".equals(tag)) {
          return new PlayerCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_EMPTY: {
        if ("layout/item_accompany_page_player_empty_0".equals(tag)) {
          return new LiveStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_player_empty is invalid. Received: " + tag);
      }
      // Index 33. The binding built here, TextViewBinding, is a different class from the
      // TextViewBindingImpl that the case at index 41 builds.
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_PLAYER_LABEL: {
        if ("layout/item_accompany_page_player_label_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_player_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ACCOMPANY_PAGE_TAB_STRIPS: {
        if ("layout/item_accompany_page_tab_strips_0".equals(tag)) {
          return new PlayPageSubTabStripBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_accompany_page_tab_strips is invalid. Received: " + tag);
      }
      // Index 35. The comparison is by string content, so a tag that is a different String
      // instance with the same characters still matches.
      case  LAYOUT_ITEM_BLACKLIST: {
        if ("layout/item_blacklist_0".equals(tag)) {
          return new TeamMemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blacklist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_CHECKLIST_SETTING: {
        if ("layout/item_checklist_setting_0".equals(tag)) {
          return new CommonSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checklist_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_COMMON_SETTING: {
        if ("layout/item_common_setting_0".equals(tag)) {
          return new SettingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_DENMAND_CATALOG_LIST: {
        if ("layout/item_denmand_catalog_list_0".equals(tag)) {
          return new ItemDenmandCatalogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_denmand_catalog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FIND_LORDANOR_GAME_INFO_LIST: {
        if ("layout/item_find_lordanor_game_info_list_0".equals(tag)) {
          return new ZenraTorGameInfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_lordanor_game_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FIND_LORDANOR_LIST: {
        if ("layout/item_find_lordanor_list_0".equals(tag)) {
          return new ZenraTorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_lordanor_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FIND_LORDANOR_LIST_TITLE: {
        if ("layout/item_find_lordanor_list_title_0".equals(tag)) {
          return new TextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_lordanor_list_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FIND_TEAMMATE_SELECTED_TAG_LIST: {
        if ("layout/item_find_teammate_selected_tag_list_0".equals(tag)) {
          return new TagItemDeleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_teammate_selected_tag_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FIND_TEAMMATE_TAG_LIST: {
        if ("layout/item_find_teammate_tag_list_0".equals(tag)) {
          return new TextPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_teammate_tag_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FOLLOW_RECOMMEND_FOOTER: {
        if ("layout/item_follow_recommend_footer_0".equals(tag)) {
          return new DividerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_recommend_footer is invalid. Received: " + tag);
      }
      // Index 45. Each throw message holds the layout name and the received tag, so a wrong tag
      // can be traced back to this case.
      case  LAYOUT_ITEM_GAME_AUDIO_SEARCH_DIVIDER: {
        if ("layout/item_game_audio_search_divider_0".equals(tag)) {
          return new TypeMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_audio_search_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_GAME_AUDIO_SEARCH_LOADMORE: {
        if ("layout/item_game_audio_search_loadmore_0".equals(tag)) {
          return new FooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_audio_search_loadmore is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_GAME_AUDIO_SEARCH_LORDANOR: {
        if ("layout/item_game_audio_search_lordanor_0".equals(tag)) {
          return new UserFollowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_audio_search_lordanor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_GAME_AUDIO_SEARCH_RELATED: {
        if ("layout/item_game_audio_search_related_0".equals(tag)) {
          return new ContentTextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_audio_search_related is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_GAME_AUDIO_SEARCH_ROOM: {
        if ("layout/item_game_audio_search_room_0".equals(tag)) {
          return new GameAudioSearchRoomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_audio_search_room is invalid. Received: " + tag);
      }
      // Index 50, the last case in this method. Index 51 already computes to group 1 and never
      // reaches this switch.
      case  LAYOUT_ITEM_LORLENO_FOLLOW_RECOMMEND: {
        if ("layout/item_lorleno_follow_recommend_0".equals(tag)) {
          return new FollowAnchorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lorleno_follow_recommend is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case here. getDataBinder sends this method only indexes 1
    // to 50, and all of them have cases.
    return null;
  }

  /**
   * Builds the binding for indexes 51 to 74. The same preconditions apply: tag is non-null, and
   * the index comes from layoutIndexById.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 51, the first in this group: (51 - 1) / 50 = 1.
      case  LAYOUT_ITEM_MATCH_CATALOG_SELECTED: {
        if ("layout/item_match_catalog_selected_0".equals(tag)) {
          return new CatalogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_match_catalog_selected is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_HALL_FIRST_TAGS: {
        if ("layout/item_play_hall_first_tags_0".equals(tag)) {
          return new IxtaRiaFirstTagsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_hall_first_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_PAGE_HALL: {
        if ("layout/item_play_page_hall_0".equals(tag)) {
          return new AnchorHallInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_page_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_PAGE_HALL_EMPTY: {
        if ("layout/item_play_page_hall_empty_0".equals(tag)) {
          return new LiveStateTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_page_hall_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_PAGE_PARTY_HALL: {
        if ("layout/item_play_page_party_hall_0".equals(tag)) {
          return new IxtaRiaCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_page_party_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_SEARCH_BAR: {
        if ("layout/item_play_search_bar_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_search_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_TAB_STRIPS: {
        if ("layout/item_play_tab_strips_0".equals(tag)) {
          return new PlayTabStripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_tab_strips is invalid. Received: " + tag);
      }
      // Index 58. Example trace: R.layout.item_play_top_bar maps to 58, 57 / 50 = 1 routes it
      // here, and a tag of "layout/item_play_top_bar_0" yields a new RecyclerListBinding.
      case  LAYOUT_ITEM_PLAY_TOP_BAR: {
        if ("layout/item_play_top_bar_0".equals(tag)) {
          return new RecyclerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_top_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_TOP_BAR_ACT: {
        if ("layout/item_play_top_bar_act_0".equals(tag)) {
          return new ActEntranceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_top_bar_act is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_TOP_BAR_FRIEND: {
        if ("layout/item_play_top_bar_friend_0".equals(tag)) {
          return new BoardAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_top_bar_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PLAY_TOP_BAR_LORDANOR: {
        if ("layout/item_play_top_bar_lordanor_0".equals(tag)) {
          return new LordanorAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_top_bar_lordanor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_LORDANOR_FAST_WORD_LIST: {
        if ("layout/item_lordanor_fast_word_list_0".equals(tag)) {
          return new TextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lordanor_fast_word_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_LORDANOR_REC: {
        if ("layout/item_lordanor_rec_0".equals(tag)) {
          return new UserRoomInfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lordanor_rec is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_ROLE_SETTING: {
        if ("layout/item_role_setting_0".equals(tag)) {
          return new ItemRoleSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_role_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_TAB_ENT: {
        if ("layout/item_tab_ent_0".equals(tag)) {
          return new TabEntItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tab_ent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_TIME_RANGE_TAB: {
        if ("layout/item_time_range_tab_0".equals(tag)) {
          return new TabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_range_tab is invalid. Received: " + tag);
      }
      // Index 67. Its tag literal starts layout/layout_ because the layout name itself begins with
      // layout_. It must not be confused with the "layout/fragment_game_audio_search_result_0"
      // check at index 16.
      case  LAYOUT_LAYOUT_FRAGMENT_GAME_AUDIO_SEARCH_RESULT: {
        if ("layout/layout_fragment_game_audio_search_result_0".equals(tag)) {
          return new ResultViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fragment_game_audio_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_LEFT_ITEM_LABEL: {
        if ("layout/layout_left_item_label_0".equals(tag)) {
          return new LeftItemLabelSvgaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_left_item_label is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_PLAY_APP_BAR: {
        if ("layout/layout_play_app_bar_0".equals(tag)) {
          return new PlayMatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_play_app_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_PLAY_TOP_BAR: {
        if ("layout/layout_play_top_bar_0".equals(tag)) {
          return new ConstraintRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_play_top_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LIST_ITEM_GLIVE_PROGRAM_RESERVATION_ITEM: {
        if ("layout/list_item_glive_program_reservation_item_0".equals(tag)) {
          return new ReservePlayingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_glive_program_reservation_item is invalid. Received: " + tag);
      }
      // Index 72. Any other tag, including one valid for index 73, throws below.
      case  LAYOUT_PLAY_HEADER_LAYOUT: {
        if ("layout/play_header_layout_0".equals(tag)) {
          return new PlayPageTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_header_layout is invalid. Received: " + tag);
      }
      // Index 73: (73 - 1) / 50 = 1.
      case  LAYOUT_PLAY_REFRESH_LAYOUT_HEADER: {
        if ("layout/play_refresh_layout_header_0".equals(tag)) {
          return new HeaderRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for play_refresh_layout_header is invalid. Received: " + tag);
      }
      // Index 74, the highest assigned. Its binding class is written with its full name in the
      // databinding package instead of being imported with the rest at the top of the file.
      case  LAYOUT_FRAGMENT_FIND_LORDANOR: {
        if ("layout/fragment_find_lordanor_0".equals(tag)) {
          return new databinding.FragmentZenraTorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_lordanor is invalid. Received: " + tag);
      }
    }
    // This return is reached only for an index without a case. getDataBinder sends only indexes 51
    // upward here, and the cases cover 51 to 74.
    return null;
  }
}
