/*
 * Concrete entrance controller that keeps a single BaseEntranceModel built from a RoomAppModel,
 * and whose trigger does nothing.
 */
package app.selradex.entrance3;

import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import javax.inject.Inject;

/**
 * 入口 Controller 层
 */
public class EntranceController extends BaseEntranceController {
    private BaseEntranceModel model;

    @Inject
    public EntranceController() {

    }

    @Override
    public BaseEntranceModel getEntranceModel() {
        return model;
    }

    @Override
    public void createModel(RoomAppModel source) {
        model = new BaseEntranceModel(source);
    }

    /**
     * Call createModel first: before that, model is null and this call throws
     * NullPointerException.
     */
    @Override
    public void updateModel(RoomAppModel source) {
        model.updateEntranceModel(source);
    }

    @Override
    public void trigger() {
    }
}
