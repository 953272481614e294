/*
 * Shows up to three round avatar seats side by side. Sizes come from defaults or from XML
 * attributes, which are read before the layout is inflated. setupSeat makes each seat a square of
 * iconSize and puts iconMargin before every seat but the first. setTopHeads maps the heads list
 * onto the seats by index, showing and loading a seat only when its head is non-null.
 */
package com.netease.cc.main.play2021.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.hall.IxtaRiaData;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IxtaRiaThreeSeats extends ConstraintLayout {

    private List<CircleImageView> avatarViews = new ArrayList<>();

    /**
     * Defaults of 26 dp and 20 dp, replaced by the iconSize and iconMargin attributes in the
     * two-argument constructor.
     */
    private int iconSize = DensityUtil.dpIntToPx(26);
    private int iconMargin = DensityUtil.dpIntToPx(20);

    /**
     * This constructor uses the default icon size and margin.
     */
    public IxtaRiaThreeSeats(Context context) {
        super(context);
        initViews(context);
    }

    public IxtaRiaThreeSeats(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = getContext().obtainStyledAttributes(attrs, R.styleable.IxtaRiaThreeSeats, 0, 0);
                iconSize = ta.getDimensionPixelSize(R.styleable.IxtaRiaThreeSeats_iconSize, iconSize);
                iconMargin = ta.getDimensionPixelSize(R.styleable.IxtaRiaThreeSeats_iconMargin, iconMargin);
            } finally {
                if (ta != null) {
                    // Recycled in finally, so the styled attributes are released even if a lookup
                    // throws.
                    ta.recycle();
                }
            }
        }

        // Must run after the attributes are read, because setupSeat applies iconSize and
        // iconMargin to each seat.
        initViews(context);
    }

    private void hideAll() {
        for (CircleImageView view : avatarViews) {
            UiTools.setViewVisibility(view, View.INVISIBLE);
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_play_hall_three_seats, this);

        CircleImageView first = findViewById(R.id.img_first);
        setupSeat(first, false);

        CircleImageView second = findViewById(R.id.img_second);
        setupSeat(second, true);

        CircleImageView third = findViewById(R.id.img_third);
        setupSeat(third, true);
    }

    private void setupSeat(CircleImageView view, boolean hasPaddingStart) {
        // Changes the seat's existing layout params in place, cast to margin params.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        lp.height = lp.width = iconSize;
        lp.setMarginStart(hasPaddingStart ? iconMargin : 0);
        // Insertion order fixes the index mapping used by setTopHeads: first, second, third.
        avatarViews.add(view);
    }

    public void setTopHeads(List<IxtaRiaData.TopHead> topHeads) {
        // Hides every seat first, so a seat whose head is null or beyond the end of the list stays
        // invisible.
        hideAll();
        for (int i = 0; i < avatarViews.size(); i++) {
            CircleImageView view = avatarViews.get(i);
            // Per-seat try: any exception, including one from a null list, is logged and the loop
            // goes on to the next seat.
            try {
                if (topHeads.size() > i) {
                    IxtaRiaData.TopHead head = topHeads.get(i);
                    if (head != null) {
                        view.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadAvatarWithFallback(AppContext2.getApplication(), avatarViews.get(i),
                                head.head, 0, R.drawable.icon_mine_default_user);
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                Logger.warn(e.getMessage());
            }
        }
    }
}
