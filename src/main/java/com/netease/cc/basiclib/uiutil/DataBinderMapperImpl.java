/*
 * Data-binding mapper for this module that declares no layouts or binding ids of its own: both
 * lookup tables are empty, so getDataBinder only checks tags and returns null, and getLayoutId
 * returns 0. Real bindings come from the five dependency mappers that collectDependencies returns.
 */
package com.netease.cc.basiclib.uiutil;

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
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
    result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
    result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
    result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
    return result;
  }

  /**
   * Empty, so get returns 0 for every layout id and neither tag check below can throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which counts as "no tag required".
    final int tagRequired = tagRequiredIds.get(layoutId);
    if (tagRequired > 0) {
      // must have a tag
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is indexed.
    if (view == null || view.length == 0) {
      return null;
    }
    final int tagRequired = tagRequiredIds.get(layoutId);
    if (tagRequired > 0) {
      // Only the first root view's tag is checked.
      final Object tag = view[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; with the map empty, every tag gives 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped (to "_all"); any other id gives null from SparseArray.get.
    return BrIdMap.brKeys.get(localId);
  }

  public static class LayoutIdMap {
    /**
     * Created with capacity 0 and never filled here.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private LayoutIdMap() {
    }
  }

  public static class BrIdMap {
    public static final SparseArray<String> brKeys = new SparseArray<String>(1);

    static {
      brKeys.put(0, "_all");
    }

    private BrIdMap() {
    }
  }
}
