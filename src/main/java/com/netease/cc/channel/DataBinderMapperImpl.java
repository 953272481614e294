/*
 * Android data binding mapper for the channel module, with the same shape as the other module
 * mappers. collectDependencies returns 12 mappers for modules this one relies on. ChannelBrIdMap
 * knows only the "_all" id, and ChannelLayoutIdMap is empty, so this mapper itself resolves no
 * layouts and creates no bindings.
 */
package com.netease.cc.channel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so the lookups below always get SparseIntArray's default of 0 and the tag check never
   * fires.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 12 matches the twelve add calls that follow.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(12);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.router.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.permission.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.services.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = null;
    // Only id 0 is mapped; any other id returns null.
    localizedName = ChannelBrIdMap.brIds.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The table is empty, so this returns null without ever reading the view's tag.
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also ends up as 0.
    Integer tmpVal = ChannelLayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] is never read from an empty or null array.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class ChannelBrIdMap {
    public static final SparseArray<String> brIds;

    static {
      // A single entry, id 0 as "_all", so the capacity is 1.
      brIds = new SparseArray<String>(1);
      brIds.put(0, "_all");
    }

    private ChannelBrIdMap() {
    }
  }

  public static class ChannelLayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;

    static {
      // Never filled, so getLayoutId always resolves to 0.
      layoutIds = new HashMap<String, Integer>(0);
    }

    private ChannelLayoutIdMap() {
    }
  }
}
