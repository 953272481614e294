/*
 * Turns a batch of exposed items into one ClickEventJsonBuilder. Each PlayRoomRoomModel item
 * becomes its own event carrying scene, room and channel ids, a main_info block and extraData as
 * log-from, and these events are merged into a single builder. A null or empty batch yields an
 * empty string instead of a builder.
 */
package exposure;

import com.netease.cc.main.play2021.room.model.PlayRoomRoomModel;

import java.util.List;

import app.exposure.ItemExposureInfo;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.util6.CollectionUtils;
import exposure.request.BatchExposureRequest;

public class CardGameExposureTask extends BatchExposureRequest<ItemExposureInfo> {

    private final String scene;
    private final String extraData;

    public CardGameExposureTask(String scene, String extraData) {
        this.scene = scene;
        this.extraData = extraData;
    }

    @Override
    public Object buildPayload(List<ItemExposureInfo> exposureItems) {
        if (CollectionUtils.isListEmpty(exposureItems)) {
            return "";
        }

        ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();

        PlayRoomRoomModel model;
        for (ItemExposureInfo info : exposureItems) {

            // Null entries and non-room items are skipped, so a batch with no room models returns
            // a builder with nothing merged in.
            if (info == null || !(info.getItem() instanceof PlayRoomRoomModel)) {
                continue;
            }

            model = (PlayRoomRoomModel) info.getItem();

            // A catalog of 0 or below is reported as -2. Position is shifted to be 1-based, so
            // index 2 is sent as 3.
            ReportInfo paramInfo = ReportInfo.create()
                    .put("card_game_type", model.getCatalog() > 0 ? model.getCatalog() : -2)
                    .put("position", info.getPosition() + 1);

            builder.mergeFrom(ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(scene)
                    .addRoomInfo(model.getRoomid(), model.getChannelid())
                    .put("main_info", paramInfo.getParams())
                    .addLogFrom(extraData));
        }
        return builder;
    }
}
