/*
 * Supplies one ChatImageBrowserPagerFragment per image to the ViewPager, reading from the list
 * reference given in setImages and forcing every page to be rebuilt whenever the data set changes.
 */
package com.netease.cc.message.chat.chatimage;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.message.chat.model.ImageChatBean;

import java.util.List;

public class ChatImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<ImageChatBean> images;
    private ChatImageBrowserPagerFragment.OnClickPagerListener pagerListener;

    public ChatImagePagerAdapter(FragmentManager fm,
                                 final ChatImageBrowserPagerFragment.OnClickPagerListener listener) {
        super(fm);
        this.pagerListener = listener;
    }

    @Override
    public ChatImageBrowserPagerFragment instantiateItem(ViewGroup container, int position) {
        return (ChatImageBrowserPagerFragment) super.instantiateItem(container, position);
    }

    public void setImages(final List<ImageChatBean> images) {
        // Keeps the caller's list rather than a copy, so changes the caller makes to it show up on
        // the next notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ChatImageBrowserPagerFragment.newInstance(images.get(position), pagerListener);
    }

    // number of pending getItemPosition calls that must force a page rebuild
    private int invalidateCount = 0;

    @Override
    public int getItemPosition(Object object) {
        // Example: with 8 images, the next 8 calls return POSITION_NONE, making the pager recreate
        // each page; later calls fall back to the default.
        if (invalidateCount > 0) {
            invalidateCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the base call, because the base call is what triggers the getItemPosition
        // calls.
        invalidateCount = getCount();
        super.notifyDataSetChanged();
    }
}
