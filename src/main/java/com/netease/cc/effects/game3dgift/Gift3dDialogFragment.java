/*
 * Shows a full-screen, transparent dialog that cannot be cancelled and holds the game 3D gift
 * layout. show creates a new instance and hands it to a helper along with the activity and
 * fragment manager. onCreateDialog then sets up the window, and onCreateView supplies the content.
 */
package com.netease.cc.effects.game3dgift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.effects.R;
import com.netease.cc.rx.BaseRxDialogFragment;


class Gift3dDialogFragment extends BaseRxDialogFragment {

    public Gift3dDialogFragment() {
    }

    public static void show(FragmentActivity activity, FragmentManager fm) {
        dialog.DialogHelper.show(activity, fm, new Gift3dDialogFragment());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A width of -1 has the same value as MATCH_PARENT, so the dialog fills both axes and is
        // centered.
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(-1)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.TransparentDialog)
                .setSystemUiVisibility(4)
                .create();
        // The back key and outside touches cannot dismiss the dialog; it has to be closed from
        // code.
        setCancelable(false);
        Window win = dialog.getWindow();
        if (win != null) {
            // The window never takes key input focus, so key events go to the window behind it.
            win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view to its own
        // dialog.
        return inflater.inflate(R.layout.dialog_game_3d_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
