package member;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.solnenia.SolneNiaMemberModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID42366Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.utils.JsonModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.ixvifen.SolneNiaMemberTcp;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import calletor.SidDirectCodes;
import user.session.UserDataManager;

/**
 * The current user's membership in the audio hall: asked for once the room is entered, kept in a
 * live data that the member entrance observes, and handed to SolneNiaDataManager.
 */
@FragmentScope
public class AudioHallMemberController extends RxRoomController {

    private final MutableLiveData<SolneNiaMemberModel> memberLiveData = new MutableLiveData<>();

    @Inject
    public AudioHallMemberController(ControllerRegistry context) {
        super(context);
    }

    public static AudioHallMemberController getInstance() {
        return RoomController.getController(AudioHallMemberController.class);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomEntered() {
        super.onRoomEntered();
        // Without a TCP login there is no membership to ask for.
        if (UserConfig.isTcpLogin()) {
            SolneNiaMemberTcp.fetchCurrentRoomMyMemberInfo();
        }
    }

    /**
     * Member info of the current user. Answers for another user's uid (the same cid) are left to
     * their own callers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42366Event event) {
        if (event.cid != SidDirectCodes.CODE_1) {
            return;
        }
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }
        SolneNiaMemberModel member = JsonModel.parseObject(data, SolneNiaMemberModel.class);
        if (member != null && (member.uid == 0 || member.uid == UserDataManager.getUid())) {
            SolneNiaDataManager.INSTANCE.setUserMemberModel(member);
            memberLiveData.postValue(member);
        }
    }

    public void observeMembers(Fragment fragment, Observer<SolneNiaMemberModel> observer) {
        memberLiveData.observe(fragment, observer);
    }

    public void clearMembers() {
        SolneNiaDataManager.INSTANCE.setUserMemberModel(null);
        memberLiveData.postValue(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }
}
