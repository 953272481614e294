/*
 * Per-row view holder for adapter lists, stored as a tag on its root view so a recycled
 * convertView yields the same holder again. create inflates a layout and bind wraps a given view.
 * Child views are looked up once by id and cached. Each setter finds one child, applies one change
 * and returns this for chaining; the id must name a view of the type it casts to.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.imgloader.utils.BaseImgUtils;

/**
 * 通用的 ViewHolder
 */
public class ViewHolder2 {
    public View rootView;
    /**
     * Cache from view id to child view, filled lazily by findView.
     */
    private SparseArray<View> views = new SparseArray<>();

    public static ViewHolder2 create(Context context, View convertView, ViewGroup parent, int layout) {
        ViewHolder2 vh;
        if (convertView == null) {
            vh = new ViewHolder2();
            vh.rootView = LayoutInflater.from(context).inflate(layout, parent, false);
            vh.rootView.setTag(CommonResources.id.view_holder_tag, vh);
        } else {
            // A recycled view must carry a holder under this tag key from create or bind. Without
            // that tag this returns null, and a tag of another type throws ClassCastException.
            vh = (ViewHolder2) convertView.getTag(CommonResources.id.view_holder_tag);
        }

        return vh;
    }

    /**
     * The supplied layout is used only when convertView is null; otherwise the holder tagged on
     * convertView is returned.
     */
    public static ViewHolder2 bind(View convertView, View layout) {
        ViewHolder2 vh;
        if (convertView == null) {
            vh = new ViewHolder2();
            vh.rootView = layout;
            vh.rootView.setTag(CommonResources.id.view_holder_tag, vh);
        } else {
            vh = (ViewHolder2) convertView.getTag(CommonResources.id.view_holder_tag);
        }

        return vh;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v == null) {
            // On a miss the tree is searched and the result stored. An id not in the layout stores
            // null, so it is searched again on the next call.
            v = rootView.findViewById(id);
            views.put(id, v);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) v;
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public ViewHolder2 setViewAlpha(int id, float alpha) {
        findView(id).setAlpha(alpha);
        return this;
    }

    public ViewHolder2 setViewBackgroundColor(int id, int colorId) {
        // colorId is passed straight to setBackgroundColor, so it must be a color value, not a
        // resource id.
        findView(id).setBackgroundColor(colorId);
        return this;
    }

    public ViewHolder2 setViewBackground(int id, Drawable background) {
        findView(id).setBackground(background);
        return this;
    }

    public ViewHolder2 setViewBackgroundResource(int id, int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder2 setImageBitmap4(int id, Bitmap bitmap) {
        ImageView v = findView(id);
        v.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder2 setImageDrawable4(int id, Drawable drawable) {
        ImageView v = findView(id);
        v.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder2 loadImage(int id, int res) {
        BaseImgUtils.loadResource(res, (ImageView) findView(id));
        return this;
    }

    public ViewHolder2 setProgressMax(int id, int maxProgress) {
        ProgressBar b = findView(id);
        b.setMax(maxProgress);
        return this;
    }

    public ViewHolder2 setProgress4(int id, int progress) {
        ProgressBar b = findView(id);
        b.setProgress(progress);
        return this;
    }

    public ViewHolder2 setProgressAndMax(int id, int progress, int maxProgress) {
        ProgressBar b = findView(id);
        // Max is set first so the new progress is not clamped to the old max. With max 100,
        // setting progress 150 before max 200 would leave 100.
        b.setMax(maxProgress);
        b.setProgress(progress);
        return this;
    }

    /** Text */

    public ViewHolder2 setTextResource(int id, int resid) {
        TextView v = findView(id);
        v.setText(resid);
        return this;
    }

    public ViewHolder2 setText4(int id, CharSequence text) {
        TextView v = findView(id);
        v.setText(text);
        return this;
    }

    public ViewHolder2 setTextString(int id, String s) {
        TextView v = findView(id);
        v.setText(s);
        return this;
    }

    public ViewHolder2 setTextColor4(int id, int color) {
        TextView v = findView(id);
        v.setTextColor(color);
        return this;
    }

    public ViewHolder2 setTypeface(int id, Typeface typeface) {
        TextView v = findView(id);
        v.setTypeface(typeface);
        // SUBPIXEL_TEXT_FLAG is ORed in, so existing paint flags are kept.
        v.setPaintFlags(v.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolder2 setTypefaceForViews(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView tv = findView(viewId);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    public ViewHolder2 setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE is used rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
