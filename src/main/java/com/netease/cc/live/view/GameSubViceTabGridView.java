/*
 * Shows tab titles in a grid through an inner BaseAdapter that reads the view's own tabs list.
 * Each cell's TextView is reused through a TabViewHolder stored as the view tag. setData replaces
 * that list and notifies the adapter, after which getView binds each cell's text from the model's
 * title. A cell is marked selected when its position equals selectedIndex, which this class never
 * assigns, so it stays 0 and only the first cell is marked.
 */
package com.netease.cc.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.cc.live.model.GameSubjectTabModel;
import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 子服展开后的所有tab列表，用于展示
 */
public class GameSubViceTabGridView extends GridView {
    private ArrayList<GameSubjectTabModel> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private int selectedIndex;
    private Context tabContext;

    public GameSubViceTabGridView(Context context) {
        this(context, null);
    }

    public GameSubViceTabGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabContext = context;
        tabAdapter = new TabAdapter();
        this.setAdapter(this.tabAdapter);
    }

    /**
     * A null list is ignored and the current tabs stay shown, while an empty list clears the grid.
     */
    public void setData(List<GameSubjectTabModel> data) {
        if (data == null) {
            return;
        }
        tabs.clear();
        tabs.addAll(data);
        tabAdapter.notifyDataSetChanged();
    }

    public class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabs != null ? tabs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end give null instead of an exception.
            if (tabs == null || tabs.size() <= position) {
                return null;
            }
            return tabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabViewHolder tabViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(tabContext).inflate(R.layout.item_game_all_sub_list, null);
                tabViewHolder = new TabViewHolder();
                tabViewHolder.tabTitle = (TextView) convertView.findViewById(R.id.tv_tab);
                convertView.setTag(tabViewHolder);
            } else {
                tabViewHolder = (TabViewHolder) convertView.getTag();
            }
            // Binding runs for new and recycled cells alike, so a reused cell always gets the
            // current title and selected state.
            tabViewHolder.bindPosition(position);
            return convertView;
        }
    }

    public class TabViewHolder {
        public TextView tabTitle;

        public void bindPosition(int position) {
            // For an out-of-range position the recycled cell keeps whatever it was last bound to.
            if (position >= 0 && position < tabAdapter.getCount()) {
                tabTitle.setText(tabs.get(position).title);
                tabTitle.setSelected(position == selectedIndex);
            }
        }
    }
}
