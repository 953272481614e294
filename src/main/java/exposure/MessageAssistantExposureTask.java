/*
 * Builds one batched exposure payload for the message assistant page. The event classification is
 * set once on the outer builder, and each MsgCenterListBean item adds its own event under pageId
 * with common info, a 1-based position, its title and a fixed log-from pair. A null or empty list
 * returns an empty string.
 */
package exposure;

import java.util.List;

import app.exposure.ItemExposureInfo;
import app.stats2.ClickEventJsonBuilder;
import app.util6.CollectionUtils;
import exposure.request.BatchExposureRequest;
import im.message.MsgCenterListBean;

public class MessageAssistantExposureTask extends BatchExposureRequest<ItemExposureInfo> {

    private final String pageId;

    public MessageAssistantExposureTask(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public Object buildPayload(List<ItemExposureInfo> exposureItems) {
        if (CollectionUtils.isNullOrEmpty(exposureItems)) {
            return "";
        }

        ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
        // Set once on the outer builder, not on each merged event.
        builder.addEventClassify("基础功能页面", "消息助手页面", "曝光");
        for (int i = 0; i < exposureItems.size(); i++) {
            ItemExposureInfo item = exposureItems.get(i);
            // Items of any other type are skipped without adding an event.
            if (item.getItem() instanceof MsgCenterListBean){
                MsgCenterListBean msgBean = ((MsgCenterListBean) item.getItem());
                builder.mergeFrom(
                        ClickEventJsonBuilder.newBuilderForEvent(pageId)
                                .addCommonInfo()
                                .addMainInfoPairs("position", String.valueOf(item.getPosition() + 1),
                                        "name",msgBean.title)
                                .addLogFromPage("G9168", "315531")
                );
            }

        }
        return builder;
    }
}
