/*
 * Describes one guide popup by tag, priority and whether it needs room data, and sorts by priority
 * to set the display order.
 */
package com.netease.cc.activity.channel.game.model;

public class NewGuideInfo implements Comparable<NewGuideInfo> {

    public boolean relyOnRoomMsg; //判断此项配置是否依赖于房间信息
    public int priority; // 优先级用于展示的顺序
    public String tag; //dialog和popwindow相应的tag

    public NewGuideInfo(boolean relyOnRoomMsg, int priority, String tag) {
        this.relyOnRoomMsg = relyOnRoomMsg;
        this.priority = priority;
        this.tag = tag;
    }

    /**
     * The arguments are swapped to sort in descending order: priorities 5 and 2 give compare(2, 5)
     * = -1, so the 5 comes first; a null other counts as smaller.
     */
    @Override
    public int compareTo(NewGuideInfo o) {
        if (o == null) {
            return 1;
        }

        return Integer.compare(o.priority, this.priority);
    }

    @Override
    public String toString() {
        return "NewGuideInfo{" +
                "relyOnRoomMsg=" + relyOnRoomMsg +
                ", priority=" + priority +
                ", tag='" + tag + '\'' +
                '}';
    }
}
