/*
 * Supplies the payment screen with the current user's name, avatar and ticket balances as
 * LiveData. Each fetch method creates a new LiveData and posts whatever is available locally at
 * once. It then asks for a remote refresh, whose results arrive later as EventBus events. The
 * inner subscriber, registered in the constructor and unregistered in onCleared, turns those
 * events into new posts on the current LiveData instances.
 */
package com.netease.cc.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.model.UserDetailInfo;

import app.component.ServiceRegistry;
import app.model3.TimedLabel;
import app.model3.UserDetailHolder;
import app.services.UserInfoNavigator;
import app.ui.common.StringUtils;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayUserInfoViewModel extends ViewModel {

    private static final String LOG_TAG = "PayUserInfoVModel";

    /**
     * Both fields are replaced on each fetch; events post only to the latest instance, so a
     * LiveData from an earlier fetch stops receiving updates.
     */
    @NonNull private MutableLiveData<UserInfoVM> userInfo = new MutableLiveData<>();
    @NonNull private MutableLiveData<UserCTicketVM> userCTicket = new MutableLiveData<>();

    public static class UserInfoVM {
        public String displayName;
        public String avatarUrl;
        public int avatarType;

        @Override
        public String toString() {
            return "UserInfoVM{" +
                    "displayName='" + displayName + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", avatarType=" + avatarType +
                    '}';
        }
    }

    public static class UserCTicketVM {
        @NonNull public String ticketNumber;
        /**
         * Left null when the free balance is zero or negative, so the UI can hide the free figure.
         */
        @Nullable public String freeTicketNumber;

        @Override
        public String toString() {
            return "UserCTicketVM{" +
                    "ticketNumber='" + ticketNumber + '\'' +
                    ", freeTicketNumber='" + freeTicketNumber + '\'' +
                    '}';
        }
    }

    public PayUserInfoViewModel() {
        // Field initializers run before this body, so eventSubscriber is already built when it is
        // registered.
        EventBusRegisterUtil.register(eventSubscriber);
    }

    private UserInfoVM buildUserInfo(UserDetailInfo userDetailInfo) {
        UserInfoVM userInfoVM = new UserInfoVM();
        userInfoVM.avatarType = userDetailInfo.pType;
        userInfoVM.avatarUrl = userDetailInfo.pUrl;
        // The display name comes from the session nickname, not from the supplied detail object.
        userInfoVM.displayName = getCurrentUserId();
        return userInfoVM;
    }

    @NonNull
    private UserCTicketVM buildUserCTicketVM() {
        long cTicketPaid = UserConfigAccessor.getUserCTicketPaid();
        long cTicketFree = UserConfigAccessor.getCTicketFree();

        UserCTicketVM ticket = new UserCTicketVM();
        ticket.ticketNumber = StringUtils.formatNumber(cTicketPaid);
        // For example, paid 1200 and free 0 give a formatted ticketNumber and a null
        // freeTicketNumber.
        if (cTicketFree > 0) {
            ticket.freeTicketNumber = StringUtils.formatNumber(cTicketFree);
        }

        return ticket;
    }

    /**
     * Returns the nickname, which fetchUserInfo uses as its test for whether user detail is
     * loaded.
     */
    public static String getCurrentUserId() {
        return UserDataManager.getNickName();
    }

    public LiveData<UserInfoVM> fetchUserInfo() {
        int uid = UserDataManager.getUid();

        userInfo = new MutableLiveData<>();

        // With a nickname, the stored detail is posted at once; otherwise a detail request is sent
        // and the answer arrives as a UserDetailHolder event.
        if (getCurrentUserId() != null) {
            Logger.info(LOG_TAG, "");
            userInfo.postValue(buildUserInfo(UserDataManager.getUserDetailInfo()));
        } else {
            UserDataManager.getInstance().requestUserDetail(uid);
        }

        return userInfo;
    }

    public LiveData<UserCTicketVM> fetchUserCTicket() {
        userCTicket = new MutableLiveData<>();
        // The stored balance is shown first; if the user service is registered, it refreshes the
        // balance, and the TimedLabel handler reposts it.
        userCTicket.postValue(buildUserCTicketVM());

        UserInfoNavigator userService = ServiceRegistry.getService(UserInfoNavigator.class);
        if (userService != null) {
            userService.fetchUserCTicket();
        }

        return userCTicket;
    }

    private Object eventSubscriber = new EventSubscriber();

    /**
     * A public class, so that EventBus can call its methods by reflection on any VM.
     */
    public class EventSubscriber {

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(UserDetailHolder userDetail) {
            // Events for other users are ignored, so only the current user's detail updates the
            // screen.
            if (UserDataManager.isCurrentUser(userDetail.nickname)) {
                userInfo.postValue(buildUserInfo(userDetail.detail));
            }
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(TimedLabel timedLabel) {
            // The event's contents are not read; any TimedLabel rebuilds the balances from the
            // stored config.
            userCTicket.postValue(buildUserCTicketVM());
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Pairs with the registration in the constructor, so the subscriber no longer holds this
        // ViewModel after it is cleared.
        EventBusRegisterUtil.unregister(eventSubscriber);
    }

}
