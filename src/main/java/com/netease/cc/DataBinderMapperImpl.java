/*
 * Data-binding mapper for this module's six binding layouts. It maps a layout resource id to a
 * small internal id, checks the inflated root view's tag and builds the matching binding class.
 * getLayoutId turns a tag back into a resource id, and collectDependencies lists the mappers of
 * other libraries. For example, getLayoutId("layout/item_layout_hot_word_0") returns
 * R.layout.item_layout_hot_word; passing that id to getDataBinder gives internal id 2, and if the
 * root's tag matches, the call returns an ItemHotWordBindingImpl.
 */
package com.netease.cc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ItemHotWordBindingImpl;
import app.databinding.LayoutSlideExitPageBindingImpl;
import app.databinding.SytaVexInputDialogBindingImpl;
import app.databinding.ViewSolneNiaHotWordBindingImpl;
import app.databinding.ViewBlessMsgDanmuBannerBindingImpl;
import app.databinding.ViewPeachBlossomBannerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTTEAMAUDIOINPUTDIALOG = 1;

  private static final int LAYOUT_ITEMLAYOUTHOTWORD = 2;

  private static final int LAYOUT_LAYOUTSLIDEEXITPAGE = 3;

  private static final int LAYOUT_VIEWAUDIOHALLHOTWORD = 4;

  private static final int LAYOUT_VIEWBLESSMSGDANMUBANNER = 5;

  private static final int LAYOUT_VIEWPEACHBLOSSOMBANNER = 6;

  /**
   * Maps resource ids to the internal constants above, with one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.fragment_team_audio_input_dialog, LAYOUT_FRAGMENTTEAMAUDIOINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.item_layout_hot_word, LAYOUT_ITEMLAYOUTHOTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.layout_slide_exit_page, LAYOUT_LAYOUTSLIDEEXITPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.view_audio_hall_hot_word, LAYOUT_VIEWAUDIOHALLHOTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.view_bless_msg_danmu_banner, LAYOUT_VIEWBLESSMSGDANMUBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.netease.cc.R.layout.view_peach_blossom_banner, LAYOUT_VIEWPEACHBLOSSOMBANNER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0, which skips to the null return and leaves other mappers free
    // to handle the layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be checked against any layout, so the call throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTTEAMAUDIOINPUTDIALOG: {
          // The tag must match this exact string; a known layout with any other tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/fragment_team_audio_input_dialog_0".equals(tag)) {
            return new SytaVexInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_audio_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTHOTWORD: {
          if ("layout/item_layout_hot_word_0".equals(tag)) {
            return new ItemHotWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_hot_word is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSLIDEEXITPAGE: {
          if ("layout/layout_slide_exit_page_0".equals(tag)) {
            return new LayoutSlideExitPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_slide_exit_page is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOHALLHOTWORD: {
          if ("layout/view_audio_hall_hot_word_0".equals(tag)) {
            // This binding's constructor takes a view array, so the single root is wrapped in a
            // one-element array.
            return new ViewSolneNiaHotWordBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_audio_hall_hot_word is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBLESSMSGDANMUBANNER: {
          if ("layout/view_bless_msg_danmu_banner_0".equals(tag)) {
            return new ViewBlessMsgDanmuBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bless_msg_danmu_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPEACHBLOSSOMBANNER: {
          if ("layout/view_peach_blossom_banner_0".equals(tag)) {
            return new ViewPeachBlossomBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_peach_blossom_banner is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not know.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only view_audio_hall_hot_word has a multi-root case; the other five known layouts fall
      // through to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWAUDIOHALLHOTWORD: {
          if ("layout/view_audio_hall_hot_word_0".equals(tag)) {
            return new ViewSolneNiaHotWordBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_audio_hall_hot_word is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_TAG_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered; SparseArray.get returns null for any other id.
    String tmpVal = BrIdLookup.BR_ID_NAMES.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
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
   * Holds the names of binding ids, which convertBrIdToString reads.
   */
  public static class BrIdLookup {
    public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);

    static {
      BR_ID_NAMES.put(0, "_all");
    }

    private BrIdLookup() {}
  }

  /**
   * Reverse of the lookup used by getDataBinder: it maps each tag string to its layout resource id
   * for getLayoutId.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> LAYOUT_TAG_MAP = new HashMap<String, Integer>(6);

    static {
      LAYOUT_TAG_MAP.put("layout/fragment_team_audio_input_dialog_0", com.netease.cc.R.layout.fragment_team_audio_input_dialog);
      LAYOUT_TAG_MAP.put("layout/item_layout_hot_word_0", com.netease.cc.R.layout.item_layout_hot_word);
      LAYOUT_TAG_MAP.put("layout/layout_slide_exit_page_0", com.netease.cc.R.layout.layout_slide_exit_page);
      LAYOUT_TAG_MAP.put("layout/view_audio_hall_hot_word_0", com.netease.cc.R.layout.view_audio_hall_hot_word);
      LAYOUT_TAG_MAP.put("layout/view_bless_msg_danmu_banner_0", com.netease.cc.R.layout.view_bless_msg_danmu_banner);
      LAYOUT_TAG_MAP.put("layout/view_peach_blossom_banner_0", com.netease.cc.R.layout.view_peach_blossom_banner);
    }

    private LayoutIdLookup() {}
  }
}
