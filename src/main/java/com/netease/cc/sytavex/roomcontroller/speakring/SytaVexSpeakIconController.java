/*
 * Per-seat helper that shows an animated SVGA speaking icon while its seat model has hasVolume
 * set, and hides it otherwise. The constructor calls initViews, which finds the SVGA view, hides
 * it and requests three animations from SvgaStore's cache. refresh hides the icon for an empty
 * seat and otherwise follows hasVolume. showIcon chooses one of the three animations by gender and
 * starts it only if nothing is already playing. SytaVexRoomSeatListSpeakController finds helpers
 * by this class's name and passes them models whose volume flag changed.
 */
package com.netease.cc.sytavex.roomcontroller.speakring;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.cc.rx2.NoErrorConsumer;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import svga.cache.SvgaStore;
import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperRegistry;

@SeatUIScope
public class SytaVexSpeakIconController extends SeatHelper {

    public CCSVGAImageView svgaImageView;

    @Inject
    public SytaVexSpeakIconController(ViewGroup targetView, SeatHelperRegistry helperRegistry, View seatItemView, int seatItemUserType) {
        super(targetView, helperRegistry, seatItemView, seatItemUserType);
        // Views are looked up once here; a later refresh only toggles the view found at this
        // point.
        initViews(targetView, seatItemView);
    }


    /**
     * Only requests the URL from the cache; nothing is done with the loaded result.
     */
    private void loadSvga(String url){
        SvgaStore.getCache().loadFromUrl(url).subscribe(new NoErrorConsumer<SVGAVideoEntity>() {
            @Override
            public void onNext(@NotNull SVGAVideoEntity svgaVideoEntity) {

            }
        });
    }



    private NoErrorConsumer<SVGAVideoEntity> silentObserver = new NoErrorConsumer<SVGAVideoEntity>() {

        @Override
        public void onNext(@NotNull SVGAVideoEntity svgaVideoEntity) {

        }
    };


    @Override
    public void initViews(ViewGroup targetView, View seatItemView) {
        super.initViews(targetView, seatItemView);
        svgaImageView = (CCSVGAImageView) seatItemView.findViewById(R.id.team_audio_svga_speak_icon);
        // If the seat layout has no such view, showIcon and hideIcon become no-ops through their
        // null checks.
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.setClearsAfterStop(false);
        hideIcon();
        loadSvga("http://svga.example/file/speak-a.svga");
        loadSvga("http://svga.example/file/speak-b.svga");
        loadSvga("http://svga.example/file/speak-c.svga");


    }

    @Override
    public void refresh() {
        // An empty seat hides the icon whatever its hasVolume flag says.
        if (isEmptySeat()) {
            hideIcon();
            return;
        }
        if (seatModel.hasVolume) {
            showIcon();
        }else{
            hideIcon();
        }

    }

    public void hideIcon(){
        if (svgaImageView == null) {
            return;
        }
        // stopAndClear runs only while an animation is playing; the view is hidden either way.
        if (svgaImageView.isAnimating()) {
            svgaImageView.stopAndClear();
        }
        svgaImageView.setVisibility(View.GONE);
    }
    public void showIcon(){

        if (svgaImageView == null || seatModel == null) {
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        // When isAnimating() returns true the view is only made visible and its current url is kept.
        if (svgaImageView.isAnimating()) {
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        // Gender 0 picks the second preloaded animation, 1 the first, and any other value the
        // third.
        if (seatModel.gender == 0) {
            svgaImageView.setSvgaUrl("http://svga.example/file/speak-b.svga");
        } else if (seatModel.gender == 1) {
            svgaImageView.setSvgaUrl("http://svga.example/file/speak-a.svga");
        } else {
            svgaImageView.setSvgaUrl("http://svga.example/file/speak-c.svga");
        }
        // Clears any earlier parse callback before starting the newly chosen animation.
        svgaImageView.setParseCompletion(null);
        svgaImageView.startAnimation();
    }
}
