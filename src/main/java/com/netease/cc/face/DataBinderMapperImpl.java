/*
 * Maps a layout resource id and a root view tag to the binding class for this module, and lists
 * the mappers of other modules that are consulted alongside it. getLayoutId turns a tag string
 * into a layout resource id through InnerLayoutIdLookup, and getDataBinder turns that resource id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag and builds
 * FaceRecommendViewBindingImpl. Only one layout is known here; for any other layout id both
 * getDataBinder overloads return null.
 */
package com.netease.cc.face;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.face.databinding.FaceRecommendViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local constant for the face recommend layout; it has to stay above zero because
     * getDataBinder treats a lookup result of 0 as a layout this mapper does not own.
     */
    private static final int LAYOUT_LAYOUTFACERECOMMENDVIEW = 1;

    /**
     * SparseIntArray.get returns 0 for a missing key, so any layout id not put here maps to 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_face_recommend_view, LAYOUT_LAYOUTFACERECOMMENDVIEW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 11 matches the eleven mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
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
        // Only id 0 is registered, mapping to "_all"; any other id returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.layout_face_recommend_view gives 1 and goes on to the tag check, while
        // any other id gives 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag on one of this module's layouts is an error, not a reason to return null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LAYOUTFACERECOMMENDVIEW: {
                    // The tag has to equal exactly the key stored in InnerLayoutIdLookup; any
                    // other non-null tag throws instead of returning null.
                    if ("layout/layout_face_recommend_view_0".equals(tag)) {
                        return new FaceRecommendViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_face_recommend_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For this module's layout it only checks that the first view carries a tag; no binding is
        // built and the method still returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }

        private InnerBrLookup() {}
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            // The key must match the string compared in getDataBinder, because the tag read from a
            // view is resolved here and then checked there.
            sKeys.put("layout/layout_face_recommend_view_0", R.layout.layout_face_recommend_view);
        }

        private InnerLayoutIdLookup() {}
    }
}
