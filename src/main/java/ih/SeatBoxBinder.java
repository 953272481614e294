/*
 * Shows one SingleSweepingBoxLayout per MineSweepingSeatInfo in a RecyclerView. bind sets a
 * horizontal layout manager if the list has none and swaps in a new adapter over a copy of the
 * seat list. The adapter builds each box in code and passes that row's seat info to bindSeatInfo.
 * The only state shared between calls is the RecyclerView itself.
 */
package ih;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;
import com.netease.cc.solnenia.controller.sweep.view.SingleSweepingBoxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果弹窗里的麦位盲盒列表：每个麦位一个盲盒（等级、经验条和开箱后的图片）
 */
public class SeatBoxBinder {

    /**
     * Gets a new adapter on every bind.
     */
    private final RecyclerView boxList;

    public SeatBoxBinder(RecyclerView boxList) {
        this.boxList = boxList;
    }

    /**
     * The seats are shown in one row, in the order given.
     */
    public void bind(@NonNull List<MineSweepingSeatInfo> seatInfos) {
        // A layout manager that was set earlier, for example from the layout, is kept; only a list
        // without one gets the horizontal default.
        if (boxList.getLayoutManager() == null) {
            boxList.setLayoutManager(new LinearLayoutManager(boxList.getContext(), RecyclerView.HORIZONTAL, false));
        }
        // The list is copied, so later changes to the caller's list never reach the screen; to
        // show new data, call bind again, which replaces the whole adapter.
        boxList.setAdapter(new SeatBoxAdapter(new ArrayList<>(seatInfos)));
    }

    private static class SeatBoxAdapter extends RecyclerView.Adapter<SeatBoxAdapter.BoxViewHolder> {

        /**
         * Fixed for the adapter's lifetime, so no notify calls are ever needed.
         */
        private final List<MineSweepingSeatInfo> seatInfos;

        SeatBoxAdapter(List<MineSweepingSeatInfo> seatInfos) {
            this.seatInfos = seatInfos;
        }

        @NonNull
        @Override
        public BoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Built in code rather than inflated, so each box starts from its own defaults.
            SingleSweepingBoxLayout boxLayout = new SingleSweepingBoxLayout(parent.getContext());
            // Both dimensions wrap content, so each box takes its own width in the row.
            boxLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BoxViewHolder(boxLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull BoxViewHolder holder, int position) {
            // position stays within 0 to size minus 1 of the copied list, as getItemCount reports
            // it.
            holder.boxLayout.bindSeatInfo(seatInfos.get(position));
        }

        @Override
        public int getItemCount() {
            return seatInfos.size();
        }

        /**
         * Keeps the typed box view so that binding needs no cast of itemView.
         */
        static class BoxViewHolder extends RecyclerView.ViewHolder {
            final SingleSweepingBoxLayout boxLayout;

            BoxViewHolder(SingleSweepingBoxLayout boxLayout) {
                super(boxLayout);
                this.boxLayout = boxLayout;
            }
        }
    }
}
