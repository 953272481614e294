/*
 * Adapter that shows the audio hall member list in a RecyclerView. submitList copies the caller's
 * list into members and redraws every row, onBindViewHolder fills one row from a
 * SolneNiaMemberListModel, and setManagerMode shows or hides the exp column. Later changes to the
 * caller's list reach the rows only through the next submitList.
 */
package memberlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.member.SolneNiaMemberListModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.StringUtils;
import solnenia.databinding2.ItemSolneNiaMemberListBinding;
import tcp.MemberIconResolver;

/**
 * Rows of the audio hall member list: rank, avatar, nickname, member card, check-ins and, for the
 * hall's managers, each member's exp. A new first page scrolls the list back to the top.
 */
public class AudioHallMicStateEvent extends RecyclerView.Adapter<AudioHallMicStateEvent.MemberHolder> {

    private final List<SolneNiaMemberListModel> members = new ArrayList<>();
    private final RecyclerView recyclerView;
    private boolean managerMode;
    /**
     * With no more pages the last row drops its divider, marking the end of the list.
     */
    private boolean noMore;

    public AudioHallMicStateEvent(boolean managerMode, RecyclerView recyclerView) {
        this.managerMode = managerMode;
        this.recyclerView = recyclerView;
    }

    public void setManagerMode(boolean managerMode) {
        if (this.managerMode != managerMode) {
            this.managerMode = managerMode;
            // Every row is redrawn because the exp column's visibility is set per row in
            // onBindViewHolder.
            notifyDataSetChanged();
        }
    }

    public void submitList(List<SolneNiaMemberListModel> list, boolean noMore) {
        // A list no longer than one page counts as a first page. With PAGE_SIZE 20, a list of 20
        // rows scrolls back to the top, while 21 rows (a second page appended) keeps the scroll
        // position; a null list also counts as first.
        boolean firstPage = list == null || list.size() <= AudioHallDateLinkEventHandler.PAGE_SIZE;
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        this.noMore = noMore;
        notifyDataSetChanged();
        // recyclerView may be null; the rows still refresh, only the scroll is skipped.
        if (firstPage && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(ItemSolneNiaMemberListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        SolneNiaMemberListModel model = members.get(position);
        ItemSolneNiaMemberListBinding binding = holder.binding;
        binding.tvPosition.setText(String.valueOf(model.getSeq()));
        ImgLoadUtils.displayWithSizeAndCallback(model.getUrl(), binding.imgUserAvatar, R.drawable.default_icon, R.drawable.default_icon, null);
        binding.tvUserName.setText(StringUtils.truncate(model.getNickname(), 8));
        binding.imgMemberCard.setImageResource(MemberIconResolver.getMemberIconRes(model.getLevel(), model.getRank()));
        // Counts above 99 are capped in the text: 150 shows as 99+, while 99 shows as 99.
        binding.tvCheckInNum.setText(model.getCheckInNum() > 99 ? "99+" : String.valueOf(model.getCheckInNum()));
        binding.tvMemberExp.setVisibility(managerMode ? View.VISIBLE : View.GONE);
        // The exp text is set even while hidden, so switching to manager mode shows correct values
        // without new data.
        binding.tvMemberExp.setText(String.valueOf(model.getExp()));
        boolean last = position == members.size() - 1;
        // Only the final row can lose its divider, and only once noMore is true; while more pages
        // may come, every row keeps one.
        binding.viewTitleDivider.setVisibility(last && noMore ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final ItemSolneNiaMemberListBinding binding;

        MemberHolder(ItemSolneNiaMemberListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
