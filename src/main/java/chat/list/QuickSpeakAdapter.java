/*
 * Binds a list of quick-reply strings to RecyclerView rows, one TextView per row. The list is kept
 * by reference, so callers must notify the adapter after changing it. One click listener, set
 * through setOnClickListener, is attached to each row's text when that row is bound.
 */
package chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QuickSpeakAdapter extends RecyclerView.Adapter<QuickSpeakAdapter.QuickSpeakHolder> {

    private final Context context;
    private final List<String> speakTexts;
    private View.OnClickListener clickListener;

    public QuickSpeakAdapter(Context context, List<String> speakTexts) {
        this.context = context;
        this.speakTexts = speakTexts;
    }

    @Override
    public int getItemCount() {
        return speakTexts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull QuickSpeakAdapter.QuickSpeakHolder holder, int position) {
        String text = speakTexts.get(position);
        QuickSpeakHolder.getSpeakText(holder).setText(text);
        // The listener is read at bind time, so setting it after rows are bound reaches them only
        // on their next rebind; a null listener leaves the text without a click handler.
        QuickSpeakHolder.getSpeakText(holder).setOnClickListener(clickListener);
    }

    @NonNull
    @NotNull
    @Override
    public QuickSpeakHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_input_quick_speak, parent, false);
        return new QuickSpeakHolder(view);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class QuickSpeakHolder extends RecyclerView.ViewHolder {

        public static TextView getSpeakText(QuickSpeakHolder quickSpeakHolder) {
            return quickSpeakHolder.speakText;
        }

        public QuickSpeakHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            this.speakText = itemView.findViewById(R.id.tv_speak);
        }

        private final TextView speakText;
    }
}
