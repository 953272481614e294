package miretro;

import android.content.Context;

import com.netease.epay.sdk.base.error.ErrorHelper;

/**
 * Dialog configuration; subclasses provide the content and the confirm action.
 */
public abstract class PayDialogConfig {

    /**
     * Title and subtitle default to null. Only content and the confirm action must be supplied.
     */
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public abstract String getContent();

    public String getCancelText() {
        return "取消";
    }

    public String getConfirmText() {
        return "确定";
    }

    /**
     * Error message built from title and content.
     */
    public String getErrorMessage() {
        // Built anew on each call from the current title and content. The title may be null.
        return ErrorHelper.appendCodeTag(getTitle(), getContent());
    }

    public void onShow() {
        // Default: no-op
    }

    public abstract void onConfirm();

    public void onDismiss2() {
        // Default: no-op
    }

    /**
     * 处理自定义操作。
     *
     * @param context    上下文
     * @param actionCode 操作码
     * @return 如果被处理，返回 true；否则返回 false。
     */
    public boolean handleAction(Context context, String actionCode) {
        // False means the action code was not handled here.
        return false;
    }
}
