/*
 * Shows or hides a grade label on a seat from its seat model. Construction registers the helper
 * through SeatHelper first, then looks up the label view. refresh, which setSeatModel triggers,
 * hides the label for empty seats. For game type 9133 it fills the label from triple career data.
 * For other games it fills the label from divisionDesc. A corner mark hides the label in both
 * branches.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.common.StringUtils;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;

import javax.inject.Inject;

@SeatUIScope
public class GradeSeatHelper extends SeatHelper {
    private TextView gradeText;

    @Inject
    public GradeSeatHelper(
            ViewGroup group,
            SeatHelperRegistry registry,
            View item,
            int type
    ) {
        super(group, registry, item, type);
        // SeatHelper's constructor does not call initViews, so it is called here. gradeText stays
        // null until this line runs.
        initViews(group, item);
    }

    private void updateGrade(SytaVexUserSeatModel seatModel) {
        // isEmptySeat is true for a null model, so seatModel is non-null below this check.
        if (isEmptySeat()) {
            UiTools.setViewVisibility(gradeText, View.GONE);
            return;
        }

        // For this game type the label comes from career data rather than divisionDesc.
        if (SytaVexDataManager.INSTANCE.getGameType() == 9133) {
            if (seatModel.cornerMark) {
                UiTools.setViewVisibility(gradeText, View.GONE);
            } else {
                // When career data is missing, the label is hidden.
                if (seatModel.gameCareer == null || seatModel.gameCareer.tripleData == null) {
                    UiTools.setViewVisibility(gradeText, View.GONE);
                    return;
                }
                // The rank name is shown after a fixed label prefix.
                gradeText.setText("三排段位:" + seatModel.gameCareer.tripleData.rankName);
                UiTools.setViewVisibility(gradeText, View.VISIBLE);
            }
        } else {
            // Here the empty description is checked before the corner mark, the reverse of the
            // branch above. Either way the label ends up hidden.
            if (StringUtils.isEmpty(seatModel.divisionDesc)) {
                UiTools.setViewVisibility(gradeText, View.GONE);
                return;
            }
            if (seatModel.cornerMark) {
                UiTools.setViewVisibility(gradeText, View.GONE);
            } else {
                gradeText.setText(seatModel.divisionDesc);
                UiTools.setViewVisibility(gradeText, View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews(ViewGroup group, View item) {
        super.initViews(group, item);
        gradeText = item.findViewById(R.id.team_audio_grade_tv);
    }

    @Override
    public void refresh() {
        // No super call is made, because SeatHelper's refresh is abstract.
        updateGrade(seatModel);
    }
}
