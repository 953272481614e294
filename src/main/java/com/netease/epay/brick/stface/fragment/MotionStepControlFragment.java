/*
 * The fragment keeps its own list of step beans and rebuilds the whole label row after each
 * change. Steps set before onCreateView are kept and shown once the view exists. The beans are the
 * caller's objects, so states set by resetSteps or updateStepState are visible in the caller's
 * beans too.
 */
package com.netease.epay.brick.stface.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.epay.brick.stface.type.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of motion steps above the camera: one label per motion, grey while to do, blue while
 * current, green once done.
 */
public class MotionStepControlFragment extends Fragment {

    private static final int COLOR_UNDO = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_CURRENT = Color.rgb(0x3F, 0x7C, 0xF0);
    private static final int COLOR_COMPLETED = Color.rgb(0x34, 0xA8, 0x53);

    /**
     * setSteps copies the entries into this list, so later adds or removes on the caller's list do
     * not show here.
     */
    private final List<StepBean> steps = new ArrayList<>();
    private LinearLayout stepRow;

    public static MotionStepControlFragment newInstance() {
        return new MotionStepControlFragment();
    }

    public void setSteps(List<StepBean> steps) {
        this.steps.clear();
        // A null list leaves no steps, and the row becomes empty.
        if (steps != null) {
            this.steps.addAll(steps);
        }
        refresh();
    }

    /** Every step back to "to do". */
    public void resetSteps() {
        for (StepBean step : steps) {
            step.setState(StepBean.StepState.STEP_UNDO);
        }
        refresh();
    }

    public void updateStepState(int index, StepBean.StepState state) {
        // An index outside 0..size-1 is ignored, with no change and no redraw.
        if (index < 0 || index >= steps.size()) {
            return;
        }
        steps.get(index).setState(state);
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stepRow = new LinearLayout(inflater.getContext());
        stepRow.setOrientation(LinearLayout.HORIZONTAL);
        stepRow.setGravity(Gravity.CENTER);
        refresh();
        return stepRow;
    }

    private void refresh() {
        // Before onCreateView there is no row to draw into; onCreateView calls refresh, which
        // draws the steps then.
        if (stepRow == null) {
            return;
        }
        // Every label is removed and recreated in step order, so the row always matches the list
        // exactly.
        stepRow.removeAllViews();
        // The padding is 8 dp in pixels, for example 24 at density 3.
        int padding = (int) (8 * stepRow.getResources().getDisplayMetrics().density);
        for (StepBean step : steps) {
            TextView label = new TextView(stepRow.getContext());
            label.setText(step.getName());
            label.setPadding(padding, padding, padding, padding);
            label.setTextColor(colorOf(step.getState()));
            stepRow.addView(label);
        }
    }

    private static int colorOf(StepBean.StepState state) {
        if (state == StepBean.StepState.STEP_CURRENT) {
            return COLOR_CURRENT;
        } else if (state == StepBean.StepState.STEP_COMPLETED) {
            return COLOR_COMPLETED;
        }
        // Any other state, including null, shows as to do.
        return COLOR_UNDO;
    }
}
