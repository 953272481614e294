/*
 * Shows a user's companion-play stats: order count, speed and attitude ratings, and a
 * non-scrolling list of companion games. The model starts from the "data" argument and can later
 * be replaced from three places: the parent fragment's UserInfoViewModel, a cid 11 SID41927Event
 * carrying a whole model, or a new fetch issued when a cid 1002 order event has one of the listed
 * states. Every update ends in refreshViews, which uses the views found in onViewCreated. Events
 * are registered in onViewCreated and unregistered in onDestroyView, so they only arrive while the
 * view exists. On login the self profile takes the new account's uid.
 */
package com.netease.cc.userinfo.user.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.userinfo.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.userinfo.UserInfoManager;
import app.userinfo.UserInfoViewModel;
import userinfo.UserInfoTcpRequests;
import user.session.UserDataManager;

import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.cui.CcFunFontTextView;
import com.netease.cc.model.UserIxtaRiaInfoModel;
import com.netease.cc.userinfo.user.adapter.SkillListAdapter2;
import com.netease.cc.userinfo.user.view.StarRatingBar;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class UserIxtaRiaInfoFragment extends Fragment {

    /**
     * Filters all incoming data by owner. It is read from the arguments and replaced on login when
     * isSelf.
     */
    private int uid;
    private boolean isSelf;
    private UserIxtaRiaInfoModel model;
    private TextView speedView;
    private StarRatingBar speedBar;
    private TextView attitudeView;
    private StarRatingBar attitudeBar;
    private CcFunFontTextView orderCountView;
    private RecyclerView skillList;
    private SkillListAdapter2 companionAdapter;
    private UserInfoViewModel viewModel;

    private void onModelReceived(UserIxtaRiaInfoModel model) {
        // Drops null models, models without anchorInfo and other users' models, e.g.
        // anchorInfo.uid 5 while uid is 7 is ignored.
        if (model != null && model.anchorInfo != null && model.anchorInfo.uid == uid) {
            this.model = model;
            refreshViews();
        }
    }

    /**
     * uid is stored with putSerializable and read back with getInt in onViewCreated; Bundle.getInt
     * reads the boxed Integer.
     */
    public static UserIxtaRiaInfoFragment newInstance(UserIxtaRiaInfoModel model, int uid, boolean isSelf) {
        UserIxtaRiaInfoFragment fragment = new UserIxtaRiaInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putSerializable("uid", uid);
        args.putBoolean("is_self", isSelf);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindRating(TextView scoreTxt, StarRatingBar starBar, float score) {
        // A score of zero or below shows the placeholder text and hides the stars. Example: 4.5
        // shows "4.5" and 4.5 stars.
        if (score > 0) {
            scoreTxt.setText(String.valueOf(score));
            starBar.setVisibility(View.VISIBLE);
            starBar.setStarRating(score);
        } else {
            scoreTxt.setText(ResHelper.getString4(R.string.ixtaria_rating_null));
            starBar.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // model can still be null here, since the "data" argument may be absent until the
        // ViewModel or an event supplies one.
        if (model == null) {
            return;
        }
        orderCountView.setText(StringUtils.formatCount(model.order_cnt));
        bindRating(speedView, speedBar, model.speed_avr);
        bindRating(attitudeView, attitudeBar, model.attit_avr);
        // The list hides when the games list is null or empty, or when anchorInfo is missing.
        // Otherwise the adapter gets the whole model together with the games.
        if (model.companion_games == null || model.anchorInfo == null || model.companion_games.isEmpty()) {
            skillList.setVisibility(View.GONE);
        } else {
            skillList.setVisibility(View.VISIBLE);
            companionAdapter.setData(model, model.companion_games);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_anchor_skill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view registers again
        // without a duplicate.
        EventBusRegisterUtil.unregister(this);
    }

    //约玩进度更改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        // For cid 11 the reply must match uid through UserInfoManager.isUidMatch and carry code 0;
        // a missing code counts as -1 and is rejected. Unlike onModelReceived, anchorInfo.uid is
        // not checked here.
        if (event.cid == 11) {
            JSONObject data = event.optSuccData();
            if (UserInfoManager.isUidMatch(data, uid) && data.optInt("code", -1) == 0) {
                UserIxtaRiaInfoModel parsed = JsonModel.parseObject(data, UserIxtaRiaInfoModel.class);
                if (parsed != null) {
                    model = parsed;
                    refreshViews();
                }
            }
        } else if (event.cid == 1002) {
            JSONObject data = event.optData();
            if (data != null) {
                JSONObject order = data.optJSONObject("order");
                if (order != null) {
                    int state = order.optInt("state", 0);
                    // Only these order states start a new fetch for uid; a missing state defaults
                    // to 0 and so also fetches.
                    if (state == 2 || state == 8 || state == 9 || state == 0) {
                        UserInfoTcpRequests.fetchUserIxtaRiaInfo(uid);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        speedView = view.findViewById(R.id.tv_speedScore_1);
        speedBar = view.findViewById(R.id.rb_speedScore_1);
        attitudeView = view.findViewById(R.id.tv_attitudeScore_1);
        attitudeBar = view.findViewById(R.id.rb_attitudeScore_1);
        orderCountView = view.findViewById(R.id.tv_order_count_1);
        skillList = view.findViewById(R.id.ixtaria_skill_list_2);
        // With canScrollVertically false and nested scrolling off, the list never scrolls on its
        // own and scrolling is left to the views around it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext2.getApplication(),
                RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        skillList.setNestedScrollingEnabled(false);
        skillList.setLayoutManager(layoutManager);
        skillList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                // Adds a 10dp gap below every item and no other offset.
                outRect.set(0, 0, 0, DensityUtil.dpIntToPx(10));
            }
        });
        companionAdapter = new SkillListAdapter2();
        skillList.setAdapter(companionAdapter);
        // Arguments are read only after the views and adapter exist, so the refreshViews call that
        // follows can bind at once.
        if (getArguments() != null) {
            model = (UserIxtaRiaInfoModel) getArguments().getSerializable("data");
            uid = getArguments().getInt("uid");
            isSelf = getArguments().getBoolean("is_self");
        }
        refreshViews();
        EventBusRegisterUtil.register(this);
        // The ViewModel is scoped to the parent fragment, so both share one instance. The observer
        // follows the view lifecycle, and without a parent this source is skipped.
        if (getParentFragment() != null) {
            viewModel = ViewModelProviders.of(getParentFragment()).get(UserInfoViewModel.class);
            viewModel.getIxtaRiaInfoValue().observe(getViewLifecycleOwner(), ixtaRiaInfoModel -> {
                onModelReceived(ixtaRiaInfoModel);
            });
        }
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Only the user's own profile follows the login. Writing uid back into the arguments keeps
        // it when onViewCreated rereads them after the view is recreated.
        if (isSelf) {
            uid = UserDataManager.getUid();
            if (getArguments() != null) {
                getArguments().putSerializable("uid", uid);
            }
        }
    }

}
