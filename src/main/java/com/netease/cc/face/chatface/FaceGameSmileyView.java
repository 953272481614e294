/*
 * Face panel for a chat dialog: a horizontal strip of album tags sits above a ViewPager with one
 * page per album, and both read the same album list taken from RoomFaceDataController. The
 * constructor inflates the layout, registers for EventBus and remembers the controller's last
 * selected album. initView must then be called to find the views, build both adapters and scroll
 * to that album. Picking a tag runs setSelectedTag, which moves the pager, shows or hides the send
 * and delete buttons and stores the album back in the controller so the next panel opens on it.
 * Album change events rebuild the list on the main thread, and visibility changes post a type 10
 * EmotionEvent naming the current page fragment, or null, which the page fragments use to track
 * which one is active.
 */
package com.netease.cc.face.chatface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.adapter.FacePackTagAdapter;
import com.netease.cc.face.chatface.adapter.FacePagerAdapter;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.audio.event.VoiceSeatEmojiEvent;

import app.ui.common.StringUtils;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.room.ui.ItemUpdateListener;
import app.room.ui.ActivityLifecycleHandler;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import cydelia.ThemeEvent;

import app.model2.IntHolder;
import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.log3.TrackingIds;

import emotion.EmotionEvent;

import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceGameSmileyView extends LinearLayout implements ThemeChangeListener {
    public static final String EDIT_CUSTOM_VALUE_KEY = "edit_custom_value";
    public Activity activity = null;
    private List<FaceAlbumModel> albums = new ArrayList<>();
    /**
     * Bound to the main looper, so work posted from background EventBus handlers touches views on
     * the UI thread. onDetachedFromWindow clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Album to open on. It is read from RoomFaceDataController in the constructor and matched
     * against albums by scrollToPreSelectedAlbum.
     */
    private FaceAlbumModel preSelectedAlbum;
    public FacePackTagAdapter tagAdapter;
    public RecyclerView tagRecyclerView;
    public ViewPager viewPager;

    public ActivityLifecycleHandler visibilityListener;
    public View rootView;
    public View optionTabView;
    public Button sendButton;
    public ImageView deleteButton;
    public FacePagerAdapter faceAdapter;

    /**
     * Returns the default display width in pixels, or 0 when no WindowManager is available.
     */
    private int getWindowWhidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            return wm.getDefaultDisplay().getWidth();
        }
        return 0;
    }

    /**
     * Selects the first album whose non-empty id or non-empty title equals the preselected
     * album's. It reports that album as shown automatically with its 1-based position and scrolls
     * the tag strip to it. Nothing happens when there is no preselected album or no match.
     */
    private void scrollToPreSelectedAlbum() {
        if (preSelectedAlbum != null) {
            FaceAlbumModel album;
            for (int idx = 0; idx < albums.size(); idx++) {
                album = albums.get(idx);
                if (album == null) {
                    continue;
                }
                if ((StringUtils.isNotEmpty(album.id) && album.id.equals(preSelectedAlbum.id)) ||
                        (StringUtils.isNotEmpty(album.title) && album.title.equals(preSelectedAlbum.title))) {
                    setSelectedTag(idx);
                    reportAlbumShow(FaceAlbumModel.getAlbumLogName(album), idx + 1, 1); // 自动展现表情包
                    LinearLayoutManager layoutManager = (LinearLayoutManager) tagRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Offset of the tag from the strip's start. For example, a 1080 px window
                        // with 100 dp converting to 300 px gives 780, which puts the tag near the
                        // right edge. A window narrower than 100 dp would give a negative value,
                        // so it is clamped to 0.
                        int offset = getWindowWhidth() - DensityUtil.dpToPx(getContext(), 100.0F);
                        if (offset < 0) {
                            offset = 0;
                        }
                        layoutManager.scrollToPositionWithOffset(idx, offset);
                    }
                    break;
                }
            }
        }
    }

    public void setPreSelectedAlbum(FaceAlbumModel preSelectedAlbum) {
        this.preSelectedAlbum = preSelectedAlbum;
    }

    /**
     * Handles a tap on a tag. It selects the tag and sends an extra click event for album types 4
     * and 6. It then reports the album as shown by a tap, act type 2, with its 1-based position.
     */
    private FacePackTagAdapter.OnTagSelectedListener tagClickListener = new FacePackTagAdapter.OnTagSelectedListener() {
        @Override
        public void onTagSelected(int index) {
            setSelectedTag(index);
            FaceAlbumModel album = albums.get(index);
            if (album == null) {
                return;
            }
            if (album.albumType == 4) {
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_18_7")
                        .addEventClassify("移动端直播间", "聊天栏", "点击")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();

            } else if (album.albumType == 6) {
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_18_9")
                        .addEventClassify("移动端直播间", "聊天栏", "点击")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
            }
            reportAlbumShow(FaceAlbumModel.getAlbumLogName(album), index + 1, 2); // 点击选择表情包
        }
    };

    /**
     * Dispatches a delete key event to the input field; a null field is ignored.
     */
    private static void dispatchDeleteKey(EditText editText, View deleteImage) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
        if (editText != null) {
            editText.dispatchKeyEvent(event);
        }
    }


    private void refreshAfterEvent() {
        refreshAlbums();
    }

    private void refreshAfterUpdate() {
        refreshAlbums();
    }

    /**
     * Broadcasts a type 10 EmotionEvent carrying the given page fragment. BaseFacePagerFragment
     * instances compare it with themselves to set their active state.
     */
    private static void postFragmentSelected(Fragment f) {
        EventBus.getDefault().post(new EmotionEvent(10, f));
    }

    /**
     * If RoomFaceDataController is unavailable, the current list is kept. Both adapters receive the
     * same list instance.
     */
    private void refreshAlbums() {
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (manager != null) {
            albums = manager.getFaceAlbums();
        }
        // On the call from initView the tag adapter exists but the pager adapter does not yet; the
        // pager adapter is then created from this same list.
        if (tagAdapter != null) {
            tagAdapter.setAlbums(albums);
        }
        if (faceAdapter != null) {
            faceAdapter.setAlbums(albums);
        }
    }

    /**
     * Ignores an index at or beyond the pager's page count. Otherwise it highlights the tag and
     * shows and moves the pager. For a non-null album it also sets the send and delete buttons and
     * saves the album as the controller's selection.
     */
    private void setSelectedTag(int index) {
        if (index >= viewPager.getAdapter().getCount()) {
            return;
        }

        if (tagAdapter != null) {
            tagAdapter.setSelectedIndex(index);
        }
        viewPager.setVisibility(VISIBLE);
        viewPager.setCurrentItem(index);
        FaceAlbumModel album = albums.get(index);
        if (album == null) {
            return;
        }
        // Album types 1, 2, 3 and 9 show the send and delete buttons, and every other type, such
        // as 4, hides them.
        if (album.albumType == 1 || album.albumType == 2
                || album.albumType == 3 || album.albumType == 9) {
            sendButton.setVisibility(VISIBLE);
            deleteButton.setVisibility(VISIBLE);
        } else {
            sendButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
        }
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (manager != null) {
            // Stored so the next panel's constructor reads it back through getSelectedAlbum and
            // opens on this album.
            manager.setSelectedAlbum(albums.get(index));
        }
    }

    public FaceGameSmileyView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent but not attached, so the root gets LinearLayout
        // params. The same params object is then set on this view too, with default params as a
        // fallback when none were produced.
        View rootView = inflater.inflate(R.layout.view_game_face_panel, this, false);
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        if (layoutParams == null)
            layoutParams = (LayoutParams) generateDefaultLayoutParams();
        addView(rootView);
        setLayoutParams(layoutParams);
        // Stays registered until onDetachedFromWindow.
        EventBusRegisterUtil.register(this);
        //默认选择上次使用的表情包
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (manager != null) {
            setPreSelectedAlbum(manager.getSelectedAlbum());
        }
    }

    /**
     * Must run once after construction. The view lookups come first. refreshAlbums must precede
     * creating the pager adapter so that adapter starts with the current list. The adapter must
     * also be set before scrollToPreSelectedAlbum, because setSelectedTag reads the pager's page
     * count.
     */
    public void initView(Activity activity, final DialogFragment dialogFragment, final EditText editText,
                         View.OnClickListener sendListener, final View.OnClickListener addListener,
                         ItemUpdateListener callback) {
        tagRecyclerView = (RecyclerView) findViewById(R.id.packs_tag_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(tagRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagAdapter = new FacePackTagAdapter(getContext());
        tagAdapter.setHasStableIds(true);
        tagAdapter.setListener(tagClickListener);
        tagRecyclerView.setAdapter(tagAdapter);
        ViewUtils.setupRecyclerView(tagRecyclerView);
        ViewUtils.setupRecyclerView(tagRecyclerView);

        ImageView imgAdd = (ImageView) findViewById(R.id.img_add);
        viewPager = (ViewPager) findViewById(R.id.viewpager_smiley);
        rootView = findViewById(R.id.rootView);
        optionTabView = findViewById(R.id.widget_chatoptiontab);
        sendButton = (Button) findViewById(R.id.btn_send);
        deleteButton = (ImageView) findViewById(R.id.tv_delete_face);
        this.activity = activity;

        refreshAlbums();

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a swipe, keeps the tag highlight and strip position in step with the page and
                // announces the newly shown page fragment.
                FaceAlbumModel album = albums.get(i);
                if (album == null) {
                    return;
                }

                if (tagAdapter != null) {
                    tagAdapter.setSelectedIndex(i);
                    tagRecyclerView.scrollToPosition(i);
                }

                if (i < faceAdapter.getCount()) {
                    // The fragment for page i is posted so each page can compare it with itself
                    // and update its active state.
                    Fragment f = faceAdapter.instantiateItem(viewPager, i);
                    EventBus.getDefault().post(new EmotionEvent(10, f));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        imgAdd.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The caller's add handler runs first. The add button is then reported with
                // position -2 and act type 2.
                addListener.onClick(v);

                //上报表情创建按钮点击
                reportAlbumShow(ResHelper.getString4(R.string.text_add_face), -2, 2);
            }
        });
        // Pages are created through the dialog's child FragmentManager, so their fragments belong
        // to the dialog fragment.
        faceAdapter = new FacePagerAdapter(dialogFragment.getChildFragmentManager(), albums);
        faceAdapter.setCallbacks(addListener, callback);
        faceAdapter.setEditCustomClickListener(editText, this.activity, dialogFragment.getChildFragmentManager());
        viewPager.setAdapter(faceAdapter);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current input text when there is any, then forwards the click to the
                // caller's send listener if one was given.
                if (editText != null && StringUtils.isNotEmpty(editText.getText().toString())) {
                    reportEmojiClick(editText.getText().toString());
                }
                if (sendListener != null) {
                    sendListener.onClick(view);
                }
            }
    });
        deleteButton.setOnClickListener((View v) -> dispatchDeleteKey(editText, v));
        // Runs after the pager has its adapter, since setSelectedTag checks its page count.
        scrollToPreSelectedAlbum();
        // Applies the current room theme once all the views have been found.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    /**
     * Sends a typed-text click event with tab name, module and position all fixed at -2.
     */
    public void reportEmojiClick(String name) {
        Object json = ReportInfo.create()
                .put("tab_name", "-2")
                .put("emoji_name", name)
                .put("module", "-2")
                .put("position", -2)
                .getParams();
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_11_4_15")
                .put("main_info", json)
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }

    /**
     * Sends an album show event, with type placed in act_type. Callers here pass 1 for the
     * automatic scroll on open and 2 for a tap.
     */
    public void reportAlbumShow(String name, int position, int type) {
        Object json = ReportInfo.create()
                .put("tab_name", name)
                .put("position", position)
                .getParams();
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_11_4_18")
                .put("main_info", json)
                .addOtherInfo(ReportInfo.create().put("act_type", type))
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops pending refreshes and the delayed selection broadcast from onVisibilityChanged
        // before the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
        EventBusRegisterUtil.unregister(this);
        FacePreviewPopWin.dismissCurrent();
    }

    /**
     * Delivered on a background thread, so the refresh is posted to the main-thread handler. Only
     * event types 2, 3, 4, 8 and 9 trigger it, and nothing happens while the controller is
     * unavailable.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmotionEvent event) {
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (event == null || manager == null) {
            return;
        }

        if (event.type == 2 || event.type == 3
                || event.type == 4 || event.type == 9 ||
                event.type == 8) {
            handler.post(this::refreshAfterEvent);
        }
    }

    /**
     * Enables visibilityListener exactly while the view is visible. When shown after initView, the
     * current page's fragment is broadcast after a 1000 ms delay. In every other case a null
     * selection is broadcast, so pages drop their active state.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.setEnabled(visibility == VISIBLE);
        }
        if (visibility == VISIBLE && viewPager != null && faceAdapter != null) {
            int current = viewPager.getCurrentItem();
            if (current < faceAdapter.getCount()) {
                Fragment f = faceAdapter.instantiateItem(viewPager, current);
                handler.postDelayed(() -> postFragmentSelected(f), 1000);
            }
        } else {
            EventBus.getDefault().post(new EmotionEvent(10, null));
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // Skipped when theme is null or when ChannelDataController reports isModeEleven.
        if (theme == null || ChannelDataController.getInstance().isModeEleven()) {
            return;
        }
        CydeLiaHelper.setViewBackgroundColor(rootView, theme.common.pageBgColor);
        CydeLiaHelper.setViewBackgroundColor(optionTabView, theme.bottom.dividerBlockColor);
        CydeLiaHelper.setBackgroundRes(deleteButton, theme.common.faceBtnDeleteDrawable);
    }

    /**
     * Only an IntHolder with value 1 triggers a refresh, posted to the main thread because this
     * handler runs in the background.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(IntHolder evt) {
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (evt != null && manager != null && evt.value == 1) {
            handler.post(this::refreshAfterUpdate);
        }
    }

    /**
     * Already on the main thread, so the album list is refreshed directly when seatIndex is 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceSeatEmojiEvent event) {
        if (event.seatIndex == 2) {
            refreshAlbums();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        // Passes the theme on so the tag strip restyles together with the panel.
        if (tagAdapter != null) {
            tagAdapter.onThemeChanged(event.theme);
        }
    }
}
