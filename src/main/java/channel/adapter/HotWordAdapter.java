/*
 * Shows a list of hot-word strings in a RecyclerView and reports taps to a listener. setWords
 * replaces the words and redraws everything. Each row is inflated from one layout, bound with its
 * word, and given a click handler that passes the row's index and word to the listener through
 * notifyItemClick.
 */
package channel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.view.GameHotWordPopupWindow;

import app.room.ui.ItemSource;

import app.ui.common.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerHolder> implements ItemSource {

    /**
     * The adapter owns this list and setWords copies the caller's elements into it, so later edits
     * to the caller's list show only after another setWords call.
     */
    private final List<String> words = new ArrayList<>();
    private GameHotWordPopupWindow.HotWordListener listener;

    @NotNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.list_item_game_hot_word, parent, false);
        RecyclerHolder recyclerHolder = RecyclerHolder.fromView(inflate, viewType);
        return recyclerHolder;
    }

    /**
     * A null list is treated as empty, and the whole list is redrawn either way.
     */
    public void setWords(List<String> words) {
        this.words.clear();
        if (words != null) {
            this.words.addAll(words);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(GameHotWordPopupWindow.HotWordListener listener) {
        this.listener = listener;
    }

    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onHotWordClick(position, words.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        if (holder != null && holder.getRootView() != null) {
            holder.setText2(R.id.tv_hot_word, words.get(position));
            // The lambda captures the position at bind time, so it reports the index the row had
            // when it was last bound.
            holder.getRootView().setOnClickListener(v -> notifyItemClick(position, v));
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
