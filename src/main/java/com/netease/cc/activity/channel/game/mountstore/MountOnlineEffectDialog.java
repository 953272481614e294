/*
 * Shows one mount entrance effect as a dialog. The MountAnimatorInfoBean arrives through the
 * fragment arguments and sets the size of the content anchor and the close button. What to show
 * comes from an EffectDataProvider that is set before the dialog is displayed. onViewCreated shows
 * the static image for a Bitmap or plays the SVGA player for an SVGAVideoEntity, and dismisses the
 * dialog for anything else or when no provider was set. Tapping the shown content or the close
 * button dismisses the dialog.
 */
package com.netease.cc.activity.channel.game.mountstore;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.services.GamePluginService;
import svga2.SvgaEventListener;

/**
 * 上线提示Dialog
 *
 */
public final class MountOnlineEffectDialog extends BaseDialogFragment {

    private static final String TAG = "MountOnlineEffectDialog";
    public static final String MOUNT_INFO_KEY = "MOUNT_INFO";

    private MountAnimatorInfoBean animatorInfo;

    private EffectDataProvider dataProvider = null;
    // 展示动画的容器
    private SVGAImageView svgaPlayer;
    // 展示静态图片的容器
    private ImageView staticImage;
    // 关闭按钮
    private ImageView closeButton;

    /**
     * 提供展示数据
     */
    public interface EffectDataProvider {
        /**
         * 获取数据，展示使用
         */
        @NonNull
        Object getContent();

        /**
         * 回调
         */
        @NonNull
        SvgaEventListener getCallback();
    }

    /**
     * The bean is stored as a Parcelable argument so onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static MountOnlineEffectDialog newInstance(MountAnimatorInfoBean infoBean) {
        Bundle args = new Bundle();
        args.putParcelable(MOUNT_INFO_KEY, infoBean);

        MountOnlineEffectDialog fragment = new MountOnlineEffectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    // 将配置尺寸的一半按dp换算为像素
    public int scaleToPx(int quarterPx) {
        // Example: a configured width of 300 gives 150 dp, which is then turned into pixels by
        // screen density; the division is integer, so 301 also gives 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, quarterPx / 2, getResources().getDisplayMetrics());
    }

    /**
     * 设置数据提供者
     *
     * @param dataProvider 返回需要显示的数据以及回调
     */
    public void setDataProvider(EffectDataProvider dataProvider) {
        // The provider is kept only in a field, not in the arguments, so it must be set before the
        // view is created; a recreated instance has no provider and dismisses itself in
        // onViewCreated.
        this.dataProvider = dataProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            animatorInfo = getArguments().getParcelable(MOUNT_INFO_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's DialogActivityTheme style instead of the default dialog look.
        return new Dialog(getContext(), R.style.DialogActivityTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_mount_online_effect, container, false);

        // The anchor view's size comes from the bean's width and height, halved and converted from
        // dp by scaleToPx.
        ViewGroup.LayoutParams availableLp = contentView.findViewById(R.id.anchor).getLayoutParams();

        availableLp.width = scaleToPx(animatorInfo.width);
        availableLp.height = scaleToPx(animatorInfo.height);

        svgaPlayer = contentView.findViewById(R.id.svgaPlayer);

        /*
         * 关闭按钮的属性设置
         */
        closeButton = contentView.findViewById(R.id.close);
        ViewGroup.LayoutParams closeLp = closeButton.getLayoutParams();

        closeLp.width = scaleToPx(animatorInfo.closeButtonWidth);
        closeLp.height = scaleToPx(animatorInfo.closeButtonHeight);

        // The layout params were changed in place, so a layout pass is requested to apply them.
        contentView.requestLayout();

        staticImage = contentView.findViewById(R.id.staticImage);

        return contentView;
    }


    /**
     * Shared by the static image and the SVGA player, so tapping the shown content closes the
     * dialog; dismissAllowingStateLoss keeps a tap after state saving from throwing.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
            if(pluginService != null){
                MountAnimatorInfoBean infoBean = getAnimatorInfo(MountOnlineEffectDialog.this);
                pluginService.hasPlugin(infoBean.playId);
            }

            dismissAllowingStateLoss();
        }
    };

    public static MountAnimatorInfoBean getAnimatorInfo(MountOnlineEffectDialog dialog) {
        return dialog.animatorInfo;
    }

    public static SVGAImageView getSvgaPlayer(MountOnlineEffectDialog mountOnlineEffectDialog) {
        return mountOnlineEffectDialog.svgaPlayer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dataProvider == null) {
            dismiss();
        } else {
            // The content type decides the view: a Bitmap goes to staticImage, while an
            // SVGAVideoEntity fills svgaPlayer, attaches the provider's callback and starts
            // playback; only the chosen view is made visible.
            if (dataProvider.getContent() instanceof Bitmap) {
                staticImage.setVisibility(View.VISIBLE);
                staticImage.setOnClickListener(dismissClickListener);
                staticImage.setImageBitmap(((Bitmap) dataProvider.getContent()));
            } else if (dataProvider.getContent() instanceof SVGAVideoEntity) {
                svgaPlayer.setOnClickListener(dismissClickListener);
                svgaPlayer.setVisibility(View.VISIBLE);
                svgaPlayer.setImageDrawable(new SVGADrawable(((SVGAVideoEntity) dataProvider.getContent())));
                svgaPlayer.setCallback(dataProvider.getCallback());
                svgaPlayer.startAnimation();
            } else {
                // Any other content type is logged and the dialog is closed.
                Logger2.log(TAG, "错误的数据");
                dismiss();
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the animation first if the SVGA player was the visible view, then closes.
                if (getSvgaPlayer(MountOnlineEffectDialog.this).getVisibility() ==
                        View.VISIBLE) {
                    getSvgaPlayer(MountOnlineEffectDialog.this).stopAnimation();
                }
                dismissAllowingStateLoss();
            }
        });

        // The close button's image is loaded from the bean's URL, with the default placeholder
        // shown until it arrives.
        ImgLoadUtils.displayWithDefaultPlaceholder(animatorInfo.closeButtonUrl, closeButton);

    }
}
