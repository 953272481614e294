/*
 * Adapts a list of SelectableFace to grid cells. In mode 0 the offset shifts every face one
 * position right, so the add tile sits at position 0. getCount, getItem and getView all go through
 * offset(), so switching modes remaps positions at once. Neither setMode nor updateData calls
 * notifyDataSetChanged, so the caller has to refresh the grid afterwards.
 */
package faceedit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.DensityUtil;
import facemodel.SelectableFace;

import java.util.List;

/**
 * Grid cells of the custom face editor. In mode 0 (normal) cell 0 is the add tile and the faces
 * follow; in mode 1 (arrange) only the faces are shown, each with its ticked state.
 */
public class CustomFaceEditAdapter extends BaseAdapter {

    private final Context context;
    private List<SelectableFace> faces;
    private int mode = 0;

    public CustomFaceEditAdapter(Context context, List<SelectableFace> faces) {
        this.context = context;
        this.faces = faces;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void updateData(List<SelectableFace> faces) {
        this.faces = faces;
    }

    /**
     * Mode 0 with three faces: getCount is 4, position 0 is the add tile, and position 2 maps to
     * faces index 1. In mode 1, position 2 maps to index 2.
     */
    private int offset() {
        return mode == 0 ? 1 : 0;
    }

    @Override
    public int getCount() {
        // A null list still gives one cell (the add tile) in mode 0 and none in mode 1.
        return (faces == null ? 0 : faces.size()) + offset();
    }

    /** Null for the add tile and for positions past the end. */
    @Override
    public SelectableFace getItem(int position) {
        int index = position - offset();
        // A negative index only happens for position 0 in mode 0, which is how the add tile reads
        // as null.
        if (faces == null || index < 0 || index >= faces.size()) {
            return null;
        }
        return faces.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        // A cell is reused only if it is a FrameLayout. The children below are added in a fixed
        // order, face first and tick second, and getChildAt relies on that order.
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
        } else {
            int size = DensityUtil.dpToPx(context, 72.0f);
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView face = new ImageView(context);
            face.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = DensityUtil.dpToPx(context, 6.0f);
            face.setPadding(padding, padding, padding, padding);
            cell.addView(face, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView tick = new ImageView(context);
            int tickSize = DensityUtil.dpToPx(context, 18.0f);
            cell.addView(tick, new FrameLayout.LayoutParams(tickSize, tickSize, Gravity.TOP | Gravity.RIGHT));
        }
        ImageView face = (ImageView) cell.getChildAt(0);
        ImageView tick = (ImageView) cell.getChildAt(1);
        SelectableFace item = getItem(position);
        // In mode 1 a null item can only come from a position past the end.
        if (item == null) {
            face.setImageResource(R.drawable.ic_face_add);
            tick.setVisibility(View.GONE);
        } else {
            ImgLoadUtils.displayWithDefaultPlaceholder(item.faceModel.faceUrl, face);
            if (mode == 1) {
                tick.setVisibility(View.VISIBLE);
                tick.setImageResource(item.isSelected() ? R.drawable.icon_all_face_selected : R.drawable.icon_all_face_unselect);
            } else {
                // Hiding the tick here matters because a reused cell may still show the tick it
                // had in arrange mode.
                tick.setVisibility(View.GONE);
            }
        }
        return cell;
    }
}
