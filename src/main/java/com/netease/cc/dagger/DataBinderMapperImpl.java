/*
 * Data-binding mapper with no layouts of its own: the layout-id and tag-required tables are empty,
 * and the only binding-resource name is "_all" at id 0, so real lookups depend on the
 * base-adapters mapper returned by collectDependencies. Both getDataBinder overloads return null;
 * their tag check throws only for layout ids listed in tagRequiredIds.
 */
package com.netease.cc.dagger;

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

    public static class LayoutIdMapping {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdMapping() {
        }
    }

    public static class BrIdMapping {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {

            brNames.put(0, "_all");
        }

        private BrIdMapping() {
        }
    }

    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Any id other than 0 yields null, since SparseArray.get returns null for missing keys.
        String tmpKey = BrIdMapping.brNames.get(id);
        return tmpKey;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for absent ids, so only ids mapped to a positive value
        // require a tagged view.
        if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMapping.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
                                         int layoutId) {
        // Null or empty arrays return null before the tag check, which looks only at the first
        // view.
        if (view == null || view.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
