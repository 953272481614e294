/*
 * Shows a charm ranking list in a RecyclerView and, for a TCP-logged-in user, a bottom card with
 * that user's own rank, both fed by LiveData from RankViewModel. onViewCreated attaches the
 * observers and sends the requests. updateRankList builds the adapter from the first non-null
 * payload and then detaches its own observer. When the global service grants permission and has a
 * current fragment, a LoveRankViewModel scoped to that fragment supplies an on/off flag and
 * per-uid JSON. rankSwitchOpen carries that flag into updateRankList, which then fetches love-rank
 * data for the top entries, and updateLoveRank attaches the results to them.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.solnenia.fascinate.FascinateRankItemModel;
import com.netease.cc.activity.solnenia.fascinate.FascinateRankModel;
import com.netease.cc.activity.solnenia.fascinate.FascinateUserModel;
import com.netease.cc.activity.solnenia.love.LoveRankModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.JsonModel;

import app.component.ServiceRegistry;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import fascinaterank.RankViewModel;

import org.json.JSONObject;

import love.rank.LoveRankViewModel;

public class FascinateRankFragment extends BaseRxFragment {

    public static final String TAG = "FascinateRankFragment";

    private RankViewModel rankViewModel;

    /**
     * Kept in a field so the same instance can be handed to removeObserver in updateRankList; a
     * fresh method reference would not match the one that was registered.
     */
    private final Observer<FascinateRankModel> rankObserver = this::updateRankList;

    private RecyclerView recyclerView;

    private View bottomLayout;

    private FascinateRankAdapter adapter;

    /**
     * Stays null unless the permission check passes and a current fragment exists. It is scoped to
     * that other fragment, so its LiveData is shared with it.
     */
    private LoveRankViewModel fascinateViewModel;
    // 默认关闭
    private boolean rankSwitchOpen;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_room_fascinate_list, container, false);
        recyclerView = rootView.findViewById(R.id.recycle_list_fascinate);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isSpecial =
                ChannelDataController.getInstance().isSpecialMode();
        rankViewModel = RankViewModel.of(this, isSpecial);
        // Observing with the view lifecycle owner detaches these observers when the view is
        // destroyed, so a recreated view registers them again here.
        rankViewModel.getRankData().observe(getViewLifecycleOwner(), rankObserver);
        rankViewModel.getMyRankData().observe(getViewLifecycleOwner(), this::updateMyRank);
        rankViewModel.requestRankList();

        if (UserConfig.isTcpLogin()) {
            bottomLayout.setVisibility(View.VISIBLE);
            // The personal rank is requested only while TCP-logged-in; otherwise the bottom card
            // stays hidden and updateMyRank is never fed.
            rankViewModel.requestMyRank();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null && globalService.checkPermission(getActivity())) {
            Fragment topFragment = globalService.getCurrentFragment();
            // Returning here leaves fascinateViewModel null, which later stops updateRankList from
            // requesting love-rank data.
            if (topFragment == null) {
                return;
            }
            fascinateViewModel = ViewModelProviders.of(topFragment).get(LoveRankViewModel.class);
            fascinateViewModel.rankData.observe(getViewLifecycleOwner(), this::updateLoveRank);
            fascinateViewModel.switchEnabled.observe(getViewLifecycleOwner(), this::updateRankSwitch);

            // Applies any flag value the view model already holds right away, so the adapter gets
            // the current state without waiting for a change.
            if (fascinateViewModel.switchEnabled.getValue() != null) {
                updateRankSwitch(fascinateViewModel.switchEnabled.getValue());
            }

        }
    }

    private void updateRankList(@Nullable FascinateRankModel model) {
        if (model == null) {
            return;
        }
        model.addDataToItemModel();
        // Built only once, from the first payload's list and description; later calls reuse this
        // adapter.
        if (adapter == null) {
            adapter = new FascinateRankAdapter(model.rankList, model.getRankDesc());
        }
        // Attaches the layout manager and adapter only when the adapter is not yet set, which
        // happens on the first payload.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        // Detached after the first non-null payload, so later emissions are ignored; a null
        // payload returns earlier and keeps the observer attached.
        rankViewModel.getRankData().removeObserver(rankObserver);
        // The fetch happens only if the flag was already true when the list arrived; if it turns
        // on later, updateRankSwitch just refreshes the adapter.
        if (rankSwitchOpen && fascinateViewModel != null) {
            Logger.info(TAG, "宠爱榜开关已打开 开始请求宠爱榜第一名数据");
            adapter.setLoveRankSwitch(rankSwitchOpen);
            List<Integer> loveRankUidList = new ArrayList<>();
            FascinateRankItemModel firstRankModel = adapter.getTopListItem();
            // 请求宠爱榜第一名面板数据
            if (firstRankModel != null && firstRankModel.topList != null && firstRankModel.topList.size() > 0) {
                for (FascinateRankItemModel rankItemModel : firstRankModel.topList) {
                    // Non-positive uids are skipped; for example, top uids [101, 0, 205] send
                    // [101, 205].
                    if (rankItemModel.uid > 0) {
                        loveRankUidList.add(rankItemModel.uid);
                    }
                }
                LoveRankViewModel.fetchRankForAnchors(loveRankUidList);
            }
        }
    }

    private void updateMyRank(FascinateUserModel userModel) {
        if (userModel == null) {
            return;
        }
        // One listener bound to the user's uid is shared by the rank, avatar, gender icon and
        // nickname views; the score view gets none.
        FascinateRankAdapter.UserCardClickListener listener =
                new FascinateRankAdapter.UserCardClickListener(userModel.uid);

        TextView tvRank = (TextView) rootView.findViewById(R.id.tv_my_rank_no);
        // The number appears only for rank ≤ 15 with a nonzero score; for example, rank 3 with
        // score 0, or rank 16, shows 未上榜 instead.
        if (userModel.rank <= 15 && userModel.charmingScore != 0) {
            tvRank.setText(userModel.rank + "");
        } else {
            tvRank.setText("未上榜");
        }
        tvRank.setOnClickListener(listener);

        ImageView ivUserHeader = rootView.findViewById(R.id.iv_my_user_header);
        ImgLoadUtils.displayWithDefaultPlaceholder(userModel.purl, ivUserHeader);
        ivUserHeader.setOnClickListener(listener);

        ImageView ivGenderIcon = rootView.findViewById(R.id.iv_my_gender_icon);
        // Gender 0 gets the female icon, and any other value gets the male one.
        if (userModel.gender == 0) {
            ivGenderIcon.setImageResource(R.drawable.icon_gender_female);
        } else {
            ivGenderIcon.setImageResource(R.drawable.icon_gender_male);
        }
        ivGenderIcon.setOnClickListener(listener);
        TextView tvNickname = rootView.findViewById(R.id.tv_my_nickname);
        tvNickname.setText(StringUtils.ellipsize(userModel.nickname, 8));

        TextView tvScore = rootView.findViewById(R.id.tv_my_rank_value);
        tvScore.setText(StringUtils.formatNumber(userModel.charmingScore));
        tvNickname.setOnClickListener(listener);
    }

    /**
     * The JSON is keyed by uid as a string, and each top entry looks up its own key. A key that is
     * missing or fails to parse leaves that entry's previous loveRankModel unchanged. The adapter
     * is refreshed whenever it exists, even with no top list.
     */
    private void updateLoveRank(JSONObject data) {
        if (data == null) {
            return;
        }
        if (adapter != null) {
            FascinateRankItemModel rankModel = adapter.getTopListItem();
            if (rankModel != null && rankModel.topList != null && rankModel.topList.size() > 0) {
                for (FascinateRankItemModel rankItemModel : rankModel.topList) {
                    LoveRankModel model = JsonModel.parseObject(data.optString("" + rankItemModel.uid), LoveRankModel.class);
                    if (model != null) {
                        rankItemModel.loveRankModel = model;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void updateRankSwitch(Boolean newState) {
        // Stored for the next updateRankList call, which only uses it if the switch is already set
        // when the list arrives.
        rankSwitchOpen = newState;
        if (adapter != null) {
            adapter.setLoveRankSwitch(newState);
            adapter.notifyDataSetChanged();
        }
    }

}
