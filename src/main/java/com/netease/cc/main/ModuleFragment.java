/*
 * Fragment built on BaseRxFragment whose onCreateView, onViewCreated and onActivityCreated
 * overrides only call the superclass. Its view and behavior therefore come entirely from
 * BaseRxFragment.
 */
package com.netease.cc.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.rx.BaseRxFragment;

public class ModuleFragment extends BaseRxFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns whatever view the base class produces, which may be null per the @Nullable
        // annotation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
}
