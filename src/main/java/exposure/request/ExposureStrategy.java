package exposure.request;

import java.util.List;

/**
 * 曝光请求策略 {@link ExposureRequest#getStrategy()}
 * @param <T> 待曝光的信息类型
 */
public interface ExposureStrategy<T> {

    /**
     * 发送曝光的请求
     * @param payload {@link #buildPayload(List)} 的返回数据
     */
    void doRequest(ExposureRequest request, Object payload);

    /**
     * 构建曝光请求的入参
     * @param items 待曝光的信息
     * @return 发送给请求的数据
     */
    Object buildPayload(List<T> items);
}
