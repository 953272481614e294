/*
 * Shows up to three avatar images in a fixed row. Construction inflates a layout with three
 * CircleImageViews. Each seat is resized to iconSize, and every seat after the first gets
 * iconMargin as its start margin. The seats are kept in order in imageViews. setHeads then hides
 * every seat and shows one per non-null entry of the given list, loading each avatar by position.
 */
package com.netease.cc.main.accompany.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.main.R;
import com.netease.cc.main.accompany.hallsbar.hall.TopHead;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of three circular avatar seats. Size and gap come from the IxtaRiaThreeSeats attributes,
 * defaulting to 26dp icons with a 20dp gap.
 */
public class AccompanyHallThreeSeats extends ConstraintLayout {

    /**
     * Seats in display order (first, second, third); setHeads pairs index i here with index i of
     * the head list.
     */
    private List<CircleImageView> imageViews = new ArrayList<>();


    private int iconSize = DensityUtil.dpIntToPx(26);
    private int iconMargin = DensityUtil.dpIntToPx(20);

    /**
     * This constructor uses the default icon size and margin.
     */
    public AccompanyHallThreeSeats(Context context) {
        super(context);
        initViews(context);
    }

    public AccompanyHallThreeSeats(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Falls back to the field defaults for any attribute the XML leaves out.
            TypedArray typeArf = getContext().obtainStyledAttributes(attrs, R.styleable.IxtaRiaThreeSeats, 0, 0);
            try {
                iconSize = typeArf.getDimensionPixelSize(R.styleable.IxtaRiaThreeSeats_iconSize, iconSize);
                iconMargin = typeArf.getDimensionPixelSize(R.styleable.IxtaRiaThreeSeats_iconMargin, iconMargin);
            } finally {
                // In finally so the TypedArray is recycled even if reading a dimension throws.
                typeArf.recycle();
            }
        }
        // Must run after the attributes are read, because setupSeat copies iconSize and iconMargin
        // into each seat's layout params.
        initViews(context);
    }


    private void hideAllSeats() {
        for (CircleImageView view : imageViews) {
            UiTools.setViewVisibility(view, INVISIBLE);
        }
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // findViewById below finds them.
        inflate(context, R.layout.view_play_hall_three_seats, this);

        CircleImageView firstHead = findViewById(R.id.img_first);
        CircleImageView secondHead = findViewById(R.id.img_second);
        CircleImageView thirdHead = findViewById(R.id.img_third);

        setupSeat(firstHead, false);
        setupSeat(secondHead, true);
        setupSeat(thirdHead, true);

    }

    private void setupSeat(CircleImageView circleImageView, boolean isNeedMarginStart) {
        // Assumes the seat's layout params are MarginLayoutParams, which holds for children of a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams lPara = (ViewGroup.MarginLayoutParams) circleImageView.getLayoutParams();
        lPara.width = iconSize;
        lPara.height = iconSize;
        // Only seats after the first get a start margin, so iconMargin is the gap between seats.
        // With the defaults the row is 3×26 + 2×20 = 118dp wide.
        lPara.setMarginStart(isNeedMarginStart ? iconMargin : 0);
        imageViews.add(circleImageView);
    }

    public void setHeads(List<TopHead> topHeads) {
        // Resetting every seat first means a seat whose entry is null stays hidden rather than
        // keeping an old avatar.
        hideAllSeats();
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView iv = imageViews.get(i);
            try {
                // With two heads, seats 0 and 1 are filled and seat 2 is hidden; with an empty
                // list all three are hidden.
                if (topHeads.size() <= i) {
                    iv.setVisibility(INVISIBLE);
                } else {
                    TopHead seat = topHeads.get(i);
                    if (seat != null) {
                        iv.setVisibility(VISIBLE);

                        // Shows the default user icon when the head image cannot be loaded.
                        ImageLoaderUtil.loadAvatarWithFallback(
                                AppContext.getApplication(),
                                imageViews.get(i),
                                seat.getHead(), 0,
                                R.drawable.icon_mine_default_user);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and the loop moves on to the next seat, so one bad entry
                // affects only its own seat.
                Logger.warn(e.getMessage());
            }
        }
    }
}
