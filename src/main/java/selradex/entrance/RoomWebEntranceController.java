/*
 * WebEntranceViewHolder subclass with an injectable no-argument constructor. Its onBindItem
 * override only hands the model and position to the superclass.
 */
package selradex.entrance;

import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.web.WebEntranceViewHolder;
import javax.inject.Inject;

public class RoomWebEntranceController extends WebEntranceViewHolder {
    @Inject
    public RoomWebEntranceController() {
    }

    @Override
    public void onBindItem(BaseEntranceModel model, int position) {
        super.onBindItem(model, position);
    }
}
