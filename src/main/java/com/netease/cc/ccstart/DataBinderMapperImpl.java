/*
 * Android data binding mapper for this module. collectDependencies lists the mappers of 26 other
 * modules so the data binding library can consult them as well. BrIdMap turns binding resource ids
 * into property names, and LayoutIdMap turns layout tags into layout ids. Both the layout table
 * and the tag-required table here are empty, so this class never builds a binding itself:
 * getLayoutId returns 0 for every tag and both getDataBinder overloads return null.
 */
package com.netease.cc.ccstart;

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
   * Empty, and SparseIntArray.get returns 0 for a missing key, so the tag checks in getDataBinder
   * can never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 26 matches the number of mappers added below, so the list never has
    // to grow.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(26);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.componentgift.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.login.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.router.DataBinderMapperImpl());
    dependencies.add(new cc.netease.com.userinfo.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.solnenia.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.effects.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.face.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.gameguess.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.fenrinor.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.main.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.message.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.pay.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.permission.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.selradex.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.services.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.sytavex.DataBinderMapperImpl());
    dependencies.add(new com.netease.cc.trash.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = null;
    // SparseArray.get returns null for an id it does not hold; for example, 4 gives "model" and 6
    // gives null.
    localizedName = BrIdMap.brIds.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the empty table, get returns 0 for any layoutId, so this branch is skipped and the
    // method falls through to null.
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
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A missing tag gives 0, the same value as a null tag, so callers must treat 0 as "no layout".
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard must come before views[0] is read below, or an empty array would throw an index
    // error.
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

  public static class BrIdMap {
    public static final SparseArray<String> brIds;

    static {
      // The ids run from 0 to 5 with no gaps, and the capacity of 6 matches that count; id 0 is
      // the "_all" entry.
      brIds = new SparseArray<String>(6);
      brIds.put(0, "_all");
      brIds.put(1, "emptyList");
      brIds.put(2, "haveCcFriends");
      brIds.put(3, "ipBelong");
      brIds.put(4, "model");
      brIds.put(5, "userInfoModel");
    }

    private BrIdMap() {
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;

    static {
      // Created with capacity 0 and never filled, so every lookup in getLayoutId misses.
      layoutIds = new HashMap<String, Integer>(0);
    }

    private LayoutIdMap() {
    }
  }
}
