/*
 * Shows one pager page of custom faces for an album. newInstance puts the album and face list into
 * the arguments, and initViews reads them back into album, albumType and faceList. loadFaces then
 * builds the adapter on the grid from that list and installs the click handler, so initViews must
 * run first because the adapter copies faceList when it is created. onEvent uses type 9 to rebuild
 * the list from RoomFaceDataController for albums of type 0, and type 10 to enable
 * selectionCallback only on the page carried in the event.
 */
package com.netease.cc.face.chatface.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import emotion.EmotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomTabPagerFragment extends BaseFacePagerFragment {

    public int albumType;
    public CustomFaceAdapter adapter;
    /**
     * The adapter copies this list, so later changes here reach the grid only through
     * adapter.setItems.
     */
    public List<CustomFaceModel> faceList = new ArrayList<>();

    public CustomTabPagerFragment() {}

    public static CustomTabPagerFragment newInstance(FaceAlbumModel album, ArrayList<CustomFaceModel> emoji_list) {
        CustomTabPagerFragment fragment = new CustomTabPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("albummodel", album);
        bundle.putSerializable("emoji_list", emoji_list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadFaces() {
        adapter = new CustomFaceAdapter(this, faceList, (CustomFaceGridView) gridView);
        adapter.setAlbum(album);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null) {
                    return;
                }
                CustomFaceModel faceModel = (CustomFaceModel) parent.getAdapter().getItem(position);
                if (customFaceListener != null && faceModel != null) {
                    // A face whose state is not 1 only shows a toast and is neither sent nor
                    // reported.
                    if (faceModel.state != 1) {
                        ToastUtil.show(AppContext2.getContext(), R.string.text_face_send_unaudit, 0);
                        return;
                    }

                    customFaceListener.onCustomFaceSelected(faceModel);

                    String faceUrl = faceModel.faceUrl;
                    int tabId = position;
                    // The add entry is reported with a fixed label and tab id -2 instead of its
                    // URL and position.
                    if ("edit_custom_value".equals(faceModel.faceUrl)) {
                        faceUrl = "点击进入我收藏的表情页面";
                        tabId = -2;
                    }
                    reportFaceClick(album, faceUrl, "-2", tabId);
                }

            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        // Cleared first so that running initViews again does not duplicate the faces.
        faceList.clear();
        if (getArguments() != null) {
            album = (FaceAlbumModel) getArguments().getSerializable("albummodel");
            if (album != null){
                albumType = album.albumType;
            }
            faceList.addAll((List<CustomFaceModel>) getArguments().getSerializable("emoji_list"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facelist_view_custom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EmotionEvent event) {
        // Only albums of type 0 rebuild, with the add entry placed at position 0 ahead of the
        // stored custom faces. The adapter is used without a null check, so this relies on
        // loadFaces having run.
        if (event.type == 9) {
            if (albumType != 0) {
                return;
            }
            faceList.clear();
            faceList.add(new CustomFaceModel("edit_custom_value"));
            List<CustomFaceModel> customFaceModelList = RoomFaceDataController.getInstance().getCustomFaces();
            if (customFaceModelList != null && customFaceModelList.size() > 0) {
                faceList.addAll(customFaceModelList);
            }
            adapter.setItems(faceList);
            adapter.notifyDataSetChanged();
        } else if (event.type == 10) {
            // Enable the callback only while this page is the selected one
            if (selectionCallback != null) {
                if (event.data == this) {
                    isActive = true;
                    selectionCallback.setEnabled(true);
                } else {
                    // Disables the callback only if this page had enabled it, so a page that was
                    // never selected does not switch off the callback that the selected page
                    // enabled.
                    if (isActive) {
                        selectionCallback.setEnabled(false);
                    }
                    isActive = false;
                }
            }
        }
    }
}
