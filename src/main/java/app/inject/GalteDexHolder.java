/*
 * Groups seven GalteDex-related controllers in one fragment-scoped object. Dagger fills it through
 * public @Inject fields after calling the empty @Inject constructor.
 */
package app.inject;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;

import javax.inject.Inject;

import roomcontroller.RoomHostData;
import selradex.inject.GalteDexItemController;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;

@FragmentScope
public class GalteDexHolder implements RoomHostData {
    @Inject
    public GalteDexController playEntryPresenter;
    @Inject
    public GalteDexDialogController playEntryView;
    @Inject
    public GalteDexItemController roomHost;
    @Inject
    public MoreEntranceController gameConfig;
    @Inject
    public GameActivityPlugin gameActivityPresenter;
    @Inject
    public RegularActivityPluginController gameActivityView;
    @Inject
    public GamePlayRedPointControl roomCoordinator;
    @Inject
    public GalteDexHolder() {
    }
}
