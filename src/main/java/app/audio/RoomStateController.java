package app.audio;

import android.view.View;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import solnenia.sevendayrank.SevenDayRankViewModel;

import javax.inject.Inject;

@FragmentScope
public class RoomStateController extends RoomControllerBase {

    /**
     * Assigned in onViewCreated. onStart, onStop, onDetached and onTrimMemory all dereference it,
     * so they rely on the view having been created first.
     */
    private SevenDayRankViewModel fragmentHelper;

    @Inject
    public RoomStateController(ControllerRegistry host) {
        super(host);
    }


    @Override
    public void onStart() {
        super.onStart();

        // In special mode onStart does nothing, and the refresh happens in onStop instead.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        // Only refresh when the user id is not "0".
        if (!"0".equals(ChannelDataController.getInstance().getSessionManager().getAnchorUid())) {
            fragmentHelper.refresh();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (ChannelDataController.getInstance().isSpecialMode()) {
            fragmentHelper.refresh();
        }
    }


    @Override
    public void onDetached() {
        super.onDetached();

        if (!ChannelDataController.getInstance().isSpecialMode()) {
            fragmentHelper.fetchSelfCybeMex();
        }
    }


    /**
     * Called when the fragment's view has been created.
     *
     * @param root The root view of the fragment.
     */
    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        fragmentHelper = SevenDayRankViewModel.getViewModel(this.getHost().getFragment());
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Unlike the other callbacks, this fetch runs regardless of special mode and memory level.
        fragmentHelper.fetchSelfCybeMex();
    }
}
