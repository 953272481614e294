/*
 * Click listener with a second callback, onViewClick, that ViewClickUtils invokes.
 */
package app.ui.common;

import android.view.View;

public interface ViewClickHandler extends android.view.View.OnClickListener {
    void onViewClick(View view);

    @Override
    void onClick(View v);
}
