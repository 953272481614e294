package app.zenrator.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ZenraTorListBinding;
import app.chat.ChatAdapterBean;
import app.component.ServiceRegistry;
import app.recycler2.BindingViewHolder;
import app.services.UserInfoNavigator;
import app.ui.common.AppContext2;

import com.netease.cc.main.R;
import com.netease.cc.main.zenrator.model.DemandInfo;
import com.netease.cc.main.zenrator.model.RoleInfo;
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


/**
 * One card of the find-lordanor lists: a posted demand (view type 4 of FindPlayerAdapter) or a
 * playmate (FindPlaymateAdapter). The quick words
 * fill the input; sending greets the poster once through the follow-message request, whose reply
 * (SID11 cid 25) ZenraTorActivity reports as the "seek_friend" chat source.
 */
public class ZenraTorViewHolder extends BindingViewHolder<ZenraTorListBinding> {

    public ZenraTorViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        binding.listInfo.setLayoutManager(
                new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        binding.listWord.setLayoutManager(
                new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onItemBound(Object data) {
        // Any other payload (or null) leaves the card as it was.
        if (data instanceof DemandInfo) {
            bindDemand((DemandInfo) data);
        } else if (data instanceof LordanorItem.LordanorInfo) {
            bindPlaymate((LordanorItem.LordanorInfo) data);
        }
    }

    private void bindDemand(DemandInfo info) {
        ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), binding.imgUserAvatar,
                info.getPurl(), 0, R.drawable.icon_mine_default_user);
        binding.imgUserAvatar.setOnClickListener(v -> openUserInfo(info.getUid()));
        binding.tvUserName.setText(info.getNick());
        // Gender 0 is female, as on the lordanor top-bar item.
        binding.imgGender.setImageResource(info.getGender() == 0
                ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);
        ImageLoaderUtil.loadImageWithDefault(info.getMobileLogo(), binding.imgGameIcon);
        binding.imgSystemRecommend.setVisibility(info.isSystemRec() ? View.VISIBLE : View.GONE);
        // A positive room id means the poster is in a room now.
        boolean inRoom = info.getRid() > 0;
        binding.tvInRoom.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        binding.svgaInRoomBoard.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        showText(binding.tvKolAuthen, info.getOfficialCertifiedTitle());
        showText(binding.tvPlayTime, info.getHourDesc());
        showText(binding.tvTags, info.getContent());

        ArrayList<String> roles = new ArrayList<>();
        for (RoleInfo role : info.getRoleInfo()) {
            roles.add(TextUtils.isEmpty(role.getServerName())
                    ? role.getGameName() : role.getGameName() + " " + role.getServerName());
        }
        binding.listInfo.setAdapter(new GameInfoAdapter(roles));
        binding.listWord.setAdapter(new FastWordAdapter(new ArrayList<>(info.getWords()),
                word -> binding.etMsg.setText(word)));

        showSendState(info.getHasSendMsg());
        binding.btnSend.setOnClickListener(v -> {
            if (!info.getHasSendMsg()) {
                sendMessage(info.getUid(), () -> info.setHasSendMsg(true));
            }
        });
    }

    /**
     * A playmate of the find-lordanor dialog: the bound game role gives the icon and the info
     * rows, and the channel info tells whether the playmate is in a room.
     */
    private void bindPlaymate(LordanorItem.LordanorInfo info) {
        ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), binding.imgUserAvatar,
                info.purl, 0, R.drawable.icon_mine_default_user);
        binding.imgUserAvatar.setOnClickListener(v -> openUserInfo(info.uid));
        binding.tvUserName.setText(info.nickname);
        binding.imgGender.setImageResource(info.gender == 0
                ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);
        binding.imgSystemRecommend.setVisibility(View.GONE);
        boolean inRoom = info.getRoomId() > 0;
        binding.tvInRoom.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        binding.svgaInRoomBoard.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        showText(binding.tvLogout, info.onlineState != null ? info.onlineState.msg : null);
        showText(binding.tvPlayTime, info.playGame);
        showText(binding.tvKolAuthen, null);
        showText(binding.tvTags, null);

        ArrayList<String> roles = new ArrayList<>();
        LordanorItem.Role role = info.role;
        ImageLoaderUtil.loadImageWithDefault(role != null && role.catalog != null
                ? role.catalog.mobileLogo : null, binding.imgGameIcon);
        if (role != null) {
            // Each entry is a label and its value, e.g. ["段位", "钻石"].
            if (role.gameInfoList != null) {
                for (List<String> pair : role.gameInfoList) {
                    roles.add(TextUtils.join(" ", pair));
                }
            }
        }
        binding.listInfo.setAdapter(new GameInfoAdapter(roles));
        binding.listWord.setAdapter(new FastWordAdapter(
                info.words == null ? new ArrayList<>() : new ArrayList<>(info.words),
                word -> binding.etMsg.setText(word)));

        showSendState(info.hasSendMsg);
        binding.btnSend.setOnClickListener(v -> {
            if (!info.hasSendMsg) {
                sendMessage(info.uid, () -> info.hasSendMsg = true);
            }
        });
    }

    private static void showText(android.widget.TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A card that has been greeted shows the sent mark instead of the input row.
     */
    private void showSendState(boolean sent) {
        binding.imgHasSend.setVisibility(sent ? View.VISIBLE : View.GONE);
        binding.layoutSend.setVisibility(sent ? View.GONE : View.VISIBLE);
        binding.layoutInputMessage.setVisibility(sent ? View.GONE : View.VISIBLE);
    }

    private void sendMessage(int uid, Runnable markSent) {
        String text = binding.etMsg.getText() == null ? "" : binding.etMsg.getText().toString().trim();
        // An empty input sends nothing.
        if (text.isEmpty()) {
            return;
        }
        ChatAdapterBean msg = new ChatAdapterBean();
        msg.sendContent = text;
        msg.uuid = UUID.randomUUID().toString();
        FriendTcp.sendFollowMsg(String.valueOf(uid), msg).subscribe(json -> {
            markSent.run();
            binding.etMsg.setText("");
            showSendState(true);
        }, error -> {
            // The input is kept so that the user can send again; the activity toasts the reason
            // that the reply carries.
        });
    }

    private static void openUserInfo(int uid) {
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null) {
            navigator.openUserInfoPage(uid, -2);
        }
    }
}
