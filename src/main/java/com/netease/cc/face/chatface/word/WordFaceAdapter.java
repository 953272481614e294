/*
 * Grid adapter that shows each text face as a centred 35dp-high TextView and forwards clicks to a
 * listener set from outside, reporting the GridView it was built with as the parent. Through
 * ItemSource it exposes each cell as a pair of the current album model and its text.
 */
package com.netease.cc.face.chatface.word;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.cc.services.room.model.FaceAlbumModel;

import app.room.ui.ItemSource;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WordFaceAdapter extends BaseAdapter implements ItemSource {
    private Context context;
    /**
     * Holds its own copy of the constructor list, so later changes to the caller's list do not
     * reach the grid; a null list gives an empty grid.
     */
    private List<String> items = new ArrayList();
    private FaceAlbumModel albumModel;
    private AdapterView.OnItemClickListener itemClickListener;
    private GridView gridView;

    public WordFaceAdapter(Context context, List<String> list, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        items.clear();
        if (list != null)
            items.addAll(list);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    /**
     * The album is read at call time, so setAlbumModel must run first or the pair carries null.
     */
    public Object getItemData(final int position) {
        return new Pair(albumModel, getItem(position));
    }

    public int getDataType() {
        return 0;
    }

    public void setAlbumModel(FaceAlbumModel model){
        albumModel = model;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView itemView = null;
        // New cells get their fixed size and style only once; recycled cells keep them and just
        // get new text and a new click listener.
        if (convertView == null) {
            itemView = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 35.0F));
            itemView.setLayoutParams(params);
            itemView.setTextColor(Color.parseColor("#666666"));
            itemView.setTextSize(13);
            itemView.setGravity(Gravity.CENTER);
        } else {
            itemView = (TextView)convertView;
        }
        // Drops any touch listener a recycled cell may carry before it is rebound.
        itemView.setOnTouchListener(null);
        if (position < items.size()) {
            itemView.setVisibility(View.VISIBLE);
            final TextView finalItemView = itemView;
            itemView.setText(items.get(position));
            // The listener field is read on each click, so one set after the cells are drawn still
            // takes effect; the id argument is always 0 and the parent is the stored gridView.
            finalItemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(gridView, finalItemView, position, 0);
                    }
                }
            });
        } else {
            itemView.setVisibility(View.GONE);
        }
        return itemView;
    }
}
