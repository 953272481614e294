/*
 * Caches the views of one ranking row: rank number, avatar, gender icon, nickname, rank value and
 * love rank text.
 */
package rank.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;

public class RankViewHolder extends RecyclerView.ViewHolder {

    public TextView rankNo;
    public ImageView avatar;
    public ImageView genderIcon;
    public TextView nickname;
    public TextView rankValue;
    public TextView loveRank;

    /**
     * Looks each view up once; any id absent from the row layout leaves its field null.
     */
    public RankViewHolder(@NonNull View itemView) {
        super(itemView);
        rankNo = itemView.findViewById(R.id.tv_rank_no);
        avatar = itemView.findViewById(R.id.iv_user_header);
        genderIcon = itemView.findViewById(R.id.iv_gender_icon);
        nickname = itemView.findViewById(R.id.tv_nickname);
        rankValue = itemView.findViewById(R.id.tv_rank_value);
        loveRank = itemView.findViewById(R.id.love_rank_tv);
    }
}
