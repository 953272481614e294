/*
 * Shows a ranking list in a RecyclerView, built from one CybeMexModel: loadRanks turns the model
 * into a flat list of display rows off the caller's flow and swaps it into the adapter. Each row's
 * viewType picks its holder: 201 is the top-three block, 204 is the footer that hosts an external
 * view, and every other value is an ordinary rank row. The click listener, the expHidden flag and
 * the current theme are handed to each holder at bind time. A theme change or a new list rebinds
 * every row.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.channel.R;
import com.netease.cc.roomdata.channel.CybeMexItemModel;
import com.netease.cc.roomdata.channel.CybeMexModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import app.ixradex.LifecycleProvider;

import app.cydelia.ThemeChangeListener;

import io.reactivex.ObservableEmitter;

public class SevenDayRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ThemeChangeListener {

    /**
     * Display rows in adapter order. In the shown code it is changed only in loadRanks'
     * subscriber, which always follows the change with notifyDataSetChanged so positions never go
     * stale.
     */
    private List<CybeMexItemModel> ranks = new ArrayList<>();

    private View.OnClickListener clickListener;

    /**
     * Copied into each holder when that holder is bound, so a change shows only after the rows are
     * rebound, for example through notifyDataSetChanged.
     */
    public boolean expHidden = false;

    private View footerView;

    @Nullable
    private CydeLia cydeLia;

    public SevenDayRankAdapter(View footerView, View.OnClickListener clickListener, @Nullable CydeLia theme) {
        this.footerView = footerView;
        this.clickListener = clickListener;
        this.cydeLia = theme;
    }

    /**
     * Emits the flattened display list once. An exception thrown while building it goes to the
     * emitter's error path rather than to the caller.
     */
    private static void emitDisplayList(CybeMexModel model, ObservableEmitter<List<CybeMexItemModel>> emitter)
            throws Exception {
        emitter.onNext(CybeMexModel.generateDisplayList(model));
    }

    /**
     * Does nothing when the model has no rank entries, so the rows already shown stay as they are.
     * The list is built through the computation transformer and the subscription is tied to the
     * lifecycle provider, so a result that arrives after that lifecycle has ended is dropped.
     */
    public void loadRanks(@NonNull final CybeMexModel model, LifecycleProvider lifecycleProvider) {
        if (CollectionUtils.isNotEmpty(model.rankList)) {
            Observable.<List<CybeMexItemModel>>create(emitter -> emitDisplayList(model, emitter))
                    .compose(RxTransformers.getComputationTransformer())
                    .compose(lifecycleProvider.bindToEnd2())
                    .subscribe(new NoErrorConsumer<List<CybeMexItemModel>>() {
                        @Override
                        public void onNext(List<CybeMexItemModel> list) {
                            // Replaces the whole list rather than merging. For example, an old
                            // list of 10 rows and a new one of 6 leaves exactly 6 rows.
                            ranks.clear();
                            ranks.addAll(list);
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the model itself, so this adapter assigns no types.
        return ranks.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Must agree with onCreateViewHolder: each case casts the holder created for that same
        // type, and any type other than 201 or 204 is treated as an ordinary rank row.
        switch (viewType) {
            // top three
            case 201:
                TopThreeViewHolder top = (TopThreeViewHolder) viewHolder;
                top.expHidden = expHidden;
                top.bind(ranks.get(position), clickListener, cydeLia);
                break;
            // footer
            case 204:
                ((RankFooterViewHolder) viewHolder).bindItem(ranks, position, footerView);
                break;
            default:
                RankOtherViewHolder ranker = (RankOtherViewHolder) viewHolder;
                ranker.hideExp = expHidden;
                ranker.bind(ranks, position, clickListener, cydeLia);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View linearLayout;
        // Types 201 and 204 return early. Every other value falls through to the ordinary rank row
        // layout below.
        switch (viewType) {
            // top three
            case 201:
                linearLayout = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_seven_day_rank_top_three, viewGroup, false);
                return new TopThreeViewHolder(linearLayout, cydeLia);
            // footer
            case 204:
                linearLayout = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_seven_day_rank_footer, viewGroup, false);
                return new RankFooterViewHolder(linearLayout);
            default:
                break;
        }
        linearLayout = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_seven_day_rank_other, viewGroup, false);
        return new RankOtherViewHolder(linearLayout, cydeLia);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.cydeLia = theme;
        notifyDataSetChanged();
    }
}
