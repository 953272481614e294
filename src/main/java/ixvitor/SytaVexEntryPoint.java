/*
 * Fragment-scoped room host data. Building it forces the lazily injected SytaVexRoomPresenter to
 * be created at once, but only when isModeEleven() is true. Otherwise the presenter waits for a
 * later get().
 */
package ixvitor;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import roomcontroller.RoomHostData;
import javax.inject.Inject;

@FragmentScope
public class SytaVexEntryPoint implements RoomHostData {
    @Inject
    public dagger.Lazy<SytaVexRoomPresenter> presenterProvider;

    @Inject
    public SytaVexEntryPoint(dagger.Lazy<SytaVexRoomPresenter> presenterProvider) {
        if (ChannelDataController.getInstance().isModeEleven()) {
            // 条件满足时立即创建 presenter
            presenterProvider.get();
        }
    }
}
