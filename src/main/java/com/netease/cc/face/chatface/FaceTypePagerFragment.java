/*
 * Fills one page of the emoji panel with a grid of faces taken from its arguments, and for
 * faceType 1 adds a strip of recently used faces. initViews reads type, album and list from the
 * arguments, and the album's type wins when present. loadFaces picks the grid adapter by faceType,
 * and onViewCreated builds the recent strip. Face clicks go to the listener and are reported,
 * voice-seat clicks are posted on the EventBus, and theme changes are forwarded to the adapter
 * loadFaces installed.
 */
package com.netease.cc.face.chatface;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.adapter.FaceGridAdapter;
import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.global.model.VoiceSeatEmoji;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.audio.event.VoiceSeatEmojiEvent;

import app.face2.FaceAlbumAdapter;

import app.log3.TrackingIds;

import app.cydelia.ThemeChangeListener;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.ui.common.DensityUtil;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceTypePagerFragment extends BaseFacePagerFragment implements ThemeChangeListener {

    /**
     * Cleared and refilled from the arguments in initViews; the main grid adapter is built on this
     * list.
     */
    private List<Emoji> emojis = new ArrayList<>();

    /**
     * Loaded in showRecent; reportRecentExposure reports whatever it holds.
     */
    private List<Emoji> recentEmojis = new ArrayList<>();

    private View recentLayout;

    private FaceSelectListener listener;

    /**
     * The main grid adapter, kept only to forward theme changes.
     */
    private ThemeChangeListener adapter;

    public static FaceTypePagerFragment newInstance(int type, ArrayList<Emoji> list) {
        FaceTypePagerFragment fragment = new FaceTypePagerFragment();
        Bundle args = new Bundle();
        args.putInt("album_type", type);
        args.putSerializable("emojis", list);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No album_type is stored here; initViews takes the type from the album's albumType instead.
     */
    public static FaceTypePagerFragment newAlbumInstance(FaceAlbumModel model, ArrayList<Emoji> list) {
        FaceTypePagerFragment fragment = new FaceTypePagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("albummodel", model);
        args.putSerializable("emojis", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_facelist_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recentLayout = view.findViewById(R.id.layout_recent);

        showRecent();
    }

    @Override
    public void initViews() {
        emojis.clear();

        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, and the album's type then overrides it.
            faceType = getArguments().getInt("album_type");
            album = (FaceAlbumModel) getArguments().getSerializable("albummodel");
            if (album != null) {
                faceType = album.albumType;
            }
            emojis.addAll((List<Emoji>) getArguments().getSerializable("emojis"));
        }
    }

    /**
     * Builds one entry per recent face with a 1-based position, merges them into one builder and
     * sends once; nothing is sent for an empty list.
     */
    public void reportRecentExposure() {
        if (CollectionUtils.isListEmpty(recentEmojis)) {
            return;
        }

        ClickEventJsonBuilder mainBuilder = ClickEventJsonBuilder.newBuilder();

        for (int i = 0; i < recentEmojis.size(); i++) {
            Emoji emoji = recentEmojis.get(i);

            Object mainInfo = ReportInfo.create()
                    .put("tab_name", ResHelper.getString4(R.string.text_default_face))
                    .put("position", i + 1)
                    .put("emoji_name", emoji.showTag)
                    .put("module", "最近使用")
                    .getParams();

            ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_11_4_17")
                        .put("main_info", mainInfo)
                        .addLogFrom(TrackingIds.join("N3069","355113"));

            mainBuilder.mergeFrom(builder);
        }
        mainBuilder.send();
    }


    @Override
    public void loadFaces() {
        // Types 10 and 11 get the album adapter with voice-seat clicks; all others get the face
        // grid adapter with itemClickListener.
        if (this.faceType == 10 || this.faceType == 11) {

            setupTypeAdapter(gridView);
        } else {
            setupFaceAdapter(gridView);
        }
    }


    public void setListener(FaceSelectListener listener) {
        this.listener = listener;
    }

    private void setupFaceAdapter(GridView gridview) {
        // The cast requires the layout's grid to be a FaceGridView.
        FaceGridAdapter mAdapter = new FaceGridAdapter(this, emojis, (FaceGridView) gridview, faceType);
        mAdapter.setAlbum(album);
        mAdapter.setItemClickListener(itemClickListener);
        gridview.setAdapter(mAdapter);
        this.adapter = mAdapter;
    }

    private void setupTypeAdapter(GridView gridview) {
        FaceAlbumAdapter mAdapter = new FaceAlbumAdapter(this, emojis, (FaceGridView) gridview);
        mAdapter.setAlbum(album);
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            onVoiceSeatItemClick(parent, view, position, id);
        });
        gridview.setAdapter(mAdapter);
        this.adapter = mAdapter;
    }

    private void onVoiceSeatItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() == null) {
            return;
        }
        Emoji data = (Emoji) parent.getAdapter().getItem(position);

        // Under faceType 11, type 8 items do nothing; only type 7 items, cast to VoiceSeatEmoji,
        // are posted and reported with module "-2".
        if (faceType == 11
                && data.type == 8) {
            return;
        }
        if (data.type == 7) {
                VoiceSeatEmoji url = (VoiceSeatEmoji) data;
                EventBus.getDefault().post(new VoiceSeatEmojiEvent(1, url));
                reportFaceClick(album, url.static_pic_url, "-2", position + 1);
        }
    }

    private void onFaceItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() == null) {
            return;
        }
        Emoji face = (Emoji) parent.getAdapter().getItem(position);
        // Faces without a showTag are ignored: no listener call and no report.
        if (face.showTag == null) {
            return;
        }
        if (listener != null) {
            listener.onFaceSelected(face.showTag, face.type);
            listener.onEmojiSelected(face);
        }
        // The same listener serves both grids, so for faceType 1 comparing parent with the main
        // gridView decides which module name is reported; other types report "-2".
        String moduleId = faceType == 1 ? (parent == gridView ? "全部表情" : "最近使用") : "-2";

        reportFaceClick(album, face.showTag, moduleId, position + 1);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onFaceItemClick(parent, view, position, id);
        }
    };

    private void showRecent() {
        // Reloaded each time the view is created; the strip is shown only for faceType 1 with a
        // non-empty list.
        this.recentEmojis = CustomFaceConfig.getRecentSystenFace();
        if (this.faceType == 1 && !CollectionUtils.isListEmpty(recentEmojis)) {
            recentLayout.setVisibility(View.VISIBLE);

            GridView gridView = recentLayout.findViewById(R.id.gridview_face_recent);
            // The recent grid is styled in code: 7 columns, 20dp row spacing, and an empty
            // selector so pressed cells get no highlight.
            gridView.setVerticalSpacing(DensityUtil.dpToPx(getActivity(), 20.0F));
            gridView.setNumColumns(FacePanelHelper.FACE_COLUMNS);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new StateListDrawable());

            // Unlike setupFaceAdapter, no album is set on this adapter.
            FaceGridAdapter mAdapter = new FaceGridAdapter(this, recentEmojis, (FaceGridView) gridView, faceType);
            mAdapter.setItemClickListener(itemClickListener);
            gridView.setAdapter(mAdapter);
        } else {
            //隐藏最近使用
            recentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // Forwarding happens only after loadFaces has installed an adapter.
        if (adapter != null) {
            adapter.onThemeChanged(theme);
        }
    }
}
