/*
 * DynamicGalteDex subclass that adds a step after the base createModel and refreshRedPoint work.
 * The step schedules visibility for two fixed business keys, the first set to false and the second
 * to true.
 */
package selradex.entrance;

import com.netease.cc.roomdata.channel.RoomAppModel;
import javax.inject.Inject;
import selradex.dynamicplay.DynamicGalteDex;

public class PointMallEntranceController extends DynamicGalteDex {
    @Inject
    public PointMallEntranceController() {
    }

    private static final String TAG = "PointMallEntranceContro";

    private void reportPointMallShown() {
        galteDexController.scheduleBusinessVisibility("jifenshangchengv2", false);
        galteDexController.scheduleBusinessVisibility("wodejifen", true);
    }

    @Override
    public void createModel(RoomAppModel item) {
        // super runs first, so both visibility calls follow the base model setup and also run on
        // every red-point refresh.
        super.createModel(item);
        reportPointMallShown();
    }

    @Override
    public void refreshRedPoint() {
        super.refreshRedPoint();
        reportPointMallShown();
    }
}
