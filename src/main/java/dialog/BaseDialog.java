package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs (Nifty dialogs, face pop-ups) built on a plain Dialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
