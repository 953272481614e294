/*
 * Resolves nineteen layout resources of this module to their data binding classes. getDataBinder
 * maps a resource id through layoutIdsByTag to a local code from 1 to 19, and the switch on that
 * code requires the root view's tag to equal the one matching "layout/<name>_0" string before it
 * constructs the binding. getLayoutId turns such a tag string back into the resource id through
 * LayoutIdLookup, so the tag strings in the switch and in LayoutIdLookup must stay identical.
 * collectDependencies returns thirteen mappers from other modules, among them the commonresources
 * mapper, for layouts that these tables do not hold. BrIdLookup names only id 0.
 */
package cc.netease.com.componentgift;

import gift.databinding.Gift3dBindingImpl;
import gift.databinding.GiftDiyBrushPageLayoutBinding;
import gift.databinding.GiftDiyItemViewBinding;
import gift.databinding.GiftDiyPanelFragmentBinding;
import gift.databinding.GiftDiyPresetFragmentBinding;
import gift.databinding.GiftDiyTopBarBinding;
import gift.databinding.GiftPanelBindingImpl;
import gift.databinding.IndicatorBindingImpl;
import gift.databinding.ItemListBindingImpl;
import gift.databinding.LuxuryCarAvatarHolderBinding;
import gift.databinding.LuxuryCarHotListPageViewBindingImpl;
import gift.databinding.LuxuryCarBindingImpl;
import gift.databinding.LuxuryCarC3dTextureBinding;
import gift.databinding.LuxuryCarDisplayPageLayoutBindingImpl;
import gift.databinding.LuxuryCarDisplayPageViewBindingImpl;
import gift.databinding.RepackColorOptionViewBinding;
import gift.databinding.RepackSignatureOptionViewBinding;
import gift.databinding.RepackSoundOptionViewBinding;
import gift.databinding.RepackTextureOptionViewBinding;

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
     * These codes equal the values put into layoutIdsByTag, but the switch in getDataBinder uses
     * the literal numbers, not these constants. Adding or renumbering a layout therefore means
     * updating the table, the switch case and LayoutIdLookup together.
     */
    private static final int LAYOUT_FRAGMENT_LUXURY_CAR_DISPLAY_MODEL = 1;
    private static final int LAYOUT_GIFT_DIY_BRUSH_FRAGMENT = 2;
    private static final int LAYOUT_GIFT_DIY_BRUSH_PAGE_LAYOUT = 3;
    private static final int LAYOUT_GIFT_DIY_ITEM_VIEW = 4;
    private static final int LAYOUT_GIFT_DIY_PANEL_FRAGMENT = 5;
    private static final int LAYOUT_GIFT_DIY_PRESET_FRAGMENT = 6;
    private static final int LAYOUT_GIFT_DIY_TOP_BAR = 7;
    private static final int LAYOUT_LUXURY_CAR_AVATAR_HOLDER = 8;
    private static final int LAYOUT_LUXURY_CAR_C3DTEXTURE = 9;
    private static final int LAYOUT_LUXURY_CAR_DIALOG_FRAGMENT = 10;
    private static final int LAYOUT_LUXURY_CAR_DISPLAY_PAGE_LAYOUT = 11;
    private static final int LAYOUT_LUXURY_CAR_DISPLAY_PAGE_VIEW = 12;
    private static final int LAYOUT_LUXURY_CAR_HOT_LIST_PAGE_VIEW = 13;
    private static final int LAYOUT_LUXURY_CAR_REPACK_PAGE_LAYOUT = 14;
    private static final int LAYOUT_REPACK_AVATAR_OPTION_VIEW = 15;
    private static final int LAYOUT_REPACK_COLOR_OPTION_VIEW = 16;
    private static final int LAYOUT_REPACK_SIGNATURE_OPTION_VIEW = 17;
    private static final int LAYOUT_REPACK_SOUND_OPTION_VIEW = 18;
    private static final int LAYOUT_REPACK_TEXTURE_OPTION_VIEW = 19;
    /**
     * Capacity 19 matches the number of entries put below. A lookup for an id that was never put
     * returns 0, which getDataBinder treats as a layout that this mapper does not handle.
     */
    private static final SparseIntArray layoutIdsByTag = new SparseIntArray(19);

    static {
        // Each resource id must get a distinct positive code, because getDataBinder returns null
        // for any code of 0 or below and the switch has one case per code.
        layoutIdsByTag.put(R.layout.fragment_luxury_car_display_model, 1);
        layoutIdsByTag.put(R.layout.gift_diy_brush_fragment, 2);
        layoutIdsByTag.put(R.layout.gift_diy_brush_page_layout, 3);
        layoutIdsByTag.put(R.layout.gift_diy_item_view, 4);
        layoutIdsByTag.put(R.layout.gift_diy_panel_fragment, 5);
        layoutIdsByTag.put(R.layout.gift_diy_preset_fragment, 6);
        layoutIdsByTag.put(R.layout.gift_diy_top_bar, 7);
        layoutIdsByTag.put(R.layout.layout_luxury_car_avatar_holder, 8);
        layoutIdsByTag.put(R.layout.luxury_car_c3dtexture_layout, 9);
        layoutIdsByTag.put(R.layout.luxury_car_dialog_fragment, 10);
        layoutIdsByTag.put(R.layout.luxury_car_display_page_layout, 11);
        layoutIdsByTag.put(R.layout.luxury_car_display_page_view, 12);
        layoutIdsByTag.put(R.layout.luxury_car_hot_list_page_view, 13);
        layoutIdsByTag.put(R.layout.luxury_car_repack_page_layout, 14);
        layoutIdsByTag.put(R.layout.repack_avatar_option_view, 15);
        layoutIdsByTag.put(R.layout.repack_color_option_view, 16);
        layoutIdsByTag.put(R.layout.repack_signature_option_view, 17);
        layoutIdsByTag.put(R.layout.repack_sound_option_view, 18);
        layoutIdsByTag.put(R.layout.repack_texture_option_view, 19);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 13 matches the mappers added below. A fresh list with fresh mapper instances is
        // built on every call, so callers get no shared instances from here.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(13);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
        arrayList.add(new cc.netease.com.router.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.basiclib.common.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.basiclib.ui.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.basiclib.uiutil.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.businessutil.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.channel.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.imageloader.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.permission.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.roomdata.DataBinderMapperImpl());
        arrayList.add(new com.netease.cc.services.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // Looks up BrIdLookup.brIdNames, which only names id 0; every other id yields null.
        return BrIdLookup.brIdNames.get(id);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: R.layout.gift_diy_top_bar gives code 7 and reaches case 7 below. A layout id
        // from another module gives 0, and null is returned before the view is touched, so the
        // lookup can fall to another mapper.
        int localizedLayoutId = layoutIdsByTag.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag check comes before the switch, so a known layout whose root view lacks a tag
        // always throws RuntimeException rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every case follows the same rule: the tag must be exactly the one string for that
        // layout, otherwise IllegalArgumentException reports the layout name and the tag actually
        // received. A matching tag returns a new binding built on this view.
        switch (localizedLayoutId) {
            case 1:
                // Example: layoutId R.layout.fragment_luxury_car_display_model maps to code 1, and
                // only the tag "layout/fragment_luxury_car_display_model_0" produces a
                // Gift3dBindingImpl; the tag of any other layout, even one handled here, throws.
                if (!"layout/fragment_luxury_car_display_model_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_luxury_car_display_model is invalid. Received: " + tag);
                }
                return new Gift3dBindingImpl(dataBindingComponent, view);
            case 2:
                if (!"layout/gift_diy_brush_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_brush_fragment is invalid. Received: " + tag);
                }
                return new IndicatorBindingImpl(dataBindingComponent, view);
            case 3:
                if (!"layout/gift_diy_brush_page_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_brush_page_layout is invalid. Received: " + tag);
                }
                return new GiftDiyBrushPageLayoutBinding(dataBindingComponent, view);
            case 4:
                if (!"layout/gift_diy_item_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_item_view is invalid. Received: " + tag);
                }
                // Code 4 expects the tag of gift_diy_item_view. The same tag string is also a key
                // in LayoutIdLookup, so getLayoutId and this case agree on
                // R.layout.gift_diy_item_view.
                return new GiftDiyItemViewBinding(dataBindingComponent, view);
            case 5:
                if (!"layout/gift_diy_panel_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_panel_fragment is invalid. Received: " + tag);
                }
                return new GiftDiyPanelFragmentBinding(dataBindingComponent, view);
            case 6:
                if (!"layout/gift_diy_preset_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_preset_fragment is invalid. Received: " + tag);
                }
                return new GiftDiyPresetFragmentBinding(dataBindingComponent, view);
            case 7:
                if (!"layout/gift_diy_top_bar_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for gift_diy_top_bar is invalid. Received: " + tag);
                }
                return new GiftDiyTopBarBinding(dataBindingComponent, view);
            case 8:
                if (!"layout/layout_luxury_car_avatar_holder_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for layout_luxury_car_avatar_holder is invalid. Received: " + tag);
                }
                return new LuxuryCarAvatarHolderBinding(dataBindingComponent, view);
            case 9:
                if (!"layout/luxury_car_c3dtexture_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_c3dtexture_layout is invalid. Received: " + tag);
                }
                return new LuxuryCarC3dTextureBinding(dataBindingComponent, view);
            case 10:
                if (!"layout/luxury_car_dialog_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_dialog_fragment is invalid. Received: " + tag);
                }
                return new LuxuryCarBindingImpl(dataBindingComponent, view);
            case 11:
                if (!"layout/luxury_car_display_page_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_display_page_layout is invalid. Received: " + tag);
                }
                return new LuxuryCarDisplayPageLayoutBindingImpl(dataBindingComponent, view);
            case 12:
                if (!"layout/luxury_car_display_page_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_display_page_view is invalid. Received: " + tag);
                }
                return new LuxuryCarDisplayPageViewBindingImpl(dataBindingComponent, view);
            case 13:
                if (!"layout/luxury_car_hot_list_page_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_hot_list_page_view is invalid. Received: " + tag);
                }
                return new LuxuryCarHotListPageViewBindingImpl(dataBindingComponent, view);
            case 14:
                if (!"layout/luxury_car_repack_page_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for luxury_car_repack_page_layout is invalid. Received: " + tag);
                }
                return new GiftPanelBindingImpl(dataBindingComponent, view);
            case 15:
                if (!"layout/repack_avatar_option_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for repack_avatar_option_view is invalid. Received: " + tag);
                }
                return new ItemListBindingImpl(dataBindingComponent, view);
            case 16:
                if (!"layout/repack_color_option_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for repack_color_option_view is invalid. Received: " + tag);
                }
                return new RepackColorOptionViewBinding(dataBindingComponent, view);
            case 17:
                if (!"layout/repack_signature_option_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for repack_signature_option_view is invalid. Received: " + tag);
                }
                return new RepackSignatureOptionViewBinding(dataBindingComponent, view);
            case 18:
                if (!"layout/repack_sound_option_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for repack_sound_option_view is invalid. Received: " + tag);
                }
                return new RepackSoundOptionViewBinding(dataBindingComponent, view);
            case 19:
                if (!"layout/repack_texture_option_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for repack_texture_option_view is invalid. Received: " + tag);
                }
                return new RepackTextureOptionViewBinding(dataBindingComponent, view);
            // Reachable only if layoutIdsByTag held a positive code outside 1 to 19; with the
            // table as filled above, every positive code has its own case.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Example: "layout/gift_diy_item_view_0" returns R.layout.gift_diy_item_view, while the
        // bare name "gift_diy_item_view" is not a key and returns 0, as does a null tag.
        if (tag == null || (tmpVal = LayoutIdLookup.layoutIdsByName.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // The array overload never builds a binding for this module. It returns null for a null or
        // empty array, an unknown layout or a first view with a tag, and throws only when the
        // first view of a known layout has no tag; only view[0] is inspected.
        if (view == null || view.length == 0 || layoutIdsByTag.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public static class LayoutIdLookup {
        /**
         * Holds the reverse of layoutIdsByTag's keys: tag string to resource id, with 19 entries
         * matching the capacity. Each key must match the string compared in the switch of
         * getDataBinder, or getLayoutId would return 0 for a tag that getDataBinder accepts.
         */
        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(19);

        private LayoutIdLookup() {
        }

        static {
            // Every key follows the pattern "layout/" plus the resource name plus "_0", the same
            // form the switch compares against the root view's tag.
            layoutIdsByName.put("layout/fragment_luxury_car_display_model_0", R.layout.fragment_luxury_car_display_model);
            layoutIdsByName.put("layout/gift_diy_brush_fragment_0", R.layout.gift_diy_brush_fragment);
            layoutIdsByName.put("layout/gift_diy_brush_page_layout_0", R.layout.gift_diy_brush_page_layout);
            layoutIdsByName.put("layout/gift_diy_item_view_0", R.layout.gift_diy_item_view);
            layoutIdsByName.put("layout/gift_diy_panel_fragment_0", R.layout.gift_diy_panel_fragment);
            layoutIdsByName.put("layout/gift_diy_preset_fragment_0", R.layout.gift_diy_preset_fragment);
            layoutIdsByName.put("layout/gift_diy_top_bar_0", R.layout.gift_diy_top_bar);
            layoutIdsByName.put("layout/layout_luxury_car_avatar_holder_0", R.layout.layout_luxury_car_avatar_holder);
            layoutIdsByName.put("layout/luxury_car_c3dtexture_layout_0", R.layout.luxury_car_c3dtexture_layout);
            layoutIdsByName.put("layout/luxury_car_dialog_fragment_0", R.layout.luxury_car_dialog_fragment);
            layoutIdsByName.put("layout/luxury_car_display_page_layout_0", R.layout.luxury_car_display_page_layout);
            layoutIdsByName.put("layout/luxury_car_display_page_view_0", R.layout.luxury_car_display_page_view);
            layoutIdsByName.put("layout/luxury_car_hot_list_page_view_0", R.layout.luxury_car_hot_list_page_view);
            layoutIdsByName.put("layout/luxury_car_repack_page_layout_0", R.layout.luxury_car_repack_page_layout);
            layoutIdsByName.put("layout/repack_avatar_option_view_0", R.layout.repack_avatar_option_view);
            layoutIdsByName.put("layout/repack_color_option_view_0", R.layout.repack_color_option_view);
            layoutIdsByName.put("layout/repack_signature_option_view_0", R.layout.repack_signature_option_view);
            layoutIdsByName.put("layout/repack_sound_option_view_0", R.layout.repack_sound_option_view);
            layoutIdsByName.put("layout/repack_texture_option_view_0", R.layout.repack_texture_option_view);
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        private BrIdLookup() {
        }

        static {
            // Only id 0 gets a name here, so convertBrIdToString returns null for any other id.
            brIdNames.put(0, "_all");
        }
    }
}
