/*
 * Bottom dialog offering share, save, QR code recognition and cancel for one photo, and reporting
 * the choice to a MenuActionListener. The photo arrives through the arguments Bundle and is read
 * in onViewCreated, just before the menu rows are built. A click either dismisses the dialog or,
 * when the listener returns false, keeps the item in pendingItem. A later PermissionResultEvent
 * addressed to this fragment then replays that item and dismisses. The QR code row stays hidden
 * until setQrCodeResult supplies text, and that text survives recreation through the saved state.
 */
package com.netease.cc.library.albums.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.library.albums.model.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumPhotoOptionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_QRCODE_RESULT = "qrcode_result";

    /**
     * Parallel arrays: entry i of album_menu_names, menuIds and menuTypes describe the same row.
     * The string array must list its names in this order and must not be longer than these arrays.
     */
    private int[] menuTypes = new int[]{MenuType.TYPE_SHARE, MenuType.TYPE_SAVE, MenuType.TYPE_QRCODE, MenuType.TYPE_CANCEL};
    private int[] menuIds = {R.id.menu_share_image, R.id.menu_save_image, R.id.menu_qrcode_recognize, R.id.menu_cancel};

    private ViewGroup menuContainer;
    private View menuView;

    private List<MenuItem> menuItems = new ArrayList<>();
    private Photo photo;
    /**
     * Null means no QR code result, which keeps the recognize row hidden.
     */
    private String qrCodeResult;

    private MenuActionListener listener;

    /**
     * Item whose click the listener left unfinished; onEvent replays it.
     */
    private MenuItem pendingItem;

    public static AlbumPhotoOptionDialogFragment newInstance(Photo photo) {
        AlbumPhotoOptionDialogFragment dialogFragment = new AlbumPhotoOptionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_photo", photo);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Returns null when there are no arguments or the stored value is not a Photo.
     */
    private Photo loadSelectedPhoto() {
        Photo photo = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("selected_photo");
            if (serializable != null && serializable instanceof Photo) {
                photo = (Photo) serializable;
            }
        }
        return photo;
    }


    private void initMenu(View contentView) {
        menuContainer = (ViewGroup) contentView.findViewById(R.id.menuContainer);

        String menuTexts[] = getResources().getStringArray(R.array.album_menu_names);

        for (int i = 0;i<menuTexts.length;i++) {
            MenuItem menuItem = new MenuItem(menuTexts[i], menuIds[i],menuTypes[i]);
            menuItems.add(menuItem);
        }

        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem menuItem = menuItems.get(i);
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_album_menu, menuContainer, false);
            TextView menuNameView = (TextView) view.findViewById(R.id.menuName);
            menuNameView.setText(menuItem.label);
            // The view id lets onClick recognise the cancel row, and the tag carries the MenuItem
            // that onClick hands to the listener.
            view.setId(menuItem.id);
            view.setTag(menuItem);

            menuContainer.addView(view);
            view.setOnClickListener(this);
        }
        // qrCodeResult may already be set here, either restored in onCreate or supplied through
        // setQrCodeResult before the view existed.
        menuView = menuContainer.findViewById(R.id.menu_qrcode_recognize);
        menuView.setVisibility(qrCodeResult == null ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new DialogHelper
                .Builder()
                .setActivity(getActivity())
                .setStyle(DialogHelper.BOTTOM_THEME)
                .create();
        // Touching outside cancels the dialog, which reaches the listener through the cancel
        // listener set next.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });


        // Full width, with the height of the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_album_photo_save_menu, container, false);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the view is built, so initMenu shows the QR code row straight away.
        if (savedInstanceState != null) {
            qrCodeResult = savedInstanceState.getString(KEY_QRCODE_RESULT);
        }

        // Lets onEvent receive PermissionResultEvent on the main thread.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photo = loadSelectedPhoto();
        initMenu(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Only results whose reqHashCode equals this fragment's hashCode are handled. With a
        // pending item, the listener's action is rerun and the dialog dismissed regardless of its
        // return value.
        if (event != null && event.reqHashCode == hashCode()) {
            if (pendingItem != null) {
                listener.onMenuItemClick(this, pendingItem, photo);
                dismissAllowingStateLoss();
            }
        }
    }

    public void setQrCodeResult(String result) {
        // A null result is ignored and never clears an existing one. If the view exists, the row
        // is shown after a 300 ms delay; otherwise only the field is set and initMenu applies it
        // later.
        if (result != null) {
            qrCodeResult = result;
            setMenuViewVisible(true);
        }
    }

    public String getQrCodeResult() {
        return qrCodeResult;
    }

    private void setMenuViewVisible(final boolean visible) {
        if (menuView != null) {
            menuView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            },300);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when non-null, matching the null check in onCreate's restore.
        if(qrCodeResult != null) {
            outState.putString(KEY_QRCODE_RESULT, qrCodeResult);
        }
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, or on the cancel row, the dialog always dismisses. For any other row
        // the listener's return value decides: true dismisses, false keeps the dialog open and
        // remembers the item for onEvent.
        boolean dismiss = true;
        if (listener != null) {
            if (v.getId() != R.id.menu_cancel) {
                dismiss = listener.onMenuItemClick(this, (MenuItem) v.getTag(),photo);
            } else {
                listener.onCancel();
            }
        }

        if (dismiss) {
            dismissAllowingStateLoss();
        } else {
            this.pendingItem = (MenuItem) v.getTag();
        }
    }

    public static class MenuItem {

        public String label;
        public int id;
        public int type;

        public MenuItem(String label, @IdRes int id,int type) {
            this.label = label;
            this.id = id;
            this.type = type;
        }
    }

    /**
     * onCancel is reached from the cancel row as well as from cancelling the dialog itself.
     */
    public interface MenuActionListener {
        /**
         * @return true if the dialog should be dismissed after the click
         */
        boolean onMenuItemClick(AlbumPhotoOptionDialogFragment dialogFragment, MenuItem menuItem,Photo photo);
        void onCancel();
    }

    /**
     * Type codes stored on each MenuItem, so a listener can branch on type instead of on view id.
     */
    public static class MenuType {
        public static final int TYPE_SHARE = 1;
        public static final int TYPE_SAVE = 2;
        public static final int TYPE_QRCODE = 3;
        public static final int TYPE_CANCEL = 4;
    }
}
