/*
 * Describes one exposure point: its id, its log-from value, and whether it is batched. It also
 * says how waiting items are filtered and built into a request body, and which strategy sends that
 * body.
 */
package exposure.request;

import app.exposure.ItemExposureInfo;

import exposure.context.ExposureContext;

import java.util.List;

public interface ExposureRequest {

    /**
     * 发送曝光请求的方式
     */
    ExposureStrategy getStrategy();

    /**
     * 构建请求的入参
     * @param exposureItems 曝光对象
     */
    Object buildRequestBody(List<ItemExposureInfo> exposureItems, ExposureContext exposureContext);

    /**
     * 曝光点ID
     */
    String getExposureId();

    /**
     * 具体类型
     */
    String getLogFrom();

    /**
     * 是否批量数据
     */
    boolean isBatch();

    /**
     * 过滤需要上报的数据
     */
    List<ItemExposureInfo> filterItems(List<ItemExposureInfo> itemsWaitingReport);
}
