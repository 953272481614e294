package app.room.ui;

public interface GridPositionListener {

    /**
     * 列变化监听。
     *
     * @param column 当前列索引
     */
    void onColumnChanged(int column);

    /**
     * 行变化监听。
     *
     * @param row 当前行索引
     */
    void onRowChanged(int row);
}
