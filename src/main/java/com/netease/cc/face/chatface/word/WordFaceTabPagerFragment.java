/*
 * Pager page for the text-face tab: newInstance packs the album and two string lists into the
 * arguments, initViews unpacks them into the inherited album and faceType fields and the local
 * lists, and loadFaces shows short entries followed by long ones in a WordFaceAdapter. A tap on a
 * non-empty entry goes to the picker listener and is reported, so loadFaces depends on initViews
 * having filled the lists and on gridView being set.
 */
package com.netease.cc.face.chatface.word;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WordFaceTabPagerFragment extends BaseFacePagerFragment {
    public static final int TAB_TYPE_WORD = 1;
    private List<String> shortList = new ArrayList();
    private List<String> longList = new ArrayList();

    /**
     * Create through newInstance, which puts the album and both lists into the arguments bundle.
     */
    public WordFaceTabPagerFragment() {
    }

    /**
     * The bundle keys here must match those read back in initViews.
     */
    public static WordFaceTabPagerFragment newInstance(FaceAlbumModel album, ArrayList<String> shortList, ArrayList<String> longList) {
        WordFaceTabPagerFragment fragment = new WordFaceTabPagerFragment();

        Bundle args = new Bundle();
        args.putSerializable("albummodel", album);
        args.putSerializable("shortlist", shortList);
        args.putSerializable("longlist", longList);
        fragment.setArguments(args);
        return fragment;
    }
    private BaseFacePagerFragment.FaceSelectListener pickerListener;

    @Override
    public void initViews() {
        // Cleared first so a second initViews call does not append the lists twice.
        longList.clear();
        shortList.clear();
        if (getArguments() != null) {
            album = (FaceAlbumModel)getArguments().getSerializable("albummodel");
            if(album!=null) faceType = album.albumType;
            shortList.addAll((List<String>)getArguments().getSerializable("shortlist"));
            longList.addAll((List<String>)getArguments().getSerializable("longlist"));
        }
    }

    @Override
    public void loadFaces() {
        // The adapter copies this merged list and the click handler reads it directly, so both see
        // the same order; with 3 short and 2 long entries, position 3 is the first long entry.
        final List list = new ArrayList();
        list.addAll(shortList);
        list.addAll(longList);
        final WordFaceAdapter adapter = new WordFaceAdapter(getContext(),list,gridView);
        adapter.setAlbumModel(album);
        gridView.setAdapter(adapter);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String id2 = (String)list.get(position);
                if(pickerListener!=null && StringUtils.isNotEmpty((String) id2)) {
                    pickerListener.onFaceSelected(id2, 4);
                    // Reports with a 1-based index, so position 0 is reported as 1.
                    reportFaceClick(album, id2, "-2", position + 1);
                }
            }
        };
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facelist_view_word;
    }

    public void setPickerListener(BaseFacePagerFragment.FaceSelectListener pickerListener) {
        this.pickerListener = pickerListener;
    }

}
