/*
 * Caches the single description text view of a title row, found once when the holder is created.
 */
package rank.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;

public class TitleViewHolder extends RecyclerView.ViewHolder{

    public TextView titleDesc;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleDesc = itemView.findViewById(R.id.title_desc);
    }
}
