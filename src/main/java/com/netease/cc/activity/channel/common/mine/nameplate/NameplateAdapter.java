/*
 * Backs a list of nameplate entries, each a TaillampsModel, drawing one row per entry with an
 * icon, a length-limited name, the remaining time and a wear/remove button. The style passed to
 * the constructor picks both the icon source and the flag that marks an entry as worn. Style 0
 * uses the SVGA or wide image and isNameplateAdorn. Any other style gets the 50dp square icon, and
 * only style 1 reads isUsing. setItems and updateSelection change the list or its flags and then
 * call notifyDataSetChanged so the list rebinds. Button taps go to the single AdornClickListener
 * set through setListener.
 */
package com.netease.cc.activity.channel.common.mine.nameplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.SvgaPlayer;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;

import app.util6.ResHelper;

import svga.cache.SvgaStore;

import java.util.ArrayList;
import java.util.List;

public class NameplateAdapter extends BaseAdapter {
    
    /**
     * The adapter's own copy of the entries; setItems replaces its contents rather than keeping
     * the caller's list.
     */
    private final List<TaillampsModel> items = new ArrayList<>();
    
    /**
     * Callback for the wear/remove button; it receives the row's model and position as they were
     * when the row was last bound.
     */
    public interface AdornClickListener {
        void onAdornClick(TaillampsModel model, int position);
    }
    
    private AdornClickListener listener;
    
    /**
     * Compared against 0 and 1 below; it is set only in the constructor.
     */
    private int style;
    
    public NameplateAdapter(int style) {
        this.style = style;
    }
    
    /**
     * Turns a count of seconds into hours and whole minutes, dropping leftover seconds, and clamps
     * negative input to zero. For example, 3725 gives 3725/3600 = 1 hour and (3725 % 3600)/60 =
     * 125/60 = 2 minutes.
     */
    private String formatRestTime(int surplusTimes) {
        int times = surplusTimes;
        
        if (times < 0) {
            times = 0;
        }
        
        int hours = times / 3600;
        int minutes = (times % 3600) / 60;
        return String.format("剩余时间: %s小时%s分钟", hours, minutes);
    }
    
    /**
     * Sizes and loads the row icon. Style 0 plays the animated SVGA when a URL exists and the view
     * is an SVGAImageView. Otherwise style 0 shows the static image at 78dp wide with wrap-content
     * height, and other styles show a 50dp square.
     */
    private void bindIcon(@NonNull ViewHolder2 holder, TaillampsModel model) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_nameplate_icon);
        if (icon == null) {
            return;
        }
        if (style == 0) {
            if (StringUtils.isNotEmpty(model.svgaMiconUrl) && icon instanceof SVGAImageView) {
                SvgaPlayer.newBuilder((SVGAImageView) icon)
                          .setParser(SvgaStore.getInstance())
                          .setUrl(model.svgaMiconUrl)
                          .setCallback(new SvgaPlayer.EmptyPlayerCallback() {
                              @Override
                              public void onSuccess(SVGAVideoEntity videoItem) {
                                  super.onSuccess(videoItem);
                                  double w = videoItem.getVideoSize().getWidth();
                                  double h = videoItem.getVideoSize().getHeight();
                                  int width = DensityUtil.dpIntToPx(78);
                                  // Keeps the animation's aspect ratio at a fixed 78dp width: a
                                  // 300x100 video gets a height of one third of the pixel width.
                                  int height = (int) (width * (h / w));
                                  applyIconSize(icon, width, height);
                              }
                          })
                          .build().play();
            } else {
                applyIconSize(icon, DensityUtil.dpIntToPx(78), ViewGroup.LayoutParams.WRAP_CONTENT);
                ImgLoadUtils.displayWithDefaultPlaceholder(model.miconurl, icon);
            }
        } else {
            int width = DensityUtil.dpIntToPx(50);
            applyIconSize(icon, width, width);
            ImgLoadUtils.displayWithDefaultPlaceholder(model.iconurl_210, icon);
        }

    }

    /**
     * When the view has no layout params, nothing happens and the requested size is skipped.
     */
    private void applyIconSize(@NonNull ImageView icon, int width, int height) {
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            icon.setLayoutParams(lp);
        }
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public TaillampsModel getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry across setItems.
        return position;
    }
    
    /**
     * A null list just empties the adapter.
     */
    public void setItems(List<TaillampsModel> newList) {
        items.clear();
        if (newList != null) {
            items.addAll(newList);
        }
        notifyDataSetChanged();
    }
    
    public void setListener(AdornClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = ViewHolder2.create(parent.getContext(), convertView, parent, R.layout.item_my_nameplate_manager);
        View rootView = viewHolder.rootView;
        TaillampsModel model = items.get(position);
        bindIcon(viewHolder, model);
        viewHolder.setTextString(R.id.tv_nameplate_name, StringUtils.limitLength(model.name, 8));
        // The remaining time is deadtime minus serverTime, which formatRestTime treats as seconds;
        // permanent entries show a fixed string instead.
        viewHolder.setTextString(R.id.tv_nameplate_rest_time, model.isPermanent() ? ResHelper.getString4(R.string.text_nameplate_permanent_time)
                : formatRestTime(model.deadtime - model.serverTime));
        // && binds tighter than ||, so this reads (style 0 and worn) or (style 1 and in use). A
        // worn row shows the remove text with the button selected.
        if (style == 0 && model.isNameplateAdorn() || style == 1 && model.isUsing) {
            viewHolder.setTextString(R.id.tv_adorn, ResHelper.getString4(R.string.text_discharge));
            viewHolder.getView(R.id.tv_adorn).setSelected(true);
        } else {
            viewHolder.setTextString(R.id.tv_adorn, ResHelper.getString4(R.string.text_adorn));
            viewHolder.getView(R.id.tv_adorn).setSelected(false);
        }
        // A new listener is attached on every bind. It captures this call's model and position,
        // and it does nothing until setListener has been called.
        viewHolder.getView(R.id.tv_adorn).setOnClickListener(new DebouncedOnClickListener() {
            
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onAdornClick(model, position);
                }
            }
        });
        // Hides the divider under the last row only.
        if (position == getCount() - 1) {
            viewHolder.setVisible(R.id.view_bottom_line, false);
        } else {
            viewHolder.setVisible(R.id.view_bottom_line, true);
        }
        return rootView;
    }
    
    /**
     * Marks every entry whose type equals typeId as in use and clears the flag on the rest,
     * skipping null entries. It changes only isUsing, which only style 1 reads.
     */
    public void updateSelection(int typeId) {
        for (TaillampsModel model : items) {
            if (model != null) {
                model.isUsing = (typeId == model.type);
            }
        }
        notifyDataSetChanged();
    }

}
