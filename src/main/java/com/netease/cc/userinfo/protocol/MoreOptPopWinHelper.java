/*
 * Drives a "more options" popup for another user: a debounced click on the given view opens it
 * after a login check, or, for the viewer's own id on the personal page, shows a dialog from
 * IxtaRiaService instead. The popup offers blacklist, report and clear-chat actions, each behind a
 * confirm dialog except the tap taken when already blacklisted. Blacklist state lives in isFriend
 * and inBlacklist. These flags are set at construction from FriendUtil, or reset to false without
 * a TCP login, and later from BlacklistEvent posts, and updateBlacklistState keeps the popup label
 * in step. The owner calls unregisterEvents to undo the constructor's EventBus registration.
 */
package com.netease.cc.userinfo.protocol;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.chat.SingleChatUserBean;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;

import app.audio.event.TargetUid;
import app.chat.BlacklistEvent;
import app.component.ServiceRegistry;
import app.services.IxtaRiaService;
import app.services.IxtaRiaService2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import userinfo.listener.MoreOptListener;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MoreOptPopWinHelper {
    public static final String TAG = "MoreOptPopWinHelper";
    /**
     * Both flags start false and change only through updateBlacklistState or the no-TCP-login
     * branch of checkBlacklistStatus, and showMoreOptions reads inBlacklist to pick the label and
     * the tap action.
     */
    public boolean inBlacklist = false;
    public boolean isFriend = false;
    private final BaseRxFragment fragment;
    /**
     * Set only once showMoreOptions has inflated the popup, so before that, state updates store
     * the flags but skip the label.
     */
    private TextView mBlacklistText;
    private MoreOptListener mListener;
    /**
     * Assigned at the end of showMoreOptions, and the clear-chat confirm callback can dismiss it
     * because that callback only runs after the popup is shown.
     */
    private PopupWindow mPopupWindow;
    private int userId;

    public MoreOptPopWinHelper(BaseRxFragment baseRxFragment, View view, int userId, final boolean fromPersonalPage) {
        this.fragment = baseRxFragment;
        this.userId = userId;
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view2) {
                // Clicks are ignored once the host activity is destroyed, so no dialog or popup is
                // built on a dead window.
                if (DeviceInfo.isActivityDestroyed(MoreOptPopWinHelper.this.getActivity())) {
                    return;
                }
                // For the viewer's own id the options popup never opens: only the personal page
                // shows the IxtaRiaService dialog, and without that service the click does
                // nothing.
                if (UserDataManager.isCurrentUser(MoreOptPopWinHelper.this.userId)) {
                    if (fromPersonalPage) {
                        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
                        if (ixtaRiaService != null) {
                            ixtaRiaService.showIxtaRiaDialog(MoreOptPopWinHelper.this.getActivity());
                            return;
                        }
                        return;
                    }
                    return;
                }
                // The login check gets a source tag only when coming from the personal page and an
                // empty string otherwise.
                if (UserInfoHelper.checkLogin(fromPersonalPage ? "mob_personal_page_report" : "")) {
                    MoreOptPopWinHelper.this.showMoreOptions();
                }
            }
        });
        // Blacklist lookup and event registration are skipped for the viewer's own id, matching
        // the click handler that never opens the popup for it.
        if (!UserDataManager.isCurrentUser(this.userId)) {
            checkBlacklistStatus();
            EventBusRegisterUtil.register(this);
        }
    }

    private void checkBlacklistStatus() {
        // Without a TCP login no lookup runs and both flags are reset to false, so the popup
        // offers to block.
        if (UserConfig.isTcpLogin()) {
            FriendUtil.isFriendAndInBlack(this.userId).compose(this.fragment.bindToEnd2()).subscribe(new NoErrorConsumer<Pair<Boolean, Boolean>>() {
                @Override
                public void onNext(@NotNull Pair<Boolean, Boolean> pair) {
                    // The pair's first value becomes the friend flag and the second the blacklist
                    // flag, in the order updateBlacklistState takes them.
                    MoreOptPopWinHelper.this.updateBlacklistState(pair.first.booleanValue(), pair.second.booleanValue());
                }
            });
        } else {
            this.isFriend = false;
            this.inBlacklist = false;
        }
    }

    private FragmentActivity getActivity() {
        return this.fragment.getActivity();
    }

    private void handleBlacklistConfirmed(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        // Confirming a block does not set inBlacklist here, because the flag flips when a
        // BlacklistEvent of type 4 for this id reaches onEvent.
        IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (ixtaRiaService2 != null) {
            ixtaRiaService2.onSkillChanged(this.userId);
        }
        MoreOptListener moreOptListener = this.mListener;
        if (moreOptListener != null) {
            moreOptListener.onBlacklistAdded();
        }
    }

    private static void handleBlacklistDismissed(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        actionDialog.dismiss();
    }

    private void handleReportConfirmed(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        MoreOptListener moreOptListener = this.mListener;
        if (moreOptListener != null) {
            moreOptListener.onReportSubmitted();
        }
        // The listener hears of the report before the toast and dismissal, and with no listener
        // set the toast still shows.
        ToastUtil.showToastRes(getActivity(), R.string.txt_report_success, 0);
        actionDialog.dismiss();
    }

    private static void handleReportDismissed(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        actionDialog.dismiss();
    }

    public void showBlacklistConfirmDialog() {
        // No dialog is built for a destroyed activity; confirm goes to handleBlacklistConfirmed,
        // cancel only dismisses, and touching outside cancels.
        if (DeviceInfo.isActivityDestroyed(getActivity())) {
            return;
        }
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity()).setTitleText(ResHelper.getString4(R.string.text_tips)).setMessageText(ResHelper.getString4(R.string.personal_add_black_confirm_tips)).setPositiveText(ResHelper.getString4(R.string.text_confirm)).setPositiveFocus().setPositiveDismissListener((dialog, action) -> handleBlacklistConfirmed(dialog, action)).setNegativeText(ResHelper.getString4(R.string.text_cancel)).setNegativeDismissListener((dialog, action) -> handleBlacklistDismissed(dialog, action)).setCancelable3(true)).setCanceledOnTouchOutside2(true).build().show();
    }

    private void showReportConfirmDialog() {
        if (DeviceInfo.isActivityDestroyed(getActivity())) {
            return;
        }
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity()).setMessageText(ResHelper.getString4(R.string.text_you_confirm_to_report)).setPositiveText(ResHelper.getString4(R.string.text_confirm)).setPositiveFocus().setPositiveDismissListener((dialog, action) -> handleReportConfirmed(dialog, action)).setNegativeText(ResHelper.getString4(R.string.text_cancel)).setNegativeDismissListener((dialog, action) -> handleReportDismissed(dialog, action)).setCancelable3(true)).setCanceledOnTouchOutside2(true).build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistEvent blacklistEvent) {
        SingleChatUserBean singleChatUserBean = blacklistEvent.friend;
        // Events are dropped when they carry no friend object or when the friend's uid, parsed
        // with StringUtils.toInt, differs from the current userId.
        if (singleChatUserBean == null || this.userId != StringUtils.toInt(singleChatUserBean.getUid())) {
            return;
        }
        // 5 marks the user as friend, 4 as blocked
        int type = blacklistEvent.type;
        if (type == 5) {
            updateBlacklistState(true, false);
        } else if (type == 4) {
            updateBlacklistState(false, true);
            // Only blocking shows a toast, becoming a friend updates state silently, and any other
            // type is ignored.
            ToastUtil.showToastRes(getActivity(), R.string.text_you_shielding_this_user, 0);
        }
    }

    public void setListener(MoreOptListener moreOptListener) {
        this.mListener = moreOptListener;
    }

    public void setUserId(int userId) {
        // Only replaces the id used by later clicks, actions and event filtering; the blacklist
        // lookup and EventBus registration from the constructor are not redone for the new id.
        this.userId = userId;
    }

    public void showMoreOptions() {
        // Inflated fresh on each call, so every opening builds new views and listeners and
        // replaces mBlacklistText and mPopupWindow.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_more_opt, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.btn_moveTo_blacklist);
        this.mBlacklistText = textView;
        textView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // When already blocked, the tap unblocks straight away with no dialog, through
                // IxtaRiaService2 and the listener.
                if (MoreOptPopWinHelper.this.inBlacklist) {
                    IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
                    if (ixtaRiaService2 != null) {
                        ixtaRiaService2.setTabIndex(MoreOptPopWinHelper.this.userId);
                    }
                    if (MoreOptPopWinHelper.this.mListener != null) {
                        MoreOptPopWinHelper.this.mListener.onBlacklistRemoved();
                        return;
                    }
                    return;
                }
                MoreOptPopWinHelper.this.showBlacklistConfirmDialog();
            }
        });
        linearLayout.findViewById(R.id.btn_report).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                MoreOptPopWinHelper.this.showReportConfirmDialog();
            }
        });
        linearLayout.findViewById(R.id.btn_clear).setOnClickListener(new DebouncedOnClickListener() {
            private boolean onClearConfirmed(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
                // Clearing is announced only as a TargetUid event carrying the user id as a
                // decimal string, after which the popup is closed.
                EventBus.getDefault().post(new TargetUid(String.valueOf(MoreOptPopWinHelper.this.userId)));
                MoreOptPopWinHelper.this.mPopupWindow.dismiss();
                return false;
            }

            private boolean onClearCanceled(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
                return false;
            }

            @Override
            public void onViewClick(View view) {
                ((AlertDialog2) new AlertDialog2.AlertDialogBuilder(MoreOptPopWinHelper.this.getActivity()).setMessageText("确定清空聊天记录吗").setPositiveText("确定").setPositiveClickListener((dialog, action) -> onClearConfirmed(dialog, action)).setNegativeText("取消").setNegativeClickListener((dialog, action) -> onClearCanceled(dialog, action)).build()).show();
            }
        });
        // The label is set from the current flag before showing, so the popup opens with text
        // matching the latest known state.
        updateBlacklistText(this.inBlacklist);
        this.mPopupWindow = UiTools.showDimmedPopup(getActivity(), getActivity().getWindow(), linearLayout, -1, -2, 80);
    }

    public void unregisterEvents() {
        // Pairs with the constructor's registration, which happens only for ids other than the
        // viewer's own.
        EventBusRegisterUtil.unregister(this);
    }

    public void updateBlacklistState(boolean isFriend, boolean inBlacklist) {
        this.isFriend = isFriend;
        this.inBlacklist = inBlacklist;
        updateBlacklistText(inBlacklist);
    }

    public void updateBlacklistText(boolean inBlacklist) {
        // Null until the popup has been shown once, after which the label switches between the
        // cancel and move-to-blacklist strings.
        TextView textView = this.mBlacklistText;
        if (textView != null) {
            textView.setText(inBlacklist ? R.string.text_cancel_blacklist : R.string.text_move_to_blacklist);
        }
    }
}
