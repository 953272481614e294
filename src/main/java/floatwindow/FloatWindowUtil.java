/*
 * Helpers for a floating overlay window. They choose a window type that the running Android
 * version and ROM accept, and build default layout parameters for an overlay that takes no focus.
 * They also hit-test a point against a view, read the top of the window's visible display frame,
 * and show a two-button confirmation dialog. createLayoutParams depends on getWindowType for its
 * type. showConfirmDialog fills a custom layout before passing it to the styled dialog helper.
 */
package floatwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;

import app.util6.RomUtil;

public class FloatWindowUtil {

    public static final String TAG = "FloatWindowUtil";

    /**
     * Returns true only for a non-null, visible, enabled view whose visible rectangle, in the
     * global coordinates that getGlobalVisibleRect reports, contains (x, y). A hidden, disabled or
     * null view always gives false, so callers must pass x and y in those same coordinates.
     */
    public static boolean isPointInsideView(View view, int x, int y) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);

            return rect.contains(x, y);
        }

        return false;
    }

    /**
     * Picks the type by API level. O and above gets TYPE_APPLICATION_OVERLAY, and N_MR1 up to O
     * gets TYPE_SYSTEM_ALERT. Below N_MR1, TYPE_TOAST is used except on Oppo ROMs or MIUI 8 and
     * later, which get TYPE_SYSTEM_ALERT. For example, SDK 24 on a device that is neither Oppo nor
     * MIUI returns TYPE_TOAST, while the same SDK on MIUI 9 returns TYPE_SYSTEM_ALERT.
     */
    public static int getWindowType() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (sdkVersion >= Build.VERSION_CODES.N_MR1) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (!RomUtil.isOppo() && !(RomUtil.isMiui() && RomUtil.getMiuiVersion() >= 8)) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    /**
     * Returns new params for a wrap-content overlay anchored at the top-left corner with offset
     * (0, 0). Later changes to x and y move it relative to that corner. Each call builds a fresh
     * object, so callers can change it freely.
     */
    public static LayoutParams createLayoutParams() {
        LayoutParams wmParams = new LayoutParams();
        wmParams.type = getWindowType();// 设置window type
        wmParams.format = PixelFormat.RGBA_8888;// 设置图片格式，效果为背景透明

        // 设置flags    FLAG_NOT_FOCUSABLE 不能抢占聚焦点  FLAG_NOT_TOUCH_MODAL 不阻塞事件传递到后面的窗口
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;

        wmParams.x = 0;
        wmParams.y = 0;

        return wmParams;
    }

    /**
     * Returns the top edge of the visible display frame of the window holding the view. A null
     * view throws.
     */
    public static int getVisibleTop(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Passing -1 as contentid hides the scrollable message area instead of loading a string. The
     * title and both button ids are always looked up, so they must be valid string resources. The
     * builder is set to a scrollable message before the styled dialog is shown with the inflated
     * view and the two labelled buttons.
     */
    public static void showConfirmDialog(Context context, NiftyDialogBuilder builder,
                                         int butitleid, int contentid,
                                         int leftresid, View.OnClickListener leftlistener,
                                         int rightresid,
                                         View.OnClickListener rightlistener) {
        builder.setMessageScrollable(true);

        Resources rs = context.getResources();
        String title = rs.getString(butitleid);
        String leftstr = rs.getString(leftresid);

        String rightstr = rs.getString(rightresid);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view is attached only when the dialog helper adds it.
        View view = inflater.inflate(R.layout.view_dialog_for_floatwindow, null);
        TextView titleView = (TextView) view.findViewById(R.id.text_dialog_title);
        TextView messagesView = (TextView) view.findViewById(R.id.text_dialog_messages);
        titleView.setText(title);
        if (contentid != -1) {
            String content = rs.getString(contentid);
            messagesView.setText(content);
        } else {
            view.findViewById(R.id.text_dialog_message_scrollewview).setVisibility(View.GONE);
        }
        UiTools.showStyledTitleDialog(builder, view, leftstr, leftlistener, rightstr, rightlistener, false);
    }
}
