/*
 * Entrance controller that holds one BaseEntranceModel built from a RoomAppModel. On create and on
 * update it passes the model's playId to the inherited galteDexController. On trigger it opens the
 * mall dialog for a TCP-logged-in user and otherwise asks the AccountManager for the room login
 * screen.
 */
package selradex.entrance;

import app.component.ServiceRegistry;
import dialog.DialogHelper;
import app.selradex.entrance3.BaseEntranceController;
import app.services.AccountManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.mall.MallDialogFragment;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import javax.inject.Inject;

public class GalteDexController extends BaseEntranceController {
    @Inject
    public GalteDexController() {
    }

    /**
     * This field stays null until createModel runs, and getEntranceModel, trigger and updateModel
     * all read it.
     */
    private BaseEntranceModel entranceModel;

    @Override
    public BaseEntranceModel getEntranceModel() {
        return entranceModel;
    }

    /**
     * Replaces any earlier model and marks its playId visible through the GalteDexController.
     */
    @Override
    public void createModel(RoomAppModel roomAppModel) {
        entranceModel = new BaseEntranceModel(roomAppModel);
        galteDexController.scheduleBusinessVisibility(entranceModel.playId,true);
    }

    @Override
    public void trigger() {
        // onEntranceClick runs before the login check, so it runs in both branches.
        onEntranceClick(entranceModel);
        if (UserConfig.isTcpLogin()) {
            MallDialogFragment mallDialogFragment = new MallDialogFragment();
            // The dialog is tagged with MallDialogFragment's simple class name.
            DialogHelper.showDialogFragment(galteDexController.getActivity3(), galteDexController.getChildFragmentManager(), mallDialogFragment, MallDialogFragment.class.getSimpleName());
        } else {
            AccountManager manager = ServiceRegistry.getService(AccountManager.class);
            // When no AccountManager is registered, nothing is shown and trigger returns quietly.
            if(manager != null) {
                manager.showRoomLoginFragment(galteDexController.getActivity3(), "");
            }
        }
    }

    @Override
    public void updateModel(RoomAppModel roomAppModel) {
        // The existing model is changed in place, so createModel must have run first or
        // entranceModel is null here.
        entranceModel.updateEntranceModel(roomAppModel);
        galteDexController.scheduleBusinessVisibility(entranceModel.playId,true);
    }
}
