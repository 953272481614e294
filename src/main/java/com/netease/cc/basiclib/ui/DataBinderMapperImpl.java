/*
 * Maps four layouts to their binding classes: the refresh footer, the refresh header, common top
 * and common top skin. getDataBinder converts the layout id to a local code via layoutCodes,
 * checks that the view's tag names the matching layout, and then constructs the binding.
 * getLayoutId does the reverse, from tag to id, through LayoutIdMap. Layouts not registered here
 * are covered by the mappers listed in collectDependencies, which include the basiclib.common
 * mapper.
 */
package com.netease.cc.basiclib.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.DualSvgaLayoutBindingImpl;
import app.binding2.ImageTextRowBindingImpl;
import app.binding2.RoomPanelBinding;
import app.binding2.SvgaLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_CCREFRESHLAYOUTFOOTER = 1;
    private static final int LAYOUT_CCREFRESHLAYOUTHEADER = 2;
    private static final int LAYOUT_COMMONTOP = 3;
    private static final int LAYOUT_COMMONTOPSKIN = 4;
    /**
     * Local codes start at 1 so that the 0 returned for absent keys can mean "not handled".
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(4);

    static {
        layoutCodes.put(BasicUiIds.BrIds.cc_refresh_layout_footer, LAYOUT_CCREFRESHLAYOUTFOOTER);
        layoutCodes.put(BasicUiIds.BrIds.cc_refresh_layout_header, LAYOUT_CCREFRESHLAYOUTHEADER);
        layoutCodes.put(BasicUiIds.BrIds.common_top, LAYOUT_COMMONTOP);
        layoutCodes.put(BasicUiIds.BrIds.common_top_skin, LAYOUT_COMMONTOPSKIN);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        result.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        result.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        // Example: the common_top layout id gives code 3, and a view tagged "layout/common_top_0"
        // then yields an ImageTextRowBindingImpl.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view of a registered layout must carry the tag its layout sets; a missing tag
            // means the view cannot be matched to that layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // Each case returns a binding only for its exact tag, and any other tag reaches
                // the throw inside the same case, so no case falls into the next one.
                case LAYOUT_CCREFRESHLAYOUTFOOTER: { if ("layout/cc_refresh_layout_footer_0"
                        .equals(tag)) {
                    // The footer layout is bound with SvgaLayoutBindingImpl, and each other case
                    // likewise pairs one layout with one binding class; changing a layout means
                    // updating this switch, layoutCodes and LayoutIdMap together.
                    return new SvgaLayoutBindingImpl(bindingComponent, view);
                }
                    throw new IllegalArgumentException("The tag for cc_refresh_layout_footer is invalid. Received: " + tag);
                }
                case LAYOUT_CCREFRESHLAYOUTHEADER: {
                    if ("layout/cc_refresh_layout_header_0".equals(tag)) {
                        return new DualSvgaLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cc_refresh_layout_header is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONTOP: {
                    if ("layout/common_top_0".equals(tag)) {
                        return new ImageTextRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for common_top is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONTOPSKIN: {
                    if ("layout/common_top_skin_0".equals(tag)) {
                        return new RoomPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for common_top_skin is invalid. Received: " + tag);
                }
            }
        }
        // Also returned for any layout id not in layoutCodes.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // A null or unregistered tag gives 0; for example, "layout/common_top_1" is not in the map
        // and returns 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = BrIdMap.brNames.get(localId);
        // Only id 0 ("_all") is known, so any other id gives null.
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // A multi-view request only gets the tag check; none of the four layouts is bound from a
        // view array here, so null is returned.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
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
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

        static {
            // The ids stored here must match the keys in layoutCodes, or getLayoutId and
            // getDataBinder would disagree.
            layoutIds.put("layout/cc_refresh_layout_footer_0", BasicUiIds.BrIds.cc_refresh_layout_footer);
            layoutIds.put("layout/cc_refresh_layout_header_0", BasicUiIds.BrIds.cc_refresh_layout_header);
            layoutIds.put("layout/common_top_0", BasicUiIds.BrIds.common_top);
            layoutIds.put("layout/common_top_skin_0", BasicUiIds.BrIds.common_top_skin);
        }

        private LayoutIdMap() {
        }
    }
}
