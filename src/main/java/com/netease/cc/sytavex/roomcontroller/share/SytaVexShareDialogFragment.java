/*
 * Shows a transparent bottom dialog 140dp tall, inflates its container layout and puts a
 * SytaVexShareRoomFragment inside it as a child. onAttach injects this fragment and then binds the
 * injected map into dispatchingInjector. supportFragmentInjector hands that injector out to
 * whoever asks this FragmentInjectorProvider. Because injection happens in onAttach and the child
 * is added only in onViewCreated, the injector is already bound when the child page exists.
 */
package com.netease.cc.sytavex.roomcontroller.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.sytavex.R;

import app.ui.common.DensityUtil;
import app.injection.InjectorMaps;
import app.di.FragmentInjectorProvider;
import sytavex.databinding.ShareDialogBinding;


import dagger.android.AndroidInjector;

import javax.inject.Inject;

/**
 * Bottom share dialog. It hosts SytaVexShareRoomFragment as a child and hands out the fragment
 * injector.
 */
public class SytaVexShareDialogFragment extends BaseDialogFragment implements FragmentInjectorProvider {
    @Inject
    public InjectorMaps<Fragment> injectorProvider;
    /**
     * Created empty when the object is built, and bound to injectorProvider only in onAttach.
     */
    public CcDispatchingAndroidInjector<Fragment> dispatchingInjector = new CcDispatchingAndroidInjector<>();
    private ShareDialogBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Must run before bindModule, because this call is what fills injectorProvider.
        CcInjection.injectFragment(this);
        dispatchingInjector.bindModule(injectorProvider);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog's style and its 140dp height are set here, not by the inflated layout.
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setCustomDialog().setStyle(R.style.TransparentBottomDialog)
                .setHeight(DensityUtil.dpIntToPx(140))
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         binding = DataBindingUtil.inflate(inflater, R.layout.dialog_team_audio_share_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager, so the share page belongs to this dialog; it is added
        // again each time the dialog's view is created.
        fragment.DialogHelper.addFragment(getChildFragmentManager(), R.id.scl_share_container, new SytaVexShareRoomFragment());
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Returns the injector bound in onAttach; before onAttach runs it has no module bound.
        return dispatchingInjector;
    }
}
