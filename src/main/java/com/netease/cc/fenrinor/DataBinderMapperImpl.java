/*
 * Data binding mapper for a module that owns no binding layouts of its own. It resolves nothing
 * locally and instead lists the mappers of ten dependency modules so that lookups can be delegated
 * to them. The layout and BR-id tables are static nested holders: the layout table starts empty
 * and the BR table holds only id 0.
 */
package com.netease.cc.fenrinor;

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
        // Capacity 10 matches the ten mappers added below; adding another one only grows the list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.netease.com.router.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
        result.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
        result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        result.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
        result.add(new com.netease.cc.services.DataBinderMapperImpl());
        return result;
    }

    /**
     * Layout ids whose root view must carry a tag. It is created empty, so SparseIntArray.get
     * returns its default 0 for every id and the tag checks below are skipped.
     */
    private static final SparseIntArray tagRequiredIds;
    static {
        tagRequiredIds = new SparseIntArray(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No local binding class exists for any layout, so null comes back whether or not the tag
        // check ran.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A missing key gives null from the map, which is turned into 0 rather than unboxed.
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any id not in the table.
        String tmpVal = BrIdLookup.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0 || tagRequiredIds.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static class BrIdLookup {
        public final static SparseArray<String> brNames = new SparseArray<>(1);
        static {
            brNames.put(0, "_all");
        }

        private BrIdLookup() {}
    }

    public static class LayoutIdLookup {
        public final static HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

        private LayoutIdLookup() {}
    }
}
