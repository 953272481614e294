/*
 * Shows a dialog with a rendered anchor card image and a set of share channels, then saves or
 * shares that image. show() puts the card info into the arguments and keeps the two source bitmaps
 * in static weak references. onCreateView picks a landscape or portrait layout, sizes the image,
 * fills the channel list and passes the info and bitmaps to AnchorCardHolder. The holder returns
 * the composed bitmap through a callback that stores it in cardBitmap. The save channel writes
 * cardBitmap to the photo folder once storage permission is granted, and any other channel writes
 * it to a fixed temp file and passes that path to ShareTools.
 */
package com.netease.cc.message.share.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.message.share.adapter.ShareAdapter;
import com.netease.cc.message.share.model.AnchorCardInfo;
import com.netease.cc.message.share.view.AnchorCardHolder;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.ui.common.AppContext;

import app.config5.AppConfig2;

import dialog.DialogHelper;

import app.util6.ResHelper;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorCardDialogFragment extends BaseDialogFragment {

    public static final String KEY_ANCHOR_CARD_INFO = "key_anchor_cardinfo";

    private static final String TEMP_IMAGE_NAME = "user_card_image_temp";

    private RecyclerView shareList;

    private AnchorCardInfo cardInfo;

    private TextView cancelView;

    private AnchorCardHolder cardView;

    private ImageView cardImageView;

    private List<ShareChannelItem> shareChannels;

    /**
     * Static so the bitmaps reach onCreateView without going into the Bundle, and weak so this
     * dialog does not keep them alive. onDismiss clears both.
     */
    private static WeakReference<Bitmap> cardBitmapRef;

    private static WeakReference<Bitmap> backgroundBitmapRef;

    /**
     * Holds the composed card from AnchorCardHolder's callback. While it is null, saving and
     * sharing fail at the bitmap check and show a failure toast.
     */
    private Bitmap cardBitmap;

    private ShareAdapter.OnShareItemClickListener shareListener = new ShareAdapter.OnShareItemClickListener() {

        @Override
        public void onItemClick(int position, ShareChannelItem item) {
            if(item.channel == ShareTools.Channel.SAVE_LOCAL) {//保存到本地
                    // When this call returns true, the card is saved and the dialog closes at
                    // once. Otherwise the same steps run from onEvent when a PermissionResultEvent
                    // carrying this fragment's hashCode arrives.
                    if(PermissionUtil.requestStoragePermission(getActivity(),
                            AnchorCardDialogFragment.this.hashCode(), ResHelper.getString4(R.string.txt_storgae_for_save_photo), true)) {
                        saveCardToAlbum();
                        dismissAllowingStateLoss();
                    }
            } else {//分享到其他渠道
                String dirPath = AppConfig2.ROOT_PATH + File.separator + "temp";
                // The temp file name is fixed, so each share overwrites the previous temp image.
                boolean result = saveBitmapToFile(cardBitmap, dirPath, TEMP_IMAGE_NAME);
                if(!result){
                    ToastUtil.showToast(getContext(), "图片分享失败", Toast.LENGTH_SHORT);
                    return;
                }

                String imgAbsPath = dirPath + File.separator + TEMP_IMAGE_NAME;
                ShareTools.getInstance().shareImage(getActivity(), item.channel, "", imgAbsPath);
            }
        }
    };


    public AnchorCardDialogFragment() {
    }

    public void show(FragmentActivity activity, FragmentManager fm, AnchorCardInfo cardInfo,
                     Bitmap cardBgBitmap, Bitmap userCardBitmap) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_ANCHOR_CARD_INFO, cardInfo);
        // The bitmaps are stored before the activity check, so they are held even when the method
        // returns without showing.
        cardBitmapRef = new WeakReference<>(userCardBitmap);
        backgroundBitmapRef = new WeakReference<>(cardBgBitmap);
        setArguments(args);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        DialogHelper.showDialogFragment(activity, fm, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, when the dialog exists. Touching outside cancels it, and the window
        // fills the screen in both directions.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean landscape = DeviceInfo.isLandscapeOrientation2(getActivity());
        int style = landscape ? R.style.AttentionHorizontalDialog : R.style.ShareDialogWithBgDim;
        // Gets 4 only in landscape without a status bar, and -1 in every other case.
        int systemUiVisibility = (landscape && !DeviceInfo.hasStatusBar(getActivity())) ? 4 : -1;

        return new com.netease.cc.common.ui.DialogHelper.Builder().setActivity(getActivity()).setStyle(style).setSystemUiVisibility(systemUiVisibility).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean landscape = DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(getActivity()));
        int layoutID = landscape ? R.layout.fragment_share_anchor_card_dialog_land : R.layout.fragment_share_anchor_card_dialog;
        // Inflates against the decor view with attach=false, so the root gets layout params
        // without being added to the window.
        View view = inflater.inflate(layoutID, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        // initViews must run first, because the layout setup, the list setup and bindCardInfo all
        // use the fields it fills.
        initViews(view);

        if(landscape) {
            setupGridLayout();
        } else {
            setupLinearLayout();
        }

        initShareList();

        bindCardInfo();

        // Registered here and unregistered in onDestroyView, so PermissionResultEvent only reaches
        // this fragment while its view exists.
        EventBusRegisterUtil.register(this);

        return RomChecker.findView(getActivity(), view);
    }

    private void setupGridLayout() {
        // Landscape lays the channels out in five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        shareList.setLayoutManager(gridLayoutManager);

        //卡片宽度为屏幕的0.6，由设计比例可算出高度
        int cardWidth = (int) (ViewUtils.getLandscapeWidth(AppContext.getApplication()) * 0.6f);
        // Keeps a 450:587 width-to-height ratio. Multiplying before dividing keeps precision: a
        // width of 600 gives 600 * 587 / 450 = 782 after integer truncation.
        int cardHeight = cardWidth * 587/450;

        ViewGroup.LayoutParams param = cardImageView.getLayoutParams();
        param.width = cardWidth;
        param.height = cardHeight;
        cardImageView.setLayoutParams(param);
    }

    private void setupLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareList.setLayoutManager(linearLayoutManager);

        //卡片宽度为屏幕的0.6，由设计比例可算出高度
        int cardWidth = (int) (ViewUtils.getPortraitWidth(AppContext.getApplication()) * 0.6f);
        // Same ratio as in landscape. A portrait width of 1080 gives a card width of 648 and a
        // height of 648 * 587 / 450 = 845.
        int cardHeight = cardWidth * 587/450;

        ViewGroup.LayoutParams param = cardImageView.getLayoutParams();
        param.width = cardWidth;
        param.height = cardHeight;
        cardImageView.setLayoutParams(param);
    }

    private void initShareList() {
        shareChannels = ShareChannelItem.getSaveLocalShareItems();
        boolean isLandscapeMode = DeviceInfo.isLandscapeRotation(DeviceInfo.getRequestedOrientation(getActivity()));
        // The landscape flag is passed as the adapter's darkTheme, so channel titles are white in
        // landscape and dark gray in portrait.
        ShareAdapter shareAdapter = new ShareAdapter(getContext(), shareChannels, isLandscapeMode);
        shareAdapter.setItemClickListener(shareListener);
        shareList.setAdapter(shareAdapter);
    }

    private void bindCardInfo() {
        Bundle bundle = getArguments();
        cardInfo = (AnchorCardInfo) bundle.getSerializable(KEY_ANCHOR_CARD_INFO);
        // The references are null if show() never ran or a previous dismiss cleared them. In
        // either case the dialog closes without binding.
        if(cardBitmapRef == null || backgroundBitmapRef == null) {
            dismiss();
            return;
        }
        Bitmap cardBitmap = cardBitmapRef.get();
        Bitmap backgroundBitmap = backgroundBitmapRef.get();
        // The weak referents may already have been collected, and the card cannot be drawn without
        // both.
        if(cardBitmap == null || backgroundBitmap == null) {
            dismiss();
            return;
        }

        // The bitmap the holder later passes to the CardBitmapListener set in initViews becomes
        // cardBitmap.
        cardView.bindCard(cardInfo, backgroundBitmap, cardBitmap);
    }

    private void initViews(View root) {
        shareList = root.findViewById(R.id.share_recylerview);
        cancelView = root.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cardImageView = root.findViewById(R.id.anchor_card_img);
        cardView = new AnchorCardHolder(root.findViewById(R.id.anchor_card_layout));
        cardView.setCallback(new AnchorCardHolder.CardBitmapListener() {
            @Override
            public void onCardBitmap(Bitmap bitmap) {
                // Stored so that saving and sharing use the same image shown in cardImageView.
                cardBitmap = bitmap;
                cardImageView.setImageBitmap(cardBitmap);
            }
        });

        // Tapping the background area closes the dialog, as the cancel button does.
        root.findViewById(R.id.click_dismiss_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 保存bitmap对象到指定路径
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String path, String name) {
        // Rejects null or zero-size bitmaps before touching the disk.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            Logger.error("saveImageBitmap", "bitmap is null or invalid");
            return false;
        }

        try {
            File folder = new File(path);
            // The result of mkdirs is not checked. A failure shows up later as a missing file or
            // as the exception handler below.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String imgAbsPath = path + File.separator + name;
            File temp = new File(imgAbsPath);
            // Registers the file path for deletion when the VM exits.
            temp.deleteOnExit();

            // Writes a JPEG at quality 100.
            ImageUtil.saveBitmap(bitmap, imgAbsPath, Bitmap.CompressFormat.JPEG, 100, false);
            File tmpFile = new File(imgAbsPath);
            // Success is judged by the file existing and being non-empty. Only then is the media
            // scanner told about the path and true returned.
            if (tmpFile.exists() && tmpFile.length() > 0) {
                Logger.debug("saveImageBitmap success ", imgAbsPath);
                ImageUtil.scanPhoto(AppContext.getApplication(), imgAbsPath);
                return true;
            }
        } catch (Exception e) {
            // Any exception during the write is logged, and the method then returns false.
            Logger.exception("saveImageBitmap error ", e);
        }
        return false;
    }

    private void saveCardToAlbum() {
        // A millisecond timestamp gives each save its own file name in the photo folder.
        boolean result = saveBitmapToFile(cardBitmap, AppConfig2.SAVE_PHOTO_DIR, System.currentTimeMillis() + ".jpg");
        if(result) {
            ToastUtil.showToast(getContext(), "保存成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(getContext(), "保存失败", Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Matching the hashCode ties the event to the permission request made in shareListener.
        // Events for other requesters are ignored.
        if(event != null && event.reqHashCode == hashCode()) {
            saveCardToAlbum();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static references drops the source bitmaps. A later bindCardInfo without a
        // new show() then sees null and dismisses.
        if(cardBitmapRef != null) {
            cardBitmapRef.clear();
            cardBitmapRef = null;
        }
        if(backgroundBitmapRef != null) {
            backgroundBitmapRef.clear();
            backgroundBitmapRef = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration in onCreateView.
        EventBusRegisterUtil.unregister(this);
    }
}
