/*
 * Tracks the activities of the face verification flow in a static list so the whole flow can be
 * closed at once. Screens call register and unregister; finishWithResult finishes the calling
 * screen and every registered one, empties the list, and only then reports the code and message to
 * the controller found under the key "face".
 */
package app.face;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.controller.request.Result2;

import com.netease.epay.sdk.face.controller.FaceController;

import java.util.ArrayList;

/**
 * [description]
 * Activity 管理工具
 *
 */
public class FaceFlowManager {

    //一个activityStack,在人脸识别流程退出时做处理
    private static ArrayList<FragmentActivity> activities = new ArrayList<>();

    /**
     * Skips activities already finishing; clearing afterwards drops every reference the manager
     * held.
     */
    private static void finishAll() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    /**
     * 在当前页面finish
     */
    public static void finishWithResult(FragmentActivity fa, String code, String message) {
        if (fa != null) {
            fa.finish();
        }
        finishAll();
        notifyFaceController(fa, code, message);
    }

    private static void notifyFaceController(FragmentActivity fa, String code, String message) {
        FaceController face = (FaceController) ServiceLocator.getController("face");
        // If no controller is found under "face", the result is dropped silently.
        if (face != null) {
            //正确码返回当前的activity，其他情况返回为null
            FragmentActivity a = "000000".equals(code) ? fa : null;
            face.deal(new Result2(code, message, a));
        }
    }

    public static void register(FragmentActivity fa) {
        // A second registration of the same activity is ignored, so each one is finished once.
        if (!activities.contains(fa)) {
            activities.add(fa);
        }
    }

    public static void unregister(FragmentActivity fa) {
        if (activities.contains(fa)) {
            activities.remove(fa);
        }
    }
}
