/*
 * Builds configured Android dialogs in two stages: a Builder collects options, with UNSET_VALUE
 * marking anything left to a default, and create() passes it to createDialog. resolveDialog
 * settles the orientation; the portrait path fills unset size, style and gravity with bottom-sheet
 * defaults, while the other path first lets presets replace explicit values and then fills the
 * rest from the screen's smaller dimension. buildDialog turns the resolved builder into a Dialog
 * or SafeDialog that forwards focus changes to the listener, and configures its window. System UI
 * visibility is applied last, in create().
 */
package com.netease.cc.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.DeviceScreenUtils;
import app.ui.common.SystemUiUtils;
import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.utils.DeviceInfo;
import app.dialog2.SafeDialog;
import ui.immersion.ImmersionHelper;
import rom.RomChecker;
import statusbar.StatusBarUtil;

import java.util.Objects;

public class DialogHelper {

    /**
     * Defaults filled in by the apply methods: DEFAULT_THEME and BOTTOM_END_GRAVITY on the
     * non-portrait path, BOTTOM_THEME and BOTTOM_GRAVITY on the portrait path.
     */
    public static final int DEFAULT_THEME = CommonResources.Style.DefaultDialogTheme;
    public static final int FALLBACK_THEME = CommonResources.Style.FallbackDialogTheme;
    public static final int BOTTOM_THEME = CommonResources.Style.BottomDialogTheme;
    public static final int BOTTOM_GRAVITY = Gravity.BOTTOM;
    public static final int BOTTOM_END_GRAVITY = Gravity.BOTTOM | Gravity.END;

    /**
     * Fluent setters return this, and DialogHelper reads the fields through the static accessors
     * below. Resolution writes the chosen orientation, sizes, style and gravity back into these
     * fields, so a builder reused for a second create() keeps the values resolved by the first.
     */
    public static class Builder {
        // Marks a value the caller has not set.
        private static final int UNSET_VALUE = Integer.MIN_VALUE;

        /**
         * Receives the built dialog's focus changes; it may stay null, in which case they are
         * dropped.
         */
        private OnWindowFocusChangedListener listener;
        private Activity activity;
        /**
         * Explicit window values; any left unset is chosen during resolution according to the
         * orientation.
         */
        private int width = UNSET_VALUE;
        private int height = UNSET_VALUE;
        private int style = UNSET_VALUE;
        private int gravity = UNSET_VALUE;

        /**
         * Read only on the non-portrait path, where each preset that is set replaces the matching
         * explicit value, e.g. width 500 with presetWidth 800 gives 800.
         */
        private int presetWidth = UNSET_VALUE;
        private int presetHeight = UNSET_VALUE;
        private int presetStyle = UNSET_VALUE;
        private int presetGravity = UNSET_VALUE;
        /**
         * On the non-portrait path with no height given, the status bar height is subtracted from
         * the default height.
         */
        private boolean navigationBarInset = false;
        /**
         * Passed to StatusBarUtil only when it has been set.
         */
        private int statusBarColor = UNSET_VALUE;
        private boolean cancelOnTouchOutside = true;
        private int orientation = UNSET_VALUE;
        /**
         * Applied by create() after the dialog is built, and only when set and not -1.
         */
        private int systemUiVisibility = UNSET_VALUE;
        private boolean fullScreen = false;
        /**
         * Chooses SafeDialog rather than a plain Dialog as the base class; both forward focus
         * changes the same way.
         */
        private boolean customDialog = false;
        private boolean immersiveStatusBar = false;
        /**
         * Its only effect is to hide the navigation bar when the resolved orientation counts as
         * landscape for DeviceInfo.
         */
        private boolean keyboardAdjust = false;
        /**
         * Adds the notch height to a pixel width when RomChecker reports a positive inset.
         */
        private boolean widenForNotch = false;

        /**
         * Static accessors used by DialogHelper's resolution code; the static setters write a
         * field and return the value just assigned.
         */
        public static int getOrientation(Builder builder) {
            return builder.orientation;
        }

        public static int setOrientation(Builder builder, int arg1) {
            return builder.orientation = arg1;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static boolean isNavigationBarInset(Builder builder) {
            return builder.navigationBarInset;
        }

        public static boolean isCustomDialog(Builder builder) {
            return builder.customDialog;
        }

        public static OnWindowFocusChangedListener getListener(Builder builder) {
            return builder.listener;
        }

        public static boolean isImmersiveStatusBar(Builder builder) {
            return builder.immersiveStatusBar;
        }

        public static boolean isKeyboardAdjust(Builder builder) {
            return builder.keyboardAdjust;
        }

        public static boolean isWidenForNotch(Builder builder) {
            return builder.widenForNotch;
        }

        public static int getStatusBarColor(Builder builder) {
            return builder.statusBarColor;
        }

        public static boolean isFullScreen(Builder builder) {
            return builder.fullScreen;
        }

        public static boolean isCancelOnTouchOutside(Builder builder) {
            return builder.cancelOnTouchOutside;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int setWidth(Builder builder, int arg1) {
            return builder.width = arg1;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int setHeight(Builder builder, int arg1) {
            return builder.height = arg1;
        }

        public static int getStyle(Builder builder) {
            return builder.style;
        }

        public static int setStyle(Builder builder, int arg1) {
            return builder.style = arg1;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int setGravity(Builder builder, int arg1) {
            return builder.gravity = arg1;
        }

        public static int getPresetWidth(Builder builder) {
            return builder.presetWidth;
        }

        public static int getPresetHeight(Builder builder) {
            return builder.presetHeight;
        }

        public static int getPresetStyle(Builder builder) {
            return builder.presetStyle;
        }

        public static int getPresetGravity(Builder builder) {
            return builder.presetGravity;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setFullScreen() {
            this.fullScreen = true;
            return this;
        }

        public Builder setSystemUiVisibility(int visibility) {
            this.systemUiVisibility = visibility;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNavigationBarInset(boolean inset) {
            this.navigationBarInset = inset;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setKeyboardAdjust() {
            this.keyboardAdjust = true;
            return this;
        }

        public Builder setImmersiveStatusBar() {
            this.immersiveStatusBar = true;
            return this;
        }

        public Builder setPresetGravity(int presetGravity) {
            this.presetGravity = presetGravity;
            return this;
        }

        public Builder setPresetHeight(int presetHeight) {
            this.presetHeight = presetHeight;
            return this;
        }

        public Builder setPresetStyle(int presetStyle) {
            this.presetStyle = presetStyle;
            return this;
        }

        public Builder setPresetWidth(int presetWidth) {
            this.presetWidth = presetWidth;
            return this;
        }

        public Builder setWidenForNotch() {
            this.widenForNotch = true;
            return this;
        }

        public Builder setCustomDialog() {
            this.customDialog = true;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setListener(OnWindowFocusChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * createDialog resolves the defaults and builds the window; the visibility flags are
         * written onto the window attributes only after that, so they are set last.
         */
        public Dialog create() {
            Dialog dialog = DialogHelper.createDialog(this);
            if (systemUiVisibility != UNSET_VALUE && systemUiVisibility != -1)
                CommonDialogs.setSystemUiVisibility(dialog, systemUiVisibility);
            return dialog;
        }
    }

    public interface OnWindowFocusChangedListener {
        void onWindowFocusChanged(boolean hasFocus);
    }

    /**
     * A null listener is ignored, so dialogs built without setListener still handle focus changes
     * normally.
     */
    private static void dispatchWindowFocusChanged(@Nullable OnWindowFocusChangedListener listener, boolean hasFocus) {
        if (listener != null)
            listener.onWindowFocusChanged(hasFocus);
    }

    /**
     * Entry point the anonymous dialog subclasses call after the base onWindowFocusChanged has
     * run.
     */
    public static void notifyWindowFocusChanged(OnWindowFocusChangedListener listener, boolean hasFocus) {
        dispatchWindowFocusChanged(listener, hasFocus);
    }

    /**
     * Mutates the builder while resolving defaults, then returns a new dialog that has not been
     * shown.
     */
    public static Dialog createDialog(Builder builder) {
        return resolveDialog(builder);
    }

    /**
     * Reached only through the two apply methods, which ensure width, height, style and gravity
     * are set by this point. A null activity throws NullPointerException with the message shown.
     */
    private static Dialog buildDialog(Builder builder) {
        Objects.requireNonNull(Builder.getActivity(builder), "activity can not be null");
        Dialog dialog;
        if (Builder.isCustomDialog(builder)) {
            // The anonymous subclass captures the builder, so the listener is read at each focus
            // change rather than copied at build time.
            dialog = new SafeDialog(Builder.getActivity(builder), Builder.getStyle(builder)) {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    DialogHelper.notifyWindowFocusChanged(Builder.getListener(builder), hasFocus);
                }
            };
        } else {
            dialog = new Dialog(Builder.getActivity(builder), Builder.getStyle(builder)) {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    DialogHelper.notifyWindowFocusChanged(Builder.getListener(builder), hasFocus);
                }
            };
        }
        final Window window = dialog.getWindow();
        if (window != null) {
            // The decor is installed first: a floating theme sets the window back to wrap_content
            // when it is installed, which would otherwise undo the size set below.
            window.getDecorView();
            // Gravity is written into the live attributes object; the following setLayout call
            // pushes the attributes to the window.
            window.getAttributes().gravity = Builder.getGravity(builder);
            window.setLayout(Builder.getWidth(builder), Builder.getHeight(builder));

            // A positive inset from RomChecker turns off light status bar icons and hides the
            // navigation bar, whatever the other flags say.
            if (RomChecker.getInset(Builder.getActivity(builder)) > 0) {
                ImmersionHelper.setDialogLightStatusBar(dialog, false);
                SystemUiUtils.hideNavigationBar2(window);
            }
            // An immersive status bar, or keyboard adjust in a landscape orientation, also hides
            // the navigation bar; with a positive inset the call may run twice.
            if (Builder.isImmersiveStatusBar(builder)) {
                SystemUiUtils.hideNavigationBar2(window);
            } else if (Builder.isKeyboardAdjust(builder) && DeviceInfo.isLandscapeRotation(Builder.getOrientation(builder))) {
                SystemUiUtils.hideNavigationBar2(window);
            }
            // For a pixel width, this replaces the layout set above, adding the notch height to the
            // resolved width, e.g. 1080 + 80 = 1160.
            if (Builder.isWidenForNotch(builder) && Builder.getWidth(builder) >= 0 && RomChecker.getInset(Builder.getActivity(builder)) > 0) {
                window.setLayout(Builder.getWidth(builder) + RomChecker.getNotchHeight(), Builder.getHeight(builder));
            }
        }

        // Only an explicitly set colour touches the status bar; otherwise the theme's colour is
        // kept.
        if (Builder.getStatusBarColor(builder) != Builder.UNSET_VALUE) {
            StatusBarUtil.setWindowStatusBarColorOnly(window, Builder.getStatusBarColor(builder));
        }
        // The fullscreen flag is added on top of whatever the chosen style already sets.
        if (Builder.isFullScreen(builder) && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Defaults to true unless the caller disabled it.
        dialog.setCanceledOnTouchOutside(Builder.isCancelOnTouchOutside(builder));
        return dialog;
    }

    private static Dialog resolveDialog(Builder builder) {
        // Without an explicit orientation the activity's current one is used.
        if (Builder.getOrientation(builder) == Builder.UNSET_VALUE) {
            Builder.setOrientation(builder, DeviceInfo.getRequestedOrientation(Builder.getActivity(builder)));
        }
        // A portrait orientation gets the bottom-sheet defaults; every other value, including
        // whatever the activity reports, takes the landscape path.
        if (DeviceInfo.isPortraitRotation(Builder.getOrientation(builder))) {
            return applyBottomDefaults(builder);
        } else {
            return applyLandscapeDefaults(builder);
        }
    }

    /**
     * Presets are copied first, so they override explicit values; only then are the remaining
     * unset values filled. Example: a smaller screen dimension of 1080 and a status bar of 72 with
     * navigationBarInset give width 1080 and height 1008, anchored bottom-end.
     */
    private static Dialog applyLandscapeDefaults(Builder builder) {
        if (Builder.getPresetWidth(builder) != Builder.UNSET_VALUE) {
            Builder.setWidth(builder, Builder.getPresetWidth(builder));
        }
        if (Builder.getPresetHeight(builder) != Builder.UNSET_VALUE) {
            Builder.setHeight(builder, Builder.getPresetHeight(builder));
        }
        if (Builder.getPresetStyle(builder) != Builder.UNSET_VALUE) {
            Builder.setStyle(builder, Builder.getPresetStyle(builder));
        }
        if (Builder.getPresetGravity(builder) != Builder.UNSET_VALUE) {
            Builder.setGravity(builder, Builder.getPresetGravity(builder));
        }
        if (Builder.getWidth(builder) == Builder.UNSET_VALUE) {
            Builder.setWidth(builder, DeviceScreenUtils.getSmallerDimension(AppContext2.getApplication()));
        }
        if (Builder.getHeight(builder) == Builder.UNSET_VALUE) {
            int heightInset = 0;
            if (Builder.isNavigationBarInset(builder))
                heightInset = DensityUtil.getStatusBarHeight(AppContext2.getApplication());
            Builder.setHeight(builder, DeviceScreenUtils.getSmallerDimension(AppContext2.getApplication()) - heightInset);
        }
        if (Builder.getStyle(builder) == Builder.UNSET_VALUE) {
            Builder.setStyle(builder, DEFAULT_THEME);
        }
        if (Builder.getGravity(builder) == Builder.UNSET_VALUE) {
            Builder.setGravity(builder, BOTTOM_END_GRAVITY);
        }
        return buildDialog(builder);
    }

    /**
     * Presets are ignored here. Unset values become a full-width window whose height comes from
     * CommonDialogs.getAvailableHeight, with the bottom theme and bottom gravity.
     */
    private static Dialog applyBottomDefaults(Builder builder) {
        if (Builder.getWidth(builder) == Builder.UNSET_VALUE) {
            Builder.setWidth(builder, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (Builder.getHeight(builder) == Builder.UNSET_VALUE) {
            Builder.setHeight(builder, CommonDialogs.getAvailableHeight(Builder.getActivity(builder)));
        }
        if (Builder.getStyle(builder) == Builder.UNSET_VALUE) {
            Builder.setStyle(builder, BOTTOM_THEME);
        }
        if (Builder.getGravity(builder) == Builder.UNSET_VALUE) {
            Builder.setGravity(builder, BOTTOM_GRAVITY);
        }
        return buildDialog(builder);
    }

}
