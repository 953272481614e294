/*
 * Operations ChooseRoomMsgController forwards to whichever message view it picked; both view
 * controllers are assigned to a field of this type.
 */
package room.message.di;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.dagger.scope.FragmentScope;

@FragmentScope
public interface ChooseRoomMsgView {

    void bindView(View view);

    View createContentView(View rootView);

    void moveToPosition(int position);

    void setViewVisible(boolean isVisible);

    void hide();

    void refresh();

    void setViewMode(int mode);

    void load(View view, Fragment fragment);

    void unload();
}
