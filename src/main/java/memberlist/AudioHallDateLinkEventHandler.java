package memberlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.tcp.event.SID42366Event;
import com.netease.cc.common.tcp.event.SID42374Event;
import com.netease.cc.solnenia.controller.member.SolneNiaMemberListModel;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.ixvifen.SolneNiaMemberTcp;
import memberdata.MemberDataSource;

/**
 * View model of the audio hall member list. Pages are asked for over TCP (42366/6) and handed on
 * as (list so far, first page, no more pages); a member entering the hall (42374) asks the page to
 * refresh through memberLiveData.
 */
public class AudioHallDateLinkEventHandler extends ViewModel {

    public static final int PAGE_SIZE = 20;
    private static final int CID_MEMBER_LIST = 6;

    private final MutableLiveData<SID42374Event> memberLiveData = new MutableLiveData<>();
    private final MutableLiveData<SolneNiaMemberListModel> selfInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Triple<List<SolneNiaMemberListModel>, Boolean, Boolean>> memberListLiveData =
            new MutableLiveData<>();

    private final List<SolneNiaMemberListModel> members = new ArrayList<>();
    /**
     * Page last asked for; pages start at 1.
     */
    private int requestPage = 1;

    public AudioHallDateLinkEventHandler() {
        EventBusRegisterUtil.register(this);
    }

    public MutableLiveData<SID42374Event> getMemberLiveData() {
        return memberLiveData;
    }

    public MutableLiveData<SolneNiaMemberListModel> getSelfInfoLiveData() {
        return selfInfoLiveData;
    }

    public MutableLiveData<Triple<List<SolneNiaMemberListModel>, Boolean, Boolean>> getMemberListLiveData() {
        return memberListLiveData;
    }

    /**
     * loadMore asks for the page after the last one; otherwise the list starts again at page 1.
     */
    public synchronized void loadMembers(boolean loadMore) {
        requestPage = loadMore ? requestPage + 1 : 1;
        SolneNiaMemberTcp.fetchRoomMemberList(requestPage, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42366Event event) {
        if (event.cid != CID_MEMBER_LIST) {
            return;
        }
        JSONObject data = event.optSuccData();
        if (data == null) {
            // A failed page leaves the list as it was, but still ends the refresh.
            synchronized (this) {
                memberListLiveData.postValue(new Triple<>(new ArrayList<>(members), requestPage == 1, true));
            }
            return;
        }
        JSONArray array = data.optJSONArray("list");
        List<SolneNiaMemberListModel> page = array == null ? null : JsonModel.parseArray(array, SolneNiaMemberListModel.class);
        JSONObject self = data.optJSONObject("self");
        selfInfoLiveData.postValue(self == null ? null : JsonModel.parseObject(self, SolneNiaMemberListModel.class));
        List<SolneNiaMemberListModel> result;
        boolean firstPage;
        synchronized (this) {
            firstPage = requestPage == 1;
            if (firstPage) {
                members.clear();
            }
            if (page != null) {
                members.addAll(page);
            }
            result = new ArrayList<>(members);
        }
        MemberDataSource.getInstance().setMembers(result);
        boolean noMore = page == null || page.size() < PAGE_SIZE;
        memberListLiveData.postValue(new Triple<>(result, firstPage, noMore));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42374Event event) {
        memberLiveData.postValue(event);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBusRegisterUtil.unregister(this);
    }
}
