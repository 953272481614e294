/*
 * Shows the user's custom faces in a grid and lets them be reordered or deleted. Faces come from
 * RoomFaceDataController, are wrapped as SelectableFace in faceList, and are shown through
 * CustomFaceEditAdapter. The top-right button switches between two modes. In normal mode (0),
 * tapping position 0 opens the album picker. In arrange mode (1), tapping toggles selection, and
 * the bottom bar moves the selected faces to the front or deletes them through
 * CustomEditDeleteDialog. A picked photo is copied into tempPhotoFile, its size is checked, and it
 * goes to the crop screen; cancelling the crop reopens the album.
 */
package com.netease.cc.face.customface.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.crop.CropImageBuilder;
import app.log3.CameraLauncher;
import app.log3.TrackingIds;
import app.room.ui.ActivityLifecycleHandler;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.util6.ResHelper;
import app.config5.AppConfig2;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import emotion.EmotionEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.chatface.FacePreviewPopWin;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceedit.CustomFaceEditAdapter;
import facemodel.SelectableFace;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.permission.PermissionUtil;
import picker.AlbumIntentBuilder;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.BitmapFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomEditActivity extends BaseActivity {

    /**
     * Request codes routed by onActivityResult: 1 for the album picker result, and 2 for the crop
     * screen started in cropTempPhoto.
     */
    public static final short REQUEST_ALBUM = 1;
    public static final short REQUEST_CAMERA = REQUEST_ALBUM + 1;
    /**
     * Used both as the temp file's name and as the marker that saveTempPhoto cuts the directory
     * off at.
     */
    public static final String TEMP_PHOTO_NAME = "temp_face_photo.png";

    /**
     * updateTitle shows the footer once faceList holds 49 or more faces.
     */
    private final int MAX_FACE_COUNT = 49;
    private TextView titleView;
    private TextView leftView;
    private TextView topRightView;
    private TextView deleteView;
    private TextView moveAheadView;
    private TextView footerView;
    private CustomEditGridView gridView;
    private RelativeLayout bottomLayout;
    private CustomFaceEditAdapter adapter;
    private ScrollView scrollView;
    private List<SelectableFace> faceList = new ArrayList<>();
    /**
     * 0 is normal mode and 1 is arrange mode; item clicks, move-ahead and delete all branch on it.
     */
    private int mode = 0;
    /**
     * Kept in tap order, which moveAheadListener preserves when placing faces at the head;
     * loadFaces and entering arrange mode empty it.
     */
    private List<SelectableFace> selectedFaces = new ArrayList<>();
    /**
     * Stays null until initTempPhotoFile runs before the album opens; checkTempPhotoSize and
     * saveTempPhoto do nothing while it is null.
     */
    public File tempPhotoFile = null;
    public ActivityLifecycleHandler faceHelper;
    private int source = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentSource();

        setContentView(R.layout.activity_custom_face_edit);

        titleView = (TextView) findViewById(R.id.text_toptitle);
        leftView = (TextView) findViewById(R.id.text_left);
        topRightView = (TextView) findViewById(R.id.text_top_right);
        deleteView = (TextView) findViewById(R.id.text_delete);
        moveAheadView = (TextView) findViewById(R.id.text_move_ahead);
        footerView = (TextView) findViewById(R.id.tv_custom_face_footer);
        gridView = (CustomEditGridView) findViewById(R.id.gv_face);
        scrollView = (ScrollView) findViewById(R.id.sv_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_face_edit_bottom);

        // The adapter is built on the same faceList instance, and updateBottomBar hands it
        // faceList again before each refresh.
        adapter = new CustomFaceEditAdapter(this, faceList);
        gridView.setAdapter(adapter);

        // Must follow the view lookups, because it ends in updateTitle and updateBottomBar, which
        // write to titleView, footerView and the bottom bar views.
        loadFaces();

        leftView.setOnClickListener(backListener);
        topRightView.setOnClickListener(topRightListener);
        gridView.setOnItemClickListener(itemClickListener);
        moveAheadView.setOnClickListener(moveAheadListener);
        deleteView.setOnClickListener(deleteListener);
        // While the face preview popup is up, the ScrollView consumes touches so it does not
        // scroll under the grid's slide-to-preview gesture.
        scrollView.setOnTouchListener((v, event) -> shouldInterceptTouch(v, event));

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmotionEvent event) {
        // Only type 9 reloads the list; the reload also drops any arrange-mode selection.
        if (event.type == 9) {
            loadFaces();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (isFinishing()) {
            // Unsubscribing as soon as the activity is finishing keeps the reload and finish
            // handlers from running during teardown; onDestroy calls unregister too.
            EventBusRegisterUtil.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ClickEventJsonBuilder
                .newBuilder()
                .setEventIdAndCommon("clk_new_12_10_2")
                .addLogFrom(TrackingIds.join("N3069", "375494"))
                .send();
    }

    private final View.OnClickListener backListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener topRightListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            TextView tv = (TextView) v;
            // The button's current label is the mode switch. Entering arrange mode clears every
            // selection flag and selectedFaces, so nothing is preselected.
            if (tv.getText().equals(getString(R.string.text_face_arrange))) {
                mode = 1;
                adapter.setMode(mode);

                for (SelectableFace item : faceList) {
                    item.setSelected(false);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                selectedFaces.clear();
                updateBottomBar();

                tv.setText(R.string.text_face_finish);
                BusinessUtil.reportClick("clk_mob_game_2_36");
            } else if (tv.getText().equals(getString(R.string.text_face_finish))) {
                mode = 0;
                adapter.setMode(mode);
                // Selection flags are not reset when leaving arrange mode; the next switch into it
                // clears them.
                adapter.notifyDataSetChanged();
                bottomLayout.setVisibility(View.GONE);
                tv.setText(R.string.text_face_arrange);
            }
        }
    };

    /**
     * Pushes faceList to the adapter and restyles the bottom bar. With 3 faces selected, the
     * delete label is text_face_delete formatted with "3" and both actions use active colours.
     * With none selected, it shows the plain delete label in the translucent colour and grey
     * move-ahead text.
     */
    private void updateBottomBar() {
        adapter.updateData(faceList);
        adapter.notifyDataSetChanged();

        if (selectedFaces.size() > 0) {
            moveAheadView.setTextColor(getResources().getColor(R.color.color_333333));

            String deleteStr = getString(R.string.text_face_delete, String.valueOf(selectedFaces.size()));
            deleteView.setText(deleteStr);
            deleteView.setTextColor(getResources().getColor(R.color.color_0069ff));
        } else {
            moveAheadView.setTextColor(Color.GRAY);

            deleteView.setText(R.string.text_delete);
            deleteView.setTextColor(getResources().getColor(R.color.color_7f0069ff));
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mode == 1) {        // arrange mode
                // Positions at or past faceList.size() have no face behind them and are ignored.
                if (position >= faceList.size()) {
                    return;
                }

                SelectableFace item = faceList.get(position);
                if (item.isSelected()) {
                    item.setSelected(false);
                    selectedFaces.remove(item);
                } else {
                    item.setSelected(true);
                    selectedFaces.add(item);
                }

                updateBottomBar();
            } else if (mode == 0) {     // normal mode
                // Only position 0 reacts in normal mode. The click event is sent whether or not
                // storage permission was granted.
                if (position == 0) {
                    if (PermissionUtil.requestStoragePermission(
                            CustomEditActivity.this,
                            CustomEditActivity.this.hashCode() + 1,
                            ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
                        // Creating the temp file before the picker opens gives saveTempPhoto a
                        // target when the album result arrives.
                        initTempPhotoFile();
                        CameraLauncher.launchFromProvider(CustomEditActivity.this, new AlbumIntentBuilder(true), CustomEditActivity.REQUEST_ALBUM);
                    }

                    ClickEventJsonBuilder
                            .newBuilder()
                            .setEventIdAndCommon("clk_new_12_10_1")
                            .addLogFrom(TrackingIds.join("N3069", "375494"))
                            .send();
                }

            }
        }
    };

    private final View.OnClickListener moveAheadListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (mode == 1 && selectedFaces.size() > 0) {
                List<String> urlList = new ArrayList<>();
                // collect the urls of the faces that will be moved ahead
                for (SelectableFace item : selectedFaces) {
                    urlList.add(item.faceModel.faceUrl);
                }

                // Walking backwards and inserting each face at index 0 keeps tap order at the
                // head. Selected [A, B] from [X, A, B] becomes [B, X, A] after B, then [A, B, X]
                // after A.
                for (int i = selectedFaces.size() - 1; i >= 0; i--) {
                    selectedFaces.get(i).setSelected(false);
                    faceList.remove(selectedFaces.get(i));
                    faceList.add(0, selectedFaces.get(i)); // insert 0 first so the later one will really in the head
                }
                selectedFaces.clear();
                updateBottomBar();
                // The local list is reordered first, then the urls are sent in tap order to
                // persist the new order.
                FaceAlbumManager.getInstance(AppContext2.getApplication()).updateFaceOrder(urlList);
            }
        }
    };

    private final View.OnClickListener deleteListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (mode == 1 && selectedFaces.size() > 0) {
                // The dialog calls deleteCustomFace back when the user confirms.
                new CustomEditDeleteDialog(CustomEditActivity.this).show();
            }
        }
    };

    /**
     * Public so CustomEditDeleteDialog can call it, and the guard is checked again at call time.
     * Faces are removed by their selection flag through the iterator, so the flags must match
     * selectedFaces. Deleted urls are then passed on to FaceAlbumManager.
     */
    public void deleteCustomFace() {
        if (mode == 1 && selectedFaces.size() > 0) {
            Iterator<SelectableFace> iter = faceList.iterator();
            List<String> urlList = new ArrayList<>();
            while (iter.hasNext()) {
                SelectableFace item = iter.next();
                if (item.isSelected()) {
                    urlList.add(item.faceModel.faceUrl);
                    iter.remove();
                }
            }
            selectedFaces.clear();
            updateBottomBar();
            updateTitle();
            FaceAlbumManager.getInstance(AppContext2.getApplication()).deleteFaces(urlList);
        }
    }

    private void updateTitle() {
        // The title carries the current face count, so it is refreshed after any change in the
        // list's size.
        String title = getString(R.string.text_face_num, String.valueOf(faceList.size()));
        titleView.setText(title);
        if (faceList.size() >= MAX_FACE_COUNT) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null result from the controller leaves both lists untouched. Otherwise both are rebuilt
     * from scratch, which also discards any selection made in arrange mode.
     */
    private void loadFaces() {
        List<CustomFaceModel> faces = RoomFaceDataController.getInstance().getCustomFaces();
        if (faces == null) {
            return;
        }
        faceList.clear();
        selectedFaces.clear();
        for (int i = 0; i < faces.size(); i++) {
            SelectableFace item = new SelectableFace(faces.get(i));
            faceList.add(item);
        }
        updateTitle();
        updateBottomBar();
    }

    private void readIntentSource() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1 when there is no "source" extra.
            source = intent.getIntExtra("source", 1);
        }
    }

    /**
     * @return 预览弹窗显示时消费滚动容器的touch事件
     */
    private static boolean shouldInterceptTouch(View v, MotionEvent event) {
        // Ignores the view and the event; the answer depends only on whether the preview popup is
        // showing.
        return FacePreviewPopWin.isPreviewShowing();
    }

    /**
     * Crops in place, with the same path as input and output, a maximum width of 200 and quality
     * 80. Its result returns under REQUEST_CAMERA, and an undersized photo stops the crop from
     * starting at all.
     */
    public void cropTempPhoto() {
        if (!checkTempPhotoSize()) {
            return;
        }

        String tempPhotoPath = tempPhotoFile.getPath();

        CropImageBuilder.of(AppContext2.getApplication(), ClipFaceImageActivity.class)
                .setInput(tempPhotoPath)
                .setOutput(tempPhotoPath)
                .setOutputMaxWidth(200)
                .setOutputQuality(80)
                .setRequestCode(REQUEST_CAMERA)
                .start(this);
    }

    private void initTempPhotoFile() {
        // Reuses an existing temp file under rootPath/avatar; otherwise the field is replaced by
        // the file BitmapFileUtils.createFile returns.
        String path = AppConfig2.rootPath + File.separator + "avatar";
        tempPhotoFile = new File(path + File.separator + TEMP_PHOTO_NAME);
        if (!tempPhotoFile.exists()) {
            tempPhotoFile = BitmapFileUtils.createFile(path, TEMP_PHOTO_NAME);
        }
    }

    private boolean checkTempPhotoSize() {
        if (tempPhotoFile == null) {
            return false;
        }
        String tempPhotoPath = tempPhotoFile.getPath();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so the pixels are never allocated. A 120x80 photo fails
            // the 100-pixel minimum and shows the tip. An unreadable file leaves outWidth at -1
            // and is rejected the same way.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tempPhotoPath, options);
            if (options.outWidth < 100 || options.outHeight < 100) {
                showToast(ResHelper.getString4(R.string.tips_face_upload_photo));
                return false;
            }
        } catch (Exception e) {
            Logger.error("CustomEditActivity", "getBitmapFromDrawable e = %s", e);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success only the album result is acted on; a successful crop result needs no step
        // here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                Photo selectedPhoto = (Photo) data.getSerializableExtra("selected_photo");
                if (selectedPhoto != null) {
                    saveTempPhoto(selectedPhoto.getUri());
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the crop reopens the album picker after the permission check. The
            // existing tempPhotoFile is reused, since initTempPhotoFile is not called on this
            // path.
            if (requestCode == REQUEST_CAMERA) {
                if (PermissionUtil.requestStoragePermission(
                        CustomEditActivity.this,
                        this.hashCode(),
                        ResHelper.getString4(R.string.txt_storgae_for_select_photo), true)) {
                    CameraLauncher.launchFromProvider(CustomEditActivity.this, new AlbumIntentBuilder(true), CustomEditActivity.REQUEST_ALBUM);
                }
            }
        }
    }

    private void saveTempPhoto(Uri fromUri) {
        if (fromUri == null) {
            return;
        }

        if (tempPhotoFile != null) {
            String path = tempPhotoFile.getPath();
            // The directory comes from cutting the path at the file name, so
            // ".../avatar/temp_face_photo.png" gives ".../avatar/". The picked image then
            // overwrites the temp file and goes to cropping.
            String tp = path.substring(0, path.indexOf(TEMP_PHOTO_NAME));
            BitmapFileUtils.saveUriToFile(AppContext2.getApplication(), tp, TEMP_PHOTO_NAME, fromUri);
            cropTempPhoto();
        }
    }

    private void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitChannelEvent event) {
        // Leaving the channel or logging out, handled just below, both close the editor.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }
}
