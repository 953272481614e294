package sweep;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;

import minesweep.MineSweepBoxRes;

/**
 * Picks a seat box's image: a closed box by its level, an opened one by what it held (reward box
 * by level, empty box or bomb).
 */
public class BoxBackgroundResolver {

    public static final BoxBackgroundResolver resolver = new BoxBackgroundResolver();

    public int resolve(MineSweepingSeatInfo seatInfo) {
        if (seatInfo.stu != MineSweepingSeatInfo.STATUS_OPEN) {
            return MineSweepBoxRes.INSTANCE.getClosedBoxRes(seatInfo.boxLv);
        }
        if (seatInfo.type == MineSweepingSeatInfo.TYPE_EMPTY) {
            return R.drawable.mine_sweeping_opened_box_empty;
        }
        if (seatInfo.type == MineSweepingSeatInfo.TYPE_BOMB) {
            return R.drawable.mine_sweeping_opened_box_bomb;
        }
        return MineSweepBoxRes.INSTANCE.getOpenedBoxRes(seatInfo.boxLv);
    }
}
