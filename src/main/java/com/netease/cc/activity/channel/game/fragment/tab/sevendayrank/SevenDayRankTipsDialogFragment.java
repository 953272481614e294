/*
 * Shows a tip bubble next to an anchor view. newInstance puts the text in the arguments and keeps
 * the anchor only as a field. onViewCreated then picks the arrow for the current orientation,
 * fills the text as HTML and calls updatePosition. updatePosition measures bubble and arrow and
 * sets their margins from the anchor's screen position. Tapping anywhere on the root dismisses the
 * dialog.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.channel.R;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.common.HtmlUtil;
import ui.immersion.ImmersionHelper;

public class SevenDayRankTipsDialogFragment extends BaseDialogFragment {

    private static final String CONTENT_KEY = "content";

    /**
     * Not saved in the arguments, so a fragment restored by the system has no anchor, and
     * updatePosition leaves the layout's own placement.
     */
    private View anchorView;

    private TextView tipsText;
    private ImageView arrowView;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.SevenDayRankTip);

        ImmersionHelper.setDialogLightStatusBar(dialog, false);

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pop_win_seven_day_rank_tips, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.layout_root).setOnClickListener(this::onCloseClick);

        // Portrait keeps the arrow below the tip, landscape the one above, and the other is
        // hidden. arrowView must be set here before updatePosition measures it.
        ImageView v1 = (ImageView) view.findViewById(R.id.iv_arrow_below);
        ImageView v2 = (ImageView) view.findViewById(R.id.iv_arrow_up);
        if (DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity())) {
            arrowView = v1;
            v2.setVisibility(View.GONE);
        } else {
            arrowView = v2;
            v1.setVisibility(View.GONE);
        }


        tipsText = (TextView) view.findViewById(R.id.tv_tips);

        if (getArguments() != null) {
            String content = getArguments().getString(CONTENT_KEY);
            tipsText.setText(HtmlUtil.fromHtml(content));
        }

        updatePosition();
    }

    private void onCloseClick(View btnView) {
        dismissAllowingStateLoss();
    }

    public static SevenDayRankTipsDialogFragment newInstance(String content, View anchor) {
        Bundle args = new Bundle();
        args.putString(CONTENT_KEY, content);
        SevenDayRankTipsDialogFragment dialog = new SevenDayRankTipsDialogFragment();
        dialog.setArguments(args);
        dialog.setAnchorView(anchor);
        return dialog;
    }

    private void updatePosition() {
        if (null == anchorView) {
            return;
        }

        // With UNSPECIFIED the size is only a hint, so both views report their natural size.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(DeviceInfo.getScreenHeight(AppContext2.getApplication()), View.MeasureSpec.UNSPECIFIED);
        tipsText.measure(measureSpec, measureSpec);
        arrowView.measure(measureSpec, measureSpec);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int screenWidth = DeviceInfo.getScreenWidth();

        // Centers the tip over the anchor: an anchor at x 500 and width 100 with a tip width of
        // 300 gives x 400. On a 600 px screen the right edge 700 is pulled back to x 300. Only the
        // right edge is clamped.
        int x = location[0] - (tipsText.getMeasuredWidth() - anchorView.getMeasuredWidth()) / 2;

        if ((x + tipsText.getMeasuredWidth()) > screenWidth) {
            x = screenWidth - tipsText.getMeasuredWidth();
        }

        int y = 0;
        int arrowX = 0;
        int arrowY = 0;
        if (DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity())) {
            // Places the tip above the anchor, lifted by half the anchor's height. In landscape y
            // stays 0, and the arrow's top is set to the anchor's bottom instead.
            y = location[1] - tipsText.getMeasuredHeight() - anchorView.getHeight() / 2;
            arrowX = location[0] - (arrowView.getMeasuredWidth() - anchorView.getMeasuredWidth()) / 2;
        } else {
            arrowY = location[1] + anchorView.getMeasuredHeight();
            arrowX = location[0] - (arrowView.getMeasuredWidth() - anchorView.getMeasuredWidth()) / 2;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipsText.getLayoutParams();
        //因为只有竖屏的Margin top, 所以可以置为 y
        layoutParams.setMargins(x, y, 0, 0);
        tipsText.setLayoutParams(layoutParams);

        //设置箭头位置
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        // The cast above requires the arrow's parent to be a LinearLayout.
        arrowLp.setMargins(arrowX, arrowY, 0, 0);
        arrowView.setLayoutParams(arrowLp);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }
}
