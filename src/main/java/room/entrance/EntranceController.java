/*
 * Adds nothing to AppEntranceViewHolder except an injectable no-argument constructor.
 */
package room.entrance;

import app.selradex.webentrance.AppEntranceViewHolder;

import javax.inject.Inject;

public class EntranceController extends AppEntranceViewHolder {

    @Inject
    public EntranceController() {

    }

}
