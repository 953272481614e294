/*
 * Shows a chest's vote progress in a popup window. bindInfo looks up the progress bar, score text
 * and tips text in the content view and wires the close button, then fillContent writes current
 * votes against capacity and a status tip. fillContent relies on the views stored by bindInfo, so
 * bindInfo must run before it.
 */
package com.netease.cc.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cc.activity.pk.BaseVideoLinkChestInfo;
import com.netease.cc.businessutil.R;

import app.util6.ResHelper;

public class NormalChestInfoPopWin extends BaseChestInfoPopWin implements View.OnClickListener {

    public NormalChestInfoPopWin(BaseVideoLinkChestInfo data, @NonNull View parentView, boolean isLandscape) {
        super(data, parentView, isLandscape);
    }

    public ProgressBar progressBar;

    public TextView scoreText;

    public TextView tipsText;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_star_video_link_box_info_pop_win;
    }

    @Override
    public int getAnimationStyle() {
        return ResHelper.getDimensionPixelSize2(R.dimen.star_video_link_pk_box_tips_win_width);
    }

    @Override
    public void bindInfo(BaseVideoLinkChestInfo data) {
        View view = this.getContentView();
        ((ImageButton) view.findViewById(R.id.btn_close_window)).setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_open_box);
        scoreText = view.findViewById(R.id.tv_box_info_score);
        tipsText = view.findViewById(R.id.tv_box_info_tips);
        // Runs only after the three view fields are set, since fillContent writes to them.
        fillContent(data);
    }

    @Override
    public void fillContent(BaseVideoLinkChestInfo data) {
        // Null data leaves the views as they were; the check also keeps updateTips from reading
        // pkStatus on null.
        if (data != null) {
            progressBar.setMax(data.capacity);
            progressBar.setProgress(data.currentVote);
            // With currentVote 30 and capacity 100 the bar shows 30 of 100 and both numbers are
            // formatted into the score string.
            scoreText.setText(ResHelper.getString4(R.string.tip_star_video_link_box_score, data.currentVote, data.capacity));
            updateTips(data);
        }
    }

    public void updateTips(BaseVideoLinkChestInfo info) {
        // Any status other than these three leaves the previous tip text in place.
        switch (info.pkStatus) {
            case CLOSE:
                tipsText.setText(ResHelper.getString4(R.string.tip_star_video_link_box_no_open, info.capacity));
                break;
            case OPENED:
                tipsText.setText(R.string.tip_star_video_link_box_opened);
                break;
            case CAN_TAKE:
                tipsText.setText(R.string.tip_star_video_link_box_can_take);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // 关闭popWindow
        this.dismiss();
    }

}
