/*
 * Data Binding mapper for this module: it maps a root view's tag or a layout id to the generated
 * binding for imageview_with_red_point. It also returns the mappers of the modules this one
 * depends on, which the framework consults for every other layout.
 */
package com.netease.cc.businessutil;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ImageviewWithRedPointBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The business utility module binds one layout, imageview_with_red_point (OutsideChatView); every
 * other lookup returns 0 or null and is left to its dependencies' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(7);
        // Each entry is another module's generated mapper; lookups this class cannot answer are
        // left to them.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
        result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        result.add(new com.netease.cc.services.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered; any other id gives null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The root view of the layout must carry exactly this tag; getDataBinder and getLayoutId both
     * compare against it.
     */
    private static final String TAG_IMAGEVIEW_WITH_RED_POINT = "layout/imageview_with_red_point_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        if (layoutId == R.layout.imageview_with_red_point) {
            // A matching layout id with a different or missing tag throws instead of returning
            // null, so a mismatch is reported at bind time.
            if (!TAG_IMAGEVIEW_WITH_RED_POINT.equals(view.getTag())) {
                throw new IllegalArgumentException("The tag for imageview_with_red_point is invalid. Received: " + view.getTag());
            }
            return new ImageviewWithRedPointBindingImpl(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // No layout here binds multiple root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_IMAGEVIEW_WITH_RED_POINT.equals(tag) ? R.layout.imageview_with_red_point : 0;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is named _all, the id Data Binding uses for changes to every property.
            sKeys.put(0, "_all");
        }

        private InnerBrLookup() {}
    }
}
