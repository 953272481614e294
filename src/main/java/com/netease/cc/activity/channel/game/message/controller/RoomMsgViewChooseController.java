/*
 * Drives the room chat message list. It binds a RecyclerView to an adapter backed by the injected
 * ChatMessageList and feeds it message snapshots from a RoomMsgViewModel's LiveData, jumping to
 * the bottom while the autoScroll flag is set. load must run before bindView, because load obtains
 * the view model and stores the root view that bindView's margin update searches. unload undoes
 * both and unregisters from the event bus. Main-thread EventBus events change the message style,
 * the game type and the theme, and a theme change clears both the view model and the list. A
 * scroll listener turns auto-scroll off when the user drags away from the bottom, then turns it
 * back on and flushes pending messages via the view model once the last item is visible again.
 */
package com.netease.cc.activity.channel.game.message.controller;

import android.graphics.Rect;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.ChannelRecordController;
import app.chat.ChatViewHolder;
import app.chat.LinkInfo;
import app.roommsg.ChatMessageAdapter;
import app.roommsg.ChatMessageList;
import app.roommsg.RoomMsgStyleManager;
import app.roommsg.StringBox;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import channel.message.ChannelMessageModel;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.message.RoomMsgViewModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.chat.ClickSpanMovementMethod;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager;

import imagezoom.ImageZoomLauncher;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import room.message.di.ChooseRoomMsgView;

import cydelia.ThemeEvent;

import lordenor.gametype.GameTypeEvent;

import java.util.List;

import span2.TextDrawableSpan;

@FragmentScope
public class RoomMsgViewChooseController implements ThemeChangeListener, ChooseRoomMsgView {
    public static final String TAG = "RoomMsgViewChooseController";

    /**
     * Backing list that the adapter renders; submitMessages replaces its contents and setViewMode
     * updates its footer, and each change is followed by an adapter notify.
     */
    @Inject public ChatMessageList chatMsgFactory;
    @Inject public ChannelRecordController msgRepository;

    private View rootView;
    private Fragment fragment;
    private RecyclerView recyclerView;
    private ChatMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RoomMsgViewModel viewModel;
    private String theme;
    /**
     * Last value passed to setViewMode; it goes to replaceMessages with every new snapshot, so it
     * stays in effect until setViewMode runs again.
     */
    private int unreadCount;
    /**
     * Empty until the first style is accepted; changeStyle treats empty as "no previous style",
     * and unload resets it to empty.
     */
    private String styleName = "";
    /**
     * When true, new snapshots jump to the bottom and scrollToBottomTask scrolls; it is written
     * only through setViewMode's sibling setViewVisible.
     */
    private boolean autoScroll = true;
    /**
     * Latest RecyclerView scroll state, kept so onScrolled can tell a user drag from a
     * programmatic scroll.
     */
    private int scrollState;

    @Inject
    public RoomMsgViewChooseController() {

    }

    private ClickSpanMovementMethod.SpanClickListener msgClickListener = this::handleSpanClick;

    /**
     * A null fragment leaves viewModel null. The observers are bound to the fragment's lifecycle,
     * so they stop delivering once it is destroyed.
     */
    private void observeViewModel(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        viewModel = ViewModelProviders.of(fragment).get(RoomMsgViewModel.class);
        viewModel.getMessagesLiveData().observe(fragment, this::submitMessages);
        viewModel.getEmptyLiveData().observe(fragment, this::onAutoScrollChanged);
    }

    /**
     * Opens the image viewer only when a tag is a TextDrawableSpan and the text's selection start
     * equals the link's position; a position of -1 is never treated as a match.
     */
    private void handleSpanClick(ChatViewHolder holder) {
        final Object[] tags = (Object[]) holder.tag;
        TextView textView = holder.textView;
        LinkInfo link = holder.link;
        for (Object tag : tags) {
            if (tag instanceof TextDrawableSpan) {
                int selectionStart = Selection.getSelectionStart(textView.getText());
                if (selectionStart == link.position && link.position != -1) {
                    if (fragment != null) {
                        ImageZoomLauncher.openZoomImage(fragment.getActivity(), link.url);
                    }
                }
            }
        }
    }

    /**
     * Smooth-scrolls to the last item, skipping an empty list and doing nothing while auto-scroll
     * is off; setViewMode posts it after notifying the footer row.
     */
    private Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && recyclerView != null && autoScroll) {
                if (adapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    /**
     * Looks up the list through the stored rootView, so load must have run first; a null root is
     * reported and skipped. The end margin is msg_2020_right_margin when the flag is true and 0
     * otherwise, and setLayoutParams is called again so the new margin is laid out.
     */
    private void updateMarginEnd(boolean isShowShopAd) {
        View msgContentView = createContentView(rootView);
        if (msgContentView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) msgContentView.getLayoutParams();
        if (isShowShopAd) {
            int marginR = ResHelper.getDimensionPixelOffset2(R.dimen.msg_2020_right_margin);
            layoutParams.setMarginEnd(marginR);
        } else {
            layoutParams.setMarginEnd(0);
        }
        msgContentView.setLayoutParams(layoutParams);
    }

    /**
     * An empty message list turns auto-scroll off, and a non-empty one turns it back on.
     */
    private void onAutoScrollChanged(Boolean empty) {
        boolean show = !empty;
        setViewVisible(show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringBox stringBox) {
        changeStyle(stringBox.text);
    }

    /**
     * Example: with styleName "A", state "A" returns at once; state "B" resubmits the current
     * snapshot, updates the margin and stores "B". With styleName empty (first call or after
     * unload), nothing is resubmitted, but the margin is still set and the state stored.
     */
    private void changeStyle(String state) {
        Logger.infoFormat(TAG, "state = %s", state);
        if (StringUtils.isNotEmpty(styleName) && styleName.equals(state)) {
            Logger.info(TAG, "style no change return");
            return;
        }
        if (StringUtils.isNotEmpty(styleName) && !styleName.equals(state)) {
            if (recyclerView != null) {
                Logger.info(TAG, "changeStyle");
                if (viewModel != null) {
                    submitMessages(viewModel.getMessagesLiveData().getValue());
                }
            }
        }
        updateMarginEnd(RoomMsgStyleManager.getInstance().isEnt());
        styleName = state;
    }

    /**
     * Empties the factory's contents and redraws; with no adapter yet, the factory is left
     * untouched.
     */
    private void resetAdapter() {
        if (adapter != null) {
            chatMsgFactory.clear2();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia cydeLia) {
        Logger.info(TAG, "onThemeChanged");
        if (viewModel != null) {
            viewModel.clear();
        }
        resetAdapter();
    }

    /**
     * Assumes bindView has already created the adapter and list when mode is positive. Example:
     * mode 3 stores unreadCount 3 and calls updateFooter(3); a returned index of 42 notifies row
     * 42 and posts the scroll task, while a negative index skips both. A mode of 0 or less is only
     * recorded.
     */
    @Override
    public void setViewMode(int mode) {
        unreadCount = mode;
        if (mode > 0) {
            int index = chatMsgFactory.updateFooter(mode);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
                recyclerView.post(scrollToBottomTask);
            }
        }
    }

    /**
     * Replaces the whole list with the snapshot plus the current unreadCount and redraws
     * everything, then jumps to the bottom if auto-scroll is on. Snapshots that arrive before
     * bindView creates the adapter are dropped here.
     */
    private void submitMessages(List<ChannelMessageModel> messages) {
        if (adapter != null) {
            chatMsgFactory.replaceMessages(messages, unreadCount);
            adapter.notifyDataSetChanged();
            if (autoScroll) {
                hide();
            }
        }
    }

    private void createAdapter() {
        adapter = new ChatMessageAdapter(chatMsgFactory, msgClickListener);
        adapter.setListener(msgRepository.getListener());
    }

    private void setupRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        ViewUtils.initRecyclerView(recyclerView);

        createAdapter();
        layoutManager = new CatchLayoutCrashLLLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The first item gets no top gap; every later item gets 10dp in game style or 5dp
        // otherwise. The style is read at layout time, so a style change applies on the next
        // layout pass.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                    @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, DensityUtil.dpIntToPx(RoomMsgStyleManager.getInstance().isGame() ? 10 : 5), 0, 0);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // Not at bottom when the last visible position is below the last index: with 20
                // items and position 17 visible, 17 < 19. Only an active user drag sets the
                // room-admin flag and stops auto-scroll, so programmatic smooth scrolls never
                // switch it off.
                if (manager.findLastVisibleItemPosition() < manager.getItemCount() - 1) {
                    Logger.infoFormat(TAG, "没滚到底 state = %s", scrollState);
                    if (viewModel != null) {
                        if (!viewModel.isRoomAdmin()) {
                            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                viewModel.setRoomAdmin(true);
                                setViewVisible(false);
                            }
                        }
                    }
                } else {
                    // Back at the bottom: if the flag was set, clearing it, re-enabling
                    // auto-scroll and flushing the view model's pending messages happen together,
                    // once per return.
                    Logger.infoFormat(TAG, "滚到底 state = %s", scrollState);
                    if (adapter != null) {
                        if (viewModel.isRoomAdmin()) {
                            viewModel.setRoomAdmin(false);
                            setViewVisible(true);
                            viewModel.flushPending();
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hide() {
        if (layoutManager != null && adapter != null) {
            // Jumps to the last item without animation. Integer.MIN_VALUE is LinearLayoutManager's
            // INVALID_OFFSET, so no pixel offset is applied and the item is aligned as with
            // scrollToPosition.
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    /**
     * Builds the list, sets the margin, then pushes the view model's current snapshot, since
     * LiveData may have delivered before the adapter existed, when submitMessages ignored it.
     */
    @Override
    public void bindView(View rootView) {
        Logger.info(TAG, "onRoomMsgViewCreated");
        recyclerView = rootView.findViewById(R.id.msg_recycler_list);
        setupRecyclerView();

        updateMarginEnd(RoomMsgStyleManager.getInstance().isEnt());
        if (viewModel != null) {
            submitMessages(viewModel.getMessagesLiveData().getValue());
        }
    }

    @Override
    public View createContentView(View rootView) {
        if (rootView == null) {
            ReportUtil.reportMsgRootViewNull();
            return null;
        }
        return rootView.findViewById(R.id.msg_recycler_list);
    }

    /**
     * Only toggles auto-scroll; the view's actual visibility is not touched.
     */
    @Override
    public void setViewVisible(boolean visible) {
        autoScroll = visible;
    }

    /**
     * Removes any posted scroll task so it cannot run after teardown. Emptying styleName makes the
     * next style change count as the first.
     */
    @Override
    public void unload() {
        Logger.info(TAG, "unloadController");
        EventBusRegisterUtil.unregister(this);
        if (recyclerView != null) {
            this.recyclerView.removeCallbacks(scrollToBottomTask);
        }

        resetAdapter();
        if (viewModel != null) {
            viewModel.clear();
        }
        styleName = "";
        rootView = null;
        RoomMsgStyleManager.getInstance().reset();
    }

    @Override
    public void load(View rootView, Fragment fragment) {
        this.fragment = fragment;
        Logger.info(TAG, "loadController");
        EventBusRegisterUtil.register(this);
        this.rootView = rootView;
        observeViewModel(fragment);
        // Seeds the theme so that the first ThemeEvent is compared against the theme current at
        // load.
        theme = ChannelDataController.getCydeLia().getTheme();
    }

    @Override
    public void moveToPosition(int position) {
        if (recyclerView != null && position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent gameTypeEvent) {
        Logger.info(TAG, "gametype change type");
        RoomMsgStyleManager.getInstance().detectStyle();
    }

    /**
     * A clear happens only when a known theme differs from the event's theme. Example: stored "A"
     * and event "B" calls onThemeChanged and then stores "B"; an empty stored theme just records
     * "B".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        if (!StringUtils.isEmpty(theme)) {
            if (!theme.equals(event.theme.getTheme())) {
                onThemeChanged(event.theme);
            }
        }
        theme = event.theme.getTheme();
    }

}
