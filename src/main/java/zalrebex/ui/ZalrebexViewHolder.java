/*
 * Row holder for a list that looks up the title view and bottom line view once, when the row is
 * created, so the adapter can reuse them.
 */
package zalrebex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;

public class ZalrebexViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public View bottomLineView;

    public ZalrebexViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        bottomLineView = itemView.findViewById(R.id.line_view_bottom);

    }
}
