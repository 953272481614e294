package experience;

import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.RoleInfo;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.mvvm.BaseViewModel;
import app.mvvm.ObservableListLiveData;
import app.role.RoleMsgModel;
import io.reactivex.subjects.PublishSubject;

/**
 * Roles of the team-audio room, scoped to the room fragment. The list comes from the manager list
 * reply (sid 60 cid 19, asked for by SytaVexSeatListTcpHelper.fetchManagerList) and follows the
 * role change notices (sid 6144 cid 71); each notice is also handed on as a RoleMsgModel for the
 * chat line.
 */
public class SytaVexManagerViewModel extends BaseViewModel {

    /** uid and role of each manager of the room. */
    public final ObservableListLiveData<RoleInfo> roles = new ObservableListLiveData<>();

    /** Whether the current user manages the room, posted after every change of roles. */
    public final MutableLiveData<Boolean> managerState = new MutableLiveData<>();

    public final PublishSubject<RoleMsgModel> roleMsgSubject = PublishSubject.create();

    public SytaVexManagerViewModel() {
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID60Event event) {
        if (event.cid != 19 || !event.isSuccessful() || event.mData == null || event.mData.mJsonData == null) {
            return;
        }
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        JSONArray list = data != null ? data.optJSONArray("list") : null;
        roles.setItems(new ArrayList<>(JsonModel.parseArray(list, RoleInfo.class)));
        publishRoles();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        if (event.cid != 71 || !event.isSuccessful() || event.mData == null || event.mData.mJsonData == null) {
            return;
        }
        JSONObject json = event.mData.mJsonData;
        int uid = json.optInt("uid");
        int role = json.optInt("role");
        List<RoleInfo> items = new ArrayList<>(roles.getItems());
        RoleInfo changed = null;
        for (RoleInfo info : items) {
            if (info != null && info.uid == uid) {
                changed = info;
                break;
            }
        }
        // Role 0 takes the user off the list; any other role adds or updates the entry.
        if (role <= 0) {
            items.remove(changed);
        } else if (changed != null) {
            changed.role = role;
        } else {
            changed = new RoleInfo();
            changed.uid = uid;
            changed.role = role;
            items.add(changed);
        }
        roles.setItems(items);
        publishRoles();
        roleMsgSubject.onNext(new RoleMsgModel(role, json.optString("opt_nick"), json.optString("nick"),
                json.optString("role_name")));
    }

    private void publishRoles() {
        roles.postItems();
        managerState.postValue(SytaVexDataManager.INSTANCE.isManager());
    }
}
