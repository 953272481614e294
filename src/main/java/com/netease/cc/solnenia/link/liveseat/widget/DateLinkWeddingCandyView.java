/*
 * A FrameLayout that inflates the wedding-candy layout into itself from each of its three
 * constructors and reports DATE_LINK_WEDDING_CANDY as its priority through PriorityProvider.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.solnenia.R;

import priority.PriorityProvider;

public class DateLinkWeddingCandyView extends FrameLayout implements PriorityProvider {

    public DateLinkWeddingCandyView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DateLinkWeddingCandyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateLinkWeddingCandyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so the content exists whichever constructor the inflater or a
     * caller uses.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_date_link_wedding_candy, this);
    }

    @Override
    public Priority getPriority() {
        return Priority.DATE_LINK_WEDDING_CANDY;
    }

}
