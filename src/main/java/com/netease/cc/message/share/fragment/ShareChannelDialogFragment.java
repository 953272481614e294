/*
 * Shows a bottom dialog of share channels laid out as horizontally scrolling pages of up to ten
 * items, with indicator dots when there is more than one page and an optional row of friends to
 * send to. A show method stores the ShareCallback and either a ready channel list or filter flags;
 * onCreateView then builds the list if flags were given, strips CC entries while noting that one
 * existed, builds the pages and dots, and loads the friend row only when a CC entry was found and
 * friend sharing is on. Tapping a channel opens an anchor card or passes the channel to the
 * ShareCallback, marks the share and dismisses. onDismiss reports that mark to the result
 * callback, and a logout event closes the dialog.
 */
package com.netease.cc.message.share.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ShareTarget;

import app.log3.TrackingIds;

import app.room.ui.ShareCallback;

import app.stats2.ClickEventJsonBuilder;

import app.component.ServiceRegistry;

import app.services.IxtaRiaService2;

import app.ui.common.AppContext2;

import app.ui.common.DensityUtil;

import app.util6.CollectionUtils;

import telmevia.SolneNiaView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.message.share.adapter.FriendShareAdapter;
import com.netease.cc.message.share.adapter.ShareAdapter;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rom.RomChecker;


import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.pager2.ViewListPagerAdapter;

public class ShareChannelDialogFragment extends BaseRxDialogFragment {
    /**
     * Static, so it is shared by every instance; each show method overwrites it with the current
     * time in milliseconds and returns it.
     */
    public static long lastShowTime;
    private static final int PAGE_SIZE = 10;
    /**
     * Replaced either by the list given to showWithChannelList or, when needsFilter is set, by a
     * list rebuilt in onCreateView; CC entries are removed from it before paging.
     */
    private List<ShareChannelItem> channels = new ArrayList();
    private FriendShareAdapter friendAdapter;
    private ShareResultCallback dismissCallback;
    private LinearLayout pointLayout;
    private ViewPager pagerView;
    private FrameLayout titleLayout;
    private ShareCallback shareListener;
    private LinearLayout shareToFriendLayout;
    private RecyclerView sendToFriendList;
    private View lineView, titleView;


    /**
     * Passed to ShareChannelItem.buildShareItems only on the paths that set needsFilter; the
     * filterFlag argument of showWithChannelList is a separate value and is not stored here.
     */
    private boolean filterFlag;
    /**
     * Set by showDialog and showWithFilterFlags and cleared once the list is rebuilt, so a
     * recreated view reuses the list already built.
     */
    private boolean needsFilter = false;
    private boolean filterLive = false;
    /**
     * Becomes true only when a channel item is tapped; onDismiss hands this value to the result
     * callback.
     */
    private boolean shared = false;
    /**
     * Set by removeCcChannels and never reset; it decides whether the friend row is shown.
     */
    private boolean hasCcChannel = false;
    private boolean filterCc = false;
    private boolean showSendToFriend = true;
    private boolean filterOther = false;

    /**
     * Removes every CC item through the iterator, which avoids a ConcurrentModificationException,
     * and keeps null items. Since the field may hold the caller's own list from
     * showWithChannelList, that list is changed in place.
     */
    private void removeCcChannels() {
        if (this.channels != null) {
            Iterator it = this.channels.iterator();

            while (it.hasNext()) {
                ShareChannelItem item = (ShareChannelItem) it.next();
                if (item != null && item.channel == ShareTools.Channel.CC) {
                    this.hasCcChannel = true;
                    it.remove();
                }
            }
        }
    }

    /**
     * Splits channels into pages of ten using ceiling division: 23 items give (23 + 9) / 10 = 3
     * pages, and the last page takes indices 20 to 22. An empty list gives no pages.
     */
    private List<View> buildPages() {
        List<View> pages = new ArrayList();
        int pageCount = (this.channels.size() + 10 - 1) / 10;
        int padding  = DensityUtil.dpIntToPx(15);

        for (int i = 0; i < pageCount; i++) {
            int endIndex = (i + 1) * 10;
            if (endIndex >= this.channels.size()) {
                endIndex = this.channels.size();
            }

            // Turns the exclusive end into the last valid index, which the inclusive loop below
            // needs; for the last page of 23 items, 30 is capped to 23 and then becomes 22.
            endIndex--;
            List<ShareChannelItem> pageItems = new ArrayList();

            for (int j = i * 10; j <= endIndex; j++) {
                pageItems.add(this.channels.get(j));
            }

            RecyclerView recyclerView = (RecyclerView) View.inflate(this.getContext(), R.layout.page_share_layout, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
            recyclerView.setPadding(0, 0, 0, padding);
            boolean isLandscape = DeviceInfo.isLandscapeOrientation2(this.getActivity());
            ShareAdapter adapter = new ShareAdapter(this.getActivity(), pageItems, isLandscape);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new ShareAdapter.OnShareItemClickListener() {
                @Override
                public void onItemClick(int position, ShareChannelItem item) {
                    // items without an icon are ignored
                    if (item.iconRes == 0) {
                        return;
                    }

                    // An anchor item opens the anchor card and does not reach shareListener;
                    // either branch then marks the share and closes the dialog.
                    if (item.channel == ShareTools.Channel.CC_ANCHOR) {
                        showAnchorCard(item);
                    } else if (shareListener != null) {
                        shareListener.onChannelPicked(item.channel);
                    }

                    // Must be set before dismissing, because onDismiss reads it.
                    shared = true;
                    dismissAllowingStateLoss();
                }
            });
            pages.add(recyclerView);
        }

        return pages;
    }

    /**
     * The subscription is added to the fragment's disposables. A non-empty result fills the friend
     * row, while an error hides it. With no registered service, nothing is loaded.
     */
    private void loadFriendList() {
        IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service != null) {
            this.addDisposable(service
                    .loadAnchorList(10, true)
                    .subscribe(list -> showFriendList(list),
                            throwable -> UiTools.setViewVisibility(this.shareToFriendLayout, View.GONE)));
        }
    }

    /**
     * Must run before loadFriendList so that friendAdapter exists when results arrive. A friend
     * tap passes the target to onContentReady but neither dismisses nor sets shared.
     */
    private void setupFriendList(boolean isLandscape) {
        sendToFriendList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.friendAdapter = new FriendShareAdapter(isLandscape);
        this.friendAdapter.setClickListener(new FriendShareAdapter.OnFriendClickListener() {
            @Override
            public void onFriendClick(ShareTarget target) {
                if (shareListener != null) {
                    shareListener.onContentReady(target);
                }
            }
        });
        sendToFriendList.setAdapter(this.friendAdapter);
    }

    /**
     * The pager adapter is always set, but dots are built only for two or more pages. The first
     * dot starts highlighted, and the listener recolours all dots on each page change.
     */
    private void setupPager() {
        List<View> pages = this.buildPages();
        this.pagerView.setAdapter(new ViewListPagerAdapter(pages));
        final int pageCount = pages.size();
        if (pageCount < 2) {
            return;
        }

        ImageView[] dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(AppContext2.getApplication());
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.bg_point_0093fb);
            } else {
                dots[i].setBackgroundResource(R.drawable.bg_point_cccccc);
            }

            // These padding values are raw pixels, while the dot size below is converted from dp.
            dots[i].setPadding(8, 8, 8, 18);
            // The view is added before getLayoutParams because the parent assigns layout params on
            // add; the cast relies on the LinearLayout supplying margin-capable params.
            this.pointLayout.addView(dots[i]);
            int size = DensityUtil.dpIntToPx(5);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dots[i].getLayoutParams();
            lp.width = size;
            lp.height = size;
            // Every dot after the first gets a left margin equal to one dot width, so a dot-sized
            // gap separates neighbours.
            if (i > 0) {
                lp.setMargins(size, 0, 0, 0);
            }

            dots[i].setLayoutParams(lp);
        }

        this.pagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pageCount; i++) {
                    if (i == position) {
                        dots[i].setBackgroundResource(R.drawable.bg_point_0093fb);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.bg_point_cccccc);
                    }
                }
            }
        });
    }

    /**
     * A null or empty list hides the friend row. Otherwise the adapter is updated when present, so
     * results arriving before setupFriendList are dropped.
     */
    private void showFriendList(List list) throws Exception {
        if (CollectionUtils.isNullOrEmpty(list)) {
            UiTools.setViewVisibility(this.shareToFriendLayout, View.GONE);
        } else {
            if (this.friendAdapter != null) {
                this.friendAdapter.updateFriends(list);
            }
        }
    }

    /**
     * The outside tap dismisses only when a result callback is registered, and it resets shared so
     * the callback gets false; without a callback the tap does nothing.
     */
    private void onOutsideClick(View view) {
        if (dismissCallback != null) {
            shared = false;
            dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses without touching shared.
     */
    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * In special mode the speaker is parsed from the SolneNiaView gift info, or stays null if that
     * service is missing; otherwise it is the session's current speaker. A click event is sent
     * with the channel and status "1" in portrait or "2" otherwise, and then the loading card is
     * shown for that speaker.
     */
    private void showAnchorCard(ShareChannelItem item) {
        SpeakerModel speaker = null;
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaView solneNia = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNia != null) {
                speaker = SpeakerModel.parseSolneNiaMasterInfo(solneNia.getGiftInfo());
            }
        } else {
            speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        }

        Logger.debug(String.format("showAnchorCard : %s", speaker));
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_2_13")
                .addEventClassify("移动端直播间", "视频区", "点击")
                .addMainInfoPairs("channel", String.valueOf(item.channel))
                .addOtherInfoPairs("status", DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ? "1" : "2")
                .addLogFrom(TrackingIds.join("N7133", "280027"))
                .send();
        (new AnchorCardLoadingDialogFragment()).showWithSpeaker(this.getActivity(), this.getFragmentManager(), speaker);
    }

    /**
     * Read only in onCreateView and only for the portrait layout, so it must be set before the
     * view is created.
     */
    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
    }

    public void setDismissCallback(ShareResultCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Builds the channel list from the stored flags, which keep their current values. The
     * timestamp is recorded even when the activity is destroyed and no dialog is shown.
     */
    public long showDialog(FragmentActivity fragmentActivity, FragmentManager fragmentManager, ShareCallback cb) {
        shareListener = cb;
        this.needsFilter = true;
        if (!DeviceInfo.isActivityDestroyed(fragmentActivity)) {
            dialog.DialogHelper.show(fragmentActivity, fragmentManager, this);
        }

        lastShowTime = System.currentTimeMillis();
        return lastShowTime;
    }

    /**
     * Same as showWithChannelList with filterFlag false.
     */
    public long showWithChannels(FragmentActivity activity, FragmentManager fragmentManager, ShareCallback cb, List<ShareChannelItem> items) {
        return showWithChannelList(activity, fragmentManager, false, cb, items);
    }

    /**
     * Same as showWithFilterFlags with filterOther false.
     */
    public long showWithFilters(FragmentActivity activity, FragmentManager fragmentManager, ShareCallback cb,
                                boolean filterLive, boolean filterCc, boolean showSendToFriend) {
        return showWithFilterFlags(activity, fragmentManager, cb, filterLive, filterCc, showSendToFriend, false);
    }

    /**
     * Stores the flags that onCreateView uses to build the channel list.
     */
    public long showWithFilterFlags(FragmentActivity fragmentActivity, FragmentManager fragmentManager, ShareCallback cb,
                                    boolean filterLive, boolean filterCc, boolean showSendToFriend, boolean filterOther) {
        shareListener = cb;
        this.needsFilter = true;
        this.filterLive = filterLive;
        this.filterCc = filterCc;
        this.showSendToFriend = showSendToFriend;
        this.filterOther = filterOther;
        if (!DeviceInfo.isActivityDestroyed(fragmentActivity)) {
            dialog.DialogHelper.show(fragmentActivity, fragmentManager, this);
        }

        lastShowTime = System.currentTimeMillis();
        return lastShowTime;
    }

    /**
     * The list is used as given, because needsFilter is not set. filterFlag goes only to the
     * dialog helper.
     */
    public long showWithChannelList(FragmentActivity fragmentActivity, FragmentManager fragmentManager, boolean filterFlag, ShareCallback cb, List<ShareChannelItem> channels) {
        shareListener = cb;
        this.channels = channels;
        if (!DeviceInfo.isActivityDestroyed(fragmentActivity)) {
            dialog.DialogHelper.showDialogFragment(fragmentActivity, fragmentManager, filterFlag, this);
        }

        lastShowTime = System.currentTimeMillis();
        return lastShowTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(this.getActivity());
        int layoutStyle = isLandscape ? R.style.AttentionHorizontalDialog : R.style.ShareDialogWithBgDim;
        return (new DialogHelper.Builder()).setActivity(this.getActivity())
                .setStyle(layoutStyle)
                .setSystemUiVisibility(!isLandscape || DeviceInfo.hasStatusBar(this.getActivity()) ? -1 : 4)
                .setCancelOnTouchOutside(true)
                .setGravity(80)
                .setWidth(-1)
                .setHeight(-2)
                // create() applies the flags and picks these preset values when not in portrait.
                .setPresetGravity(Gravity.END | Gravity.BOTTOM)
                .setPresetWidth(DensityUtil.dpIntToPx(375))
                .setPresetHeight(-1)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(this.getActivity());
        int layoutId = isLandscape ? R.layout.fragment_share_dialog_landscape : R.layout.fragment_share_dialog;
        View rootView = inflater.inflate(layoutId, container, false);
        // The title container exists only in the portrait layout and the divider line only in the
        // landscape one, so exactly one of these is looked up.
        if (!isLandscape) {
            this.titleLayout = rootView.findViewById(R.id.layout_title);
            if (this.titleView != null) {
                this.titleLayout.addView(this.titleView);
                this.titleLayout.setVisibility(View.VISIBLE);
            } else {
                this.titleLayout.setVisibility(View.GONE);
            }
        } else {
            this.lineView = rootView.findViewById(R.id.line);
        }

        this.pagerView = rootView.findViewById(R.id.p_vp);
        this.pointLayout = rootView.findViewById(R.id.layout_point);
        this.shareToFriendLayout = rootView.findViewById(R.id.layout_share_to_friend);
        this.sendToFriendList = rootView.findViewById(R.id.recyclerview_send_to_friend);
        rootView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOutsideClick(v);
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        // Rebuilds the list only once per show call; clearing the flag keeps a recreated view from
        // building it again.
        if (this.needsFilter) {
            this.channels = ShareChannelItem.buildShareItems(isLandscape, true, true, this.filterCc, this.showSendToFriend, this.filterFlag, this.filterOther);
            this.needsFilter = false;
        }

        // Must run before setupPager so that CC items never take a page slot, and before the check
        // below, which reads hasCcChannel.
        this.removeCcChannels();
        this.setupPager();
        // Both a removed CC entry and showSendToFriend are required; otherwise the friend row and,
        // in landscape, its divider are hidden.
        if (this.hasCcChannel && this.showSendToFriend) {
            this.setupFriendList(isLandscape);
            this.loadFriendList();
        } else {
            UiTools.setViewVisibility(this.shareToFriendLayout, View.GONE);
            if (this.lineView != null) {
                lineView.setVisibility(View.GONE);
            }
        }

        // Registered for each created view and unregistered in onDestroyView, which keeps
        // registrations paired.
        EventBusRegisterUtil.register(this);
        return RomChecker.findView(this.getActivity(), rootView);
    }

    @Override
    public void onDestroyView() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissCallback != null) {
            this.dismissCallback.onResult(this.shared);
        }

        shareListener = null;
        this.dismissCallback = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        this.dismissAllowingStateLoss();
    }

    /**
     * Gets true only when a channel item was tapped before the dialog closed.
     */
    public interface ShareResultCallback {
        void onResult(boolean shared);
    }
}
