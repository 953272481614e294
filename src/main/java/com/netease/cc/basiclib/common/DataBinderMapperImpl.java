/*
 * Resolves data-binding requests for a single layout, item_simple_default_item, to
 * LayoutViewBindingImpl. A layout id is first translated through layoutCodes to a local code. The
 * view's tag is then checked against the expected layout tag before the binding is built.
 * LayoutIdMap gives the reverse lookup from tag to layout id, and layouts not listed here are left
 * to the mappers returned by collectDependencies.
 */
package com.netease.cc.basiclib.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solnenia.databinding.LayoutViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_VIEW = 1;
    /**
     * Keys never put here read back as 0 from SparseIntArray, which is why callers test for a code
     * above zero.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(1);

    static {
        layoutCodes.put(CommonResources.BrIds.item_simple_default_item, LAYOUT_VIEW);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                         View view, int layoutId) {
        // Example: an id not registered above yields 0, skips the block and returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose view has no tag cannot be matched, so this throws instead of
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_VIEW: {
                    if("layout/item_simple_default_item_0".equals(tag)) {
                        return new LayoutViewBindingImpl(bindingComponent, view);
                    }
                    // Reached when the tag is set but names another layout or variant.
                    throw new IllegalArgumentException("The tag for item_simple_default_item is invalid. Received: " + tag);
                }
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
        // Unknown tags map to 0, the same "not handled" value as a missing layout code.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so any other id returns null from SparseArray.
        String tmpVal = BrIdMap.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                         View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // For view arrays, a known layout only has its tag checked; null is returned either way
        // because no multi-root binding is registered here.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class BrIdMap {
        public static final SparseArray<String> brNames = new SparseArray<>(1);
        static {
            brNames.put(0, "_all");
        }

        private BrIdMap() {
        }
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);
        static {
            // Must use the same id as the key in layoutCodes so that tag lookups and id lookups
            // agree.
            layoutIds.put("layout/item_simple_default_item_0", CommonResources.BrIds.item_simple_default_item);
        }

        private LayoutIdMap() {
        }
    }
}
