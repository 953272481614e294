/*
 * Abstract popup base that stores a context, a mode and a result listener for subclasses.
 * Construction calls the subclass's initView, and subclasses also implement onItemClicked.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {
    public Context context;
    public int mode;
    public ActionListener listener;

    public interface ActionListener {

        void onResult(boolean on, int gid, String uid);

        void onCustomInput();
    }


    /**
     * initView runs inside this constructor after context and mode are set, but before any
     * subclass field initializers or constructor body run, so overrides must not depend on those.
     */
    public BasePopup(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        initView();
    }

    public abstract void initView();

    public abstract void onItemClicked(View v, boolean on);

    public int getMode() {
        return mode;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


}
