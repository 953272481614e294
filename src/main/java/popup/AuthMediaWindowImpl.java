/*
 * Builds a full-screen, focusable popup from popup_auth_media and routes its two choices to a
 * GridPositionListener. The constructor wires every click and then calls setMode to label the
 * options. photoType is read only at click time, so setPhotoType must be called before the user
 * chooses for the listener to get the right type.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.main.R;

import app.room.ui.GridPositionListener;
import app.room.ui.PopupHolder;

/**
 * The source picker of the real-name and withdrawal auth uploads: capture with the camera or pick
 * from the album. Mode 1 offers photos, mode 2 videos. A choice tells the listener the current
 * photo type: capture through onColumnChanged, album through onRowChanged.
 */
public class AuthMediaWindowImpl extends PopupWindow implements PopupHolder {

    private final GridPositionListener listener;
    private final TextView captureView;
    private final TextView pickView;
    private int photoType;

    public AuthMediaWindowImpl(Context context, int mode, GridPositionListener listener) {
        // MATCH_PARENT in both directions with focusable true makes the window cover the screen
        // and take focus, so a tap outside the options lands on the root view.
        super(LayoutInflater.from(context).inflate(R.layout.popup_auth_media, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.listener = listener;
        View root = getContentView();
        captureView = root.findViewById(R.id.tv_auth_media_capture);
        pickView = root.findViewById(R.id.tv_auth_media_pick);
        // The window is dismissed first; the listener then gets photoType as stored at that
        // moment, which is 0 if setPhotoType was never called.
        captureView.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onColumnChanged(photoType);
            }
        });
        pickView.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onRowChanged(photoType);
            }
        });
        root.findViewById(R.id.tv_auth_media_cancel).setOnClickListener(v -> dismiss());
        // A tap on the backdrop closes the window without telling the listener, just as cancel
        // does.
        root.setOnClickListener(v -> dismiss());
        setMode(mode);
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    @Override
    public PopupWindow getWindow() {
        return this;
    }

    @Override
    public void setMode(int mode) {
        // Any mode other than MODE_TWO, unknown values included, falls back to the photo labels.
        boolean video = mode == MODE_TWO;
        captureView.setText(video ? R.string.auth_media_capture_video : R.string.auth_media_capture_photo);
        pickView.setText(video ? R.string.auth_media_pick_video : R.string.auth_media_pick_photo);
    }
}
