/*
 * Builds and serves ViewPager pages, one per repack option that the host's repack data enables, in
 * the fixed order color, texture, avatar, sound, signature. bindOptions rebuilds the page list,
 * and the three broadcast methods pass selection and release calls to every current page. Each
 * page view is its own page key: instantiateItem attaches the stored view, and isViewFromObject
 * compares by identity.
 */
package com.netease.cc.gift.luxurycar.repack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData;

import app.gift.luxurycar.LuxuryCarListener;

import java.util.ArrayList;

public class RepackOptionPagerAdapter extends PagerAdapter {
    /**
     * Filled only by bindOptions, and its order is the tab order; an option that is not enabled
     * gets no page, so positions shift.
     */
    private final ArrayList<BaseRepackOptionView> views = new ArrayList<>();

    public void applyCurrentSelections() {
        for (BaseRepackOptionView view : this.views) {
            view.applyCurrentSelection();
        }
    }

    public void releaseAll() {
        for (BaseRepackOptionView view : this.views) {
            view.release();
        }
    }

    public void applyInitialSelections() {
        for (BaseRepackOptionView view : this.views) {
            view.applyInitialSelection();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int pos, @NonNull Object view) {
        // Only detaches the view; the page object stays in the list and is reattached if the pager
        // instantiates it again.
        if (view instanceof View) {
            collection.removeView((View) view);
        }
    }

    public void bindOptions(Context context, LuxuryCarListener host) {
        // Old pages are released before the list is cleared so their cleanup runs, such as
        // cancelling a pending sticker load. A null host or null data ends with zero pages, but
        // the pager is still notified.
        this.releaseAll();
        this.views.clear();
        if (host == null) {
            this.notifyDataSetChanged();
            return;
        }
        LuxuryCarRepackData data = host.getRepackData();
        if (data == null) {
            this.notifyDataSetChanged();
            return;
        }
        if (data.isColorEnable()) {
            this.views.add(new RepackColorOptionView(context, host));
        }
        if (data.isTextureEnable()) {
            this.views.add(new RepackTextureOptionView(context, host));
        }
        if (data.isAvatarEnable()) {
            this.views.add(new RepackAvatarOptionView(context, host));
        }
        if (data.isSoundEnable()) {
            this.views.add(new RepackSoundOptionView(context, host));
        }
        if (data.isSignatureEnable()) {
            this.views.add(new RepackSignatureOptionView(context, host));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After a rebind every old page object is missing from the list, so POSITION_NONE makes
        // the pager destroy it; a page still present reports its current index.
        int index = this.views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position returns an empty title instead of throwing.
        if (position >= 0 && position < this.views.size()) {
            return this.views.get(position).getOptionTitle();
        }
        return "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        // The page was built in bindOptions and is reused, so this only attaches it to the
        // container.
        View view = this.views.get(position);
        collection.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
