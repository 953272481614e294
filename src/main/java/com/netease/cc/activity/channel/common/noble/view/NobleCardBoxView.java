/*
 * A box item view that shows a noble card's level icon and opens the card dialog. setNobleCardItem
 * stores the card and loads its icon. showExperienceCardDialog later reads that stored card and
 * shows the dialog in obtain mode through DialogHelper. getPriority reports the NOBLE_CARD_BOX
 * priority. Every constructor calls initView, so the image field is ready before any card is set.
 */
package com.netease.cc.activity.channel.common.noble.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.common.noble.fragment.NobleExperienceCardDialogFragment;
import com.netease.cc.activity.channel.common.noble.model.NobleExperienceCardConfigModel;
import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.channel.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import dialog.DialogHelper;

import priority.PriorityProvider;

/**
 * 多礼物盒子里的体验卡view
 */
public class NobleCardBoxView extends RelativeLayout implements PriorityProvider {

    private ImageView nobleCardImage;
    private NobleExperienceCardConfigModel nobleCardItem;

    public NobleCardBoxView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_noble_card_box_view, this);
        // With clipping off, the inflated content can draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        nobleCardImage = findViewById(R.id.img_noble_card);
    }


    /**
     * Does nothing until setNobleCardItem has stored a card.
     */
    public void showExperienceCardDialog() {
        if (nobleCardItem == null) {
            return;
        }
        // Shows the dialog only when the context is an Activity; that context is then used as a
        // FragmentActivity for its support fragment manager.
        if (getContext() instanceof Activity) {
            // false selects obtain mode, in which the use-confirm button is visible.
            NobleExperienceCardDialogFragment fragment = NobleExperienceCardDialogFragment.newInstance(nobleCardItem, false);
            DialogHelper.show((FragmentActivity) getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.NOBLE_CARD_BOX;
    }


    public void setNobleCardItem(NobleExperienceCardConfigModel nobleCardItem) {
        this.nobleCardItem = nobleCardItem;

        // A null card or an empty icon URL skips loading and leaves the previously shown image in
        // place.
        if (nobleCardItem != null && StringUtils.isNotEmpty(nobleCardItem.experience_vlv_ico)) {
            ImgLoadUtils.loadImage(nobleCardItem.experience_vlv_ico, nobleCardImage);
        }
    }

    public NobleCardBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NobleCardBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
