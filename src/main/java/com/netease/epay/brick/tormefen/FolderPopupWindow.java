/*
 * A full-screen popup that lists image folders, one row per ImageFolder drawn by PhotoGridAdapter.
 * Callers hand in the folder list with setFolders and a callback with setListener. Tapping a row
 * marks only that folder selected, scrolls to it and reports it with its position. Tapping the
 * mask view dismisses the popup.
 */
package com.netease.epay.brick.tormefen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 文件夹选择列表
 */
public class FolderPopupWindow extends PopupWindow {

    private Context context;

    private PhotoGridAdapter adapter;

    private ListView listView;

    /**
     * This is the same list the adapter holds, so selection flags changed in the click handler
     * show when rows are redrawn.
     */
    private List<ImageFolder> folders;

    private OnFolderSelectedListener listener;

    public FolderPopupWindow(Context context) {
        super(context);

        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.epaypp_popup_folder, null, false);
        initViews(contentView);

        // Focusable lets the popup take key input, including the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);

        setBackgroundDrawable(new ColorDrawable(90000000));
    }

    private void initViews(View contentView) {

        // 填充Adapter
        adapter = new PhotoGridAdapter(context, null);
        listView = contentView.findViewById(R.id.lv_folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // 点击关闭弹窗
        contentView.findViewById(R.id.v_folder_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderPopupWindow.this.dismiss();
            }
        });
    }

    public void setListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public void setFolders(List<ImageFolder> folders) {
        this.folders = folders;
        adapter.setFolders(folders);
        // The adapter only holds the new list; it needs this notify to redraw.
        adapter.notifyDataSetChanged();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (folders != null) {
                for (int i = 0; i < folders.size(); i++) {
                    ImageFolder folder = folders.get(i);
                    // Exactly one folder ends up selected, the tapped one, and all others are
                    // cleared.
                    folder.setSelected(position == i);
                }
            }

            listView.setSelection(position);

            if (listener != null) {
                // The folder is read through the adapter, which holds the same list given to
                // setFolders.
                ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                listener.onFolderSelected(folder, position);
            }
        }
    };

    /**
     * 文件夹切换监听
     */
    public interface OnFolderSelectedListener {
        void onFolderSelected(ImageFolder imageFolder, int pos);
    }
}
