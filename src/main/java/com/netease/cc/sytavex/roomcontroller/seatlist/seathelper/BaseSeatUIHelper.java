/*
 * An abstract helper that draws one seat from `seatModel`: the avatar or empty-seat icon, the
 * nickname with a role badge, the gender icon and the mic icon. The constructor binds the views
 * and attaches listeners right after `super`. Tapping an occupied avatar either asks for login or
 * selects that seat's user in a gift selector. A long press opens the user card. `refresh` redraws
 * every part, and subclasses supply the empty-seat click action and the placeholder nickname.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist.seathelper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.role2.RoleResources;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.services.AccountManager;
import app.component.ServiceRegistry;
import room.controller.RoomPanelController;
import sytavex.viewmodel.SytaVexGiftSelector;
import app.chat.message2.ChannelMessageUtils;
import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperRegistry;

@SeatUIScope
public abstract class BaseSeatUIHelper extends SeatHelper {

    /**
     * Filled in `initViews` from `root`. Listeners are attached to `userIcon` and `emptySeatIcon`
     * without null checks, so the layout passed as `root` must contain these ids.
     */
    public ImageView userIcon;
    public ImageView genderIcon;
    public ImageView emptySeatIcon;
    public TextView nickText;
    public ImageView micIcon;

    /**
     * Views are bound here, so a subclass that overrides `initViews` has it run before the
     * subclass's own field initializers.
     */
    public BaseSeatUIHelper(ViewGroup container, SeatHelperRegistry registry, View root, int seatType) {
        super(container, registry, root, seatType);
        initViews(container, root);
    }

    @Override
    public String getClassName() {
        // Returns the base class name, so every subclass reports this same name unless it
        // overrides the method.
        return BaseSeatUIHelper.class.getName();
    }

    @Override
    public void initViews(ViewGroup container, View root) {
        genderIcon = root.findViewById(R.id.team_audio_gender_seat_iv);
        userIcon = root.findViewById(R.id.team_audio_user_icon_iv);
        nickText = root.findViewById(R.id.team_audio_user_nick_tv);
        emptySeatIcon = root.findViewById(R.id.team_audio_empty_seat_iv);
        micIcon = root.findViewById(R.id.team_audio_mic_iv);

        userIcon.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // Before any seat data is set, a tap does nothing.
                if (seatModel == null) {
                    return;
                }

                Activity activity = AppContext2.getTopActivity();
                // Only a uid that parses to a positive number counts. The top activity must be a
                // `FragmentActivity`, because both the login fragment and the user card need one.
                if (StringUtils.parseInt(seatModel.uid) > 0 && activity instanceof FragmentActivity) {
                    // Without a TCP login, the tap asks the user to log in instead of selecting
                    // the seat. The seat is not selected afterwards.
                    if (!UserConfig.isTcpLogin()) {
                        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                        if (accountManager != null) {
                            accountManager.showRoomLoginFragment((FragmentActivity) activity, null);
                        }
                    } else {
                        RoomPanelController roomPanelController = ServiceRegistry.getService(RoomPanelController.class);
                        if (roomPanelController != null) {
                            // A new selector is built on each tap. It targets this seat's uid, and
                            // then the room panel is dismissed.
                            SytaVexGiftSelector giftSelector = new SytaVexGiftSelector();
                            giftSelector.selectSeatByUid(StringUtils.parseInt(seatModel.uid));
                            roomPanelController.dismissPanel();
                        }
                    }
                }
            }
        });

        // Unlike the tap, this does not check that the uid is positive. Returning false leaves the
        // long press unconsumed, so Android may still deliver the normal click on release and run
        // the tap logic as well.
        userIcon.setOnLongClickListener(v -> {
            if (seatModel == null) {
                return false;
            }
            OpenUserCardModel userCardModel = new OpenUserCardModel(StringUtils.parseInt(seatModel.uid));
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            Activity activity = AppContext2.getTopActivity();
            if (globalService != null && activity instanceof FragmentActivity) {
                globalService.showUserCard((FragmentActivity) activity, userCardModel);
            }
            return false;
        });

        // What tapping an empty seat does is left to the subclass through `onSeatClick`.
        emptySeatIcon.setOnClickListener(v -> {
            onEmptySeatClick(v);
        });
    }

    @Override
    public void refresh() {
        // `updateUserIcon` decides whether the empty-seat icon is visible, while
        // `updateEmptySeatIcon` only picks its drawable, so the two together fully describe the
        // empty state.
        updateUserIcon();
        updateNickAndRole();
        updateGender();
        updateEmptySeatIcon();
        updateMicIcon();
    }

    private void updateUserIcon() {
        if (isEmptySeat()) {
            UiTools.setViewVisibility(emptySeatIcon, View.VISIBLE);
            UiTools.setViewVisibility(userIcon, View.GONE);
            // Clearing the drawable keeps an earlier occupant's avatar from reappearing if the
            // view is shown again before a new image loads.
            userIcon.setImageDrawable(null);
        } else {
            UiTools.setViewVisibility(emptySeatIcon, View.GONE);
            UiTools.setViewVisibility(userIcon, View.VISIBLE);
            ImageLoader.loadPath(seatModel.purl).into(userIcon);
        }
    }

    public void updateNickAndRole() {
        if (isEmptySeat()) {
            // The placeholder text comes from the subclass, and any role badge left from a
            // previous occupant is removed.
            nickText.setText(getEmptyNick());
            nickText.setCompoundDrawables(null, null, null, null);
            nickText.setCompoundDrawablePadding(0);
        } else {
            nickText.setText(seatModel.nick);
            // A role with no drawable shows no badge and no extra padding.
            Drawable drawable = RoleResources.getRoleDrawable(seatModel.role);
            if (drawable == null) {
                nickText.setCompoundDrawables(null, null, null, null);
                nickText.setCompoundDrawablePadding(0);
            } else {
                // `setCompoundDrawables` uses the drawable's current bounds rather than its
                // intrinsic size, which is why the badge is scaled to 14 before it is set. The 3dp
                // gap is converted to pixels for the padding.
                ChannelMessageUtils.scaleDrawable(drawable, 14);
                nickText.setCompoundDrawables(drawable, null, null, null);
                nickText.setCompoundDrawablePadding(DensityUtil.dpIntToPx(3));
            }
        }
    }

    public void updateEmptySeatIcon() {
        // The lock state is looked up by seatNumber. This icon is visible only while the seat is
        // empty.
        if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
            emptySeatIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.ic_bg_team_game_lock_seat));
        } else {
            emptySeatIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.bg_team_audio_empty_seat));
        }
    }

    public void updateMicIcon() {
        if (isEmptySeat()) {
            UiTools.setViewVisibility(micIcon, View.GONE);
        } else {
            // On an occupied seat, the mic icon is shown only when `mic` is 0. An empty seat
            // always hides it.
            if (seatModel.mic == 0) {
                UiTools.setViewVisibility(micIcon, View.VISIBLE);
            } else {
                UiTools.setViewVisibility(micIcon, View.GONE);
            }
        }
    }

    private void updateGender() {
        if (isEmptySeat()) {
            UiTools.setViewVisibility(genderIcon, View.GONE);
        } else {
            UiTools.setViewVisibility(genderIcon, View.VISIBLE);
            // The icon's selected state is true exactly when `gender` is 0, and the view's
            // drawable states choose the image.
            genderIcon.setSelected(seatModel.gender == 0);
        }
    }

    private void onEmptySeatClick(View v) {
        onSeatClick();
    }

    private void requestSeatMic() {
        if (SytaVexDataManager.INSTANCE.isManager()) {
            SytaVexSeatMicHelper.requestOnSeatWithPermission(seatNumber);
        } else if (SytaVexDataManager.INSTANCE.isEmptySeatLock(seatNumber)) {
            ToastUtil.showToast(AppContext2.getContext(), ResHelper.getString4(R.string.team_audio_empty_seat_lock), Toast.LENGTH_SHORT);
        } else {
            SytaVexSeatMicHelper.requestOnSeatWithPermission(seatNumber);
        }
    }

    /**
     * Called when the empty-seat icon is tapped.
     */
    public abstract void onSeatClick();
    /**
     * Text shown in place of a nickname while the seat is empty.
     */
    public abstract String getEmptyNick();
}
