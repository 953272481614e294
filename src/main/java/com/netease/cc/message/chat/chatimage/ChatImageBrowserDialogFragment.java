/*
 * Shows a full-screen, swipeable browser over a list of chat images. It opens at a chosen position
 * and can zoom the first image in from where it sat in the chat. onViewCreated reads the arguments
 * from newInstance and builds the pager, whose pages call back through pagerListener to start zoom
 * animations, close the dialog or open the menu. While alive the fragment is registered on the
 * EventBus: it posts a type 4 ChatMessage on creation and reacts to types 2 and 5 by prepending
 * images, or by posting the current image and closing. A bottom popup menu saves the current image
 * to the photo directory or posts it as a type 5 message.
 */
package com.netease.cc.message.chat.chatimage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.chatimage.chatimagelist.ChatImageGridDialogFragment;
import com.netease.cc.message.chat.model.ImageChatBean;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.SolneNiaVoiceFaceEvent;
import com.netease.cc.utils.anim.AnimUtils;
import com.netease.cc.widget.SmoothImageView;
import com.netease.cc.widget.TouchImageViewPager;

import app.ui.common.StringUtils;

import app.chat8.ChatMessage;

import java.util.ArrayList;

import app.config5.AppConfig2;

import app.util6.ResHelper;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatImageBrowserDialogFragment extends BaseRxDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and readArguments; each value must be written and read
     * under the same key.
     */
    private static final String CUR_POS_KEY = "cur_pos";
    private static final String IS_FROM_HISTORY_KEY = "is_from_history";
    private static final String IMAGE_LIST_KEY = "image_chat_list";
    private static final String IS_HIDE_MORE_BTN_KEY = "is_hide_more_btn"; // 隐藏查看聊天图片按钮

    private TouchImageViewPager viewPager;
    private ChatImagePagerAdapter pagerAdapter = null;
    /**
     * Index into imageList of the page shown; onPageSelected keeps it in step, appendImages shifts
     * it, and the save action and grid dialog read it.
     */
    private int curPos = 0;
    /**
     * Replaced in readArguments by the list from the arguments; the adapter holds this same list
     * object, so insertions made by appendImages reach the pager.
     */
    private ArrayList<ImageChatBean> imageList = new ArrayList<>();
    private SmoothImageView zoomImageView;
    private View rootView;
    private View coverView;
    /**
     * Path of the image the dialog opened on; isAnimPage matches only while it is non-empty, and
     * showImageAnimIn clears it so the zoom-in runs at most once.
     */
    private String currentFilePath;
    private boolean fromHistory;
    private boolean hideMoreBtn;

    private ChatImageBrowserPagerFragment.OnClickPagerListener pagerListener = new ChatImageBrowserPagerFragment.OnClickPagerListener() {
        @Override
        public boolean isAnimPage(final String filePath) {
            // Only the starting image's page qualifies; once the first zoom-in clears
            // currentFilePath, every page gets false.
            return StringUtils.isNotEmpty(currentFilePath) && currentFilePath.equals(filePath);
        }

        @Override
        public void onImageClick() {
            dismissAllowingStateLoss();
        }

        @Override
        public void onImageLongClick() {
            showMenu();
        }

        @Override
        public void showImageAnimIn(final boolean withAnim, final Bitmap bitmap, final ImageChatBean.ImageRect loc) {
            if (!withAnim) { // no zoom animation, just fade the pager in
                viewPager.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(rootView, 400, 0);
                return;
            }

            // The zoom view needs the decoded bitmap; without one this call leaves the pager and
            // zoom view as they are.
            if (bitmap == null) {
                return;
            }
            if (viewPager != null && zoomImageView != null) {
                // Clearing the path makes isAnimPage false from now on, so pages recreated later
                // do not replay the zoom-in.
                currentFilePath = "";
                // The pager is hidden while the zoom view animates from the image's rect in the
                // chat; onZoomStateChanged shows the pager again when the zoom view reports state
                // 1.
                viewPager.setVisibility(View.INVISIBLE);
                zoomImageView.setImageBitmap(bitmap);
                zoomImageView.setOriginalRect(loc.width, loc.height,
                        loc.left, loc.top);
                zoomImageView.setVisibility(View.VISIBLE);
                zoomImageView.transformIn();
            }
        }

        @Override
        public void showImageAnimOut(Bitmap bitmap, ImageChatBean.ImageRect loc) {
            if (bitmap == null) {
                return;
            }

            // Runs only while the zoom view reports state 0; the pager is hidden and the zoom view
            // animates toward loc, and a later state 2 report dismisses the dialog in
            // onZoomStateChanged.
            if (zoomImageView != null && zoomImageView.getState() == 0) {
                zoomImageView.setImageBitmap(bitmap);
                zoomImageView.setOriginalRect(loc.width, loc.height,
                        loc.left, loc.top);
                zoomImageView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
                zoomImageView.transformOut();
            }

        }
    };

    /**
     * Packs every argument into a Bundle so it is kept when the fragment is recreated; curPos must
     * index an existing element of imageList, because readArguments reads that element.
     */
    public static ChatImageBrowserDialogFragment newInstance(final int curPos, final boolean fromHistory,
                                                             final boolean hideMoreBtn, final ArrayList<ImageChatBean> imageList) {
        Bundle bundle = new Bundle();
        bundle.putInt(CUR_POS_KEY, curPos);
        bundle.putBoolean(IS_FROM_HISTORY_KEY, fromHistory);
        bundle.putSerializable(IMAGE_LIST_KEY, imageList);
        bundle.putSerializable(IS_HIDE_MORE_BTN_KEY, hideMoreBtn);
        ChatImageBrowserDialogFragment dialog = new ChatImageBrowserDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        this.curPos = args.getInt(CUR_POS_KEY, 0);
        this.fromHistory = args.getBoolean(IS_FROM_HISTORY_KEY, false);
        this.imageList = (ArrayList<ImageChatBean>) args.getSerializable(IMAGE_LIST_KEY);
        this.hideMoreBtn = args.getBoolean(IS_HIDE_MORE_BTN_KEY, false);

        // Records the starting image's path for isAnimPage; a curPos outside the list throws here.
        final ImageChatBean imageChatBean = imageList.get(curPos);
        this.currentFilePath = imageChatBean.filePath;
    }

    private void setupPager() {
        this.pagerAdapter = new ChatImagePagerAdapter(getChildFragmentManager(), pagerListener);
        this.pagerAdapter.setImages(imageList);

        // onPageSelected keeps curPos in step with swipes, which saveCurrentImage and
        // showGridDialog rely on.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.viewPager.setAdapter(this.pagerAdapter);
        // The adapter is set before jumping to curPos so the pager has pages to select.
        this.viewPager.setCurrentItem(this.curPos);
    }

    /**
     * Example: while index 3 is shown and 5 older images arrive, they are inserted at index 0,
     * curPos becomes 8, and the pager jumps there without animation, so the same image stays on
     * screen.
     */
    private void appendImages(final ChatMessage message) {
        // Events can arrive before setupPager has run or after the views are gone; without adapter
        // and pager there is nothing to update.
        if (pagerAdapter == null || viewPager == null) {
            return;
        }
        imageList.addAll(0, message.images);
        // The adapter's notifyDataSetChanged forces every page to be rebuilt, since existing pages
        // now sit at shifted positions.
        this.pagerAdapter.notifyDataSetChanged();
        this.curPos = curPos + message.images.size();
        viewPager.setCurrentItem(curPos, false);
    }

    private void sendCurrentImageAndDismiss() {
        if (viewPager != null) {
            // Uses the pager's current item rather than curPos.
            EventBus.getDefault().post(new ChatMessage(6, imageList.get(viewPager.getCurrentItem())));
        }
        dismissAllowingStateLoss();
    }

    private void onZoomStateChanged(int state) {
        if (this.viewPager == null) {
            return;
        }

        // State 1 swaps the animating zoom view back for the pager; state 2 closes the dialog; any
        // other state is ignored.
        if (state == 1) {
            this.viewPager.setVisibility(View.VISIBLE);
            zoomImageView.setVisibility(View.GONE);
        } else if (state == 2) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.FullscreenTranslucentDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_image_browser_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read first because setupPager and the button visibility below depend on
        // them.
        readArguments();

        this.rootView = view.findViewById(R.id.root_view);
        this.coverView = view.findViewById(R.id.layout_cover);
        this.viewPager = view.findViewById(R.id.view_pager);
        this.zoomImageView = view.findViewById(R.id.imagezoomdialog_image);

        Button moreIv = view.findViewById(R.id.btn_more);

        view.findViewById(R.id.btn_menu).setOnClickListener(this);
        moreIv.setOnClickListener(this);

        // The grid button is hidden when either hideMoreBtn or fromHistory is set.
        if (hideMoreBtn) {
            moreIv.setVisibility(View.GONE);
        }

        if (fromHistory) {
            // 避免从聊天记录进入后看到更多按钮
            moreIv.setVisibility(View.GONE);
        }

        setupPager();

        this.zoomImageView.setOnTransformListener(state -> ChatImageBrowserDialogFragment.this.onZoomStateChanged(state));
        // Registering before the post below means this fragment is already subscribed when the
        // type 4 message goes out.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ChatMessage(4));
        // The pager starts hidden; showImageAnimIn or onZoomStateChanged reveals it once a page
        // reports its image.
        viewPager.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on a background thread, so each handled case switches to the main thread through
     * RxUtils.runOnMainAfterBind before touching views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ChatMessage message) {
        switch (message.messageType) {
            case 2:
                // Type 2 messages without images are dropped.
                if (message.images == null || message.images.size() == 0) {
                    return;
                }
                RxUtils.runOnMainAfterBind(this, () -> appendImages(message));
                break;

            case 5:
                RxUtils.runOnMainAfterBind(this, this::sendCurrentImageAndDismiss);
                break;
        }
    }

    private void showGridDialog() {
        // Passes the current position and the full list to the grid dialog, shown through the
        // child fragment manager.
        DialogHelper.showDialogFragment(getActivity(), getChildFragmentManager(), ChatImageGridDialogFragment.newInstance(this.curPos, this.imageList));
    }

    private void saveCurrentImage(final PopupWindow popup, final View v) {
        popup.dismiss();
        // Returns without saving when the list is null or curPos falls outside it.
        if (imageList == null || curPos >= imageList.size()) {
            return;
        }
        final ImageChatBean imageChatBean = imageList.get(curPos);
        final String filePath = imageChatBean.filePath;
        SolneNiaVoiceFaceEvent.saveImage(getContext(), filePath, AppConfig2.SAVE_PHOTO_DIR)
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(final String saveToFile) {
                        SolneNiaVoiceFaceEvent.notifySaved(ChatImageBrowserDialogFragment.this.getContext(), saveToFile);
                    }
                });
    }

    private static void dismissPopup(final PopupWindow popup, final View v) {
        popup.dismiss();
    }

    private void shareCurrentImage(final PopupWindow popup, final View v) {
        popup.dismiss();
        if (viewPager != null) {
            // Posts the current image as a type 5 message; the dialog closes even when the pager
            // is null.
            EventBus.getDefault().post(new ChatMessage(5, imageList.get(viewPager.getCurrentItem())));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_more) {
            showGridDialog();
        } else if (v.getId() == R.id.btn_menu) {
            showMenu();
        }
    }

    /**
     * Builds a fresh popup on each call; the cover view is shown while it is open, and the dismiss
     * listener hides it again however the popup closes.
     */
    private void showMenu() {
        final LinearLayout menu = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_image_menu, null);

        final PopupWindow menuWindow = UiTools.buildPopupWindow(getActivity(),
                menu,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        menuWindow.setAnimationStyle(CommonResources.Style.POPUP_ANIM);
        menuWindow.setBackgroundDrawable(ResHelper.getColorDrawable(R.color.color_transparent));
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                coverView.setVisibility(View.GONE);
            }
        });
        this.coverView.setVisibility(View.VISIBLE);
        menuWindow.showAtLocation(this.getView(), Gravity.BOTTOM, 0, 0);

        TextView tvSave = menu.findViewById(R.id.tv_image_save);
        TextView tvShare = menu.findViewById(R.id.tv_image_location);
        TextView tvCancel = menu.findViewById(R.id.tv_cancel);

        // When browsing from history the share row is hidden, leaving save and cancel.
        if (fromHistory) {
            tvShare.setVisibility(View.GONE);
        }

        // Every action dismisses the popup first, which also hides the cover view.
        tvCancel.setOnClickListener(v -> dismissPopup(menuWindow, v));
        tvSave.setOnClickListener(v -> saveCurrentImage(menuWindow, v));
        tvShare.setOnClickListener(v -> shareCurrentImage(menuWindow, v));
    }
}
