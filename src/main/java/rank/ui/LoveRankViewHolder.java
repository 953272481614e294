/*
 * Caches the views of a header row that shows three top-ranked entries side by side. Each of the
 * three slots has a background, avatar, name, rank and gender image, plus a container with its own
 * love sub-layout. Only the first slot has a tag image. All lookups happen once in the
 * constructor, so binding code can set the public fields directly.
 */
package rank.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;

public class LoveRankViewHolder extends RecyclerView.ViewHolder{
    /**
     * Fields come in groups of three, numbered by slot 1 to 3.
     */
    public View loveRankBgView1;
    public View loveRankBgView2;
    public View loveRankBgView3;

    public ImageView top1Avatar;
    public ImageView top2Avatar;
    public ImageView top3Avatar;

    public TextView top1Name;
    public TextView top2Name;
    public TextView top3Name;

    public TextView top1Rank;
    public TextView top2Rank;
    public TextView top3Rank;

    public ImageView top1Gender;
    public ImageView top2Gender;
    public ImageView top3Gender;

    /**
     * Only slot 1 has a tag view; there are no matching fields for slots 2 and 3.
     */
    public ImageView top1Tag;

    public View top1Layout;
    public View top2Layout;
    public View top3Layout;

    public View top1LoveLayout;
    public View top2LoveLayout;
    public View top3LoveLayout;

    public ImageView top1LoveUserIcon;
    public ImageView top2LoveUserIcon;
    public ImageView top3LoveUserIcon;

    public TextView top1LoveNum;
    public TextView top2LoveNum;
    public TextView top3LoveNum;

    public TextView top1LoveNumRank;
    public TextView top2LoveNumRank;
    public TextView top3LoveNumRank;

    /**
     * Every lookup goes through findViewById, so an id missing from the inflated layout leaves its
     * field null.
     */
    public LoveRankViewHolder(@NonNull View itemView) {
        super(itemView);
        loveRankBgView1 = itemView.findViewById(R.id.love_rank_bg_view1);
        loveRankBgView2 = itemView.findViewById(R.id.love_rank_bg_view2);
        loveRankBgView3 = itemView.findViewById(R.id.love_rank_bg_view3);

        top1Avatar = itemView.findViewById(R.id.iv_top1_header);
        top2Avatar = itemView.findViewById(R.id.iv_top2_header);
        top3Avatar = itemView.findViewById(R.id.iv_top3_header);

        top1Name = itemView.findViewById(R.id.tv_top1_name);
        top2Name = itemView.findViewById(R.id.tv_top2_name);
        top3Name = itemView.findViewById(R.id.tv_top3_name);

        top1Rank = itemView.findViewById(R.id.tv_top1_rank);
        top2Rank = itemView.findViewById(R.id.tv_top2_rank);
        top3Rank = itemView.findViewById(R.id.tv_top3_rank);

        top1Gender = itemView.findViewById(R.id.tv_top1_gender);
        top2Gender = itemView.findViewById(R.id.tv_top2_gender);
        top3Gender = itemView.findViewById(R.id.tv_top3_gender);

        top1Tag = itemView.findViewById(R.id.iv_top1_tag);

        top1Layout = itemView.findViewById(R.id.top1_layout);
        top2Layout = itemView.findViewById(R.id.top2_layout);
        top3Layout = itemView.findViewById(R.id.top3_layout);

        top1LoveLayout = itemView.findViewById(R.id.top1_love_layout);
        top2LoveLayout = itemView.findViewById(R.id.top2_love_layout);
        top3LoveLayout = itemView.findViewById(R.id.top3_love_layout);

        // The three love sub-layouts share child ids, so each lookup is scoped to its own
        // sub-layout. The love layout fields must therefore be assigned first, and a missing love
        // layout would throw here.
        top1LoveUserIcon = top1LoveLayout.findViewById(R.id.love_user_icon_iv);
        top2LoveUserIcon = top2LoveLayout.findViewById(R.id.love_user_icon_iv);
        top3LoveUserIcon = top3LoveLayout.findViewById(R.id.love_user_icon_iv);

        // Same scoping: each slot gets its own count view under the shared id.
        top1LoveNum = top1LoveLayout.findViewById(R.id.love_num_tv);
        top2LoveNum = top2LoveLayout.findViewById(R.id.love_num_tv);
        top3LoveNum = top3LoveLayout.findViewById(R.id.love_num_tv);

        // Same scoping for the rank text inside each love sub-layout.
        top1LoveNumRank = top1LoveLayout.findViewById(R.id.love_num_rank_tv);
        top2LoveNumRank = top2LoveLayout.findViewById(R.id.love_num_rank_tv);
        top3LoveNumRank = top3LoveLayout.findViewById(R.id.love_num_rank_tv);
    }
}
