package com.netease.cc.audiohall.controller.decoration;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.audiohall.controller.decoration.effect.AudioHallDecorationEffectModel;

/**
 * Decoration effects of the hall, shared by the room fragment's controllers; the stamp and
 * decoration effect controller plays each one posted here.
 */
public class AudioHallDecorationController extends ViewModel {

    private final MutableLiveData<AudioHallDecorationEffectModel> decorationEffect = new MutableLiveData<>();

    public MutableLiveData<AudioHallDecorationEffectModel> getDecorationEffect() {
        return decorationEffect;
    }
}
