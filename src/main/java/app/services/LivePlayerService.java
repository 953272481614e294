/*
 * Extends AccompanyBaseListener with player-container binding, stream, cover and title setters,
 * lifecycle callbacks and an int player state with a getter and setter. Several callbacks take
 * plain Object arguments, so any type compiles and the implementation has to cast.
 */
package app.services;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.ViewGroup;

import animation.effect.EffectAnimation;
import app.build2.AccompanyBaseListener;
import svgaview.SvgaContainer;

public interface LivePlayerService extends AccompanyBaseListener {
    /**
     * The mode parameter of configurePlayer is a plain int, so nothing in its type limits callers
     * to these two constants.
     */
    public static final int MODE_TEXTURE = 2;
    public static final int MODE_SURFACE = 3;

    void attachToContainer(ViewGroup containerView);

    void setStreamUrl(String url);

    void detachFromContainer(ViewGroup containerView);

    void onSurfaceTextureReady(SurfaceTexture texture);

    void setRoomTitle(String title);

    ViewGroup getPlayerContainer();

    void bindPlayerContainer(ViewGroup container);

    EffectAnimation createPlayerView(Context context, Object playerParams);

    void unbindPlayerContainer(ViewGroup container);

    void showPlayerOverlay(ViewGroup containerView);

    void hidePlayerOverlay();

    void startPlayer();

    void configurePlayer(int mode, ViewGroup textureAnchorView, boolean isAutoReconnect, int retryCount, EffectAnimation goLiveException);

    void setVideoQuality(String videoQuality, int strPosInRates);

    void resetContainer(ViewGroup container);

    void setVolume(int volume);

    boolean isPlayerReady();

    void setCoverUrl(String coverUrl);

    void onPlayerEvent(Object PlayerEvent);

    EffectAnimation createOverlayView(Context context, int layoutId, Object view);

    void loadStreamInfo(String streamUrl, SvgaContainer listener);

    void onPlayerError(Object errorInfo);

    void onCreateView(Object creatingView);

    void onPlayerResume(Object playerResumeParams);

    int getPlayerState();

    /**
     * The state shared by getPlayerState and setPlayerState is a plain int, so its valid range is
     * set by the implementation.
     */
    void setPlayerState(int state);



}
