package app.room.ui;

public interface ItemSource {

    /**
     * 获取条目数量。
     *
     * @return 数据源数量
     */
    int getCount();

    /**
     * 根据索引获取条目。
     *
     * @param index 条目索引
     * @return 条目数据
     */
    Object getItem(int index);
}
