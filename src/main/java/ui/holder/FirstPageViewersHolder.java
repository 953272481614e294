/*
 * A RecyclerView view holder that finds its text view once, when it is created. setViewerCount
 * passes the count and a string resource id to ResHelper.getString4 and shows the result.
 */
package ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;

import app.util6.ResHelper;

/**
 * 显示观看信息前100人
 */
public class FirstPageViewersHolder extends RecyclerView.ViewHolder {

    private TextView firstPageViewers;

    public FirstPageViewersHolder(View itemView) {
        super(itemView);
        firstPageViewers = itemView.findViewById(R.id.tv_first_100_viewers);
    }

    public void setViewerCount(int viewerCount) {
        firstPageViewers.setText(ResHelper.getString4(R.string.txt_game_room_viewers_first_page, viewerCount));
    }
}
