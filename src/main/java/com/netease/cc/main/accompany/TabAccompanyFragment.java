/*
 * This fragment hosts the accompany tab. It darkens the status bar, sizes a header to the status
 * bar height and logs clicks. It also routes the search button to the audio search screen. Child
 * fragments get dependencies through the dispatching injector it exposes. An exposure observer
 * tracks a RecyclerView and is tied to this fragment's lifecycle. startExposure swaps in a new
 * observer, and stopExposure releases the current one.
 */
package com.netease.cc.main.accompany;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.dagger.FragmentInjector;
import com.netease.cc.main.accompany.core.ListViController;
import com.netease.cc.main.funtcion.exposure.game.observer.AccompanyHallListExposureObserver;
import com.netease.cc.main.R;
import com.netease.cc.utils.AppUtils;
import com.netease.cc.utils.DimensionUtils;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import databinding.FragmentTabAccompanyBinding;
import router.ActivityRouter;
import statistics.StatisticsBuilder;
import statusbar.StatusBarUtil;

public class TabAccompanyFragment extends ViHostFragment<FragmentTabAccompanyBinding> implements HasSupportFragmentInjector {

    @Inject
    ListViController listViController;

    public AccompanyHallListExposureObserver exposureObserver;

    /**
     * This is created with no injector. onAttach supplies the injected fragmentInjector, and
     * supportFragmentInjector() hands it to child fragments.
     */
    CcDispatchingAndroidInjector<Fragment> dispatchingInjector = new CcDispatchingAndroidInjector<>();

    @Inject
    FragmentInjector<Fragment> fragmentInjector;

    @Override
    public int getLayoutId() {
        return R.layout.fra_accompany_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs after super.onAttach, so the injector is in place before any child fragment
        // asks supportFragmentInjector() for it.
        dispatchingInjector.setInjector(fragmentInjector);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarDarkMode();
        adjustHeaderHeight();
        // A click event is sent every time the view is created, with the same page params and
        // track ids that trackClick always adds.
        trackClick("clk_new_6_5_13");
        binding.audioSearch.setOnClickListener(v -> openAudioSearch(v));
    }

    private void openAudioSearch(View view) {
        trackClick("clk_new_6_5_12");
        ActivityRouter.of(view.getContext(), "GameAudioSearchActivity").open();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingInjector;
    }

    private void setStatusBarDarkMode() {
        StatusBarUtil.setActivityStatusBarDark(getActivity(), true);
    }

    private void adjustHeaderHeight() {
        ViewGroup.LayoutParams layoutParams = binding.headerView.getLayoutParams();
        if (layoutParams != null) {
            // The header's height becomes the status bar height, converted through
            // DimensionUtils.getPixelSize, so the content below it starts under the status bar.
            layoutParams.height = DimensionUtils.getPixelSize(AppUtils.getStatusBarHeight());
            binding.headerView.setLayoutParams(layoutParams);
        }
    }

    public void startExposure(RecyclerView recyclerView) {
        // Any earlier observer is released and removed from the lifecycle first, so only the new
        // observer receives lifecycle callbacks.
        stopExposure();

        // This reads the view model from the injected listViController, so injection must have
        // completed before startExposure is called.
        exposureObserver = new AccompanyHallListExposureObserver(recyclerView, listViController.viewModel.get());
        getLifecycle().addObserver(exposureObserver);
    }

    public void stopExposure() {
        if (exposureObserver != null) {
            exposureObserver.release();
            getLifecycle().removeObserver(exposureObserver);
        }
    }

    private void trackClick(String code) {
        StatisticsBuilder.create().setEventId(code).setExtraParams(new String[]{"page_name", "1"}).setTrackIds("N22117", "406560").send();
    }

}
