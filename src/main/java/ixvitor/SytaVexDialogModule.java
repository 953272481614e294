package ixvitor;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareDialogFragment;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareRoomFragment;

import dagger.android.ContributesAndroidInjector;

/**
 * Each method registers an injector for one dialog or fragment type. These are unscoped, unlike
 * the user-info dialog in SytaVexFragmentModule. Included through SytaVexControllerModule.
 */
@dagger.Module
public abstract class SytaVexDialogModule {

    @ContributesAndroidInjector
    public abstract SytaVexCreateRoomDialogFragment bindCreateRoomDialogFragment();

    @ContributesAndroidInjector
    public abstract SytaVexRoomChannelDialogFragment bindRoomChannelDialogFragment();

    @ContributesAndroidInjector
    public abstract SytaVexShareDialogFragment bindShareDialogFragment();

    @ContributesAndroidInjector
    public abstract SytaVexShareRoomFragment bindShareRoomFragment();
}
