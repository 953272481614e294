/*
 * Shows one title per entry of a config's data list in a RecyclerView and tracks one selected
 * index: that row is drawn blue with a visible underline, and the other rows are grey with the
 * underline hidden. A tap on a title calls select with fromUser true, which passes the entry's
 * link to the listener. It then rebinds every row and reports the position through onItemSelected.
 * setConfig swaps the data and resets the selection when the old index no longer fits.
 * getSelectedItem and openSelectedLink both read the current index.
 */
package com.netease.cc.activity.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.common.act.ActConfigJsonModel;

import app.util6.ResHelper;
import zalrebex.ui.ZalrebexViewHolder;

public class BannerAdapter extends RecyclerView.Adapter<ZalrebexViewHolder> {
    private OnBannerActionListener listener;
    private LayoutInflater inflater;
    private ActConfigJsonModel config;//配置
    /**
     * Index into config's data list. It starts at the first entry and stays in range through
     * setConfig and select.
     */
    private int selectedIndex = 0;

    public BannerAdapter(Context context, ActConfigJsonModel config) {
        inflater = LayoutInflater.from(context);
        this.config = config;
    }

    public void setConfig(ActConfigJsonModel config) {
        // A null or empty config is ignored, so the adapter keeps showing the previous list rather
        // than going blank.
        if (config == null|| config.getData() == null || config.getData().size() == 0) {
            return;
        }
        this.config = config;
        // Example: with index 4 and a new list of 3 entries, the index falls back to 0; with index
        // 2 it is kept.
        if (selectedIndex >= config.getData().size()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void setListener(OnBannerActionListener listener) {
        this.listener = listener;
    }

    public ActConfigJsonModel.DataBean getSelectedItem(){
        return config.getData().get(selectedIndex);
    }

    public void select(int i,boolean fromUser) {
        // Out-of-range indexes leave the selection unchanged and fire nothing, for example 5 on a
        // 5-entry list, or -1.
        if (i > config.getData().size() - 1||i<0) {
            return;
        }
        String link = config.getData().get(i).getLink_url();
        selectedIndex = i;
        // Programmatic calls (fromUser false) only move the index. They neither open a link nor
        // rebind rows, so the caller must refresh the list itself.
        if(fromUser){
            listener.onLinkClick(link);
        }
    }

    public void openSelectedLink(){
        String link = config.getData().get(selectedIndex).getLink_url();
        listener.onLinkClick(link);
    }

    @Override
    public ZalrebexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZalrebexViewHolder(inflater.inflate(R.layout.item_banner_title, null));
    }

    @Override
    public int getItemCount() {
        return config.getData().size();
    }

    @Override
    public void onBindViewHolder(ZalrebexViewHolder holder, int position) {

        if (position == selectedIndex) {
            holder.titleView.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(ResHelper.getColor2(R.color.color_666));
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(config.getData().get(position).title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position,true);
                // A full rebind is needed so the previously selected row loses its highlight and
                // the tapped row gains it.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }


    public interface OnBannerActionListener {
        void onItemSelected(int i);

        void onLinkClick(String url);
    }

}
