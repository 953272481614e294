/*
 * Shows the user's face collection count and album list, and lets the user reorder albums by
 * dragging or remove them after a confirmation. The sort button flips a sortMode flag, and
 * refreshAlbums acts on it. Entering sort mode copies sort models from RoomFaceDataController into
 * albumList, and each drag reorders that list in place. Leaving sort mode hands the list to
 * FaceAlbumManager.saveSortOrder. Outside sort mode the adapter shows the controller's
 * getFaceAlbums() directly; emotion events re-run refreshAlbums, and a channel exit or a logout
 * closes the screen.
 */
package com.netease.cc.face.customface.center.myface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.face.customface.center.model.FaceAlbumSortModel;
import com.netease.cc.face.customface.edit.CustomEditActivity;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.dragsortlistview.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.DebouncedOnClickListener;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import emotion.EmotionEvent;

import com.netease.cc.face.customface.manager.FaceAlbumManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFaceActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton9;
    private RelativeLayout collectionLayout;
    private TextView collectionCountView;
    private TextView albumTitleView;
    private TextView sortButton;
    private DragSortListView albumListView;
    private FaceAlbumAdapter adapter;
    /**
     * Working copy of the album order while sorting. It is replaced by an empty list when sort
     * mode ends, so it is empty in normal mode.
     */
    private List<FaceAlbumSortModel> albumList = new ArrayList<FaceAlbumSortModel>();
    /**
     * Shared by the drop listener, the sort button and refreshAlbums. It starts false, so the list
     * opens in normal mode with dragging off.
     */
    private boolean sortMode = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // Drops are ignored outside sort mode, where albumList is empty and the adapter shows
            // the controller's list instead.
            if (CollectionUtils.isListEmpty(albumList) || !sortMode) {
                return;
            }
            RoomFaceDataController manager = RoomFaceDataController.getInstance();
            if (manager == null) {
                return;
            }

            // A drop onto its own slot, or from an index outside albumList, changes nothing and
            // sends no report.
            if (from != to && from < albumList.size() && from >= 0) {
                FaceAlbumSortModel removeFaceAlbum = albumList.get(from);
                if (from >= 0 && from < albumList.size()) {
                    // The album is removed and then inserted, and the target index applies to the
                    // shortened list. For example, with [A, B, C], dropping from 0 to 2 removes A
                    // to give [B, C], then inserts A at 2 to give [B, C, A].
                    albumList.remove(from);
                }

                if (to >= 0 && to <= albumList.size()) {
                    albumList.add(to, removeFaceAlbum);
                }
                if (adapter != null) {
                    // The adapter gets album models converted from the reordered sort models.
                    // Nothing is saved until sort mode ends.
                    adapter.updateAlbums(true, manager.toFaceAlbums(albumList));
                    adapter.notifyDataSetChanged();
                }

                FaceAlbumModel album = manager.toFaceAlbum(removeFaceAlbum);
                String albumTitle = (album != null) ? album.title : "";

                // Positions in the report are 1-based, so the example above reports position 3 and
                // position_before 1.
                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_13_4")
                        .put("main_info", ReportInfo.create()
                                .put("tab_id", removeFaceAlbum.pack_id)
                                .put("tab_name", albumTitle)
                                .put("position", to + 1)
                                .getParams())
                        .addOtherInfo(ReportInfo.create()
                                .put("position_before", from + 1))
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        }
    };


    private FaceAlbumAdapter.OnAlbumRemoveListener removeListener = new FaceAlbumAdapter.OnAlbumRemoveListener() {

        @Override
        public void onRemove(final FaceAlbumModel album) {
            // If the album or its id is null, no dialog opens and no report is sent.
            if (album != null && album.id != null) {

                AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(MyFaceActivity.this)
                        .setMessageText(ResHelper.getString4(R.string.text_face_album_remove_make_sure))
                        .setPositiveText(ResHelper.getString4(R.string.text_sure)).setPositiveFocus()
                        .setPositiveClickListener(new DebouncedDialogButtonListener() {
                            @Override
                            public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction which) {
                                // Deletion is requested with a one-element id list. The adapter is
                                // not changed here, and the shown list changes only on a later
                                // refreshAlbums.
                                List<String> removeIds = new ArrayList<String>();
                                removeIds.add(album.id);
                                FaceAlbumManager.getInstance(AppContext2.getApplication()).deleteAlbums(removeIds);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                        .setNegativeClickListener(new DebouncedDialogButtonListener() {
                            @Override
                            public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable3(true)
                        .setCanceledOnTouchOutside2(true)
                        .build();
                dialog.show();

                // This report fires when the dialog opens, whether or not the removal is then
                // confirmed.
                BusinessUtil.reportEvent("clk_mob_game_2_42");
            }
        }
    };

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_face_shop_top_title);
        backButton9 = (ImageView) findViewById(R.id.iv_face_shop_top_back);

        collectionLayout = (RelativeLayout) findViewById(R.id.rl_my_face_collection);
        collectionCountView = (TextView) findViewById(R.id.tv_my_face_collection);
        albumTitleView = (TextView) findViewById(R.id.tv_album_tab_title);
        sortButton = (TextView) findViewById(R.id.tv_my_face_album_sort);

        albumListView = (DragSortListView) findViewById(R.id.lv_my_face_album);
        adapter = new FaceAlbumAdapter(this);
        adapter.setRemoveListener(removeListener);
        albumListView.setAdapter(adapter);

        albumListView.setDropListener(dropListener);
        // Dragging starts off to match the initial sortMode and is switched again on every toggle
        // of the sort button.
        albumListView.setDragEnabled(sortMode);

        backButton9.setOnClickListener(new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        collectionLayout.setOnClickListener(new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                Intent i = new Intent(MyFaceActivity.this, CustomEditActivity.class);
                i.putExtra("source", 1);
                startActivity(i);
                BusinessUtil.reportEvent("clk_mob_game_2_39");
            }
        });

        sortButton.setOnClickListener(new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The flag flips before refreshAlbums runs, so leaving sort mode takes the save
                // branch with the order the user dragged.
                sortMode = !sortMode;
                albumListView.setDragEnabled(sortMode);
                refreshAlbums();

                // Only entering sort mode is reported; leaving it sends no click event.
                if (sortMode) {
                    ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_13_3")
                            .addLogFrom(TrackingIds.join("N3069", "375494")).send();
                }
            }
        });

        titleView.setText(ResHelper.getString4(R.string.text_my_face));

        // A null face list counts as zero in the collection label. The count is set once here and
        // is not updated by later events.
        List<CustomFaceModel> faces = RoomFaceDataController.getInstance().getCustomFaces();
        int faceCount = (faces == null) ? 0 : faces.size();
        collectionCountView.setText(ResHelper.getString4(R.string.text_my_face_collection, faceCount));
    }

    /**
     * Applies the current mode to the button text, the header and the list. Entering sort mode
     * reloads albumList from RoomFaceDataController, which discards any earlier unsaved order.
     */
    private void refreshAlbums() {
        RoomFaceDataController manager = RoomFaceDataController.getInstance();
        if (manager == null) {
            return;
        }

        if (sortMode) {
            sortButton.setText(ResHelper.getText3(R.string.text_face_finish));
            albumTitleView.setText(ResHelper.getText3(R.string.text_face_album_in_sort_broad));

            // If the controller has no album list, albumList keeps what it held, which after
            // leaving sort mode is an empty list.
            if (RoomFaceDataController.getInstance().getCustomFaceAlbums() != null) {
                albumList.clear();
                albumList.addAll(RoomFaceDataController.getInstance().getCustomFaceAlbums());
            }

            if (adapter != null) {
                adapter.updateAlbums(true, manager.toFaceAlbums(albumList));
            }
        } else {
            //之前是排序状态，现在退出排序状态
            if (!albumList.isEmpty()) {
                // An empty albumList skips the save. The list is replaced rather than cleared, so
                // this class never empties the object it handed to saveSortOrder.
                FaceAlbumManager.getInstance(AppContext2.getApplication()).saveSortOrder(albumList);
                albumList = new ArrayList<FaceAlbumSortModel>();
            }
            sortButton.setText(ResHelper.getText3(R.string.text_face_album_sort));
            albumTitleView.setText(ResHelper.getText3(R.string.text_face_album_in_chat_broad));
            if (adapter != null) {
                // Normal mode reads albums straight from the controller, not from albumList.
                adapter.updateAlbums(false, manager.getFaceAlbums());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_face);
        getIntent();

        // This must run before refreshAlbums, which uses sortButton and albumTitleView without
        // null checks and needs the adapter created here.
        initViews();

        refreshAlbums();
        // The subscribed events below are handled only from here until onDestroy unregisters.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Drops anything still queued on the main-thread handler before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmotionEvent event) {
        if (event == null) {
            return;
        }

        // Types 2, 4 and 9 only refresh, while 3 and 6 also show the removal-success toast. A
        // refresh during sort mode reloads albumList from the controller, which loses any unsaved
        // drag order.
        switch (event.type) {
            case 2:
            case 4:
            case 9:
                refreshAlbums();
                break;

            case 3:
                ToastUtil.show(AppContext2.getApplication(),
                        ResHelper.getString4(R.string.text_face_album_remove_success), 0);
                refreshAlbums();
                break;

            case 6:
                ToastUtil.show(AppContext2.getApplication(),
                        ResHelper.getString4(R.string.text_face_album_remove_success), 0);
                refreshAlbums();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, including a return from the collection editor.
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_13_2")
                .addLogFrom(TrackingIds.join("N3069", "375494")).send();
    }

    /**
     * Delivered on a background thread, and the screen closes when the user leaves the channel.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ExitChannelEvent event) {
        finish();
    }

    /**
     * Logging out also closes the screen, with the event delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }
}
