/*
 * Single-method callback that receives a View through onViewReady.
 */
package app.roomcontroller;

import android.view.View;

public interface ViewCallback {

    void onViewReady(View view);
}
