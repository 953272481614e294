/*
 * Binds one selectable grade label in a RecyclerView. The constructor sizes the label so that
 * three fit across the narrower screen side. bind sets the text and click listener, then picks a
 * blue style when the model is selected and a grey one otherwise.
 */
package app.eltatra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.auth.eltatra.model.AAPowerGradeModel;
import com.netease.cc.main.R;
import com.netease.cc.util.ViewUtils;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

public class AAPowerGradeViewHolder extends RecyclerView.ViewHolder {

    private TextView gradeNameView;

    public AAPowerGradeViewHolder(@NonNull View itemView) {
        super(itemView);
        gradeNameView = itemView.findViewById(R.id.a_a_grade_name_tv);
        // three items per row, 64dp of the screen left for spacing
        ViewUtils.setWidth(gradeNameView, (ResHelper.getScreenSmallerSide() - DensityUtil.dpIntToPx(64)) / 3);
    }

    public void bind(AAPowerGradeModel gradeModel, View.OnClickListener onClickListener) {
        // A null model or an empty name leaves the label's current text unchanged.
        if (gradeModel != null && StringUtils.isNotEmpty(gradeModel.name)) {
            gradeNameView.setText(gradeModel.name);
        }
        gradeNameView.setOnClickListener(onClickListener);
        // A null model falls through to the grey, unselected style.
        if (gradeModel != null && gradeModel.isSelected) {
            gradeNameView.setBackgroundResource(R.drawable.bg_0093fb_round_5_with_border);
            gradeNameView.setTextColor(StringUtils.parseColor("#0093FB"));
        } else {
            gradeNameView.setBackgroundResource(R.drawable.bg_888888_round_5_with_border);
            gradeNameView.setTextColor(StringUtils.parseColor("#888888"));
        }
    }
}
