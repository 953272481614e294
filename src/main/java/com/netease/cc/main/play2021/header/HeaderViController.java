/*
 * Wires the play page's empty-layout header buttons and sends click-tracking events. When the
 * binding is created, onBindingCreated sends two events and attaches listeners to the search and
 * my-room buttons. A search click sends an event and opens the search activity. A my-room click
 * first checks the TCP login state and then either opens login or opens PlayRoomActivity.
 */
package com.netease.cc.main.play2021.header;

import android.view.View;

import app.binding.PlayPageBinding;

import app.stats2.ClickEventJsonBuilder;

import com.netease.cc.arch.ViController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.TabPlayFragment;

import javax.inject.Inject;

import login.tcp2.Router;

import org.jetbrains.annotations.NotNull;

@FragmentScope
public class HeaderViController extends ViController<PlayPageBinding, TabPlayFragment> {

    @Inject
    public HeaderViController(TabPlayFragment fragment) {
        super(fragment);
    }

    /**
     * Sends its event before starting the search screen. The activity is started from the clicked
     * view's context.
     */
    private void openGameAudioSearch(View v) {
        trackClick("clk_new_6_5_12");
        Router.createForClassName(v.getContext(), "GameAudioSearchActivity").start();
    }

    private void enterPlayRoom(View v) {
        // When the user is not TCP-logged-in, only the login screen opens: no event is sent and no
        // room screen starts.
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
        } else {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_5_7_3")
                    .addLogFromPage("N22117", "406560")
                    .send();
            // Starts PlayRoomActivity from the host fragment's activity, by the same name that
            // activity registers as its router path.
            Router.createForClassName(host.getActivity(), "PlayRoomActivity").start();
        }
    }

    /**
     * Shared click event with page_name set to "0" and a fixed page log source.
     */
    private void trackClick(String eid) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eid)
                .addMainInfoPairs("page_name", "0")
                .addLogFromPage("N22117","406560")
                .send();
    }

    @Override
    public void onBindingCreated(@NotNull PlayPageBinding binding) {
        super.onBindingCreated(binding);
        // These two events are sent on every binding creation, before any click happens.
        trackClick("clk_new_6_5_13");
        binding.emptyLayout.searchButton.setOnClickListener(v -> openGameAudioSearch(v));
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_5_7_4")
                .addLogFromPage("N22117", "406560")
                .send();
        binding.emptyLayout.myRoomButton.setOnClickListener(v -> enterPlayRoom(v));
    }
}
