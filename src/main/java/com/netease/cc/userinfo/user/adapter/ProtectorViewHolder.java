/*
 * Shows one protector promotion row: a background bar with text and a tappable pre-order button.
 * bind sets the bar's bottom spacing, loads both images and sets both texts. A button tap opens a
 * link dialog, choosing the entertainment or the game link from the current room's live game type.
 */
package com.netease.cc.userinfo.user.adapter;

import webbrowser.WebBrowserUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.protector.AnchrorProtectorModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

public class ProtectorViewHolder extends RecyclerView.ViewHolder {

    @BindView(5634)
    public ImageView ivBarBg;
    @BindView(6210)
    public TextView tvBarContent;
    @BindView(5272)
    public ImageView ivPreOrderBg;
    @BindView(5273)
    public TextView tvPreOrderContent;

    public ProtectorViewHolder(@NonNull View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(AnchrorProtectorModel item, boolean hideBottomMargin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivBarBg.getLayoutParams();
        // Pinning the bar image to the parent bottom lets its bottom margin set the gap below the
        // row; hideBottomMargin drops the 10dp gap, which is otherwise converted to pixels for the
        // screen density.
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomMargin = hideBottomMargin ? 0 : DensityUtil.dpToPxApp(10f);
        // Setting the params back is what applies the changed constraint and margin.
        ivBarBg.setLayoutParams(lp);

        ImgLoadUtils.displayWithDefaultPlaceholder((item.barBg), ivBarBg);

        tvBarContent.setText(StringUtils.toDisplayString(item.content));

        // The listener is replaced on every bind, so a recycled holder opens the link of the item
        // it now shows.
        ivPreOrderBg.setOnClickListener(view -> {
            openGameLink(item, view);
        });
        ImgLoadUtils.displayWithDefaultPlaceholder((item.btnBg), ivPreOrderBg);
        tvPreOrderContent.setText(StringUtils.toDisplayString(item.btnText));
    }

    private void openGameLink(AnchrorProtectorModel item, View view) {
        Context context = itemView.getContext();
        // showLinkDialog needs a FragmentActivity; in any other context the tap does nothing.
        if(!(context instanceof FragmentActivity)){
            return;
        }

        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();


        // When the room's game type is in the item's entertainment list, the entertainment URL is
        // shown; a null list or an unlisted type falls back to the game URL.
        if(item.entGametypes != null && item.entGametypes.contains(gameType)){
            WebBrowserUtil.showLinkDialog((FragmentActivity)context, item.entUrl);
        } else {
            WebBrowserUtil.showLinkDialog((FragmentActivity)context, item.gameUrl);
        }
    }
}
