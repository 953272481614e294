/*
 * Gives each VR strategy empty onAttach and onDetach hooks, so subclasses override only what they
 * need.
 */
package app.vr;

import android.content.Context;

import app.vrmode.ModeStrategy;

/**
 * 各种模式的VR控制
 */
public abstract class BaseVrStrategy implements ModeStrategy, VrModeProvider {

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onDetach(Context context) {

    }

}
