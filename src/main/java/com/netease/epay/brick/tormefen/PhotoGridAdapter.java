/*
 * The adapter behind the folder list. Each row shows an ImageFolder's name, its image count and
 * its first image as a cover, and is shaded when the folder is selected. The list comes in through
 * setFolders, after which the caller calls notifyDataSetChanged, as FolderPopupWindow does.
 */
package com.netease.epay.brick.tormefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AndroidUtil;
import com.netease.epay.brick.picpick.PPImageView;

import java.util.List;

/**
 * 文件夹列表 Adapter
 */
public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ImageFolder> folders;

    private int thumbnailSize;

    public PhotoGridAdapter(Context context, List<ImageFolder> folders) {
        this.inflater = LayoutInflater.from(context);
        this.folders = folders;
        // The cover size is 50dp converted to pixels, for example 150 px at density 3.
        this.thumbnailSize = AndroidUtil.dp2px(context, 50);
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders == null ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the row root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.epaypp_item_folder, null, false);

            holder.thumbnail = convertView.findViewById(R.id.iv_folder_cover);
            holder.nameText = convertView.findViewById(R.id.tv_folder_name);
            holder.countText = convertView.findViewById(R.id.tv_folder_count);

            // The holder is kept in the view tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFolder folder = folders.get(position);
        if (folder != null) {
            List<ImageItem> images = folder.getImages();
            holder.nameText.setText(folder.getName());
            // For example, 12 images show as （12） with full-width brackets.
            holder.countText.setText(String.format("（%1$d）", images.size()));
            if (images.size() > 0) {
                ImageItem item = images.get(0);
                holder.thumbnail.bind(item, thumbnailSize);
            } else {
                // The cover is cleared so a recycled row does not keep the previous folder's
                // image.
                holder.thumbnail.setImageDrawable(null);
            }
            // The background is set in both cases so a recycled row does not keep the previous
            // folder's shading.
            convertView.setBackgroundResource(
                    folder.isSelected() ? R.color.epaypp_folder_selected : android.R.color.white);
        }
        return convertView;
    }

    public static class ViewHolder {
        public PPImageView thumbnail;
        public TextView nameText;
        public TextView countText;
    }
}
