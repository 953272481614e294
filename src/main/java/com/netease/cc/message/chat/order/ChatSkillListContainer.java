/*
 * Shows a horizontally paged strip of an anchor's skills inside a chat screen and opens the order
 * page for a tapped skill. It observes the chat fragment's lifecycle and listens on the event bus.
 * A skill-list reply for the matching anchor is reordered so the skill passed in at construction
 * comes first, then posted to the main handler, which builds a fresh adapter and page indicator.
 * The strip shows only when the list is non-empty, the page came from one of two accompany sources
 * and no skill-clicked state is set.
 */
package com.netease.cc.message.chat.order;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.fragment.AbstractChatFragment;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.ListCirclePageIndicator;

import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.component.ServiceRegistry;

import app.services.IxtaRiaService;

import app.event.StateEvent;

import app.tcp.request.AccompanyTcp;

import handler.MainHandler;

public class ChatSkillListContainer implements LifecycleObserver {
    /**
     * Converted from 10 dp once at class load. Each item gets this as both its left and right
     * offset, so neighbouring items sit twice this far apart.
     */
    private static final int itemSpacing = DensityUtil.dpToPxApp(10);

    private final View layoutView;
    private final RecyclerView skillRecycler;
    private final ListCirclePageIndicator pageIndicator;
    private final AbstractChatFragment chatFragment;
    private final String anchorUid;
    private final FragmentActivity activity;
    private String fromPage;
    private final boolean fromAccompany;
    @Nullable
    private final IxtaRiaAnchorSkillInfo skillInfo;
    private List<IxtaRiaAnchorSkillInfo.Skill> skillList;

    private boolean skillClicked = false; // 技能是否被点击，该标志位用于控制技能兜底展示

    private final MainHandler handler = new MainHandler();

    public static int getItemSpacing() {
        return itemSpacing;
    }

    public ChatSkillListContainer(@NonNull View root, String anchorUid, String from, boolean fromAccompany,
                                  @Nullable IxtaRiaAnchorSkillInfo skillInfo, AbstractChatFragment chatFragment,
                                  FragmentActivity activity) {
        // Registers for lifecycle callbacks so that onDestroy runs on the fragment's ON_DESTROY,
        // where the bus registration made at the end is also undone.
        chatFragment.getLifecycle().addObserver(this);

        this.anchorUid = anchorUid;
        this.fromAccompany = fromAccompany;
        fromPage = from;
        this.skillInfo = skillInfo;
        this.chatFragment = chatFragment;
        this.activity = activity;

        layoutView = root.findViewById(R.id.layout_chat_skill_list);
        skillRecycler = layoutView.findViewById(R.id.recyclerView_skill);
        pageIndicator = layoutView.findViewById(R.id.indicator_skill);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(chatFragment.getActivity(),
                RecyclerView.HORIZONTAL, false);
        skillRecycler.setLayoutManager(layoutManager);
        skillRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(getItemSpacing(), 0, getItemSpacing(), 0);
            }
        });

        // Snapping makes the strip settle on one skill per swipe, in step with the page indicator.
        PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(skillRecycler);

        EventBusRegisterUtil.register(this);
    }

    private boolean isFromAccompanyPage() {
        // Needs both an accepted source and no skill-clicked state; if either check fails, the
        // strip is hidden on the next refresh.
        return (fromPage.equals("from_accompany_page") || fromPage.equals("from_accompany_user_info")) && !skillClicked;
    }

    private void updateSkills(@NonNull List<IxtaRiaAnchorSkillInfo.Skill> skills) {

        if (skillInfo != null) {
            // 将页面传入的skill数据 放到recycler位置0
            for (int i = 0; i < skills.size(); i++) {
                // Moves the first skill whose id matches the passed-in skill to index 0, so ids
                // [4, 7, 9] with id 7 become [7, 4, 9]. The caller's list is changed before it is
                // copied.
                if (skills.get(i).id == skillInfo.skill.id) {
                    skills.add(0, skills.remove(i));
                    break;
                }
            }
        }

        skillList = new ArrayList<>();
        skillList.addAll(skills);

        // Posted to the main handler so that onDestroy's removeCallbacksAndMessages can cancel it.
        handler.post(this::refreshSkillList);
    }

    /**
     * 判断当前是否为陌生人聊天界面
     */
    private boolean isStrangerChat() {
        return chatFragment instanceof StrangerChatFragment;
    }

    /**
     * Does nothing when no IxtaRiaService is registered. The source label depends on whether this
     * is a stranger chat.
     */
    private void openSkillOrder(int pos, IxtaRiaAnchorSkillInfo.Skill skill) {
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            // The anchor uid string is parsed to an int, and fromAccompany is sent as 1 or 0.
            ixtaRiaService.openPlayPage(activity,
                    StringUtils.toInt(anchorUid),
                    skill.id,
                    false,
                    isStrangerChat() ? "stranger_im_page" : "friend_im_page",
                    fromAccompany ? 1 : 0);
        }
    }

    private void handleSkillData(JSONObject data) {
        if (data != null) {
            JSONObject anchorInfoJson = data.optJSONObject("anchor_info");
            if (anchorInfoJson != null) {
                // When anchor_info is present, it must parse and match this screen's anchor uid,
                // or the whole reply is ignored. A reply without anchor_info is accepted as it is.
                IxtaRiaAnchorSkillInfo.AnchorInfo anchorInfo = JsonModel.parseObject(anchorInfoJson, IxtaRiaAnchorSkillInfo.AnchorInfo.class);
                if (anchorInfo == null || !StringUtils.isEqual(String.valueOf(anchorInfo.uid), anchorUid)) { // 判断当前展示的是否为anchor_info中的主播技能
                    return;
                }
            }

            JSONArray jsonArray = data.optJSONArray("skill_list");
            if (jsonArray != null) {
                // A missing skill_list or a failed parse leaves the current list and view
                // unchanged.
                List<IxtaRiaAnchorSkillInfo.Skill> skills = JsonModel.parseArray(jsonArray, IxtaRiaAnchorSkillInfo.Skill.class);
                if (skills != null) {
                    updateSkills(skills);
                }
            }
        }
    }

    private void refreshSkillList() {
        // Hides the whole strip when there is nothing to show or the accompany-source check fails,
        // before any adapter work is done.
        if (skillList == null || skillList.isEmpty() || !isFromAccompanyPage()) {
            UiTools.setViewVisibility(layoutView, View.GONE);
            return;
        }

        if(skillRecycler == null || pageIndicator == null) {
            return;
        }

        // Builds a new adapter on each refresh and rebinds the indicator to it with the new count.
        ChatSkillListAdapter ixtaRiaSkillListAdapter = new ChatSkillListAdapter(skillList, this::openSkillOrder);

        skillRecycler.setAdapter(ixtaRiaSkillListAdapter);

        pageIndicator.setRecyclerView(skillRecycler);
        pageIndicator.setCount(skillList.size());
        // The indicator appears only when there are two or more skills.
        pageIndicator.setVisibility(skillList.size() > 1 ? View.VISIBLE : View.GONE);

        UiTools.setViewVisibility(layoutView, View.VISIBLE);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        // Clearing every post keeps a pending refreshSkillList from touching the views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        // Only command id 11 is handled here, and its payload is read from the nested data object.
        if (event.cid == 11) {
            if (event.mData == null || event.mData.mJsonData == null) {
                return;
            }
            handleSkillData(event.mData.mJsonData.optJSONObject("data"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        if (event.type == 1) {
            // The payload is cast to boolean, so a type 1 event must carry a Boolean.
            skillClicked = (boolean) event.payload;

            if(skillClicked) {
                UiTools.setViewVisibility(layoutView, View.GONE);
            } else {
                // When the state is cleared, skill info is requested again only for accompany
                // sources. The strip stays hidden until new data refreshes it.
                if (isFromAccompanyPage()) {
                    AccompanyTcp.fetchUserAccompanyInfoWithTrim(StringUtils.toInt(anchorUid), 1);
                }
            }

        }
    }

}
