/*
 * Builds and shows a WindowDialog from a frame layout that has a title and message panel, a custom
 * content area and a button row. The constructor creates the dialog and inflates the frame, so it
 * must run before any setter. The chained setters mostly just store values, and build() writes
 * them into the views in a fixed order. show2() checks the Mode against the shared static
 * openDialogs list before building and showing. That list is filled only through registerDialog;
 * isAnyShowing, the tag lookups and dismissAll all read it.
 */
package ray.toolkit.pocketx.widgets.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import res.R;

import util.TagUtils;

import window.DialogButton;
import window.ViewDialogButton;
import window.WindowDialog;

@SuppressLint("InflateParams")
public class DialogBuilder {
    public static boolean autoDismiss = true;
    public static boolean initialized;

    /**
     * Shared by every builder; nothing in build or show2 adds the built dialog, so a dialog is
     * counted only after registerDialog is called for it.
     */
    public static List<WindowDialog> openDialogs = new ArrayList<>();
    /**
     * Read once when each builder's mode field is initialised, so changing it affects only
     * builders created afterwards.
     */
    public static Mode defaultMode = Mode.Cover;

    public String title;
    public String message;
    public Drawable icon;

    public enum Mode {
        OnlyMe, RefusedIfShowing, Cover
    }

    public Context context = null;
    public WindowDialog dialog = null;
    public Integer textColor;
    public View rootView = null;
    public LinearLayout defaultLayout = null;
    public FrameLayout customLayout = null;
    public LinearLayout buttonsLayout = null;
    public Mode mode = defaultMode;
    /**
     * Cleared by setOptionList when given no options, which makes show2 return without showing
     * anything.
     */
    public boolean showEnabled = true;
    public boolean closeEnabled;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * MATCH_PARENT is -1, so build skips setMinimumHeight until setMinHeight or setCustomView
     * stores a value of 0 or more.
     */
    public int minHeight = ListView.LayoutParams.MATCH_PARENT;
    public View customView = null;
    public View extraView = null;
    public ArrayList<DialogButton> buttons = null;
    public ListView optionList = null;
    public PreShowListener preShowListener;
    public int[] clickableIds;
    public DismissCallback dismissCallback;

    /**
     * The frame is inflated with no parent, and its minimum width is taken from the dialog's
     * width; context must already be set.
     */
    private void init(String title) {
        dialog = new WindowDialog(context);
        dialog.setWindowTitle(title);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.pocketx_dialog_frame, null);
        rootView.setMinimumWidth(dialog.getDialogWidth());
        defaultLayout = (LinearLayout) rootView
                .findViewById(R.id.dialog_default_layout);
        customLayout = (FrameLayout) rootView
                .findViewById(R.id.dialog_custom_layout);
        buttonsLayout = (LinearLayout) rootView
                .findViewById(R.id.dialog_buttons_layout);

        buttons = new ArrayList<>(2);
    }

    /**
     * Null entries are skipped; returns true as soon as one registered dialog is showing.
     */
    public static boolean isAnyShowing() {
        for (Dialog d : openDialogs)
            if (d != null && d.isShowing())
                return true;
        return false;
    }

    public static void registerDialog(WindowDialog dialog) {
        if (dialog != null)
            openDialogs.add(dialog);
    }

    public static void unregisterDialog(WindowDialog dialog) {
        openDialogs.remove(dialog);
    }

    public static void setDefaultMode(Mode defaultMode) {
        DialogBuilder.defaultMode = defaultMode;
    }

    private DialogBuilder resetMinHeight(int minW) {
        setMinHeight(0);
        return this;
    }

    /**
     * Every button except the last gets a right margin: with three buttons, the first two get the
     * margin and the third gets none.
     */
    private void addButtons() {
        int margin = context.getResources().getDimensionPixelSize(
                R.dimen.dialog_button_margin);
        for (int i = 0; i < buttons.size(); i++) {
            DialogButton b = buttons.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 最后一个不需要指定边距
            if (i != buttons.size() - 1) {
                lp.rightMargin = margin;
            }
            buttonsLayout.addView(b.getView(), lp);
        }
    }

    /**
     * The layout is inflated with no parent and wrapped in a ViewDialogButton; no click handling
     * is attached here.
     */
    public static DialogButton createButton(Context context, String text,
                                   int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        DialogButton button = new ViewDialogButton(inflater.inflate(layoutRes, null));
        button.setText(text);
        return button;
    }

    /**
     * 使用Tag关闭对话框
     *
     * @param tags 待关闭的目标Tag
     * @see TagUtils#matches(String, String...)
     */
    public static void dismissByTag(String... tags) {
        if (tags == null)
            return;

        // Matches are gathered before any dismiss, so the loop over openDialogs finishes before
        // any dismissal code runs.
        List<Dialog> targets = new ArrayList<>();
        for (WindowDialog wd : openDialogs)
            if (wd.getTag() != null
                    && TagUtils.matches(wd.getTag(), tags))
                targets.add(wd);

        for (Dialog d : targets) {
            d.dismiss();
        }
    }

    /**
     * Uses exact equality, unlike dismissByTag, and returns only the first match; an empty or null
     * tag returns null.
     */
    public static Dialog findByTag(String tag) {
        if (TextUtils.isEmpty(tag))
            return null;
        if (openDialogs != null)
            for (WindowDialog win : openDialogs)
                if (tag.equals(win.getTag()))
                    return win;
        return null;
    }

    /**
     * 获取出于激活状态的窗口
     *
     * @return 窗口列表
     */
    public static List<WindowDialog> getOpenDialogs() {
        return openDialogs;
    }

    public static void dismissAll(boolean all) {
        try {
            // Pops entries from the end, so the most recently registered dialog goes first, and
            // every popped entry leaves the list whether it was showing or not. With [A showing, B
            // hidden, C showing] and all false, C is removed and dismissed, then the method
            // returns, leaving A and B.
            while (openDialogs.size() > 0) {
                WindowDialog dd = openDialogs.remove(openDialogs.size() - 1);
                if (dd != null && dd.isShowing()) {
                    dd.dismiss();
                    if (!all)
                        return;
                }
            }
        } catch (Exception e) {
            // Failures while dismissing are ignored.
        }
    }

    public DialogBuilder(Context context) {
        this(context, null);
    }

    public DialogBuilder(Context context, String windowTitle) {
        // Resets the static flag for all builders, and context is stored before init because init
        // inflates with it.
        initialized = false;
        this.context = context;
        init(windowTitle);
    }

    private DialogBuilder withView(View view) {
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelble) {
        dialog.setCancelable(cancelble);
        return this;
    }

    public DialogBuilder setAnimation(int animId) {
        dialog.setAnimation(animId);
        return this;
    }

    public DialogBuilder setCustomLayout(int layoutId) {
        return setCustomView(LayoutInflater.from(context).inflate(layoutId,
                null));
    }

    public DialogBuilder setCustomView(View contentView) {
        this.customView = contentView;
        // Setting 0 makes build apply a minimum height of 0 instead of skipping the call.
        setMinHeight(0);
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        dialog.setGravity(gravity);
        return this;
    }

    public DialogBuilder setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public DialogBuilder setBackgroundAlpha(int alpha) {
        // Adds 20 to the value given, so 100 reaches the dialog as 120.
        dialog.setBackgroundAlpha(alpha + 20);
        return this;
    }

    public DialogBuilder setOptionList(String[] options, final OptionItemClickListener oicl) {
        // A null or empty array silently disables show2 instead of showing an empty list.
        if (options == null || options.length == 0) {
            showEnabled = false;
            return this;
        }

        // Inflated against rootView without attaching, so the XML layout params resolve; they are
        // then replaced with MATCH_PARENT on both sides. build later installs this list as the
        // custom view, replacing any earlier setCustomView.
        optionList = (ListView) LayoutInflater.from(context).inflate(
                R.layout.dialog_option_list,
                (ViewGroup) rootView, false);
        optionList.setAdapter(new OptionAdapter(options));
        optionList.setOnItemClickListener(oicl);
        optionList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public DialogBuilder setMessageRes(int msgres) {
        message = context.getString(msgres);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setIconRes(int iconres) {
        icon = context.getResources().getDrawable(iconres);
        return this;
    }

    public DialogBuilder setIcon(Bitmap bitmap2) {
        if (bitmap2 != null)
            icon = new BitmapDrawable(context.getResources(),
                    bitmap2);
        return this;
    }

    public DialogBuilder setMessageColor(int color) {
        textColor = color;
        return this;
    }

    public DialogBuilder setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public DialogBuilder setWindowTitle(String windowTitle) {
        dialog.setWindowTitle(windowTitle);
        return this;
    }

    public DialogBuilder setDismissCallback(final DismissCallback callback) {
        // The callback gets this builder rather than the DialogInterface; this and
        // setOnDismissListener both hand a listener to dialog.setOnDismissListener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (callback != null)
                    callback.onDismiss2(DialogBuilder.this);
            }
        });
        return this;
    }

    public DialogBuilder setPreShowListener(PreShowListener preShowListener) {
        this.preShowListener = preShowListener;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
        return this;
    }

    public DialogBuilder addButton(int textId, int layoutId,
                                   final ButtonClickListener listener) {
        return addButtonWithTag(context.getString(textId), layoutId, listener,
                null);
    }

    public DialogBuilder setTitleRes(int titleres) {
        title = context.getString(titleres);
        return this;
    }

    public DialogBuilder addButtonWithTag(String text, int layoutId,
                                          final ButtonClickListener listener, Object tag) {
        DialogButton button = createButton(context, text, layoutId);
        button.getView().setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null listener closes the dialog; otherwise the dialog stays open only when the
                // listener returns true.
                if (listener == null)
                    dialog.dismiss();
                else if (!listener.onClick(arg0, DialogBuilder.this))
                    dialog.dismiss();
            }
        });
        buttons.add(button);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The button is added as given, with no click handler and no tag added here.
     */
    public DialogBuilder addButtonView(DialogButton view) {
        buttons.add(view);
        return this;
    }

    public DialogBuilder setDimAmount(float dimAmount) {
        dialog.setDimAmount(dimAmount);
        return this;
    }

    public void show2() {
        if (!showEnabled)
            return;
        // Cover shows on top of others, OnlyMe first dismisses every registered showing dialog,
        // and RefusedIfShowing returns without showing if any registered dialog is showing.
        switch (mode) {
            case Cover:
                break;
            case OnlyMe:
                if (isAnyShowing()) {
                    dismissAll(true);
                }
                break;
            case RefusedIfShowing:
                if (isAnyShowing())
                    return;
        }
        build().show();
    }

    public DialogBuilder addSecondaryButton(String text,
                                            final ButtonClickListener oncl) {
        return addSecondaryButtonWithTag(text, oncl, null);
    }

    public void hideButtons() {
        buttonsLayout.setVisibility(View.GONE);
    }

    public void showButtons() {
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    public DialogBuilder addSecondaryButtonWithTag(String text,
                                                   final ButtonClickListener listener, Object tag) {
        return addButtonWithTag(text, R.layout.dialog_secondary_button,
                listener, tag);
    }

    public DialogBuilder setCloseable() {
        closeEnabled = true;
        return this;
    }

    public DialogBuilder addPrimaryButton(String text,
                                          final ButtonClickListener oncl) {
        return addPrimaryButtonWithTag(text, oncl, null);
    }

    public DialogBuilder setTransparent() {
        rootView.setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    public DialogBuilder addPrimaryButtonWithTag(String text,
                                                 final ButtonClickListener listener, Object tag) {
        return addButtonWithTag(text, R.layout.dialog_primary_button,
                listener, tag);
    }

    /**
     * customView must be set first, because the lookup is made on it directly.
     */
    public <T extends View> T findCustomView(int id) {
        return customView.findViewById(id);
    }

    public DialogBuilder setExtraView(View view) {
        this.extraView = view;
        return this;
    }

    public DialogBuilder setClickableIds(int... ids) {
        this.clickableIds = ids;
        return this;
    }

    public WindowDialog build() {
        boolean iconShown = false;
        boolean messagePanel = false;

        // The panel is shown if there is a title or a message; an icon alone never makes it
        // visible.
        if (!TextUtils.isEmpty(title)) {
            TextView titlePanel = (TextView) defaultLayout
                    .findViewById(R.id.dialog_title);
            titlePanel.setVisibility(View.VISIBLE);
            titlePanel.setText(title);
            messagePanel = true;
        }

        if (closeEnabled) {
            final View close = (View) defaultLayout
                    .findViewById(R.id.dialog_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            close.setVisibility(View.VISIBLE);
        }

        TextView messageText = null;
        if (message != null) {
            messageText = (TextView) defaultLayout
                    .findViewById(R.id.dialog_message);
            if (textColor != null)
                messageText.setTextColor(textColor);
            messageText.setText(message);
            messageText.setMovementMethod(new ScrollingMovementMethod());
            defaultLayout.findViewById(R.id.message_container)
                    .setVisibility(View.VISIBLE);
            messagePanel = true;
        }

        // The icon is shown only next to a message; when it is, the message text is left-aligned
        // with a 10-pixel left margin.
        if (messageText != null && icon != null) {
            View v = defaultLayout.findViewById(R.id.message_icon);
            v.setVisibility(View.VISIBLE);
            v.setBackgroundDrawable(icon);
            messageText.setGravity(Gravity.LEFT);
            ((LinearLayout.LayoutParams) messageText.getLayoutParams()).leftMargin = 10;
            iconShown = true;
        }

        // The option list takes over the custom content through setCustomView, which also sets
        // minHeight to 0.
        if (optionList != null) {
            customLayout.removeAllViews();
            setCustomView(optionList);
        }

        if (messagePanel || iconShown) {
            defaultLayout.setVisibility(View.VISIBLE);
        }

        if (customView != null) {
            // Ids of 0 and ids not found in customView are ignored; each found view is given a
            // click listener that closes the dialog, replacing any listener it had.
            if (clickableIds != null) {
                for (int id : clickableIds) {
                    if (id != 0) {
                        View v = customView.findViewById(id);
                        if (v != null) {
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
            customLayout.removeAllViews();
            customLayout.addView(customView, new FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if (extraView != null) {
            // Added after customView into the same FrameLayout, so it is drawn over the custom
            // content.
            customLayout.addView(extraView);
        }

        // With no buttons the whole button row is hidden, so an empty button bar takes no space.
        if (buttons.size() != 0)
            addButtons();
        else
            buttonsLayout.setVisibility(View.GONE);

        // Runs after all views are filled but before the content is set on the dialog, so the
        // listener can still change them.
        if (preShowListener != null)
            preShowListener.onPreShow(DialogBuilder.this);

        if (minHeight >= 0)
            rootView.setMinimumHeight(minHeight);

        // The frame becomes the dialog content at full width and height; the same dialog object is
        // returned on every call.
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public DialogBuilder dismissView() {
        dialog.dismissView();
        return this;
    }

    public interface DismissCallback {
        public void onDismiss2(final DialogBuilder window);
    }

    public void dismiss2() {
        // Closes the most recently registered dialog that is showing, which need not be this
        // builder's dialog.
        dismissAll(false);
    }

    public View getCustomView() {
        return customView;
    }

    public ViewGroup getContentLayout() {
        return customLayout;
    }

    public WindowDialog getWindowDialog() {
        return dialog;
    }

    public View getDecorView2() {
        return dialog.getWindow().getDecorView();
    }

    public View getRootView() {
        return rootView;
    }

    public interface ButtonClickListener {
        public boolean onClick(View button, final DialogBuilder window);
    }

    public interface PreShowListener {
        public void onPreShow(DialogBuilder dialog);
    }

    /**
     * Dismisses the topmost registered showing dialog before calling onOptionClick; the boolean
     * that onOptionClick returns is not used.
     */
    public abstract static class OptionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            dismissAll(false);
            onOptionClick(arg0, arg1, arg2);
        }

        public abstract boolean onOptionClick(AdapterView<?> adapterview,
                                              View view, int position);

    }

    /**
     * Backs the option list with one row per string, and an array given as null counts as zero
     * rows.
     */
    public class OptionAdapter extends BaseAdapter {
        public String[] options;

        public OptionAdapter(String[] options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.length;
        }

        @Override
        public Object getItem(int position) {
            return options[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and cast directly, so the root of dialog_option_row must be
            // a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dialog_option_row, parent, false);
            }
            TextView tv = (TextView) convertView;
            // Concatenating with an empty string turns a null entry into the text "null" instead
            // of failing.
            tv.setText("" + getItem(position));
            return convertView;
        }
    }
}
