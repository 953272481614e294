/*
 * Shows the strength grades from config as a three-column grid and keeps a single selection in
 * selectedIndex. Each selected grade item is pushed to authViewModel. A grade saved earlier in
 * applyInfo.strength is restored by name when config loads. A strength error from authViewModel
 * shows a not-allowed hint, and picking any grade hides it.
 */
package com.netease.cc.auth.eltatra.controller;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.auth.eltatra.PowerGradeAdapter;
import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.main.R;

import app.eltatra.EltaTraStats;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

//实力评级 配置
public class AAPowerGradeViewController extends BaseAAViewController implements PowerGradeAdapter.OnItemClickListener {

    private PowerGradeAdapter gradeAdapter;

    private RecyclerView gradeList;

    private GridLayoutManager layoutManager;

    /**
     * -1 means no grade is selected yet.
     */
    private int selectedIndex = -1;

    private TextView notAllowText;

    private TextView titleText;

    public AAPowerGradeViewController(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    private void showNotAllow(boolean isNotAllow) {
        if (isNotAllow) {
            notAllowText.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        gradeList = view.findViewById(R.id.a_a_grade_list);
        notAllowText = view.findViewById(R.id.not_allow_grade_tv);
        titleText = view.findViewById(R.id.a_a_grade_title);
        layoutManager = new GridLayoutManager(gradeList.getContext(), 3);
        gradeAdapter = new PowerGradeAdapter(this::onItemClick);

        gradeList.setLayoutManager(layoutManager);
        gradeList.setAdapter(gradeAdapter);

        // Row count is ceil(count / 3). With 7 items that gives 3 rows, so position 6 sits in the
        // last row and gets a 16dp bottom gap, while the others get 10dp. Horizontal insets are
        // 10/4, 8/6 and 6/8 dp for columns 0, 1 and 2, and each adds up to 14dp, so all cells keep
        // an equal width.
        gradeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int rowCount = (int) Math.ceil(gradeAdapter.getItemCount() / 3.0d);
                int row = position / 3;
                if (row < rowCount - 1) {
                    if (position % 3 == 0) {
                        outRect.set(DensityUtil.dpIntToPx(10), 0, DensityUtil.dpIntToPx(4), DensityUtil.dpToPxApp(10));
                    } else if (position % 3 == 1) {
                        outRect.set(DensityUtil.dpIntToPx(8), 0, DensityUtil.dpIntToPx(6), DensityUtil.dpToPxApp(10));
                    } else {
                        outRect.set(DensityUtil.dpIntToPx(6), 0, DensityUtil.dpIntToPx(8), DensityUtil.dpToPxApp(10));
                    }
                } else {
                    if (position % 3 == 0) {
                        outRect.set(DensityUtil.dpIntToPx(10), 0, DensityUtil.dpIntToPx(4), DensityUtil.dpToPxApp(16));
                    } else if (position % 3 == 1) {
                        outRect.set(DensityUtil.dpIntToPx(8), 0, DensityUtil.dpIntToPx(6), DensityUtil.dpToPxApp(16));
                    } else {
                        outRect.set(DensityUtil.dpIntToPx(6), 0, DensityUtil.dpIntToPx(8), DensityUtil.dpToPxApp(16));
                    }
                }
            }
        });
    }

    /**
     * Clears the old highlight before moving selectedIndex, then highlights the new item and hands
     * the grade at that index to authViewModel.
     */
    @Override
    public void onItemClick(int position, String gradeName) {
        gradeAdapter.setItemSelected(selectedIndex, false);
        selectedIndex = position;
        gradeAdapter.setItemSelected(selectedIndex, true);
        if (authViewModel != null) {
            authViewModel.setGradeModel(gradeAdapter.getItem(selectedIndex));
        }
        EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_power_info), gradeName);
        notAllowText.setVisibility(View.GONE);
    }

    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {
        if (model == null) return;
        if (model.configModel != null) {
            // The list is replaced before selectByName runs, so the name lookup below searches the
            // new grades.
            gradeAdapter.updateItems(model.configModel.strengths);
        }
        if(model.configModel != null && StringUtils.isNotEmpty(model.configModel.strength_type)){
            titleText.setText(model.configModel.strength_type);
        }
        if (model.applyInfo != null) {
            String lastGradeName = model.applyInfo.strength;
            // A negative result, for an unknown or missing name, leaves the current selection
            // untouched. The old highlight is cleared only when one existed.
            int newSelectedIndex = gradeAdapter.selectByName(lastGradeName);
            if (newSelectedIndex >= 0) {
                if (selectedIndex >= 0) {
                    gradeAdapter.setItemSelected(selectedIndex, false);
                }
                selectedIndex = newSelectedIndex;

                if (authViewModel != null) {
                    authViewModel.setGradeModel(gradeAdapter.getItem(newSelectedIndex));
                }
            }
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        if (authViewModel != null) {
            // Keeps the base observers and adds the strength-error hint.
            authViewModel.getStrengthErrorLive().observe(fragment.getViewLifecycleOwner(), this::showNotAllow);
        }
    }

    @Override
    public void init() {
        // Views and the adapter are built first, because onItemClick and the observers use them.
        bindViews();
        observeViewModel();
    }
}
