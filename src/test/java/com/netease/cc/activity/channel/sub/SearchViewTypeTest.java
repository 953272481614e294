package com.netease.cc.activity.channel.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search list asks for a holder by view type: a banner row gets a banner of its own, as tall
 * as 0.28125 of the screen width in portrait, not the list it will be shown in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewTypeTest {

    @Test
    public void bannerTypeGetsItsOwnBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        RecyclerView.ViewHolder holder = SearchViewType.createViewHolder(list, 1024);

        assertNotSame(list, holder.itemView);
        assertNull(holder.itemView.getParent());
        View banner = holder.itemView.findViewById(R.id.vp_common_banner);
        assertEquals((int) (DeviceInfo.getScreenWidth(activity) * 0.28125f + 0.5f), banner.getLayoutParams().height);
    }
}
