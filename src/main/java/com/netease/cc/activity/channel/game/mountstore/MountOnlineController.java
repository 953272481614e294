/*
 * Listens for mount entrance-effect events on the EventBus, parses the mount settings from the
 * event JSON and shows them in a MountOnlineEffectDialog. Parsing runs on an io thread and display
 * on the main thread. playType 0 decodes an SVGA file from its URL and playType 1 loads a bitmap,
 * and either result is passed to showDialog as the dialog content. Registration happens in
 * onViewCreated, while unregistration and cancellation of image requests happen in onDetach, so
 * events are handled only between those two calls. The static helpers forward to private members.
 */
package com.netease.cc.activity.channel.game.mountstore;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41590GameEntranceEffectEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.imageload.EmptyImageListener;
import app.roomcontroller.ControllerRegistry;
import app.room.di.ViewRoomController;
import app.ui.common.AppContext2;
import functional.ThrowingFunction;
import functional.ThrowingPredicate;

import io.reactivex.Observable;

import java.net.URL;

import javax.inject.Inject;

import dialog.DialogHelper;

import svga.SvgaCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import svga2.SvgaEventListener;

/**
 * 此类用于播放 坐骑上线动画
 *
 */
@FragmentScope
public class MountOnlineController extends ViewRoomController {

    private static final String TAG = "GameMountOnlineController";

    private final SVGAParser svgaParser;

    /**
     * A do-nothing SVGA listener handed to every dialog, because the provider's getCallback is
     * NonNull.
     */
    private SvgaEventListener placeholderCallback = new SvgaCallback() {
        @Override
        public void onFinished() {
        }
    };

    @Inject
    public MountOnlineController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
        // One parser per controller, reused for every SVGA decode.
        svgaParser = SvgaImageUtil.createParser(AppContext2.getApplication());

    }

    private void logAnimationError() {
        Logger.warn(TAG, "动画显示错误");
    }

    /**
     * The content is either a decoded SVGAVideoEntity or a Bitmap, and the dialog picks its view
     * by that type. Without a host fragment manager the effect is silently dropped.
     */
    private void showDialog(Object dataProviderContent, MountAnimatorInfoBean infoBean) {
        if (getHostFragmentManager() == null) {
            return;
        }
        // 展示dialog
        MountOnlineEffectDialog mountOnlineEffectDialog = MountOnlineEffectDialog.newInstance(infoBean);
        mountOnlineEffectDialog.setDataProvider(new MountOnlineEffectDialog.EffectDataProvider() {
            @NonNull
            @Override
            public Object getContent() {
                return dataProviderContent;
            }

            @NonNull
            @Override
            public SvgaEventListener getCallback() {
                return placeholderCallback;
            }
        });

        DialogHelper.show(getHostActivity(), getHostFragmentManager(), mountOnlineEffectDialog);
    }

    /**
     * 加载Svga动画
     *
     * @param animatorInfo 包含动画参数的实体类
     */
    private void loadSvga(final MountAnimatorInfoBean animatorInfo) {
        // A malformed URL makes new URL throw, and the catch logs it like a decode failure; on
        // success the decoded entity goes straight to showDialog.
        final String url = animatorInfo.svgAnimationUrl;
        try {
            svgaParser.decodeFromURL(new URL(url),
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            showDialog(svgaVideoEntity, animatorInfo);
                        }

                        @Override
                        public void onError(@Nullable Exception e) {
                            Logger.error(TAG, "load svga error:" + url, e, true);
                            logAnimationError();
                        }
                    }
            );

        } catch (Exception e) {
            Logger.error(TAG, "load svga error:" + url, e, true);
            logAnimationError();
        }

    }

    /**
     * 加载静态图片
     *
     * @param animatorInfo 包含动画参数的实体类
     */
    private void loadStaticImage(final MountAnimatorInfoBean animatorInfo) {
        // Without a host activity there are no resources to read the target size from, so the
        // image is skipped.
        if (getHostActivity() == null) {
            return;
        }

        Resources resources = getHostActivity().getResources();

        // The bitmap is requested at these fixed dimension sizes, not at the width and height in
        // the bean.
        int width = resources.getDimensionPixelSize(R.dimen.mount_image_width);
        int height = resources.getDimensionPixelSize(R.dimen.mount_image_height);

        // This controller is passed as the request owner, which matches the cancelRequest(this)
        // call in onDetach.
        ImageLoaderUtil.loadImageWithListener(this,
                animatorInfo.staticImageUrl,
                width,
                height,
                new EmptyImageListener() {
                    @Override
                    public void onLoadError(String url, View view, Throwable error) {
                        Logger.warn(TAG, "on load mount store image error " + url);
                    }

                    // Only a successful load reaches showDialog; a failed load is just logged.
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap bmp) {
                        showDialog(bmp, animatorInfo);
                    }
                }
        );
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // This registration pairs with the unregister call in onDetach, and onEvent receives
        // nothing before the view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers the event on a background thread. The chain moves the work to io, is bound
     * through bindToEnd2, and then returns to the main thread for the dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41590GameEntranceEffectEvent event) {
        io.reactivex.Observable
                .just(event)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindToEnd2())
                .filter(new ThrowingPredicate<SID41590GameEntranceEffectEvent>() {
                    // Drops failed results, events without data and any cid other than 14, so only
                    // that command reaches parsing.
                    @Override
                    public boolean test(SID41590GameEntranceEffectEvent event) throws Exception {
                        //发送数据异常丢弃
                        return event.result == 0 && event.mData != null && event.cid == 14;//数据写死,41590游戏坐骑ID
                    }
                })
                .map(new ThrowingFunction<SID41590GameEntranceEffectEvent, MountAnimatorInfoBean>() {
                    @Override
                    public MountAnimatorInfoBean apply(SID41590GameEntranceEffectEvent event) throws Exception {
                        // Expects mData.mJsonData shaped as {data: {phone: {...}, play_type,
                        // playId}}. A missing key makes the JSON getters throw, which ends the
                        // chain in onError.
                        JSONObject json = event.mData.mJsonData.getJSONObject("data");

                        MountAnimatorInfoBean mountAnimatorInfoBean = JsonModel.parseObject(
                                json.getJSONObject("phone").toString(),
                                MountAnimatorInfoBean.class
                        );
                        // play_type and playId sit beside the phone object, not inside it, so they
                        // are copied in after parsing.
                        mountAnimatorInfoBean.playType = json.getInt("play_type");
                        mountAnimatorInfoBean.playId = json.getString("playId");

                        return mountAnimatorInfoBean;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<MountAnimatorInfoBean>() {
                    @Override
                    public void onNext(MountAnimatorInfoBean animatorInfo) {
                        // Only 0 and 1 are handled; any other playType throws
                        // IllegalArgumentException from onNext.
                        switch (animatorInfo.playType) {
                            case 0:
                                // svga动画
                                playSvgaEffect(MountOnlineController.this, animatorInfo);
                                break;

                            case 1:
                                // 静态图片
                                playStaticEffect(MountOnlineController.this, animatorInfo);
                                break;

                            default:
                                throw new IllegalArgumentException("错误的类型 : " + animatorInfo);
                        }
                    }

                    // Parse errors from the map step arrive here and are only logged.
                    @Override
                    public void onError(Throwable t) {
                        Logger.warn(TAG, t.toString());
                    }
                });
    }

    /**
     * Static forwarders to the private loaders and fields; each takes the controller as an
     * argument.
     */
    public static void playSvgaEffect(MountOnlineController mountOnlineController, MountAnimatorInfoBean animatorInfo) {
        mountOnlineController.loadSvga(animatorInfo);
    }

    public static void showEffect(MountOnlineController mountOnlineController, Object dataProviderContent, MountAnimatorInfoBean infoBean) {
        mountOnlineController.showDialog(dataProviderContent, infoBean);
    }

    public static void onSvgaLoadError(MountOnlineController mountOnlineController) {
        mountOnlineController.logAnimationError();
    }

    public static SvgaEventListener getPlaceholderCallback(MountOnlineController mountOnlineController) {
        return mountOnlineController.placeholderCallback;
    }

    public static void playStaticEffect(MountOnlineController mountOnlineController, MountAnimatorInfoBean animatorInfo) {
        mountOnlineController.loadStaticImage(animatorInfo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels this controller's pending image loads and stops event delivery, pairing with the
        // registration in onViewCreated.
        BaseImgUtils.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }


}
