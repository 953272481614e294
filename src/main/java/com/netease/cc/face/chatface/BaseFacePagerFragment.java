/*
 * Base for one album page in the face panel. A subclass supplies the layout, view setup and face
 * loading; this class builds a GridView whose column count depends on faceType and schedules the
 * first load. While its view exists the fragment listens on EventBus, where a type 10 EmotionEvent
 * names the page fragment now selected, and each instance sets isActive and toggles
 * selectionCallback from it. A FaceTypePagerFragment reports its recent-face exposure when it
 * stops being the active page, either by losing selection or by pausing. Theme events and the
 * current room theme go through onThemeChanged, which does nothing here.
 */
package com.netease.cc.face.chatface;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.netease.cc.face.R;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log3.TrackingIds;

import app.stats2.ReportInfo;
import app.stats2.ClickEventJsonBuilder;

import app.cydelia.ThemeChangeListener;
import app.room.ui.ActivityLifecycleHandler;
import cydelia.ThemeEvent;
import emotion.EmotionEvent;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;

public abstract class BaseFacePagerFragment extends BaseRxFragment implements ThemeChangeListener {

    public GridView gridView;
    public int faceType;

    public FaceAlbumModel album;

    public UrlFaceListener urlFaceListener;
    public CustomFaceListener customFaceListener;
    /**
     * Changed only by type 10 EmotionEvents, and only while selectionCallback is non-null. Read to
     * decide whether losing selection or pausing should send an exposure report.
     */
    public boolean isActive = false;//当前tab被选中
    /**
     * Enabled while this page is the selected one and disabled when another page is selected.
     * While it is null, selection events are ignored entirely.
     */
    public ActivityLifecycleHandler selectionCallback;

    public interface CustomFaceListener {
        void onCustomFaceSelected(CustomFaceModel model);
    }

    public interface UrlFaceListener {
        void onUrlFaceSelected(UrlFaceModel model);
    }

    public interface FaceSelectListener {
        void onEmojiSelected(Emoji face);

        void onFaceSelected(String prefixFaceName, int faceExpandId);
    }

    /**
     * Schedules nothing itself. It is the path by which onCreateView reaches loadFaces.
     */
    private void refresh() {
        loadFaces();
    }

    /**
     * Sends one face click event, sending an empty name as -2. The name argument goes under
     * emoji_name, the emoji_name argument goes under module, and the tab name comes from the
     * album.
     */
    public void reportFaceClick(FaceAlbumModel album, String name, String emoji_name, int position) {
        if (StringUtils.isEmpty(name)) {
            name = "-2";
        }
        Object json = ReportInfo.create()
                .put("tab_name", FaceAlbumModel.getAlbumLogName(album))
                .put("position", position)
                .put("emoji_name", name)
                .put("module", emoji_name)
                .getParams();
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_11_4_16")
                .put("main_info", json)
                .addOtherInfo(ReportInfo.create().put("act_type", 2))
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }

    //用于选择自定义表情
    public void setCustomFaceListener(CustomFaceListener callback) {
        customFaceListener = callback;
    }

    //用于选择url表情
    public void setUrlFaceListener(UrlFaceListener callback) {
        urlFaceListener = callback;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before inflation, so any state it sets, such as faceType, is already in
        // place for the column choice below.
        initViews();
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied.
        View root = inflater.inflate(getLayoutId(), null);
        gridView = (GridView) root.findViewById(R.id.gridview_face);
        gridView.setVerticalSpacing(DensityUtil.dpToPx(getActivity(), 20.0F));

        // 设置不同类型的表情包表情一行显示的个数
        if (faceType == 2 || faceType == 1) {
            gridView.setNumColumns(7);
        } else if (faceType == 3) {
            gridView.setNumColumns(3);
        } else {
            // Used for every faceType other than 1, 2 and 3, including the field's default of 0.
            // For example, faceType 3 gets three columns and faceType 1 gets seven.
            gridView.setNumColumns(5);
        }

        //提供水平拉伸（和列宽一致）
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        // An empty StateListDrawable draws nothing, so tapped cells show no selector highlight.
        gridView.setSelector(new StateListDrawable());
        // The first load goes through RxUtils.runOnMainAfterBind instead of being called inline
        // from onCreateView.
        RxUtils.runOnMainAfterBind(this, () -> refresh());

        //应用当前房间主题
        onThemeChanged(ChannelDataController.getCydeLia());
        return root;
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    /**
     * 加载或者更新表情列表
     */
    public abstract void loadFaces();

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so theme and selection events stop
        // arriving once the view is gone.
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }


    @Override
    public void onPause() {
        // A page that is still active when paused reports exposure here, just as it would when
        // another page becomes selected.
        super.onPause();

        //上报页面消失，仅最近表情
        if (isActive && this instanceof FaceTypePagerFragment) {
            ((FaceTypePagerFragment) this).reportRecentExposure();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusRegisterUtil.register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmotionEvent event) {
        // The event's data is the newly selected page fragment, or null when the panel is hidden.
        // With null, every page takes the else branch and becomes inactive.
        if (event.type == 10 && selectionCallback != null) {
            if (event.data == this) {
                this.isActive = true;
                selectionCallback.setEnabled(true);
            } else {
                // Only a page that was active disables the callback and reports, so an already
                // inactive page sends no second exposure report.
                if (isActive) {
                    selectionCallback.setEnabled(false);

                    //上报动态曝光，仅最近表情。
                    if (this instanceof FaceTypePagerFragment) {
                        ((FaceTypePagerFragment) this).reportRecentExposure();
                    }
                }

                this.isActive = false;
            }
        }
    }

}
