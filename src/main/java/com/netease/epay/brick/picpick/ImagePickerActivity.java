/*
 * Lets the user pick an ID-card image from the device's folders, or switch to the camera screen.
 * Read-storage permission gates setup, which builds the grid adapter, the folder popup and the
 * ImageLoader. setup also starts a loader whose callbacks post messages to resultHandler. Message
 * 100 fills the popup and shows the selected folder in the grid. Grid position 0 opens the camera
 * (asking for camera permission first), and any other position opens IDCropActivity with the image
 * path. A chosen path comes back through onNewIntent, which finishes the screen, and onDestroy
 * hands that path to PPHelper.
 */
package com.netease.epay.brick.picpick;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;

import app.tormefen.TormeFenAdapter;
import media.picker.EmptyListener;
import epay.tormefen.model.TormeFenItem;
import app.util.AndroidUtil;
import app.util4.PermissionUtils;
import com.netease.epay.brick.tormefen.FolderPopupWindow;
import com.netease.epay.brick.tormefen.ImageFolder;
import com.netease.epay.brick.tormefen.ImageItem;
import com.netease.epay.brick.tormefen.ImageLoaderCallbacks;

import java.util.List;

public class ImagePickerActivity extends FragmentActivity implements View.OnClickListener {

    private TextView folderText;
    public EmptyListener dataCallback = new EmptyListener() {
    };
    private GridView imageGrid;
    private View anchorView;
    private View closeButton;
    private TormeFenAdapter adapter;
    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Static, so the last chosen folder is kept across picker instances in the same process; reset
     * to 0 when the new folder list is shorter.
     */
    private static int selectedIndex = 0;
    private FolderPopupWindow folderPopup;
    private com.netease.epay.brick.picpick.ImageLoader imageLoader;
    private String pickedPath;
    /**
     * 0 when the extra is absent; otherwise 1 (front) or 2 (back) from start, passed unchanged to
     * the camera screen.
     */
    private int pageType = 0;
    private static final int TYPE_FRONT_SIDE = 1;
    private static final int TYPE_BACK_SIDE = 2;

    /**
     * What 100 carries is the folder list from the loader; what 102 carries is a loaded
     * TormeFenItem forwarded to imageLoader. Messages arriving after onDestroy nulls imageLoader
     * are dropped.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (imageLoader == null) {
                return;
            }
            switch (msg.what) {
                case 100: {
                    if (msg.obj instanceof List) {
                        List<ImageFolder> folders = (List<ImageFolder>) msg.obj;
                        if (AndroidUtil.isActivityAlive(ImagePickerActivity.this)) {
                            // The popup receives the list even when empty; with no folders the
                            // grid stays hidden.
                            folderPopup.setFolders(folders);

                            if (folders.size() <= 0) {
                                return;
                            }
                            if (selectedIndex >= folders.size()) {
                                selectedIndex = 0;
                            }
                            // Marks exactly one folder selected before the grid shows its images.
                            markSelectedItem(folders, selectedIndex);
                            folderText.setText(folders.get(selectedIndex).getName());
                            adapter.setItems(folders.get(selectedIndex).getImages());
                            adapter.notifyDataSetChanged();
                            // The grid is made visible only once the first non-empty folder list
                            // arrives.
                            findViewById(R.id.grid_images).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                case 102: {
                    if (msg.obj instanceof TormeFenItem) {
                        TormeFenItem result = (TormeFenItem) msg.obj;
                        imageLoader.updateItem(result);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void setup() {
        adapter = new TormeFenAdapter(this);
        imageGrid.setAdapter(adapter);
        folderPopup = new FolderPopupWindow(this);
        imageLoader = new com.netease.epay.brick.picpick.ImageLoader();
        imageLoader.setHandler(resultHandler);
        bindListeners();
    }

    /**
     * requestCode is used only when context is an Activity; from any other context the picker
     * starts without a result being returned.
     */
    public static void start(Context context, boolean isFront, int requestCode) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(ARGS_ID_CARD_PAGE_TYPE, isFront ? TYPE_FRONT_SIDE : TYPE_BACK_SIDE);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void bindListeners() {
        // Loader id 0; its callbacks post their results to resultHandler, which updates the UI.
        getLoaderManager().initLoader(0, null, new ImageLoaderCallbacks(this, resultHandler));
        this.folderText.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                folderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_folder_collapsed, 0);
            }
        });
        folderPopup.setListener(new FolderPopupWindow.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(ImageFolder folder, int position) {
                hidePopup();
                if (folder != null) {
                    // The position is stored in the static selectedIndex so a later reload keeps
                    // this folder.
                    selectedIndex = position;
                    folderText.setText(folder.getName());
                    adapter.setItems(folder.getImages());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        imageGrid.setOnItemClickListener(itemClickListener);
    }

    private void launchCamera() {
        IDTakePhotoActivity.start(this, pageType);
    }

    /**
     * Sets the flag on each non-null folder, true only at index selected.
     */
    private void markSelectedItem(final List<ImageFolder> folders, int selected) {
        for (int i = 0, count = folders.size(); i < count; i++) {
            ImageFolder folder = folders.get(i);
            if (folder != null) {
                folder.setSelected(selected == i);
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is only used for positions other than 0; position 0 is the camera entry.
            ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
            if (position == 0) {
                // camera激活
                if (!PermissionUtils.hasPermission(ImagePickerActivity.this, Manifest.permission.CAMERA)) {
                    // On grant, onRequestPermissionsResult calls launchCamera; on denial nothing
                    // more happens.
                    PermissionUtils.requestPermissions(ImagePickerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERM);
                    return;
                }
                launchCamera();
            } else {
                IDCropActivity.start(ImagePickerActivity.this, item.getPath());
            }
        }
    };

    private void hidePopup() {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
    }

    private void showPopup() {
        if (folderPopup == null || !folderPopup.isShowing()) {
            // The arrow icon flips to expanded here and back to collapsed in the popup's dismiss
            // listener set in bindListeners.
            folderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_folder_expanded, 0);
            folderPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            folderPopup.showAsDropDown(anchorView, 0, 1);
        }
    }

    public com.netease.epay.brick.picpick.ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onClick(View v) {
        if (v == folderText) {
            showPopup();
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_picker);
        if (getIntent() != null) {
            // Must be read before anything can launch the camera, since launchCamera passes
            // pageType on.
            pageType = getIntent().getIntExtra(ARGS_ID_CARD_PAGE_TYPE, 0);
        }
        this.folderText = ((TextView) this.findViewById(R.id.tv_folder));
        this.closeButton = findViewById(R.id.iv_picker_close);
        this.anchorView = findViewById(R.id.layout_title_bar);
        this.imageGrid = findViewById(R.id.grid_images);
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            setup();
        } else {
            // Without storage permission nothing is set up until onRequestPermissionsResult grants
            // it; a denial finishes the screen.
            PermissionUtils.requestPermissions(this, storagePermissions, REQUEST_STORAGE_PERM);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            // Nulled so resultHandler ignores any messages still queued.
            imageLoader.release();
            imageLoader = null;
        }
        // Delivers the picked path, or null if none was picked, to any callback registered through
        // PPHelper.
        PPHelper.deliverResult(pickedPath);
    }

    /**
     * Receives the chosen image path when this screen is brought back to front. RESULT_OK is set
     * only for a non-empty path, but the screen always finishes and pickedPath may be null.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String path = intent.getStringExtra(ARGS_IMAGE_PATH);
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra(ARGS_IMAGE_PATH, path);
            setResult(RESULT_OK, intent);
        }
        pickedPath = path;
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        hidePopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERM) {
            // A denied camera request leaves the picker open.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        } else if (requestCode == REQUEST_STORAGE_PERM) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setup();
            } else {
                finish();
            }
        }
    }

    private static final int REQUEST_CAMERA_PERM = 9;
    private static final int REQUEST_STORAGE_PERM = 7;
    private static final String ARGS_ID_CARD_PAGE_TYPE = "extra_id_card_page_type";
    private static final String ARGS_IMAGE_PATH = "extra_image_path";
}
