/*
 * Pager page that shows one face album as a grid. newInstance stores the album and its face list
 * as serializable arguments. initViews reads them back into album, faceType and the local faces
 * list. loadFaces then builds a UrlFaceAdapter over those faces and routes taps to
 * onGridItemClick, which passes the chosen face to urlFaceListener. initViews must run before
 * loadFaces, because the adapter copies faces when it is built.
 */
package com.netease.cc.face.chatface.urlface;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import java.util.ArrayList;
import java.util.List;

public class UrlFaceAlbumTabPagerFragment extends BaseFacePagerFragment {
    public static final int MAX_FACE_COUNT = 10;
    private List<UrlFaceModel> faces = new ArrayList();

    @Override // com.netease.cc.face.chatface.BaseFacePagerFragment
    public int getLayoutId() {
        return R.layout.fragment_facelist_view_business;
    }

    @Override // com.netease.cc.face.chatface.BaseFacePagerFragment
    public void initViews() {
        // Clearing first keeps a repeated initViews from adding the faces twice.
        this.faces.clear();
        if (getArguments() != null) {
            FaceAlbumModel model = (FaceAlbumModel) getArguments().getSerializable("albummodel");
            this.album = model;
            if (model != null) {
                this.faceType = model.albumType;
            }
            // The "facelist" argument must be present, since addAll on a null list throws.
            this.faces.addAll((List<? extends UrlFaceModel>) getArguments().getSerializable("facelist"));
        }
    }

    @Override // com.netease.cc.face.chatface.BaseFacePagerFragment
    public void loadFaces() {
        UrlFaceAdapter adapter = new UrlFaceAdapter(this, this.faces, (UrlFaceGridView) this.gridView);
        adapter.setAlbum(this.album);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
                UrlFaceAlbumTabPagerFragment.this.onGridItemClick(adapterView, view, i, j);
            }
        });
        this.gridView.setAdapter(adapter);
    }

    public static UrlFaceAlbumTabPagerFragment newInstance(FaceAlbumModel model, ArrayList<UrlFaceModel> list) {
        UrlFaceAlbumTabPagerFragment fragment = new UrlFaceAlbumTabPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("albummodel", model);
        args.putSerializable("facelist", list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the face back through the adapter by position. It does nothing when detached from the
     * activity, when no listener is set, or when the position lies past the list.
     */
    private void onGridItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (getActivity() != null) {
            UrlFaceModel model = (UrlFaceModel) adapterView.getAdapter().getItem(pos);
            if (this.urlFaceListener != null && model != null) {
                this.urlFaceListener.onUrlFaceSelected(model);
            }
        }
    }
}
