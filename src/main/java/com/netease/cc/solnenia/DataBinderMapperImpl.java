/*
 * Maps eleven layout resources to their data-binding classes. getDataBinder turns a layout
 * resource id into a small local code through layoutCodes, checks that the root view's tag is the
 * expected string for that layout, and constructs the matching binding; the array version handles
 * only one layout. getLayoutId goes the other way, from tag to resource id, through LayoutIds.
 * convertBrIdToString reads names from BrIds, and collectDependencies returns the mappers of
 * twelve other modules.
 */
package com.netease.cc.solnenia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import solnenia.databinding2.AudioPersonalInfoBinding;
import solnenia.databinding2.AudiencePersonBindingImpl;
import solnenia.databinding2.DialogDsqEffectBindingImpl;
import solnenia.databinding2.FragmentHallMemberListBindingImpl;
import solnenia.databinding2.ItemSolneNiaMemberListBindingImpl;
import solnenia.databinding2.ListItemAudienceLiveBindingImpl;
import solnenia.databinding2.MemberListBottomBindingImpl;
import solnenia.databinding2.NobeLiveAudienceBindingImpl;

import databinding.LayoutFoolsClownCountDownBindingImpl;
import databinding.SweepRoundBindingImpl;
import databinding.SweepRoundDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean a
   * layout this class does not know.
   */
  private static final int LAYOUT_DSQ_EFFECT = 1;

  private static final int LAYOUT_PERSONALINFO = 2;

  private static final int LAYOUT_HALLMEMBERLIST = 3;

  private static final int LAYOUT_MEMBERITEM = 4;

  private static final int LAYOUT_AUDIENCEPERSON = 5;

  private static final int LAYOUT_MEMBERLISTBOTTOM = 6;

  private static final int LAYOUT_FOOLSCLOWNCOUNTDOWN = 7;

  private static final int LAYOUT_NOBEAUDIENCE = 8;

  private static final int LAYOUT_AUDIENCELIVEITEM = 9;

  private static final int LAYOUT_SWEEPROUND = 10;

  private static final int LAYOUT_SWEEPROUNDDETAIL = 11;

  /**
   * Capacity 11 matches the eleven layouts registered below; adding a layout means adding a code, an
   * entry here and a case in getDataBinder.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(11);

  static {
    // Keys are resource ids and values are local codes. For example, R.layout.dialog_dsq_effect
    // maps to 1 and R.layout.layout_sweep_round_detail maps to 11.
    layoutCodes
        .put(R.layout.dialog_dsq_effect, LAYOUT_DSQ_EFFECT);
    layoutCodes
        .put(R.layout.dialog_fragment_audio_personal_info, LAYOUT_PERSONALINFO);
    layoutCodes
        .put(R.layout.fragment_hall_member_list, LAYOUT_HALLMEMBERLIST);
    layoutCodes
        .put(R.layout.item_audio_hall_member_list, LAYOUT_MEMBERITEM);
    layoutCodes
        .put(R.layout.layout_audio_hall_audience_person, LAYOUT_AUDIENCEPERSON);
    layoutCodes
        .put(R.layout.layout_audio_hall_member_list_bottom, LAYOUT_MEMBERLISTBOTTOM);
    layoutCodes
        .put(R.layout.layout_fools_clown_count_down, LAYOUT_FOOLSCLOWNCOUNTDOWN);
    layoutCodes
        .put(R.layout.layout_nobe_live_audience, LAYOUT_NOBEAUDIENCE);
    layoutCodes
        .put(R.layout.list_item_layout_audience_live, LAYOUT_AUDIENCELIVEITEM);
    layoutCodes
        .put(R.layout.layout_sweep_round, LAYOUT_SWEEPROUND);
    layoutCodes
        .put(R.layout.layout_sweep_round_detail, LAYOUT_SWEEPROUNDDETAIL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 matches the twelve mappers added below. The list is new on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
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
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no name, so id 1 gives "ipBelong" while id 3
    // gives null.
    return BrIds.names.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids give 0 and skip straight to return null. For example,
    // R.layout.layout_sweep_round gives 10 and selects the LAYOUT_SWEEPROUND case.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a registered layout, a root view with no tag is an error; an unregistered layout
      // returns null instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DSQ_EFFECT: {
          // equals is called on the literal, so a tag of any other type or text goes to the
          // IllegalArgumentException, whose message includes the tag received. Every case below
          // follows the same pattern.
          if("layout/dialog_dsq_effect_0".equals(tag)) {
            return new DialogDsqEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dsq_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINFO: {
          if("layout/dialog_fragment_audio_personal_info_0".equals(tag)) {
            return new AudioPersonalInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_audio_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_HALLMEMBERLIST: {
          if("layout/fragment_hall_member_list_0".equals(tag)) {
            return new FragmentHallMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hall_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERITEM: {
          if("layout/item_audio_hall_member_list_0".equals(tag)) {
            return new ItemSolneNiaMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_hall_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIENCEPERSON: {
          if("layout/layout_audio_hall_audience_person_0".equals(tag)) {
            return new AudiencePersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_hall_audience_person is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERLISTBOTTOM: {
          if("layout/layout_audio_hall_member_list_bottom_0".equals(tag)) {
            return new MemberListBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_hall_member_list_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOLSCLOWNCOUNTDOWN: {
          if("layout/layout_fools_clown_count_down_0".equals(tag)) {
            return new LayoutFoolsClownCountDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fools_clown_count_down is invalid. Received: " + tag);
        }
        case  LAYOUT_NOBEAUDIENCE: {
          if("layout/layout_nobe_live_audience_0".equals(tag)) {
            return new NobeLiveAudienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nobe_live_audience is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIENCELIVEITEM: {
          if("layout/list_item_layout_audience_live_0".equals(tag)) {
            return new ListItemAudienceLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_layout_audience_live is invalid. Received: " + tag);
        }
        case  LAYOUT_SWEEPROUND: {
          if("layout/layout_sweep_round_0".equals(tag)) {
            return new SweepRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sweep_round is invalid. Received: " + tag);
        }
        case  LAYOUT_SWEEPROUNDDETAIL: {
          if("layout/layout_sweep_round_detail_0".equals(tag)) {
            return new SweepRoundDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sweep_round_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from layoutCodes; every registered code either returns or
    // throws in its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. The null check on tmpVal avoids unboxing a
    // missing entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only this layout is looked up here; its binding has one root, the first view. Other
        // registered layouts fall out of the switch and return null.
        case  LAYOUT_FOOLSCLOWNCOUNTDOWN: {
          if("layout/layout_fools_clown_count_down_0".equals(tag)) {
            return new LayoutFoolsClownCountDownBindingImpl(component, views[0]);
          }
          throw new IllegalArgumentException("The tag for layout_fools_clown_count_down is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  public static class BrIds {
    /**
     * Index 0 holds "_all", and ids 1 and 2 name the two bindable properties.
     */
    public static final SparseArray<String> names = new SparseArray<String>(3);

    static {
      names.put(0, "_all");
      names.put(1, "ipBelong");
      names.put(2, "userInfoModel");
    }

    private BrIds() {}
  }

  public static class LayoutIds {
    /**
     * Keys must match the literals tested in getDataBinder character for character. A tag found
     * only there makes getLayoutId return 0; a key here whose text differs from the literal makes
     * getDataBinder throw.
     */
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(11);

    static {
      idsByTag.put("layout/dialog_dsq_effect_0", R.layout.dialog_dsq_effect);
      idsByTag.put("layout/dialog_fragment_audio_personal_info_0", R.layout.dialog_fragment_audio_personal_info);
      idsByTag.put("layout/fragment_hall_member_list_0", R.layout.fragment_hall_member_list);
      idsByTag.put("layout/item_audio_hall_member_list_0", R.layout.item_audio_hall_member_list);
      idsByTag.put("layout/layout_audio_hall_audience_person_0", R.layout.layout_audio_hall_audience_person);
      idsByTag.put("layout/layout_audio_hall_member_list_bottom_0", R.layout.layout_audio_hall_member_list_bottom);
      idsByTag.put("layout/layout_fools_clown_count_down_0", R.layout.layout_fools_clown_count_down);
      idsByTag.put("layout/layout_nobe_live_audience_0", R.layout.layout_nobe_live_audience);
      idsByTag.put("layout/list_item_layout_audience_live_0", R.layout.list_item_layout_audience_live);
      idsByTag.put("layout/layout_sweep_round_0", R.layout.layout_sweep_round);
      idsByTag.put("layout/layout_sweep_round_detail_0", R.layout.layout_sweep_round_detail);
    }

    private LayoutIds() {}
  }
}
