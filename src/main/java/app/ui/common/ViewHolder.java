package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.netease.cc.imgloader.utils.BaseImgUtils;

/**
 * A simple class for ViewHolder.
 * Use this class to keep your code clean and concise.
 */
public class ViewHolder {
    /**
     * Inflates without attaching, because AdapterView adds the row itself and rejects addView. The
     * tag lets a recycled row lead back to this holder.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Position -1 means no position was given, and getPosition then throws.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return getWithPosition(context, convertView, parent, layoutId, -1);
    }

    public static ViewHolder getWithPosition(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have come from this class, since its tag is cast to
        // ViewHolder.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder existingHelper = (ViewHolder) convertView.getTag();
            // A reused row gets the new position, but data and cached views carry over from the
            // previous item.
            existingHelper.position = position;
            return existingHelper;
        }
    }

    /**
     * Free slot for the caller. It is not cleared when the row is reused.
     */
    public Object data;
    private final SparseArray<View> views;
    private final Context context;
    private int position;
    private View convertView;


    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        // Each id is looked up once and cached. An id that isn't found is stored as null and
        // searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with ClassCastException at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setTextColor3(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int color) {
        TextView view = findView(viewId);
        // color is a resource id resolved through the context, not a color value.
        view.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public ViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // OR keeps the existing paint flags and only adds subpixel positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder stopAnimation(int viewId) {
        View view = findView(viewId);
        // Views that are not ImageViews are skipped, and so are drawables that are not
        // AnimationDrawables.
        if (view != null && (view instanceof ImageView)) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if(drawable instanceof AnimationDrawable)
            	((AnimationDrawable) drawable).stop();
        }
        return this;
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setText3(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will get the position of the view in the list. Note that this might not
     * be reliable if the item is removed prior to the current position.
     * In that case you will have to set the position using
     * the constructor with position.
     *
     * @return The position of the view in the adapter
     * @throws IllegalStateException If no position was set for this
     *                               holder.
     */
    public int getPosition() {
        if (position == -1)
            throw new IllegalStateException("Use BaseAdapterHelper constructor " +
                    "with position if you need to retrieve the position.");
        return position;
    }

    /**
     * Retrieve the overall helper root convertView that this class is holding.
     *
     * @return The root convertView held by this ViewHolder.
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * Will set the image of an image view from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setImageResource(int viewId, int imageResId) {
        BaseImgUtils.loadResource(imageResId, (ImageView) findView(viewId));
        return this;
    }

    /**
     * Retrieve a view by its ID.
     *
     * @param viewId The view id.
     * @return The view you are searching for.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) findView(viewId);
    }

    /**
     * Add links into a TextView.
     *
     * @param viewId The id of the TextView to linkify.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder addLinks(int viewId) {
        TextView view = findView(viewId);
        // Scans the text already in the view, so call this after setText3.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Sets the adapter of a adapter view.
     * Will update the adapter if it already exists.
     *
     * @param viewId  The view id.
     * @param adapter The adapter you will set.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setAdapter3(int viewId, Adapter adapter) {
        // Raw AdapterView, since the adapter's item type is unknown here.
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public ViewHolder setAlpha2(int viewId, float value) {
        View view = findView(viewId);
        view.setAlpha(value);
        return this;
    }

    /**
     * Sets the background color of any view.
     *
     * @param viewId The view id.
     * @param color  A color, not a resource id.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setBackgroundColor3(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Sets the background resource of any view.
     *
     * @param viewId     The view id.
     * @param backgroundRes The background resource id.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setBackgroundResource2(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Sets the checked status of a checkable.
     *
     * @param viewId  The view id.
     * @param checked The checked status;
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setChecked2(int viewId, boolean checked) {
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Will set a bitmap into an ImageView.
     *
     * @param viewId The view id.
     * @param bitmap The bitmap to put in the image view.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setImageBitmap3(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets the image drawable of an ImageView.
     *
     * @param viewId   The view id.
     * @param drawable The image drawable.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setImageDrawable3(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Sets a listener for the viewId that is passed.
     *
     * @param viewId   The view id.
     * @param listener The on click listener for the desired view.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets a listener for the viewId that is passed.
     *
     * @param viewId   The view id.
     * @param listener The on long click listener for the desired view.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets the progress of a progress bar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setProgress3(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Set a new max in a progress bar.
     *
     * @param viewId The view id.
     * @param max    The new max.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setMax4(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * Set a max and the progress in a progress bar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @param max      The new max.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set first because setProgress clamps to the current max. With max 100, setting
        // progress 150 and then max 200 would leave 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) and max of a RatingBar.
     *
     * @param viewId    The view id.
     * @param rating    The rating.
     * @param maxRating The range of the rating.
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setRatingAndMax(int viewId, float rating, int maxRating) {
        RatingBar view = findView(viewId);
        // Same order for the same reason: the rating is clamped to the current star count.
        view.setMax(maxRating);
        view.setRating(rating);
        return this;
    }

    /**
     * @param viewId The view id.
     * @param key    The key identifying the tag
     * @param tag    An Object to tag the view with
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setTag2(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // The key must be an application resource id; View rejects other keys with
        // IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    /**
     * Sets the tag of the view.
     *
     * @param viewId The view id.
     * @param tag    The tag;
     * @return This ViewHolder for chaining.
     */
    public ViewHolder setTagObject(int viewId, Object tag) {
        View view = findView(viewId);
        // Don't pass the root's own id. findViewById returns the root itself, and the root's tag
        // must stay this ViewHolder for reuse.
        view.setTag(tag);
        return this;
    }


}
