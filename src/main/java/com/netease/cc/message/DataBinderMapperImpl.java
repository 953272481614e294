/*
 * Maps layout resource ids and view tags to the data binding classes for this module's eleven
 * layouts. getDataBinder first translates a resource id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local code from 1 to 11. It then switches on that code and checks that the root view's tag
 * equals the expected "layout/<name>_0" string before building the binding. getLayoutId does the
 * reverse lookup from tag to resource id, and convertBrIdToString turns binding variable ids into
 * names. collectDependencies returns the mappers of other modules so that their layouts can be
 * resolved too.
 */
package com.netease.cc.message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.message.binding.FragmentAddressBookBindingImpl;
import app.message.binding.FragmentAddressBookFansBindingImpl;
import app.message.binding.FragmentAddressBookFollowBindingImpl;
import app.message.binding.FragmentCcFriendsBindingImpl;
import app.message.binding.FragmentCcLordanorBindingImpl;
import app.message.binding.FragmentMessageCenterBindingImpl;
import app.message.binding.FragmentMessageMainBindingImpl;
import app.message.binding.FragmentSytaVexBottomChatBindingImpl;
import app.message.binding.ItemAddressBookBindingImpl;
import app.message.binding.MatchPushViewBindingImpl;
import app.message.binding.SytaVexBottomChatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean "not a layout of this module".
     */
    private static final int LAYOUT_FRAGMENTADDRESSBOOK = 1;

    private static final int LAYOUT_FRAGMENTADDRESSBOOKFANS = 2;

    private static final int LAYOUT_FRAGMENTADDRESSBOOKFOLLOW = 3;

    private static final int LAYOUT_FRAGMENTADDRESSBOOKPLAYMATE = 4;

    private static final int LAYOUT_FRAGMENTCCPLAYMATE = 5;

    private static final int LAYOUT_FRAGMENTMESSAGECENTER = 6;

    private static final int LAYOUT_FRAGMENTMESSAGEMAIN = 7;

    private static final int LAYOUT_FRAGMENTTEAMAUDIOBOTTOMCHAT = 8;

    private static final int LAYOUT_ITEMADDRESSBOOK = 9;

    private static final int LAYOUT_MATCHPUSHVIEW = 10;

    private static final int LAYOUT_TABTEAMAUDIOBOTTOMCHAT = 11;

    /**
     * The capacity of 11 matches the eleven put calls below. Each entry here also needs a tag in
     * InnerLayoutIdLookup and a case in getDataBinder.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book, LAYOUT_FRAGMENTADDRESSBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book_fans, LAYOUT_FRAGMENTADDRESSBOOKFANS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book_follow, LAYOUT_FRAGMENTADDRESSBOOKFOLLOW);
        // The lordanor layout is stored under the constant named PLAYMATE, and the switch below
        // uses that same constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book_lordanor, LAYOUT_FRAGMENTADDRESSBOOKPLAYMATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cc_lordanor, LAYOUT_FRAGMENTCCPLAYMATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_center, LAYOUT_FRAGMENTMESSAGECENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_main, LAYOUT_FRAGMENTMESSAGEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_audio_bottom_chat, LAYOUT_FRAGMENTTEAMAUDIOBOTTOMCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_book, LAYOUT_ITEMADDRESSBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_match_push_view, LAYOUT_MATCHPUSHVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_team_audio_bottom_chat, LAYOUT_TABTEAMAUDIOBOTTOMCHAT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 13 matches the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cc.netease.com.commonresources.DataBinderMapperImpl());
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

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 3.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id this module does not know gives 0, skips the switch, and reaches the final return
        // null, which leaves the layout to other mappers.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout with no root tag is treated as an error and throws, instead of
            // returning null the way an unknown layout does.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTADDRESSBOOK: {
                    // For example, R.layout.fragment_address_book maps to code 1. The tag
                    // "layout/fragment_address_book_0" then yields FragmentAddressBookBindingImpl.
                    // Any other tag, even one belonging to a different known layout, throws
                    // IllegalArgumentException.
                    if("layout/fragment_address_book_0".equals(tag)) {
                        return new FragmentAddressBookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_address_book is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDRESSBOOKFANS: {
                    if("layout/fragment_address_book_fans_0".equals(tag)) {
                        return new FragmentAddressBookFansBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_address_book_fans is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDRESSBOOKFOLLOW: {
                    if("layout/fragment_address_book_follow_0".equals(tag)) {
                        return new FragmentAddressBookFollowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_address_book_follow is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDRESSBOOKPLAYMATE: {
                    if("layout/fragment_address_book_lordanor_0".equals(tag)) {
                        // The lordanor address book tag produces FragmentCcFriendsBindingImpl, not
                        // a lordanor-named binding.
                        return new FragmentCcFriendsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_address_book_lordanor is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCCPLAYMATE: {
                    if("layout/fragment_cc_lordanor_0".equals(tag)) {
                        return new FragmentCcLordanorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cc_lordanor is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMESSAGECENTER: {
                    if("layout/fragment_message_center_0".equals(tag)) {
                        return new FragmentMessageCenterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_message_center is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMESSAGEMAIN: {
                    if("layout/fragment_message_main_0".equals(tag)) {
                        return new FragmentMessageMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_message_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTEAMAUDIOBOTTOMCHAT: {
                    if("layout/fragment_team_audio_bottom_chat_0".equals(tag)) {
                        // The fragment_team_audio_bottom_chat tag produces
                        // FragmentSytaVexBottomChatBindingImpl.
                        return new FragmentSytaVexBottomChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_team_audio_bottom_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMADDRESSBOOK: {
                    if("layout/item_address_book_0".equals(tag)) {
                        return new ItemAddressBookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_address_book is invalid. Received: " + tag);
                }
                case  LAYOUT_MATCHPUSHVIEW: {
                    if("layout/layout_match_push_view_0".equals(tag)) {
                        return new MatchPushViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_match_push_view is invalid. Received: " + tag);
                }
                case  LAYOUT_TABTEAMAUDIOBOTTOMCHAT: {
                    if("layout/tab_team_audio_bottom_chat_0".equals(tag)) {
                        // The tab_team_audio_bottom_chat tag produces
                        // SytaVexBottomChatBindingImpl.
                        return new SytaVexBottomChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_team_audio_bottom_chat is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is unknown. Every known id either returns a binding or
        // throws inside its case.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check avoids unboxing a missing entry. An unknown tag, such as one that lacks
        // the "_0" suffix, gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard returns before views[0] is read, so a null or empty array never throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout, only the first view's tag is checked, and a null tag throws. Every
        // path that does not throw returns null, so no binding is ever built from a view array
        // here.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class InnerBrLookup {
        /**
         * Index 0 holds "_all"; the names at indexes 1 to 3 are the binding variables that
         * convertBrIdToString can report.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "emptyList");
            sKeys.put(2, "haveCcFriends");
            sKeys.put(3, "model");
        }

        private InnerBrLookup() {}
    }

    public static class InnerLayoutIdLookup {
        /**
         * The keys must match the tag strings tested in getDataBinder exactly. The values are the
         * same resource ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/fragment_address_book_0", R.layout.fragment_address_book);
            sKeys.put("layout/fragment_address_book_fans_0", R.layout.fragment_address_book_fans);
            sKeys.put("layout/fragment_address_book_follow_0", R.layout.fragment_address_book_follow);
            sKeys.put("layout/fragment_address_book_lordanor_0", R.layout.fragment_address_book_lordanor);
            sKeys.put("layout/fragment_cc_lordanor_0", R.layout.fragment_cc_lordanor);
            sKeys.put("layout/fragment_message_center_0", R.layout.fragment_message_center);
            sKeys.put("layout/fragment_message_main_0", R.layout.fragment_message_main);
            sKeys.put("layout/fragment_team_audio_bottom_chat_0", R.layout.fragment_team_audio_bottom_chat);
            sKeys.put("layout/item_address_book_0", R.layout.item_address_book);
            sKeys.put("layout/layout_match_push_view_0", R.layout.layout_match_push_view);
            sKeys.put("layout/tab_team_audio_bottom_chat_0", R.layout.tab_team_audio_bottom_chat);
        }

        private InnerLayoutIdLookup() {}
    }
}
