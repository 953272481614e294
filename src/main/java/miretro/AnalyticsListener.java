package miretro;

/**
 * 事件收集接口
 */
public interface AnalyticsListener {

    /**
     * 上报事件
     *
     * @param eventKey  事件 Key
     * @param eventName 事件名称
     */
    void onEvent(String eventKey, String eventName);

    /**
     * 上报事件（带数据）
     *
     * @param eventKey   事件 Key
     * @param properties 事件属性
     */
    void onEventWithData(String eventKey, Object properties);
}
