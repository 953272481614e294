/*
 * Maps layout resource ids to generated binding classes through fourteen local ids. A resource id
 * is first narrowed through layoutIdLookup to a local id from 1 to 14. getDataBinder then checks
 * the root view's tag against the one string that local id allows, before it constructs the
 * binding. getLayoutId works the other way, from that tag string back to a resource id through
 * InnerLayoutIdLookup. Both tables are static and are filled once in static initializers;
 * collectDependencies lists the other mappers to consult, and convertBrIdToString knows only id 0.
 */
package cc.netease.com.userinfo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import userinfo.databinding.AvatarBindingImpl;
import userinfo.databinding.BannerBindingImpl;
import userinfo.databinding.CardBindingImpl;
import userinfo.databinding.CareerDetailBinding;
import userinfo.databinding.GameCareerBindingImpl;
import userinfo.databinding.ImageTextBindingImpl;
import userinfo.databinding.UserInfoOperateBinding;
import userinfo.databinding.ProfileEditBindingImpl;
import userinfo.databinding.UserInfoActivityBinding;
import userinfo.databinding.UserInfoDetailBinding;
import userinfo.databinding.UserInfoListBinding;
import userinfo.databinding.UserInfoRecyclerBinding;
import userinfo.databinding.UserInfoTextBinding;
import userinfo.databinding.ProfileCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids 1 to 14 select the switch cases in getDataBinder; none is 0, because
   * SparseIntArray.get returns 0 for unknown keys and 0 has to mean "not handled here".
   */
  private static final int layoutIdActivityUserGender = 1;

  private static final int layoutIdDialogGameRoleBindSelect = 2;

  private static final int layoutIdDialogKolVerifyInfo = 3;

  private static final int layoutIdFragmentUserInfo = 4;

  private static final int layoutIdItemGameRoleDetailList = 5;

  private static final int layoutIdItemGameRoleDetailListLabel = 6;

  private static final int layoutIdItemGameRoleList = 7;

  private static final int layoutIdItemSelectGameList = 8;

  private static final int layoutIdItemUserInfoGameRoleListEmpty = 9;

  private static final int layoutIdItemUserInfoSettingMenu = 10;

  private static final int layoutIdLayoutNarakaGameCareer = 11;

  private static final int layoutIdLayoutSimpleTop = 12;

  private static final int layoutIdLayoutUserInfoOperate = 13;

  private static final int layoutIdLayoutUserInfoTop = 14;

  /**
   * Keyed by layout resource id; more than one key may share a local id, as the entries for local
   * id 4 below show.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(14);

  static {
    layoutIdLookup.put(R.layout.activity_user_gender, layoutIdActivityUserGender);
    layoutIdLookup.put(R.layout.dialog_game_role_bind_select, layoutIdDialogGameRoleBindSelect);
    layoutIdLookup.put(R.layout.dialog_kol_verify_info, layoutIdDialogKolVerifyInfo);
    // This key and R.layout.o1 below both resolve to local id 4, so views from either reach the
    // same case, and that case accepts only the tag "layout/fragment_user_info_0".
    layoutIdLookup.put(R.layout.fragment_user_info, layoutIdFragmentUserInfo);
    // UserInfoFragment inflates the same page under its alias o1.
    layoutIdLookup.put(R.layout.o1, layoutIdFragmentUserInfo);
    layoutIdLookup.put(R.layout.item_game_role_detail_list, layoutIdItemGameRoleDetailList);
    layoutIdLookup.put(R.layout.item_game_role_detail_list_label, layoutIdItemGameRoleDetailListLabel);
    layoutIdLookup.put(R.layout.item_game_role_list, layoutIdItemGameRoleList);
    layoutIdLookup.put(R.layout.item_select_game_list, layoutIdItemSelectGameList);
    layoutIdLookup.put(R.layout.item_user_info_game_role_list_empty, layoutIdItemUserInfoGameRoleListEmpty);
    layoutIdLookup.put(R.layout.item_user_info_setting_menu, layoutIdItemUserInfoSettingMenu);
    layoutIdLookup.put(R.layout.layout_naraka_game_career, layoutIdLayoutNarakaGameCareer);
    layoutIdLookup.put(R.layout.layout_simple_top, layoutIdLayoutSimpleTop);
    layoutIdLookup.put(R.layout.layout_user_info_operate, layoutIdLayoutUserInfoOperate);
    layoutIdLookup.put(R.layout.layout_user_info_top, layoutIdLayoutUserInfoTop);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list of new mapper instances in the order they are added; the
    // capacity of 12 equals the number of adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
    result.add(new cc.netease.com.router.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
    result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    result.add(new com.netease.cc.permission.DataBinderMapperImpl());
    result.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
    result.add(new com.netease.cc.services.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id, such as 3, returns null from
    // SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_simple_top gives 12, which reaches the BannerBindingImpl case;
    // a resource id from another module gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout must have a tagged root view; an untagged one throws here rather than
        // returning null, so a miss and a bad view stay distinct.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  layoutIdActivityUserGender: {
          // Each case accepts exactly one tag string; any other tag throws
          // IllegalArgumentException that names the layout and the tag received.
          if("layout/activity_user_gender_0".equals(tag)) {
            return new ProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_gender is invalid. Received: " + tag);
        }
        case  layoutIdDialogGameRoleBindSelect: {
          if("layout/dialog_game_role_bind_select_0".equals(tag)) {
            return new UserInfoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_role_bind_select is invalid. Received: " + tag);
        }
        case  layoutIdDialogKolVerifyInfo: {
          if("layout/dialog_kol_verify_info_0".equals(tag)) {
            return new UserInfoDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_kol_verify_info is invalid. Received: " + tag);
        }
        // Both resource ids that layoutIdLookup maps to 4 arrive here, and both must carry the
        // fragment_user_info tag.
        case  layoutIdFragmentUserInfo: {
          if("layout/fragment_user_info_0".equals(tag)) {
            return new UserInfoActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  layoutIdItemGameRoleDetailList: {
          if("layout/item_game_role_detail_list_0".equals(tag)) {
            return new UserInfoRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_role_detail_list is invalid. Received: " + tag);
        }
        case  layoutIdItemGameRoleDetailListLabel: {
          if("layout/item_game_role_detail_list_label_0".equals(tag)) {
            return new UserInfoTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_role_detail_list_label is invalid. Received: " + tag);
        }
        case  layoutIdItemGameRoleList: {
          if("layout/item_game_role_list_0".equals(tag)) {
            return new CareerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_role_list is invalid. Received: " + tag);
        }
        case  layoutIdItemSelectGameList: {
          if("layout/item_select_game_list_0".equals(tag)) {
            return new AvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_game_list is invalid. Received: " + tag);
        }
        case  layoutIdItemUserInfoGameRoleListEmpty: {
          if("layout/item_user_info_game_role_list_empty_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_info_game_role_list_empty is invalid. Received: " + tag);
        }
        case  layoutIdItemUserInfoSettingMenu: {
          if("layout/item_user_info_setting_menu_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_info_setting_menu is invalid. Received: " + tag);
        }
        case  layoutIdLayoutNarakaGameCareer: {
          if("layout/layout_naraka_game_career_0".equals(tag)) {
            return new GameCareerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_naraka_game_career is invalid. Received: " + tag);
        }
        case  layoutIdLayoutSimpleTop: {
          if("layout/layout_simple_top_0".equals(tag)) {
            return new BannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_simple_top is invalid. Received: " + tag);
        }
        case  layoutIdLayoutUserInfoOperate: {
          if("layout/layout_user_info_operate_0".equals(tag)) {
            return new UserInfoOperateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_info_operate is invalid. Received: " + tag);
        }
        case  layoutIdLayoutUserInfoTop: {
          if("layout/layout_user_info_top_0".equals(tag)) {
            return new ProfileCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_info_top is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for resource ids not in layoutIdLookup, since each local id from 1 to
    // 14 has a case above that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, just as null does; for example, "layout/layout_simple_top_0" gives
    // R.layout.layout_simple_top, and "layout/o1_0" gives 0 because that key is not in the table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // There is no switch here, so a known layout whose first view has a tag still returns null;
    // only a missing tag throws.
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Holds a single entry, so convertBrIdToString resolves only id 0.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the reverse of the tag checks in getDataBinder: each of the fourteen tags accepted
     * there maps to its layout resource id. No tag maps to R.layout.o1, so getLayoutId never
     * returns that id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_user_gender_0", R.layout.activity_user_gender);
      sKeys.put("layout/dialog_game_role_bind_select_0", R.layout.dialog_game_role_bind_select);
      sKeys.put("layout/dialog_kol_verify_info_0", R.layout.dialog_kol_verify_info);
      sKeys.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
      sKeys.put("layout/item_game_role_detail_list_0", R.layout.item_game_role_detail_list);
      sKeys.put("layout/item_game_role_detail_list_label_0", R.layout.item_game_role_detail_list_label);
      sKeys.put("layout/item_game_role_list_0", R.layout.item_game_role_list);
      sKeys.put("layout/item_select_game_list_0", R.layout.item_select_game_list);
      sKeys.put("layout/item_user_info_game_role_list_empty_0", R.layout.item_user_info_game_role_list_empty);
      sKeys.put("layout/item_user_info_setting_menu_0", R.layout.item_user_info_setting_menu);
      sKeys.put("layout/layout_naraka_game_career_0", R.layout.layout_naraka_game_career);
      sKeys.put("layout/layout_simple_top_0", R.layout.layout_simple_top);
      sKeys.put("layout/layout_user_info_operate_0", R.layout.layout_user_info_operate);
      sKeys.put("layout/layout_user_info_top_0", R.layout.layout_user_info_top);
    }

    private InnerLayoutIdLookup() {}
  }
}
