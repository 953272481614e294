/*
 * Maps this module's two layout resources to their binding classes for Android data binding, and
 * lists other modules' mappers that can answer for their own layouts. getDataBinder turns a layout
 * resource id into local id 1 or 2 through LAYOUT_ID_MAP, checks that the view's tag is the
 * expected string, and builds the binding. getLayoutId goes the other way, from a tag string to a
 * resource id through LayoutIds. Layouts this module doesn't know give null or 0 rather than an
 * error.
 */
package com.netease.cc.selradex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.selradex.databinding.DialogSytaVexDenoiseSettingBindingImpl;
import app.selradex.databinding.LayoutCaldeVexBoxViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get yields 0 for a missing key, so local ids start at 1 and 0 means the
     * layout is not one of these two.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);
    private static final int DENOISE_SETTING_LAYOUT_ID = 1;
    private static final int TRAVEL_PLAY_BOX_LAYOUT_ID = 2;

    static {
        LAYOUT_ID_MAP.put(R.layout.dialog_team_audio_denoise_setting, DENOISE_SETTING_LAYOUT_ID);
        LAYOUT_ID_MAP.put(R.layout.layout_travel_play_box_view, TRAVEL_PLAY_BOX_LAYOUT_ID);
    }

    public static class BrIds {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        private BrIds() {
        }

        static {
            // Only id 0 has a name; convertBrIdToString returns null for any other id, since
            // SparseArray.get has no default here.
            brIdNames.put(0, "_all");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 12 equals the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(12);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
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

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return BrIds.brIdNames.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module looks up to 0 here and returns null on the next line.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout whose view has no tag throws instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // The tag must equal this exact string; any other tag on a known layout throws
                // IllegalArgumentException.
                if ("layout/dialog_team_audio_denoise_setting_0".equals(tag)) {
                    return new DialogSytaVexDenoiseSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_team_audio_denoise_setting is invalid. Received: " + tag);
            case 2:
                if ("layout/layout_travel_play_box_view_0".equals(tag)) {
                    return new LayoutCaldeVexBoxViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_travel_play_box_view is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag or a tag not in layoutIdMap gives 0, the same "not found" value LAYOUT_ID_MAP
        // uses.
        if (tag == null || (tmpVal = LayoutIds.layoutIdMap.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for no views, an unknown layout or a tagged first view; it throws only for
        // a known layout whose first view has no tag, and it never builds a binding.
        if (views == null || views.length == 0 || LAYOUT_ID_MAP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public static class LayoutIds {
        /**
         * The keys are the same tag strings getDataBinder compares against, so the two lookups
         * agree.
         */
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(2);

        private LayoutIds() {
        }

        static {
            layoutIdMap.put("layout/dialog_team_audio_denoise_setting_0", R.layout.dialog_team_audio_denoise_setting);
            layoutIdMap.put("layout/layout_travel_play_box_view_0", R.layout.layout_travel_play_box_view);
        }
    }
}
