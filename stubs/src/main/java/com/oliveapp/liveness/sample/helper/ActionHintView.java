/*
 * Stand-in for the helpers of the Oliveapp liveness sample (part of the SDK, not rebuilt): the
 * hint view, the hint sounds and the screen shape checks.
 */
package com.oliveapp.liveness.sample.helper;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

/** Shows the current action's hint and the landmarks it points at. */
public class ActionHintView extends View {
    private String hintText;
    private int action;
    private ArrayList<Pair<Double, Double>> points = new ArrayList<>();

    public ActionHintView(Context context) {
        super(context);
    }

    public void setHintText(String text) {
        hintText = text;
        setContentDescription(text);
        invalidate();
    }

    public void updateAction(int actionType, ArrayList<Pair<Double, Double>> landmarkPoints) {
        action = actionType;
        points = landmarkPoints != null ? landmarkPoints : new ArrayList<Pair<Double, Double>>();
        invalidate();
    }

    /** Before the actions: only the face frame is asked for. */
    public void showPrestartHint() {
        updateAction(50, null);
    }

}
