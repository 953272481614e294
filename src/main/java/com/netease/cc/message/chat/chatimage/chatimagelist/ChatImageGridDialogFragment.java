/*
 * Full-screen dialog showing a conversation's images in a grid, built from a start position and an
 * image list passed in its arguments. The fragment's imageList is the same list object the adapter
 * reads, so changes to it appear after notifyDataSetChanged. While the view exists, the fragment
 * listens on EventBus for chat messages: one message type prepends older images while keeping the
 * same image selected, and another closes the dialog. Tapping a cell opens the image browser on
 * the whole list at that position.
 */
package com.netease.cc.message.chat.chatimage.chatimagelist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.netease.cc.library.chat.ScrollToTopLoadMoreGridView;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.chatimage.ChatImageBrowserDialogFragment;
import com.netease.cc.message.chat.model.ImageChatBean;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.RxUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.chat8.ChatMessage;

public class ChatImageGridDialogFragment extends BaseRxDialogFragment implements View.OnClickListener {

    private static final String KEY_CUR_POS = "cur_pos";
    private static final String KEY_IMAGE_CHAT_LIST = "image_chat_list";

    private int currentPosition;
    private ScrollToTopLoadMoreGridView gridView;
    private ChatImageGridAdapter adapter = null;
    /**
     * Final and shared by reference with the adapter; readArguments fills it and prependImages
     * inserts at its head.
     */
    private final ArrayList<ImageChatBean> imageList = new ArrayList<>();

    public static ChatImageGridDialogFragment newInstance(int currentPosition, ArrayList<ImageChatBean> imageList) {
        ChatImageGridDialogFragment fragment = new ChatImageGridDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CUR_POS, currentPosition);
        args.putSerializable(KEY_IMAGE_CHAT_LIST, imageList);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPosition = bundle.getInt(KEY_CUR_POS);
            Serializable serializable = bundle.getSerializable(KEY_IMAGE_CHAT_LIST);
            if (serializable instanceof ArrayList<?>) {
                imageList.addAll((ArrayList<ImageChatBean>) serializable);
                for (ImageChatBean imageChatBean : imageList) {
                    // Every bean's locationRect is emptied when it is read from the arguments.
                    imageChatBean.locationRect.setEmpty();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_image_list_dialog, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();

        gridView = view.findViewById(R.id.gv_image);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        adapter = new ChatImageGridAdapter(getContext(), imageList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this::showImageBrowser);
        // The grid initially scrolls to the image passed in newInstance.
        gridView.setSelection(currentPosition);

        Window window = Objects.requireNonNull(getDialog().getWindow());
        window.setWindowAnimations(R.style.PopInFromRigntAnim);

        // Registration is undone in onDestroy, so events are only received between view creation
        // and destruction.
        EventBus.getDefault().register(this);

        // 图片总数低于30时直接改变状态，关闭滚动到顶部加载数据
        if (imageList.size() < 30) {
            if (gridView != null) {
                gridView.setRefreshState(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // After destroy, prependImages finds these null and returns without touching the view.
        adapter = null;
        gridView = null;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(Objects.requireNonNull(getActivity()), R.style.FullscreenTranslucentNoDimDialogFragment);
    }

    /**
     * Delivered on a background thread, so each branch posts its UI work to the main thread bound
     * to this fragment's lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessage msg) {
        if (msg.messageType == 2) {
            if (msg.images == null || msg.images.size() == 0) {
                // 图片数量为0不进行页面调整
                return;
            }
            RxUtils.runOnMainAfterBind(this, () -> prependImages(msg));
        } else if (msg.messageType == 5) {
            RxUtils.runOnMainAfterBind(this, this::dismissAllowingStateLoss);
        }
    }

    /**
     * 前补历史图片
     */
    private void prependImages(ChatMessage msg) {
        if (adapter == null || gridView == null) {
            return;
        }
        // Older images go in front of the existing ones.
        imageList.addAll(0, msg.images);
        // Shifts the saved index by the number inserted so it points at the same image; e.g. index
        // 10 with 20 images added becomes 30.
        currentPosition = currentPosition + msg.images.size();
        adapter.notifyDataSetChanged();
        // 先切换为从底部堆叠，再恢复
        if (!gridView.isStackFromBottom()) {
            gridView.setStackFromBottom(true);
        }
        gridView.setStackFromBottom(false);
        // Refresh state 1 is set after each prepend, after the list has been updated.
        gridView.setRefreshState(1);
        // 重置选中位置
        if (currentPosition >= 0) {
            gridView.setSelection(currentPosition);
        }
    }

    /**
     * 显示图片浏览
     */
    private void showImageBrowser(AdapterView<?> parent, View view, int position, long id) {
        // Guards against positions past the list, e.g. a click handled after the list changed.
        if (position >= imageList.size()) {
            return;
        }
        // The browser receives the full list and the tapped index, so it can page through every
        // image from that point.
        ChatImageBrowserDialogFragment fragmentDlg = ChatImageBrowserDialogFragment.newInstance(position, false, true, imageList);
        DialogHelper.showDialogFragment(getActivity(), getChildFragmentManager(), fragmentDlg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            dismiss();
        }
    }
}
