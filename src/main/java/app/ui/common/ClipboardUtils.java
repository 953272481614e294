/*
 * Wraps the system ClipboardManager for reading and writing clipboard text. The public getters
 * fetch the service from the application context and check hasPrimaryClip. They then hand off to
 * private readers, which take text or HTML from the first non-null ClipData item. Every read path
 * first checks the agreement flag from AppConfig and yields empty strings or a null clip when it
 * is not set. Writes through copyToClipboard and clearClipboard skip that check. Failures from
 * getPrimaryClip and setPrimaryClip are logged and become empty results or false.
 */
package app.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * 此工具类封装了对 ClipboardManager 相关调用。用户未同意协议时不读取剪贴板内容。
 */
public class ClipboardUtils {

    /**
     * 是否屏蔽隐私权限
     */
    private static boolean isPrivacyBlocked() {

        // Reads are blocked whenever AppConfig reports the agreement as not accepted.
        return !AppConfig.getIsUserAgreeAgreementInAppStart(false);
    }
    @NotNull
    private static String readClipText(@NonNull ClipboardManager clipboardManager, boolean fromHtml) {

        // Each layer repeats the agreement check, so a private reader reached by another path
        // still returns nothing before consent.
        if (isPrivacyBlocked()) {
            return "";
        }

        ClipData clipData = getPrimaryClipSafe(clipboardManager);
        if (clipData == null || clipData.getItemCount() < 1) {
            return "";
        }

        // Only the first non-null item is read, because the loop returns on it; later items never
        // matter.
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item == null) {
                continue;
            }
            if (fromHtml) {
                // An item without HTML or text yields an empty string rather than null.
                return item.getHtmlText() != null ? item.getHtmlText() : "";
            } else {
                return item.getText() != null ? item.getText().toString() : "";
            }
        }
        return "";
    }
    /**
     * 获取系统剪贴板内容。用户未同意协议时返回空字符串
     */
    @NotNull
    public static String getClipText(boolean fromHtml) {
        if (isPrivacyBlocked()) {
            return "";
        }
        ClipboardManager clipboardManager = (ClipboardManager) AppContext2.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Checking hasPrimaryClip first means an empty clipboard returns an empty result without
        // reading any clip data.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            return readClipText(clipboardManager, fromHtml);
        }
        return "";
    }
    @NotNull
    public static Pair<String, String> getClipTextAndHtml() {
        if (isPrivacyBlocked()) {
            return new Pair<>("", "");
        }
        ClipboardManager clipboardManager = (ClipboardManager) AppContext2.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            return readClipTextAndHtml(clipboardManager);
        }
        return new Pair<>("", "");
    }

    @NonNull
    private static Pair<String, String> readClipTextAndHtml(@NonNull ClipboardManager clipboardManager) {
        if (isPrivacyBlocked()) {
            return new Pair<>("", "");
        }
        ClipData clipData = getPrimaryClipSafe(clipboardManager);
        if (clipData == null || clipData.getItemCount() < 1) {
            return new Pair<>("", "");
        }

        String text = "";
        String html = "";
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item == null) {
                continue;
            }
            // html is taken from getHtmlText as is, so it stays null for an item with no HTML,
            // while text defaults to an empty string.
            html = item.getHtmlText();
            CharSequence itemText = item.getText();
            if (itemText != null) {
                text = itemText.toString();
            }
            break;
        }
        return new Pair<>(text, html);
    }
    @Nullable
    private static ClipData getPrimaryClipSafe(@NonNull ClipboardManager clipboardManager) {
        if (isPrivacyBlocked()) {
            return null;
        }
        // Any Throwable from getPrimaryClip is logged and mapped to null, which both readers treat
        // as an empty clipboard.
        try {
            return clipboardManager.getPrimaryClip();
        } catch (Throwable t) {
            Logger.warn("getPrimaryClip", t.toString());
        }
        return null;
    }

    /**
     * Returns true once setPrimaryClip succeeds, and false when the service is missing or the
     * write throws.
     */
    public static boolean copyToClipboard(CharSequence label, CharSequence text) {
        ClipboardManager clipboardManager = (ClipboardManager) AppContext2.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            try {
                ClipData clipData = ClipData.newPlainText(label, text);
                clipboardManager.setPrimaryClip(clipData);
                return true;
            } catch (Exception e) {
                Logger.warn(e.getMessage());
            }
        }
        return false;
    }

    public static void clearClipboard() {
        // Clears by writing an empty plain-text clip with no label, so the clipboard still holds a
        // clip afterwards.
        copyToClipboard(null, "");
    }



}
