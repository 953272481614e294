/*
 * Keeps the list of decree boxes for the current room and drives their view. TCP events arriving
 * on background subscriber threads are parsed into NewDecreeBox objects and filtered to the
 * current top and sub channel. They are then posted through postRunnable to addOrUpdateBox, which
 * merges them by lotteryId into the boxes list. The first new box creates a NewDecreeBoxView over
 * that list. The view calls back through DecreeBoxListener, and pendingBind decides whether
 * onBoxDropped registers the view with decreeViewModel or only moves it to the head. Login-out,
 * refresh, no-boxes and destroy each reset part of this state.
 */
package app.decree;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41327Event;
import com.netease.cc.common.tcp.event.SID41328Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.decree.fragment.DecreeBonusResultDialogFragment;
import com.netease.cc.selradex.decree.fragment.DecreeListDialogFragment;
import com.netease.cc.selradex.decree.model.NewDecreeBox;
import com.netease.cc.selradex.decree.view.NewDecreeBoxView;
import com.netease.cc.utils.DeviceInfo;

import app.event5.RefreshEvent;
import app.roomcontroller.ControllerRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;

import cyrelor.CyreLorController;

import dialog.DialogHelper;

import stats.keys.StatKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@FragmentScope
public class DecreeBoxController extends RoomController implements NewDecreeBoxView.DecreeBoxListener {
    private static final String TAG = "DecreeBoxController";

    /**
     * Field-injected after construction by the factory or DecreeBoxViewModelInjector, so every use
     * null-checks it. It receives this controller's view through addBoxView, removeBoxView and
     * moveBoxViewToHead.
     */
    @Inject
    public CyreLorController decreeViewModel;
    /**
     * Null until the first box with a new lotteryId arrives, and set back to null whenever the
     * view is released. It is constructed with the boxes list reference, and setNewDecreeBoxList
     * is called again after each change.
     */
    private NewDecreeBoxView boxView;

    /**
     * Asks for the box list with sid 41328, cid 2 and an empty JSON body. Incoming sid 41328
     * events with cid 2 are handled by handleBoxListArray.
     */
    public static void requestBoxes() {
        TCPClient.getInstance().send(41328, 2, 41328, 2, JsonData.obtain(), true, true);
    }

    /**
     * Event types for parseBox: INIT and UPDATE both expect the box under a "data" key of the
     * passed object, while ITEM treats the passed object itself as the box.
     */
    private static final int TYPE_BOX_INIT = 2057;
    private static final int TYPE_BOX_UPDATE = 2058;
    // the JSON object is the box itself, not wrapped in "data"
    private static final int TYPE_BOX_ITEM = 2059;

    // 保存所有的box.
    private final List<NewDecreeBox> boxes = new ArrayList<>();


    /**
     * Handles sid 41327 pushes. Only cid 1 is used, and its payload is parsed as a "data"-wrapped
     * box for the current channel.
     */
    private void handleListEvent(SID41327Event event) {
        switch (event.cid) {
            case 1:
                // Channel ids are read when the event arrives, so parseBox drops boxes whose
                // channel differs from the one the user is in at that moment.
                int cid = ChannelDataController.getInstance().getChannelId();
                int topcid = ChannelDataController.getInstance().getTopChannelId();
                parseBox(topcid, cid, event.mData.mJsonData, TYPE_BOX_INIT);
            default:
                break;
        }
    }

    /**
     * Routes sid 41328 by cid: 2 is a list, 100 a single box update and 101 a bonus result. Any
     * other cid is ignored.
     */
    private void handleBoxEvent(SID41328Event event) {
        int cid = ChannelDataController.getInstance().getChannelId();
        int topcid = ChannelDataController.getInstance().getTopChannelId();

        switch (event.cid) {
            case 2:
                handleBoxListArray(topcid, cid, event.mData.mJsonData);
                break;

            case 100:
                handleBoxUpdate(topcid, cid, event.mData.mJsonData);
                break;
            case 101:
                handlePropsEvent(event.mData.mJsonData);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts for sid 41328 are logged; nothing is retried or cleared here.
        if (event.sid != 41328) {
            return;
        }
        Logger.warn(TAG, String.format("new decree tcp timeout: %s", event));

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41327Event event) {
        handleListEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41328Event event) {
        handleBoxEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Every stored box loses its signed flag, and the view is asked to resend the requests it
        // had queued.
        clearSigned();
        if (boxView != null) {
            boxView.resendPendingRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Drops the view but keeps the boxes. A view is created again only when a box with a new
        // lotteryId arrives, and pendingBind makes onBoxDropped bind that view.
        pendingBind = true;
        if (boxView != null) {
            boxView.release();
            if (decreeViewModel != null) {
                decreeViewModel.removeBoxView(boxView);
            }
            boxView = null;
        }
    }

    /**
     * True while the current or next view has not been added to decreeViewModel. Only onBoxDropped
     * clears it; every path that discards or creates the view sets it again.
     */
    public boolean pendingBind = true;


    /**
     * Linear search by lotteryId. A null box or one without a lotteryId returns -1, so such boxes
     * are always appended as new entries.
     */
    private int indexOfBox(NewDecreeBox box) {
        if (box == null) {
            return -1;
        }
        if (box.lotteryId == null) {
            return -1;
        }
        for (int i = 0; i < boxes.size(); i++) {
            String lotteryId = boxes.get(i).lotteryId;
            if (lotteryId != null && lotteryId.equals(box.lotteryId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    private NewDecreeBoxView createBoxView() {
        return new NewDecreeBoxView(getActivity3(), boxes, this);
    }

    private void onBoxReceived(NewDecreeBox box) {
        addOrUpdateBox(box);
    }

    /**
     * For a known lotteryId, the incoming box replaces the stored one in place but first inherits
     * its dropOff. For example, an update for the box at index 0 keeps that entry's dropOff. An
     * unknown id is appended; if no view exists, one is created with pendingBind set so its first
     * drop binds it, otherwise the view gets the updated list.
     */
    private void addOrUpdateBox(NewDecreeBox box) {
        int idx = indexOfBox(box);
        if (idx >= 0) {
            box.dropOff = boxes.get(idx).dropOff;
            boxes.set(idx, box);
            if (boxView != null) {
                boxView.setNewDecreeBoxList(boxes);
            }
        } else {
            boxes.add(box);
            if (boxView == null) {
                pendingBind = true;
                boxView = createBoxView();
            } else {
                boxView.setNewDecreeBoxList(boxes);
            }
        }
    }

    private void clearSigned() {
        // Null entries are skipped; the list itself is not changed.
        for (int i = 0; i < boxes.size(); i++) {
            NewDecreeBox box = boxes.get(i);
            if (box != null) {
                box.signed = false;
            }
        }
    }

    private void postBonusResult(int code, String username, String items) {
        // The dialog is deferred through postRunnable instead of being shown from the background
        // subscriber thread that calls handlePropsEvent.
        postRunnable(() -> {
            showBonusResult(code, username, items);
        });
    }

    private void showBonusResult(int code, String username, String items) {
        DialogHelper.showWithTag(getActivity3(), getChildFragmentManager(),
                DecreeBonusResultDialogFragment.newInstance(code, username, items),
                DecreeBonusResultDialogFragment.class.getSimpleName());
    }

    /**
     * The constructor receives only the registry. decreeViewModel is assigned afterwards by the
     * factory or the members injector.
     */
    @Inject
    public DecreeBoxController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);

    }

    /**
     * Joins each prop as "name xcount", separated by "、", with "，已放至包裹。" after the last one. For
     * example, [{name:A,num:2},{name:B,num:1}] gives "A x2、B x1，已放至包裹。". Non-object entries are
     * skipped, and if the last entry is one of them the closing text is not added. Null input
     * gives "".
     */
    private String formatProps(JSONArray props) {
        if (props == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        final int len = props.length();

        for (int i = 0; i < len; i++) {
            JSONObject prop = props.optJSONObject(i);
            if (prop != null) {
                String name = prop.optString("name", "");
                int count = prop.optInt("num");
                sb.append(String.format(Locale.getDefault(),
                        "%s x%d%s", name, count, i == len - 1 ? "，已放至包裹。" : "、"));
            }
        }
        return sb.toString();
    }

    @Override
    public void onBoxDropped() {
        if (boxView == null) {
            return;
        }
        if (pendingBind) {
            // 需要绑定, 新加进来的
            pendingBind = false;
            if (decreeViewModel != null) {
                decreeViewModel.addBoxView(boxView);
                // 只在绑定的时候进行计数. 发送点击
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())
                                ? StatKeys.clkNew193
                                : StatKeys.clkNew191)
                        .addMainInfo(new ReportInfo().put("name", "圣旨"))
                        .addLogFromPage("N1213", "245105")
                        .send();
            }
        } else {
            if (decreeViewModel != null) {
                decreeViewModel.moveBoxViewToHead(boxView.getPriority());
            }
        }
    }

    @Override
    public void onNoBoxesLeft() {
        if (boxView != null) {
            boxView.release();
            if (decreeViewModel != null) {
                decreeViewModel.removeBoxView(boxView);
            }
            boxView = null;
            pendingBind = true;
        }

        if (listDialog != null && listDialog.isAdded()) {
            listDialog.dismissAllowingStateLoss();
        }

    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Leaving the room sends a new box list request over TCP.
        requestBoxes();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no events arrive during teardown. The boxes are cleared before the
        // view is released.
        EventBusRegisterUtil.unregister(this);
        boxes.clear();
        pendingBind = true;
        if (boxView != null) {
            // Sign requests the user already made go out now; release then drops their queued
            // copies and the view's timers.
            boxView.resumePendingRequests();
            boxView.release();
            if (decreeViewModel != null) {
                decreeViewModel.removeBoxView(boxView);
            }
            boxView = null;
        }
        super.onDestroy();
    }

    /**
     * Kept so a repeated sign-all request does not stack a second dialog, and so onBoxesChanged
     * and onNoBoxesLeft can reach the open one.
     */
    private DecreeListDialogFragment listDialog;

    @Override
    public void onSignAllRequested() {

        if (boxes == null) {
            return;
        }
        if (boxes.size() == 0) {
            return;
        }
        if (listDialog == null || !listDialog.isAdded()) {
            listDialog = DecreeListDialogFragment.newInstance((ArrayList<NewDecreeBox>) boxes);
            DialogHelper.show(getActivity3(), getChildFragmentManager(), listDialog);
        }
    }

    @Override
    public void onBoxesChanged() {
        if (listDialog == null) {
            return;
        }
        if (boxes == null) {
            return;
        }
        if (boxes.size() == 0) {
            return;
        }
        listDialog.setDecreeList((ArrayList<NewDecreeBox>) boxes);
    }

    /**
     * Forwards only when the payload has a "data" object; parseBox then extracts that object again
     * itself.
     */
    public void handleBoxUpdate(int topcid, int cid, JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        parseBox(topcid, cid, object, TYPE_BOX_UPDATE);
    }

    /**
     * Takes the box from the object itself for ITEM, or from its "data" child otherwise. The box
     * is dropped unless its topcid and subcid equal the given ids; for example, current 10/20 with
     * a box of 10/21 is ignored. A matching box is posted to onBoxReceived, so the list changes
     * only inside the posted runnable.
     */
    public void parseBox(int topcid, int cid, JSONObject object, int eventType) {
        if (object == null) {
            return;
        }
        JSONObject data = (eventType == TYPE_BOX_ITEM)
                ? object
                : object.optJSONObject("data");
        if (data == null) {
            return;
        }
        NewDecreeBox box = new NewDecreeBox(data);
        if (box.topcid != topcid || box.subcid != cid) {
            return;
        }
        postRunnable(() -> {
            onBoxReceived(box);
        });

    }

    /**
     * Each element of data.list is parsed as an unwrapped ITEM. Non-object elements come back as
     * null from optJSONObject and stop at parseBox's null check.
     */
    public void handleBoxListArray(int topcid, int cid, JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            parseBox(topcid, cid, list.optJSONObject(i), TYPE_BOX_ITEM);
        }
    }

    /**
     * The result code is 1 when props is missing or empty and 0 otherwise. nick defaults to an
     * empty string.
     */
    public void handlePropsEvent(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray props = data.optJSONArray("props");
        String items = formatProps(props);
        String username = data.optString("nick", "");
        postBonusResult(props == null || props.length() == 0 ? 1 : 0, username, items);
    }
}
