/*
 * Helps a chat screen shown as a bottom sheet: it sizes and docks the host window, routes back
 * presses and forwards selected activity results to the chat fragment. The sheet height travels
 * under "key_fragment_height", read from an Intent by applyBottomLayout and from fragment
 * arguments by getFragmentHeight.
 */
package app.chat5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.message.chat.fragment.SingleChatFragment;

import com.netease.cc.utils.DeviceInfo;

public class BottomSheetHelper {
    public static final String STYLE_KEY = "key_style";

    public static void applyBottomLayout(Context context, Window window, Intent fragmentArgs) {
        // Does nothing unless all three arguments are non-null. The window is pinned to the
        // bottom, lifted by the navigation bar height, given width -1 (MATCH_PARENT) and the
        // passed height, which is 0 when the extra is missing.
        if (context != null && window != null && fragmentArgs != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = DeviceInfo.getNavigationBarHeightForced(context);
            params.width = -1;
            params.height = fragmentArgs.getIntExtra("key_fragment_height", 0);
            window.setAttributes(params);
        }
    }

    public static void setBackKeyListener(Dialog dialog, FragmentManager fm, int frameId, OnBackListener backListener) {
        if (dialog == null) {
            return;
        }
        // The lambda captures fm, frameId and backListener; backListener must be non-null, and fm
        // too when frameId is positive, or a back press throws.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> handleBackKey(frameId, fm, backListener, dialog1, keyCode, event));
    }

    public static boolean hasFragmentHeight(Fragment fragment) {
        return fragment != null && getFragmentHeight(fragment.getArguments()) > 0;
    }

    public static int getFragmentHeight(Bundle fragmentArgs) {
        // A missing Bundle or key gives -1, so hasFragmentHeight is true only for a positive
        // stored height.
        return fragmentArgs != null ? fragmentArgs.getInt("key_fragment_height", -1) : -1;
    }

    private static boolean handleBackKey(int frameId, FragmentManager fm, OnBackListener backListener, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the release (ACTION_UP, 1) of KEYCODE_BACK (4); other keys and the press
        // itself return false so the dialog handles them. A SingleChatFragment that removes an
        // extra bottom view consumes the press; otherwise onBack runs.
        if (keyCode == 4 && event.getAction() == 1) {
            if (frameId > 0) {
                Fragment fragment = fm.findFragmentById(frameId);
                if (fragment instanceof SingleChatFragment && ((SingleChatFragment) fragment).removeExtraBottomView()) {
                    return true;
                }
            }
            backListener.onBack();
            return true;
        } else {
            return false;
        }
    }

    public static void forwardActivityResult(int requestCode, int resultCode, Intent data, Fragment singleChatFragment) {
        // Forwards only request codes 10002 and 10003 with RESULT_OK (-1).
        if ((requestCode ==  10002 || requestCode ==  10003) && resultCode == -1 &&
                singleChatFragment != null) {
            singleChatFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    public static boolean isValidId(int id) {
        return id != -1;
    }

    public interface OnBackListener {
        void onBack();
    }
}
