/*
 * ViewHolder that caches child views by id and offers chainable setters for text, images, colors,
 * backgrounds, visibility and progress. Each setter looks up its view through findViewCached,
 * which searches itemView once per id and reuses the result. The setter then casts the view to the
 * widget type it needs, so an id that points at another widget type throws ClassCastException. The
 * factories set the public position field, and inflateLayoutFromIds stores the view type there.
 */
package app.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.imgloader.utils.BaseImgUtils;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Same object as itemView; kept for getRootView.
     */
    private View rootView;
    /**
     * Maps each view id to a child view, filled by lookups and by setView.
     */
    private SparseArray<View> views;

    /**
     * Only the static factories set this; the plain constructor leaves it at 0.
     */
    public int position;

    public RecyclerHolder(View view) {
        super(view);
        rootView = view;
        views = new SparseArray<>();//存放控件
    }

    public static RecyclerHolder fromView(View view, int position) {
        RecyclerHolder h = new RecyclerHolder(view);
        h.position = position;
        return h;
    }

    public static RecyclerHolder inflateLayout(ViewGroup parent, int layoutResId, int position) {
        // Passing attachToRoot false gives the item the parent's layout params without adding it,
        // because RecyclerView adds the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);
        holder.position = position;
        return holder;
    }

    public static RecyclerHolder inflateLayoutFromIds(ViewGroup parent, int[] layoutResIds, int viewType) {
        // viewType must be a valid index into layoutResIds, or this throws
        // ArrayIndexOutOfBoundsException.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResIds[viewType], parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);
        holder.position = viewType;
        return holder;
    }

    private <T extends View> T findViewCached(int viewId) {
        View view = views.get(viewId);
        // An id missing from the layout stores null. Every later call then searches again, and the
        // setter fails on null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast, so a wrong type shows up as ClassCastException where the result is
        // assigned or used.
        return (T) view;
    }

    public RecyclerHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        findViewCached(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getRootView() {
        return this.rootView;
    }

    public <T extends View> T getView(int viewId) {
        return findViewCached(viewId);
    }

    public RecyclerHolder setBackgroundColor2(int viewId, int color) {
        findViewCached(viewId).setBackgroundColor(color);
        return this;
    }

    public RecyclerHolder setBackgroundDrawable2(int viewId, Drawable drawable) {
        findViewCached(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    public RecyclerHolder setBackgroundRes(int viewId, int backgroundRes) {
        findViewCached(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerHolder setImageBitmap2(int viewId, Bitmap imageBitmap) {
        ((ImageView) findViewCached(viewId)).setImageBitmap(imageBitmap);
        return this;
    }

    public RecyclerHolder setImageDrawable2(int viewId, Drawable imageDrawable) {
        ((ImageView) findViewCached(viewId)).setImageDrawable(imageDrawable);
        return this;
    }

    public RecyclerHolder setImageRes(int viewId, int imageRes) {
        BaseImgUtils.loadResource(imageRes, (ImageView) findViewCached(viewId));
        return this;
    }

    public RecyclerHolder setMax2(int viewId, int max) {
        ((ProgressBar) findViewCached(viewId)).setMax(max);
        return this;
    }

    public RecyclerHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) findViewCached(viewId)).setProgress(progress);
        return this;
    }

    public RecyclerHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findViewCached(viewId);
        // Max is set before progress, so a new progress above the old max is not clamped to that
        // max.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public RecyclerHolder setTextRes(int viewId, int textRes) {
        ((TextView) findViewCached(viewId)).setText(textRes);
        return this;
    }

    public RecyclerHolder setSpannableText(int viewId, SpannableString value) {
        ((TextView) findViewCached(viewId)).setText(value);
        return this;
    }

    public RecyclerHolder setText2(int viewId, String text) {
        ((TextView) findViewCached(viewId)).setText(text);
        return this;
    }

    public RecyclerHolder setTextColor2(int viewId, int color) {
        ((TextView) findViewCached(viewId)).setTextColor(color);
        return this;
    }

    public RecyclerHolder setTextColorRes(int viewId, int textColorRes) {
        ((TextView) findViewCached(viewId)).setTextColor(itemView.getContext().getResources().getColor(textColorRes));
        return this;
    }

    public RecyclerHolder setView(int viewId, View view) {
        // Puts a view into the cache for an id, so later setters for that id act on this view
        // without searching itemView.
        this.views.put(viewId, view);
        return this;
    }
}
