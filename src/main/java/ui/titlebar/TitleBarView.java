/*
 * Declares title bar controls: the title text, visibility and click listeners for the back and
 * close buttons, and subtitle visibility.
 */
package ui.titlebar;

import android.view.View;

public interface TitleBarView {

    void setTitle(String title);

    void setBackShow(boolean isShow);

    void setBackListener(View.OnClickListener listener);

    void setCloseShow(boolean isShow);

    void setCloseListener(View.OnClickListener listener);

    void setSubtitleShow(boolean isShow);
}
