package app.room.ui;

public interface ItemUpdateListener {

    /**
     * 条目更新回调。
     *
     * @param position 条目位置
     * @param payload  更新载荷，具体含义由上层业务定义
     * @param flag     标志位，具体含义由上层业务定义
     */
    void onItemUpdated(int position, Object payload, boolean flag);
}
