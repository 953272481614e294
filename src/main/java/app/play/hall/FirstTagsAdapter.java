/*
 * Shows a list of strings in a RecyclerView, one inflated tag row per string with its text put
 * into a TextView. The list starts empty and is replaced as a whole through setItems, which
 * triggers a full rebind.
 */
package app.play.hall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FirstTagsAdapter extends RecyclerView.Adapter<FirstTagsAdapter.TagViewHolder> {

    /**
     * Starts as an empty list so getItemCount is 0 before setItems is called.
     */
    private List<String> items = new ArrayList<>();

    @NonNull
    @NotNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_hall_first_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull FirstTagsAdapter.TagViewHolder holder, int position) {
        holder.tagText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<String> items) {
        // Keeps the caller's list reference without copying it, so later changes to that list
        // appear only after another notify call.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // The row layout must contain a view with id tv_option, or tagText stays null and
            // setText fails in onBindViewHolder.
            tagText = itemView.findViewById(R.id.tv_option);
        }
    }

}
