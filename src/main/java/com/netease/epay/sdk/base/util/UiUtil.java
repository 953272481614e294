/*
 * Converts between dp, px and sp with the current display metrics and reads screen and system bar
 * sizes. It also adjusts views: it stretches a list to the height of its rows, routes link taps in
 * a text to a LinkClickHandler before the link's own action, and fills the bank tip and link
 * texts. All methods are static and hold no state.
 */
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pay.chooser.BankInfo;
import pay.chooser.BankListInfo;

/**
 * View helpers of the SDK screens: sizes, links and list heights.
 */
public class UiUtil {

    /** Gets the URL of a tapped link; true when it was handled. */
    public interface LinkClickHandler {
        /**
         * Return true to consume the tap; false hands it to the link's own URLSpan action.
         */
        boolean onLinkClick(Context ctx, String url);
    }

    private UiUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a view of another type fails only where the result is
        // assigned; a null parent gives null.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int px2sp(Context context, int px) {
        // Divides by scaledDensity, which includes the user's font scale, and rounds the same way:
        // 40 px at 3.0 is 13.33, giving 13 sp.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isLandscape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** In landscape the keyboard would cover the input, so it is not opened by itself. */
    public static boolean shouldHideSoftKeyboard(Resources resources) {
        return isLandscape(resources);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Gives a list view inside a scroll view the height of all its rows. */
    public static void fitListHeight(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Rows are measured no wider than the list's current width, which is 0 until it has been
        // laid out, and with unbounded height so each reports its full height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params, as for a list not yet in a parent, the measured height is not
        // applied.
        if (params == null) {
            return;
        }
        // Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 2 * 2 =
        // 154. Math.max keeps an empty adapter at 0 instead of subtracting one divider.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void fitListViewHeight(ListView listView) {
        fitListHeight(listView);
    }

    /** Colours the links of the text, phone numbers included. */
    public static void setLinkColor(TextView textView, int color) {
        textView.setLinkTextColor(color);
    }

    public static void applyThemeColor(TextView textView, int color) {
        setLinkColor(textView, color);
    }

    /** Links of the text take the colour and go to the handler instead of the browser. */
    public static void setLinkStyle(TextView textView, final int color, final boolean underline, final LinkClickHandler handler) {
        CharSequence text = textView.getText();
        // Plain text carries no URLSpan to replace, so only the link colour is set and the handler
        // is never called.
        if (!(text instanceof Spanned)) {
            textView.setLinkTextColor(color);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (final URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Each URLSpan is replaced over the same range by a TextClickSpan built with the
            // underline flag and colour; the removed span stays captured for its URL and as the
            // fallback action.
            spannable.setSpan(new utils.TextClickSpan(underline, color) {
                @Override
                public void onClick(View widget) {
                    // The handler is asked first; with no handler, or when it returns false, the
                    // original URLSpan's click runs.
                    if (handler == null || !handler.onLinkClick(widget.getContext(), span.getURL())) {
                        span.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Spans receive taps only with LinkMovementMethod set on the view.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The first text names the supported banks of each card type; the second is the link that
     * opens the bank chooser.
     */
    public static void setBankTexts(List<BankListInfo> bankList, TextView tipText, TextView linkText, ClickableSpan linkSpan) {
        // Each non-null entry adds at most one line: its description if that is not empty, else
        // its bank names joined by 、. For entries A (description "x") and B (banks P, Q) the tip
        // is "x\nP、Q"; a newline goes only before a second or later line.
        StringBuilder tip = new StringBuilder();
        if (bankList != null) {
            for (BankListInfo info : bankList) {
                if (info == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(info.description)) {
                    if (tip.length() > 0) {
                        tip.append('\n');
                    }
                    tip.append(info.description);
                } else if (info.banks != null && !info.banks.isEmpty()) {
                    if (tip.length() > 0) {
                        tip.append('\n');
                    }
                    for (int i = 0; i < info.banks.size(); i++) {
                        BankInfo bank = info.banks.get(i);
                        tip.append(i == 0 ? "" : "、").append(bank.bankName);
                    }
                }
            }
        }
        if (tipText != null) {
            tipText.setText(tip);
            tipText.setVisibility(tip.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (linkText != null) {
            CharSequence label = linkText.getText();
            SpannableString spannable = new SpannableString(label == null ? "" : label);
            // The link span covers the whole current label of linkText; a null label becomes an
            // empty text with a zero-length span.
            spannable.setSpan(linkSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkText.setText(spannable);
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
