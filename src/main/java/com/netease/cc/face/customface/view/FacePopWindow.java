/*
 * Full-screen dialog that previews one custom face and lets the user add it to their faces or open
 * its album. refreshView loads the image, upgrading it to an animated GifDrawable when the
 * downloaded file is a GIF. It also uses RoomFaceDataController to decide which of the add,
 * already-added and more buttons show. Tapping add sends the request through FaceAlbumManager.
 * Between onStart and onStop the dialog listens on EventBus for the cid 61 SID69Event reply, shows
 * a toast with the outcome and closes itself two seconds later.
 */
package com.netease.cc.face.customface.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID69Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.imageload.EmptyImageListener;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.log4.Logger2;
import app.component.ServiceRegistry;
import app.services.AccountManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import dialog.BaseDialog;

import com.netease.cc.face.customface.manager.FaceAlbumManager;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FacePopWindow extends BaseDialog implements View.OnClickListener {

    private Context context = null;
    /**
     * Used only for the delayed auto-dismiss, so clearing its callbacks cancels that dismiss.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GifImageView faceImage;
    private View rootView;
    private LinearLayout mainLayout;
    private Button operateButton;
    private Button existButton;
    private Button moreButton;
    private CustomFaceModel face;
    /**
     * Typed as the empty adapter, so callers pass a subclass that overrides the callbacks they
     * need; when null, clicks only run the default action.
     */
    private EmptyFaceOperateListener listener;
    /**
     * Disposed before each reload and on dismiss or detach, so a late result cannot set an image
     * after the face has changed.
     */
    private Disposable disposable;//第二次get gif

    public FacePopWindow(Context context, CustomFaceModel face) {
        super(context);
        this.context = context;
        this.face = face;
        // Must come before setContentView in initView, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    private void refreshView() {
        if (disposable != null) {
            disposable.dispose();
        }
        // Shows the rounded white background until the image loader delivers the face.
        UiTools.loadImageByRes(faceImage, R.drawable.bg_dialog_white_round_corner);
        ImgLoadUtils.displayWithDefaultsAndCallback(face.faceUrl, faceImage, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String s, View view, Bitmap bitmap) {
                // The loader only hands over a still Bitmap, so the file is fetched again to
                // detect a GIF and animate it.
                disposable = BaseImgUtils.downloadObservable(s)
                        .map(pair -> {
                            File file = (File) pair.second;
                            String imgFormatType = ImageUtil.getImageType(file);
                            if (StringUtils.isNotEmpty(imgFormatType) && imgFormatType.equals("gif")) {
                                try {
                                    return new GifDrawable(file);
                                } catch (IOException e) {
                                    Logger2.log("FacePopWin", "gifLoad error : " + e.getMessage(), false);
                                    // RxJava 2 map must not emit null, so an empty string is
                                    // emitted instead and the consumer ignores it.
                                    return "";
                                }
                            }
                            // Non-GIF files keep the loader's bitmap; a null bitmap also maps to
                            // the empty string.
                            return bitmap != null ? bitmap : "";
                        })
                        .compose(RxTransformers.getIoMainTransformer())
                        .subscribe(new Consumer<Object>() {

                            @Override
                            public void accept(Object o) {
                                if (o instanceof GifDrawable) {
                                    faceImage.setImageDrawable(((GifDrawable) o));
                                } else if (o instanceof Bitmap) {
                                    faceImage.setImageBitmap((Bitmap) o);
                                }
                            }
                        });
            }
        });
        // A face the user already owns hides the add button and shows the exist label instead.
        if (RoomFaceDataController.getInstance().containsCustomFace(face.faceUrl)) {
            operateButton.setVisibility(View.GONE);
            existButton.setVisibility(View.VISIBLE);
            existButton.setText(ResHelper.getString4(R.string.text_face_exist));
        } else {
            operateButton.setVisibility(View.VISIBLE);
            existButton.setVisibility(View.GONE);
        }
        // More appears only when the face belongs to an album the user does not have yet.
        if (StringUtils.isNotEmpty(face.packId) && !RoomFaceDataController.getInstance().containsCustomFaceAlbum(face.packId)) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void showToast(String message) {
        ToastUtil.showCenterToast(AppContext2.getApplication(), message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the pending two-second auto-dismiss so it cannot fire after a manual close.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }


    public void initView() {
        @SuppressLint("InflateParams")
        View mLayout = View.inflate(context, R.layout.layout_game_custom_face_preview, null);

        rootView = mLayout.findViewById(R.id.layout_bg);
        mainLayout = mLayout.findViewById(R.id.main_layout);
        operateButton = mLayout.findViewById(R.id.btn_face_operate);
        moreButton = mLayout.findViewById(R.id.btn_face_more);
        faceImage = mLayout.findViewById(R.id.img_face);
        existButton = mLayout.findViewById(R.id.btn_face_exist);

        // Clicks on the backdrop close the dialog, while clicks on mainLayout are absorbed by
        // onClick; existButton gets no listener.
        rootView.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        operateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.color_80000000);
        }
        setContentView(mLayout);
        setCanceledOnTouchOutside(true);
        // Runs last because it needs every view bound above.
        refreshView();
    }

    /**
     * Forces the exist state with custom text; does nothing before initView has bound the views.
     */
    public void setExistText(String text) {
        if (null != existButton) {
            existButton.setText(text);
            operateButton.setVisibility(View.GONE);
            existButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateFace(CustomFaceModel face) {
        // Reuses the open dialog for another face; refreshView cancels the previous image load.
        this.face = face;
        refreshView();
    }

    public void setListener(EmptyFaceOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == rootView) {
            dismiss();
        } else if (view == mainLayout) {
            // 点击内容区域不关闭
        } else if (view == operateButton) {
            // When not logged in, the room login screen is shown instead, but only if the context
            // is a FragmentActivity; otherwise the tap does nothing.
            if (UserConfig.isTcpLogin()) {
                if (face != null && StringUtils.isNotEmpty(face.faceUrl)) {
                    // The listener is told as soon as the request is sent, before the server
                    // answers; the result toast comes later from onEvent.
                    FaceAlbumManager.getInstance(context).addFace(face.faceUrl);
                    if (listener != null) {
                        listener.onFaceOperate(face);
                    }
                }
            } else {
                if (context != null && context instanceof FragmentActivity) {
                    AccountManager loginService = ServiceRegistry.getService(AccountManager.class);
                    if (loginService != null) {
                        loginService.showRoomLoginFragment((FragmentActivity) context, "mob_room_custom_expression");
                    }
                }
            }
        } else if (view == moreButton) {
            if (listener != null) {
                listener.onFaceMore(face);
            }
        }
    }

    public interface FaceOperateListener {
        void onFaceOperate(CustomFaceModel face);

        void onFaceMore(CustomFaceModel face);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getWindow()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Full-screen window with no enter or exit animation, so the backdrop view covers the
            // whole screen.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.getWindow().setAttributes(lp);
            this.getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same cleanup as dismiss, for when the window goes away without dismiss being called.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID69Event event) {
        // Arrives on a background thread; only the first result_list item is read, and all UI work
        // is posted to the main thread.
        if (event.cid == 61) {
            if (event.result != 0) {
                return;
            }
            JSONObject optData = event.optData();
            if (optData != null) {
                final JSONArray resultList = optData.optJSONArray("result_list");
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or empty list, or any nonzero code not handled below, shows
                        // the generic add-failed toast.
                        if (resultList == null || resultList.length() <= 0 || resultList.optJSONObject(0) == null) {
                            showToast(AppContext2.getApplication().getString(R.string.text_face_add_fail));
                        } else {
                            JSONObject item = resultList.optJSONObject(0);
                            int itemCode = item.optInt("code");
                            if (itemCode == 0) {
                                // 添加成功
                                showToast(AppContext2.getApplication().getString(R.string.text_face_add_success));
                            } else if (itemCode == -1) {
                                // 表情已失效，添加失败
                                showToast(AppContext2.getApplication().getString(R.string.text_face_add_not_exist));
                            } else if (itemCode == -2) {
                                // 表情已达上限值，添加失败
                                showToast(AppContext2.getApplication().getString(R.string.text_face_add_full));
                            } else if (itemCode == -3) {
                                //表情已经添加过
                                showToast(AppContext2.getApplication().getString(R.string.text_face_existed));
                            } else {
                                // 添加失败
                                showToast(AppContext2.getApplication().getString(R.string.text_face_add_fail));
                            }
                        }
                        // Whatever the outcome, the dialog closes two seconds later unless its
                        // activity is already destroyed; dismiss clears this callback if the user
                        // closes first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DeviceInfo.isActivityDestroyed(context)) {
                                    FacePopWindow.this.dismiss();
                                }
                            }
                        }, 2000);
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice, which would happen if onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here stops result toasts and the auto-dismiss from being triggered while
        // the dialog is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
