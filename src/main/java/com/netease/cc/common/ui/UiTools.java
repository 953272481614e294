/*
 * Static helpers for Android screens. They configure and show dialogs on builders the caller
 * passes in, start activities, and change view visibility, size, padding and margins while
 * ignoring null views and skipping writes that would change nothing. They also measure text and
 * views, build popup windows (some dim a parent window and restore it on dismiss), and load images
 * or copy a view into a bitmap. The class keeps no mutable state. Each dialog helper sets its
 * options, shows the dialog and hands back the same builder, so the caller can keep it and dismiss
 * it later.
 */
package com.netease.cc.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.dialog.ButtonDialogBuilder;
import com.netease.cc.cui.dialog.CWaitingDialog;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.utils.DeviceInfo;

import app.log4.Logger2;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

/**
 * Every member is static and the only field is a constant log tag, so helpers can be called from
 * any screen without setup.
 */
public class UiTools {
    /**
     * Only captureViewBitmap logs under this constant; the other helpers pass the same text as a
     * literal.
     */
    private static final String TAG = "UITools";

    /**
     * Closes the dialog and returns false. showConfirmNiftyDialog uses it as its positive-button
     * callback, so pressing that button both dismisses the dialog and hands false back to
     * ActionDialog.
     */
    private static boolean dismissAndReturnFalse(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
        return false;
    }

    /**
     * Back-press cancelling (z) and outside-touch cancelling (z2) are set separately here. The
     * positive button gets the builder's default text color and the caller's listener.
     */
    public static NiftyDialogBuilder showTitleMessageButtons(NiftyDialogBuilder dialog, String str, String str2, CharSequence charSequence, View.OnClickListener onClickListener, boolean z, boolean z2) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z2).withTitle(str).setMessage(str2).setPositiveText(charSequence).setPositiveTextColorDefault().setPositiveClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * The message is cleared with null so that only the custom view fills the body. The
     * outside-touch flag is fixed to true, while z sets only the cancelable flag.
     */
    public static NiftyDialogBuilder showTitleViewDialog(NiftyDialogBuilder dialog, String str, View view, CharSequence charSequence, View.OnClickListener onClickListener, CharSequence charSequence2, View.OnClickListener onClickListener2, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(true).withTitle(str).setMessageSpanned(null).setCustomContent(view).setPositiveText(charSequence).setPositiveClickListener(onClickListener).setNegativeText(charSequence2).setNegativeClickListener(onClickListener2);
        dialog.show();
        return dialog;
    }

    /**
     * The string passed in becomes the dialog's message, not its title, because
     * showTitleMessageDialog passes null to withTitle. The confirm label comes from the builder's
     * own context, so its language follows that context.
     */
    public static NiftyDialogBuilder showTitleOnlyDialog(NiftyDialogBuilder dialog, String str) {
        return showTitleMessageDialog(dialog, str, dialog.getContext().getString(BasicUiIds.UiStrings.confirm));
    }

    /**
     * No title, and both cancel flags are on. The single button gets the given label, and pressing
     * it only dismisses the dialog, through dismissOnClick.
     */
    public static NiftyDialogBuilder showAlertDialog(NiftyDialogBuilder dialog, CharSequence charSequence, CharSequence charSequence2) {
        dialog.setCancelableFlag(true).setCanceledOnTouchOutsideFlag(true).withTitle(null).setMessage(charSequence).setPositiveText(charSequence2).setPositiveTextColorDefault().setPositiveClickListener(v -> dismissOnClick(dialog, v)).show();
        return dialog;
    }

    /**
     * Click target for showAlertDialog's positive button. The clicked view is ignored and the
     * builder is simply dismissed.
     */
    private static void dismissOnClick(NiftyDialogBuilder niftyDialogBuilder, View view) {
        niftyDialogBuilder.dismiss();
    }

    /**
     * customContent and customView go to two separate builder slots, and withTitle(null) drops any
     * title. Each of the three buttons gets its own text and listener, and one flag controls both
     * back-press and outside-touch cancelling.
     */
    public static NiftyDialogBuilder showTwoViewsDialog(NiftyDialogBuilder dialog, View customContent, View customView, CharSequence positiveText, View.OnClickListener positiveListener, CharSequence negativeText, View.OnClickListener negativeListener, CharSequence neutralText, View.OnClickListener neutralListener, boolean cancelable) {
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).setCustomContent(customContent).setCustomView(customView).withTitle(null).setPositiveText(positiveText).setPositiveClickListener(positiveListener).setNegativeText(negativeText).setNegativeClickListener(negativeListener).setNeutralText(neutralText).setNeutralClickListener(neutralListener);
        dialog.show();
        return dialog;
    }

    /**
     * Labels are read from the builder's context. The trace through showNiftyDialogWithButtons
     * puts the cancel label with the second listener into the builder's positive slot, and the
     * confirm label with the first listener into its negative slot. The title is null, and z sets
     * both cancel flags.
     */
    public static NiftyDialogBuilder showConfirmDialog(NiftyDialogBuilder dialog, CharSequence charSequence, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, boolean z) {
        return showNiftyDialogWithButtons(dialog, null, charSequence, dialog.getContext().getString(BasicUiIds.UiStrings.cancel), onClickListener2, dialog.getContext().getString(BasicUiIds.UiStrings.confirm), onClickListener, z);
    }

    /**
     * Options go on AlertDialog2's builder rather than NiftyDialogBuilder, and positiveFocus marks
     * the positive button. Building and showing sit inside a try, so a failure while showing is
     * logged and the unchanged builder is still returned.
     */
    public static ButtonDialogBuilder<AlertDialog2, AlertDialog2.AlertDialogBuilder> showNiftyDialog(AlertDialog2.AlertDialogBuilder dialog, String titleText, String messageText, CharSequence positiveText, ActionDialog.ButtonClickListener positiveListener, CharSequence negativeText, ActionDialog.ButtonClickListener negativeListener, boolean z) {
        dialog.setCancelable3(z).setCanceledOnTouchOutside2(z).setTitleText(titleText).setMessageText(messageText).setPositiveText(positiveText).setPositiveClickListener(positiveListener).positiveFocus().setNegativeText(negativeText).setNegativeClickListener(negativeListener);
        try {
            // build() creates a new dialog from the builder and shows it at once. The caller keeps
            // only the builder, not that dialog instance.
            dialog.build().show();
        } catch (Exception e) {
            Logger2.error("UITools", "showNiftyDialog", e, true);
        }
        return dialog;
    }

    /**
     * Like showTitleViewDialog but with no negative button. The message is cleared so the custom
     * view is the only body, and the outside-touch flag is fixed to true.
     */
    public static NiftyDialogBuilder showTitleViewOneButtonDialog(NiftyDialogBuilder dialog, String str, View view, CharSequence charSequence, View.OnClickListener onClickListener, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(true).withTitle(str).setMessageSpanned(null).setCustomContent(view).setPositiveText(charSequence).setPositiveClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Title, message and three buttons in positive, neutral, negative order. The single cancelable
     * flag sets both back-press and outside-touch cancelling.
     */
    public static NiftyDialogBuilder showFourButtonDialog(NiftyDialogBuilder dialog, String titleText, CharSequence messageText, CharSequence positiveText, View.OnClickListener positiveListener, CharSequence neutralText, View.OnClickListener neutralListener, CharSequence negativeText, View.OnClickListener negativeListener, boolean cancelable) {
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).withTitle(titleText).setMessage(messageText).setPositiveText(positiveText).setPositiveClickListener(positiveListener).setNeutralText(neutralText).setNeutralClickListener(neutralListener).setNegativeText(negativeText).setNegativeClickListener(negativeListener);
        dialog.show();
        return dialog;
    }

    /**
     * Custom body with no title and three buttons. Unlike showTwoViewsDialog, only the content
     * slot is filled and the custom view slot is not touched.
     */
    public static NiftyDialogBuilder showDialogWithThreeButtons(NiftyDialogBuilder dialog, View view, CharSequence positiveText, View.OnClickListener positiveListener, CharSequence negativeText, View.OnClickListener negativeListener, CharSequence neutralText, View.OnClickListener neutralListener, boolean cancelable) {
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).setCustomContent(view).withTitle(null).setPositiveText(positiveText).setPositiveClickListener(positiveListener).setNegativeText(negativeText).setNegativeClickListener(negativeListener).setNeutralText(neutralText).setNeutralClickListener(neutralListener);
        dialog.show();
        return dialog;
    }

    /**
     * The positive label is colored with the given int color through setPositiveTextWithColor, in
     * place of the default positive color. The negative button keeps the builder's styling.
     */
    public static NiftyDialogBuilder showDialogWithTextStyle(NiftyDialogBuilder dialog, View view, CharSequence positiveText, int textColor, View.OnClickListener positiveListener, CharSequence negativeText, View.OnClickListener negativeListener, boolean cancelable) {
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).setCustomContent(view).withTitle(null).setPositiveTextWithColor(positiveText, textColor).setPositiveClickListener(positiveListener).setNegativeText(negativeText).setNegativeClickListener(negativeListener);
        dialog.show();
        return dialog;
    }

    /**
     * Returns false for a null or hidden dialog. It returns true whenever a showing dialog was
     * found, even if dismiss threw and the exception was only logged, so true means an attempt was
     * made.
     */
    public static boolean dismissWaitingDialog(CWaitingDialog cWaitingDialog) {
        if (cWaitingDialog == null || !cWaitingDialog.isShowing()) {
            return false;
        }
        try {
            cWaitingDialog.dismiss();
        } catch (Exception e) {
            Logger2.error("UITools", "dismissWaitingDialog", e, true);
        }
        return true;
    }

    /**
     * Same rule as dismissWaitingDialog for any platform Dialog: false when there is nothing
     * showing, true after trying dismiss, with any exception logged instead of rethrown.
     */
    public static boolean dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger2.error("UITools", "dismissDialog", e, true);
        }
        return true;
    }

    /**
     * Works on the progress builder and returns nothing. z sets only back-press cancelling; an
     * outside tap is always allowed to cancel.
     */
    public static void showMessageDialog(NiftyProgressDialogBuilder dialog, String str, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(true).setMessage(str);
        dialog.show();
    }

    /**
     * Same layout as showAlertDialog, but the caller's listener replaces the built-in dismiss. The
     * dialog then stays open after the press unless that listener closes it.
     */
    public static NiftyDialogBuilder showAlertDialogWithListener(NiftyDialogBuilder dialog, CharSequence charSequence, CharSequence charSequence2, View.OnClickListener onClickListener) {
        dialog.setCancelableFlag(true).setCanceledOnTouchOutsideFlag(true).withTitle(null).setMessage(charSequence).setPositiveText(charSequence2).setPositiveTextColorDefault().setPositiveClickListener(onClickListener).show();
        return dialog;
    }

    /**
     * Title, message and one button. z sets both cancel flags, and the positive button keeps
     * whatever text color the builder already had.
     */
    public static NiftyDialogBuilder showOneButtonDialog(NiftyDialogBuilder dialog, String str, CharSequence charSequence, CharSequence charSequence2, View.OnClickListener onClickListener, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).withTitle(str).setMessage(charSequence).setPositiveText(charSequence2).setPositiveClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showNiftyDialogWithButtons except that the negative text color is not reset to the
     * default and show() is not wrapped in a try.
     */
    public static NiftyDialogBuilder showTwoButtonDialog(NiftyDialogBuilder dialog, String str, CharSequence charSequence, CharSequence charSequence2, View.OnClickListener onClickListener, CharSequence charSequence3, View.OnClickListener onClickListener2, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).withTitle(str).setMessage(charSequence).setPositiveText(charSequence2).setPositiveClickListener(onClickListener).setNegativeText(charSequence3).setNegativeClickListener(onClickListener2);
        dialog.show();
        return dialog;
    }

    public static ButtonDialogBuilder<AlertDialog2, AlertDialog2.AlertDialogBuilder> showConfirmNiftyDialog(AlertDialog2.AlertDialogBuilder dialog, String str, String str2) {
        // build().show() runs inside the chain, and the positive callback dismisses the dialog and
        // returns false via dismissAndReturnFalse. No negative button is configured.
        dialog.setCancelable3(true).setCanceledOnTouchOutside2(true).setTitleText(null).setMessageText(str).setPositiveText(str2).positiveFocus().setPositiveClickListener((actionDialog, buttonAction) -> dismissAndReturnFalse(actionDialog, buttonAction)).build().show();
        return dialog;
    }

    /**
     * Same configuration as showTitleMessageButtons with the outside-touch flag fixed to true, so
     * only the cancelable flag comes from the caller.
     */
    public static NiftyDialogBuilder showDialogWithAction(NiftyDialogBuilder dialog, String str, String str2, CharSequence charSequence, View.OnClickListener onClickListener, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(true).withTitle(str).setMessage(str2).setPositiveText(charSequence).setPositiveTextColorDefault().setPositiveClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * The button label comes from the caller and the message from msg, with no title. The click
     * handler dismisses the builder, so the dialog closes itself.
     */
    public static NiftyDialogBuilder showTitleMessageDialog(NiftyDialogBuilder dialog, String msg, String okBtnName) {
        dialog.setCancelableFlag(true).setCanceledOnTouchOutsideFlag(true).withTitle(null).setMessage(msg).setPositiveText(okBtnName).setPositiveTextColorDefault().setPositiveClickListener(v -> dismissDialogOnClick(dialog, v)).show();
        return dialog;
    }

    /**
     * Click target for showTitleMessageDialog. The clicked view is ignored.
     */
    private static void dismissDialogOnClick(NiftyDialogBuilder niftyDialogBuilder, View view) {
        niftyDialogBuilder.dismiss();
    }

    public static NiftyDialogBuilder showDialogWithColors(NiftyDialogBuilder dialog, View customView, CharSequence positiveText, ColorStateList positiveTextColor, View.OnClickListener positiveListener, CharSequence negativeText, View.OnClickListener negativeListener, ColorStateList negativeTextColor, boolean cancelable) {
        // Each button label takes a ColorStateList, so its color can change with the button's
        // state, for example while pressed. The custom view fills the body and no title is set.
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).setCustomContent(customView).withTitle(null).setPositiveTextWithColorList(positiveText, positiveTextColor).setPositiveClickListener(positiveListener).setNegativeTextWithColorList(negativeText, negativeTextColor).setNegativeClickListener(negativeListener);
        dialog.show();
        return dialog;
    }

    public static NiftyDialogBuilder showViewAndButtonsDialog(NiftyDialogBuilder dialog, View view, CharSequence charSequence, View.OnClickListener onClickListener, CharSequence charSequence2, View.OnClickListener onClickListener2, boolean z) {
        // Options are set in a different order from showCustomViewDialog, but here the message is
        // also cleared to null before showing.
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).setCustomContent(view).setPositiveText(charSequence).setPositiveClickListener(onClickListener).setMessageSpanned(null).withTitle(null).setNegativeText(charSequence2).setNegativeClickListener(onClickListener2);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with a message and two buttons; cancelable decides whether back and an outside tap
     * close it.
     */
    public static NiftyDialogBuilder showDialogWithButtons(NiftyDialogBuilder dialog, String title, String message,
                                                           String negativeText, View.OnClickListener negativeListener,
                                                           String positiveText, View.OnClickListener positiveListener,
                                                           boolean cancelable) {
        // Unlike showNiftyDialogWithButtons, here the positive button takes the default text color
        // and the negative one keeps the builder's styling. show() is called at the end of the
        // chain with no exception handling.
        dialog.setCancelableFlag(cancelable).setCanceledOnTouchOutsideFlag(cancelable).withTitle(title).setMessage(message)
                .setNegativeText(negativeText).setNegativeClickListener(negativeListener)
                .setPositiveText(positiveText).setPositiveTextColorDefault().setPositiveClickListener(positiveListener).show();
        return dialog;
    }

    /**
     * The confirm label is fixed and looked up from the builder's context. The caller's listener
     * runs on press, and the dialog is not dismissed automatically.
     */
    public static NiftyDialogBuilder showTitleCloseDialog(NiftyDialogBuilder dialog, String str, View.OnClickListener onClickListener) {
        dialog.setCancelableFlag(true).setCanceledOnTouchOutsideFlag(true).withTitle(null).setMessage(str).setPositiveText(dialog.getContext().getString(BasicUiIds.UiStrings.confirm)).setPositiveTextColorDefault().setPositiveClickListener(onClickListener).show();
        return dialog;
    }

    public static NiftyDialogBuilder showDialogWithCloseButton(NiftyDialogBuilder dialog, View view, CharSequence charSequence, View.OnClickListener onClickListener, boolean z) {
        // One button under a custom body. The button gets the default positive color, and the
        // caller's listener is responsible for closing the dialog.
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).setCustomContent(view).withTitle(null).setPositiveText(charSequence).setPositiveTextColorDefault().setPositiveClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    public static NiftyDialogBuilder showNiftyDialogWithButtons(NiftyDialogBuilder dialog, String str, CharSequence charSequence, CharSequence charSequence2, View.OnClickListener onClickListener, CharSequence charSequence3, View.OnClickListener onClickListener2, boolean z) {
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).withTitle(str).setMessage(charSequence).setPositiveText(charSequence2).setPositiveClickListener(onClickListener).setNegativeText(charSequence3).setNegativeClickListener(onClickListener2);
        // Applied after the chain so the negative label takes the builder's default color whatever
        // styling was set earlier.
        dialog.setNegativeTextColorDefault();
        // A failing show() is logged under the "showNiftyDialog" label and swallowed. The caller
        // still gets the builder back but cannot tell that nothing appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            Logger2.error("UITools", "showNiftyDialog", e, true);
        }
        return dialog;
    }

    public static NiftyDialogBuilder showCustomViewDialog(NiftyDialogBuilder dialog, View view, CharSequence charSequence, View.OnClickListener onClickListener, CharSequence charSequence2, View.OnClickListener onClickListener2, boolean z) {
        // Custom body, no title, two buttons. The message slot is not cleared, so a message left
        // on a reused builder would still show.
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).setCustomContent(view).withTitle(null).setPositiveText(charSequence).setPositiveClickListener(onClickListener).setNegativeText(charSequence2).setNegativeClickListener(onClickListener2);
        dialog.show();
        return dialog;
    }

    public static NiftyDialogBuilder showStyledTitleDialog(NiftyDialogBuilder dialog, View view, CharSequence charSequence, View.OnClickListener onClickListener, CharSequence charSequence2, View.OnClickListener onClickListener2, boolean z) {
        // Same as showCustomViewDialog but resets the negative label to the builder's default
        // color before showing.
        dialog.setCancelableFlag(z).setCanceledOnTouchOutsideFlag(z).setCustomContent(view).withTitle(null).setPositiveText(charSequence).setPositiveClickListener(onClickListener).setNegativeText(charSequence2).setNegativeTextColorDefault().setNegativeClickListener(onClickListener2);
        dialog.show();
        return dialog;
    }

    public static void startActivityWithFlags(Context context, Class<?> cls, int flags, Bundle extra) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // setFlags replaces every flag on the new Intent rather than adding to them. Because the
        // Intent is new, the result equals flags.
        intent.setFlags(flags);
        intent.putExtras(extra);
        // The explicit class set with setClass decides the target, so no intent filter is matched.
        context.startActivity(intent);
    }

    public static void startActivityWithExtras(Context activity, Class<?> activityClass, Bundle extra) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClass);
        intent.putExtras(extra);
        activity.startActivity(intent);
    }

    /**
     * Explicit launch with no extras or flags. A non-Activity context would also need
     * FLAG_ACTIVITY_NEW_TASK, which only startActivityWithFlags can add here.
     */
    public static void startActivityByClass(Context activity, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClass);
        activity.startActivity(intent);
    }

    /**
     * Only data is set, with no action or target class, so the system resolves a handler from the
     * parsed Uri alone.
     */
    public static boolean openUri(Context activity, String uriString, boolean z) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uriString));
        // z adds FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an activity
        // from a context that is not an Activity.
        if (z) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failed start, such as no activity matching the Uri, is logged as a warning and
        // reported as false, so callers can fall back instead of crashing.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warn("UITools", e);
            return false;
        }
    }

    public static void setViewBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    /**
     * The visibility value is passed through unchanged, so VISIBLE, INVISIBLE and GONE are all
     * allowed. Null entries in the array are skipped by setViewVisibility.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            setViewVisibility(view, visibility);
        }
    }

    public static void setViewsVisible(boolean z, View... viewArr) {
        if (viewArr == null || viewArr.length == 0) {
            return;
        }
        // false maps to GONE, never INVISIBLE, so hidden views also give up their layout space.
        int visibility = z ? View.VISIBLE : View.GONE;
        for (View view : viewArr) {
            setViewVisibility(view, visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        // Returns early when the view already has the requested visibility, so repeated calls
        // cause no extra work and leave a running animation alone.
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        // Clearing the animation before hiding stops a running view animation, which would
        // otherwise keep playing after the view is set to GONE.
        if (visibility == View.GONE) {
            view.clearAnimation();
        }
        view.setVisibility(visibility);
    }

    public static void setViewBackgroundRes(View view, int resID) {
        if (view != null) {
            view.setBackgroundResource(resID);
        }
    }

    public static void setViewClickable(View view, boolean z) {
        if (view != null) {
            view.setClickable(z);
        }
    }

    public static void setViewEnabled(View view, boolean z) {
        if (view == null) {
            return;
        }
        view.setEnabled(z);
    }

    public static void setViewOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static void setViewPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (view == null) {
            return;
        }
        // setPadding is called only when at least one side differs. For example, asking for
        // 8,8,8,8 on a view already padded 8,8,8,8 does nothing.
        if (view.getPaddingLeft() != paddingLeft || view.getPaddingRight() != paddingRight || view.getPaddingTop() != paddingTop || view.getPaddingBottom() != paddingBottom) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Measures the whole text as one line with the view's own paint, so font and size match the
     * view but wrapping, padding and compound drawables are ignored. A null view gives 0.
     */
    public static float getTextWidth(TextView textView) {
        if (textView == null) {
            return 0f;
        }
        return measureTextWidth(textView, textView.getText().toString());
    }

    private static float measureTextWidth(TextView textView, String text) {
        if (textView == null) {
            return 0f;
        }
        return textView.getPaint().measureText(text);
    }

    /**
     * A fresh Paint has the default typeface, so the width can differ from a TextView of the same
     * size that uses a custom font.
     */
    public static float measureTextWidthAtSize(int textSizePx, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        return paint.measureText(text);
    }

    /**
     * Returns true only when the layout params were changed. A null view, a view without params,
     * or a size equal to the current one all return false without touching the view.
     */
    public static boolean setViewSize(View view, int width, int height) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || ((width == lp.width && height == lp.height))) {
            return false;
        }

        lp.width = width;
        lp.height = height;
        // Setting the params again, even on the same object, is what makes the view request a new
        // layout with the changed size.
        view.setLayoutParams(lp);
        return true;
    }

    /**
     * defaultWidth is used only when the view has no layout params yet and new ones are created.
     * Otherwise only the height is compared and written.
     */
    public static void setViewHeightWithWidth(View view, int height, int defaultWidth) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            ViewGroup.LayoutParams newLp = new ViewGroup.LayoutParams(defaultWidth, height);
            view.setLayoutParams(newLp);
        } else if (height != lp.height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }

    }

    /**
     * Passes MATCH_PARENT as the width, which applies only when the view has no layout params yet.
     */
    public static void setViewHeight(View view, int height) {
        setViewHeightWithWidth(view, height, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * When params already exist, only width is compared and written. height takes effect only in
     * the newly created params for a view that had none.
     */
    public static void setViewWidthAndHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            ViewGroup.LayoutParams newLp = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(newLp);
        } else if (lp.width != width) {
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Passes MATCH_PARENT as the height, which applies only to a view that has no layout params
     * yet.
     */
    public static void setViewWidth(View view, int width) {
        setViewWidthAndHeight(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // The view's params are cast to MarginLayoutParams, which holds the four margin fields.
        // The params are written back only when some margin differs.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp != null && (left != lp.leftMargin || right != lp.rightMargin
                || top != lp.topMargin || bottom != lp.bottomMargin)) {
            lp.leftMargin = left;
            lp.rightMargin = right;
            lp.topMargin = top;
            lp.bottomMargin = bottom;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Both specs are UNSPECIFIED, so the view reports its natural size, which can then be read
     * through getMeasuredWidth and getMeasuredHeight.
     */
    public static void measureViewUnspecified(View view) {
        if (view == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
    }

    // WRAP_CONTENT maps to an unspecified measure spec, anything else to an exact one
    public static int makeMeasureSpecForWrap(int size) {
        int mode = (size == ViewGroup.LayoutParams.WRAP_CONTENT) ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        // MeasureSpec.getSize strips the mode bits from the value. A plain pixel size such as 120
        // therefore becomes an EXACTLY spec of 120, while for WRAP_CONTENT the size part is
        // ignored because the mode is UNSPECIFIED.
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    /**
     * The popup is touchable, closes on an outside tap and takes focus, so key input such as back
     * goes to it. No background drawable is set here; createPopupWindow adds one.
     */
    public static PopupWindow buildPopupWindow(Context context, View view, int width, int height) {
        PopupWindow window = new PopupWindow(context);
        window.setWidth(width);
        window.setHeight(height);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setContentView(view);
        return window;
    }

    // Places the popup above the anchor when there is room for it, otherwise below it
    public static Pair<Boolean, int[]> calcPopupPosition(View anchor, View popup, int[] offset) {
        // A null popup yields a Pair of nulls, so callers must check first before unboxing the
        // flag or reading the array.
        if (popup == null) {
            return new Pair<>(null, null);
        }
        int[] windowPos = new int[2];
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int anchorHeight = anchor.getHeight();
        // Passing 0 for both specs measures the popup with unspecified bounds, so the height read
        // next is its natural height.
        popup.measure(0, 0);
        int popupHeight = popup.getMeasuredHeight();
        // The offset's y value only shifts the test. Example: anchor top at 800, offset y 100,
        // popup height 300: 800 - 100 = 700 > 300, so the popup goes above.
        boolean isAboveAnchor = anchorPos[1] - (offset != null ? offset[1] : 0) > popupHeight;
        if (isAboveAnchor) {
            windowPos[0] = 0;
            // Above the anchor, the top is set so the popup's bottom edge lands 6dp below the
            // anchor's top, overlapping it slightly. With the example, y = 800 - 300 + 6dp.
            windowPos[1] = anchorPos[1] - popupHeight + DensityUtil.dpToPx(AppContext2.getContext(), 6.0F);
        } else {
            windowPos[0] = 0;
            windowPos[1] = anchorPos[1];
            // Below a TextView, the popup starts one line height plus 2dp under the anchor's top,
            // just under the first text line. Other views use their full height. The x value stays
            // 0 in both branches.
            if (anchor instanceof TextView) {
                windowPos[1] += ((TextView) anchor).getLineHeight() +
                        DensityUtil.dpToPx(AppContext2.getContext(), 2.0F);
            } else {
                windowPos[1] += anchorHeight;
            }
        }
        return new Pair<>(isAboveAnchor, windowPos);
    }

    /**
     * Adds a fully transparent ColorDrawable so the popup window itself draws nothing behind the
     * content view.
     */
    public static PopupWindow createPopupWindow(Context context, View view, int width, int height) {
        PopupWindow popup = buildPopupWindow(context, view, width, height);
        Drawable drawable = new ColorDrawable(0);
        popup.setBackgroundDrawable(drawable);
        return popup;
    }

    public static PopupWindow createActivityPopup(Activity context, View view, int width, int height, int animStyle, int bgColor) {
        PopupWindow popup = new PopupWindow(context);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // The popup takes focus only when DeviceInfo.hasStatusBar reports true for this activity.
        // Otherwise key events stay with the activity window.
        popup.setFocusable(DeviceInfo.hasStatusBar(context));
        popup.setAnimationStyle(animStyle);
        popup.setContentView(view);
        Drawable drawable = new ColorDrawable(bgColor);
        popup.setBackgroundDrawable(drawable);
        return popup;
    }

    public static PopupWindow createPopupFromLayout(Context context, @LayoutRes int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(layoutRes, null);
        // UNSPECIFIED lets the view choose its own size; the screen width and height inside the
        // specs are not limits in that mode. The measured size then becomes the popup size.
        popupView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        DeviceInfo.getScreenWidth(context),
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        DeviceInfo.getScreenHeight(context),
                        View.MeasureSpec.UNSPECIFIED)
        );
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        return createPopupWindow(context, popupView, width, height);
    }

    // Dims the parent window while the popup is shown and restores it on dismiss
    public static PopupWindow showDimmedPopup(Activity context, Window parentWindow, View popupView, int width, int height, int gravity) {
        WindowManager.LayoutParams lp = parentWindow.getAttributes();
        // Half alpha fades the whole parent window while the popup is up. The dismiss listener
        // below sets it back to full opacity, not to any earlier value.
        lp.alpha = 0.5f;
        parentWindow.setAttributes(lp);
        PopupWindow popup = new PopupWindow(context);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(BasicUiIds.UiStyles.popupAnimation);
        popup.setContentView(popupView);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(d);
        popup.setOnDismissListener(() -> {
            resetWindowAlpha(parentWindow);
        });
        // Shown at once, positioned by gravity against the parent window's decor view with zero
        // offsets, so the caller gets a popup that is already visible.
        popup.showAtLocation(parentWindow.getDecorView(), gravity, 0, 0);
        return popup;
    }

    /**
     * Sets the window back to full opacity when showDimmedPopup's popup is dismissed.
     */
    private static void resetWindowAlpha(Window parentWindow) {
        WindowManager.LayoutParams lp = parentWindow.getAttributes();
        lp.alpha = 1.0f;
        parentWindow.setAttributes(lp);
    }

    public static PopupWindow showPopupOnWindow(Window targetWindow, View popupView, int width, int height, int gravity) {
        // Reads the attributes and writes them back unchanged, so unlike showDimmedPopup this
        // variant does not dim the window.
        WindowManager.LayoutParams windowLp = targetWindow.getAttributes();
        targetWindow.setAttributes(windowLp);
        PopupWindow popup = new PopupWindow(targetWindow.getContext());
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(BasicUiIds.UiStyles.popupAnimation);
        popup.setContentView(popupView);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(d);
        popup.setOnDismissListener(() -> {
            refreshWindowAttributes(targetWindow);
        });
        popup.showAtLocation(targetWindow.getDecorView(), gravity, 0, 0);
        return popup;
    }

    /**
     * Re-applies the window's current attributes with no changes. It runs as showPopupOnWindow's
     * dismiss callback.
     */
    private static void refreshWindowAttributes(Window parentWindow) {
        WindowManager.LayoutParams lp = parentWindow.getAttributes();
        parentWindow.setAttributes(lp);
    }

    /**
     * Uses a transparent background and dims the fragment's dialog to half alpha, with the shared
     * popup animation style.
     */
    public static PopupWindow showPopupForFragment(DialogFragment dialogFragment, View popupView, int width, int height, int gravity) {
        return showPopupForFragmentWithColor(dialogFragment, popupView, width, height, gravity,
                Color.TRANSPARENT, 0.5f);
    }

    public static PopupWindow showDimmedPopupForFragment(DialogFragment dialogFragment, View popupView, int width, int height, int gravity, int animStyle, int bgColor, float alpha) {
        // Requires the fragment to be attached and its dialog created, because getActivity and
        // getDialog are used directly without null checks.
        boolean focusable = DeviceInfo.hasStatusBar(dialogFragment.getActivity());
        WindowManager.LayoutParams lp = dialogFragment.getDialog().getWindow().getAttributes();
        // alpha is expected in 0 to 1. For example, 0.5 shows the dialog's window at half opacity
        // until the popup closes.
        lp.alpha = alpha;
        dialogFragment.getDialog().getWindow().setAttributes(lp);
        PopupWindow popup = new PopupWindow(dialogFragment.getActivity());
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(focusable);
        popup.setAnimationStyle(animStyle);
        popup.setContentView(popupView);
        Drawable drawable = new ColorDrawable(bgColor);
        popup.setBackgroundDrawable(drawable);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dialog window is looked up again when the popup closes, not captured
                // earlier, so this needs the fragment to still have its dialog at that time.
                WindowManager.LayoutParams lp = dialogFragment.getDialog().getWindow().getAttributes();
                lp.alpha = 1f;
                dialogFragment.getDialog().getWindow().setAttributes(lp);
            }
        });
        popup.showAtLocation(dialogFragment.getDialog().getWindow().getDecorView(), gravity, 0, 0);
        return popup;
    }

    /**
     * Any context that is not an Activity, such as the application context, counts as alive. An
     * Activity counts as alive only while it is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }


    public static boolean isFragmentDialogShowing(DialogFragment dialogFragment) {
        // False for a null fragment, for a fragment without a dialog, and for a hidden dialog, so
        // it can be called before the dialog exists.
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    public static PopupWindow showPopupForFragmentWithColor(DialogFragment dialogFragment, View popupView, int width, int height, int gravity, int bgColor, float alpha) {
        return showDimmedPopupForFragment(dialogFragment, popupView, width, height, gravity,
                BasicUiIds.UiStyles.popupAnimation, bgColor, alpha);
    }

    /**
     * Loading goes through BaseImgUtils.loadResource rather than setting the drawable directly.
     * setImageRes is the direct, synchronous variant.
     */
    public static void loadImageById(ImageView imageView, int resId) {
        if (imageView != null) {
            BaseImgUtils.loadResource(resId, imageView);
        }
    }

    public static void setImageRes(ImageView imageView, @DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void loadImageByRes(ImageView imageView, int resId) {
        if (imageView != null) {
            BaseImgUtils.loadResource(resId, imageView);
        }
    }

    /**
     * Shows the app drawable whose resource id is written in this string; no id leaves the view as
     * it is.
     */
    public static void setLocalImage(ImageView imageView, String drawableId) {
        // A missing, zero, negative or unparseable value ends in resId <= 0, and then nothing is
        // loaded.
        int resId = app.ui.common.StringUtils.toInt(drawableId, 0);
        if (resId > 0) {
            loadImageByRes(imageView, resId);
        }
    }

    public static void setTextColorAlpha(TextView textView, int alpha) {
        if (textView == null) {
            return;
        }
        // withAlpha changes the alpha of every state color in the list, so pressed and disabled
        // colors fade as well. alpha ranges from 0 (transparent) to 255 (opaque).
        textView.setTextColor(textView.getTextColors().withAlpha(alpha));
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        // A bitmap with zero width or height counts as invalid even though it is not null.
        return bitmap != null && (bitmap.getHeight() != 0) && (bitmap.getWidth() != 0);
    }

    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        try {
            long start = System.currentTimeMillis();
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            // The cache is copied before caching is turned off, because disabling the drawing
            // cache releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
            Logger2.info(TAG, "getViewShortcutBitmap() take " + (System.currentTimeMillis() - start) + "(ms).");
            return bitmap;
        } catch (Throwable e) {
            Logger2.reportError("getViewShortcutBitmap error", e, true);
            return null;
        }
    }

    public static boolean isVisibility(View view, int visibility) {
        // A null view gives false for every visibility value, including GONE.
        return view != null && view.getVisibility() == visibility;
    }
}
