/*
 * Shows a bottom action sheet for one position in the speaker queue. A host gets move up, move
 * down, remove, view info and cancel, and anyone else gets only view info and cancel. Callers
 * construct it with the role, queue size and position, then call setActionListener, which hides
 * the buttons that do not apply and sets itemCount. They then call showForFragment, which sizes
 * the sheet from itemCount and shows it. When opened inside a DialogFragment, it dims that dialog
 * and clears the dim again on dismiss; each button passes the position to the listener and then
 * closes the sheet.
 */
package com.netease.cc.activity.channel.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.cc.activity.channel.mlive.fragment.SpeakerMgrFragment;
import com.netease.cc.channel.R;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import room.ui.RoomEventListener;

/**
 *   麦序设置弹框
 */
public class SpeakerManagerPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "SpeakerMgrPopWin";

    private boolean isHost = false;
    private boolean hasMicPermission = false;
    private int speakerCount; //麦序人数
    private int position;  // 操作的麦序位置
    /**
     * Number of visible rows, where 5 means every button shows; updateButtonVisibility lowers it,
     * and showForFragment then uses it for the height.
     */
    private int itemCount = 5;
    private int mode = 1;
    private TextView btnMoveUp;// 上移
    private TextView btnMoveDown;// 下移
    private TextView btnRemove;// 移除
    private TextView btnViewInfo;// 查看信息
    private TextView btnCancel;// 取消

    private View separator1;
    private View separator2;
    private View separator3;

    private RoomEventListener actionListener;

    private Context context;

    /**
     * Only stores the arguments and builds the views; the buttons are not trimmed until a non-null
     * listener is set.
     */
    public SpeakerManagerPopupWindow(Context context, boolean isHost, boolean hasMicPermission, int mode, int speakerCount, int position) {
        super(context);
        this.context = context;
        this.isHost = isHost;
        this.hasMicPermission = hasMicPermission;
        this.mode = mode;
        this.speakerCount = speakerCount;
        this.position = position;

        initView();
    }

    /**
     * 更新底部按钮显示隐藏
     */
    private void updateButtonVisibility() {
        // Views are only hidden here, never shown again, and a host in a middle position keeps all
        // five rows. Example: a host with speakerCount 4 at position 3 skips the first two
        // branches, matches the last one and loses only move down, which leaves 4 rows.
        if (!isHost) {
            //只有查看和取消
            itemCount = 2;
            btnMoveUp.setVisibility(View.GONE);
            btnMoveDown.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);

            separator1.setVisibility(View.GONE);
            separator2.setVisibility(View.GONE);
            separator3.setVisibility(View.GONE);

        } else {
            // This branch is checked first, so with two speakers even position 1 lands here and
            // neither move is offered.
            if (speakerCount <= 2 || position == 0) {//人数不足或第一个位置，不能交换，只有移除、查看、取消
                itemCount = 3;
                btnMoveUp.setVisibility(View.GONE);
                btnMoveDown.setVisibility(View.GONE);

                separator2.setVisibility(View.GONE);
                separator3.setVisibility(View.GONE);

            } else if (position == 1) { // 第二个位置，没有上移选项
                itemCount = 4;
                btnMoveUp.setVisibility(View.GONE);

                separator2.setVisibility(View.GONE);

            } else if (position == speakerCount - 1) {  // 最后一个位，不能下移
                itemCount = 4;
                btnMoveDown.setVisibility(View.GONE);
                separator3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Width and height start as match-parent, but showForFragment replaces both before showing;
     * being focusable lets the sheet take key events such as back.
     */
    @SuppressLint("InflateParams")
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_game_room_speaker_manager, null);
        btnMoveUp = view.findViewById(R.id.btn_move_up);
        btnMoveDown = view.findViewById(R.id.btn_move_down);
        btnRemove = view.findViewById(R.id.btn_remove);
        btnViewInfo = view.findViewById(R.id.btn_view_info);
        btnCancel = view.findViewById(R.id.btn_cancel);

        separator1 = view.findViewById(R.id.separator1);
        separator2 = view.findViewById(R.id.separator2);
        separator3 = view.findViewById(R.id.separator3);

        btnMoveUp.setOnClickListener(this);
        btnMoveDown.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnViewInfo.setOnClickListener(this);

        setContentView(view);
        // A non-null background with outside touchability lets a touch outside the sheet close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.Popupwindow_Anim_login);
    }


    /**
     * The visibility pass runs only for a non-null listener, and showForFragment also needs one,
     * so a listener must be set before showing.
     */
    public void setActionListener(RoomEventListener actionListener) {
        this.actionListener = actionListener;
        if (actionListener != null) {
            updateButtonVisibility();
        }
    }

    @SuppressLint("RtlHardcoded")
    public void showForFragment(SpeakerMgrFragment fragment) {
        DialogFragment dismissFragment = null;
        // The sheet dims and anchors to the parent dialog only when the fragment sits inside a
        // DialogFragment; otherwise it anchors to the activity window.
        if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof DialogFragment) {
            dismissFragment = (DialogFragment) fragment.getParentFragment();
        }
        // With no listener set, nothing is sized or shown.
        if (actionListener != null) {
            int itemHeight = ResHelper.getDimensionPixelOffset2(R.dimen.pop_win_menu_item_height);
            int bottomHeight = DensityUtil.dpToPx(AppContext.getApplication(), 20.0F);
            int dividerCount = 2;
            // Separator height is 10dp plus half a dp for each row beyond two. Example: 5 rows
            // give 10dp + 3 × px(0.5dp), which setHeight adds to 5 item heights and the 20dp
            // bottom space.
            int dividerHeight = DensityUtil.dpToPx(AppContext.getApplication(), 10.0F) + DensityUtil.dpToPx(AppContext.getApplication(), 0.5f) * (itemCount - dividerCount);

            if (dismissFragment != null && dismissFragment.getActivity() != null) {
                // Darkens the parent dialog to half opacity while the sheet is open.
                WindowManager.LayoutParams lp = dismissFragment.getDialog().getWindow().getAttributes();
                lp.dimAmount = 0.5f;//透明度
                dismissFragment.getDialog().getWindow().setAttributes(lp);
                dismissFragment.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            setWidth(ResHelper.getScreenSmallerSide());
            setHeight(itemHeight * itemCount + dividerHeight + bottomHeight);


            if (dismissFragment != null) {
                // Bottom-right gravity with zero offsets and a width of the screen's smaller side
                // puts the sheet against the bottom edge.
                showAtLocation(dismissFragment.getDialog().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            } else {
                showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            }

            DialogFragment finalDismissFragment = dismissFragment;
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (finalDismissFragment != null && finalDismissFragment.getDialog() != null
                            && finalDismissFragment.getDialog().getWindow() != null
                            && finalDismissFragment.getDialog().getWindow().getAttributes() != null) {
                        Window window = finalDismissFragment.getDialog().getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        // Only dimAmount is reset here; the FLAG_DIM_BEHIND added on show stays on
                        // the dialog window.
                        params.dimAmount = 0f;//透明度
                        window.setAttributes(params);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Move up swaps with position - 1 and move down with position + 1; updateButtonVisibility
        // hides move up for positions 0 and 1 and move down for the last position.
        if (viewId == R.id.btn_move_up) {
            // 交换  position - 1
            actionListener.onSeatChanged(position, position - 1);
        } else if (viewId == R.id.btn_move_down) {
            actionListener.onSeatChanged(position, position + 1);
        } else if (viewId == R.id.btn_remove) {
            // Remove and view info pass only the position; cancel matches no branch and only
            // closes the sheet.
            actionListener.onModeChanged(position);
        } else if (viewId == R.id.btn_view_info) {
            actionListener.onMicChanged(position);
        }

        // Every click, cancel included, closes the sheet after its callback.
        dismiss();
    }
}
