/*
 * Controls the decoration image over one seat. It keeps its own copy of the latest decoration
 * list, the seat's user and a hidden state. setDecorations, setLinkUser and onChanged each end in
 * refreshDecoration. That method shows the entry whose uid equals the user's parsed uid, or hides
 * the view when there is none. An SVGA url wins over a PNG url, and lastUrl skips reloading when
 * the chosen url is unchanged.
 */
package solnenia;

import android.view.View;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.audiohall.R;
import com.netease.cc.common.model.SolneNiaDecorationModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import callbacks3.ChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房-单个麦位的装扮处理逻辑
 */
public class SolneNiaDecorationSeatHelper implements ChangeListener {
    public static final String TAG = "SolneNiaDecorationSeatUIHelper";

    /**
     * Found by R.id.iv_decoration in the constructor; the show and hide paths use it without a
     * null check.
     */
    public CCSVGAImageView decorationView;
    public View itemView;

    /**
     * Null means an empty seat, which keeps the decoration hidden.
     */
    public SolneNiaLinkListUserModel seatUser;
    public int seatIndex;

    /**
     * Url now on screen; reset to "" on hide, so the next show always loads.
     */
    public String lastUrl = "";

    /**
     * The caller's list is copied in, so later changes to it do not reach this seat.
     */
    private List<SolneNiaDecorationModel> decorations = new ArrayList<>();//所有当前麦位的装扮

    /**
     * When true it overrides any matching decoration.
     */
    private boolean hidden = false;//装扮UI是否被隐藏

    public SolneNiaDecorationSeatHelper(View itemView) {
        this.itemView = itemView;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        decorationView = itemView.findViewById(R.id.iv_decoration);
    }

    private void showDecoration(SolneNiaDecorationModel decorationModel) {
        // A null model means no entry matched this seat's uid.
        if (decorationModel == null || hidden) {
            hideDecoration();
            return;
        }

        if (StringUtils.isNotEmpty(decorationModel.android_url)) {//显示svga
            // Returning on the same url keeps repeated refreshes from restarting the animation.
            if(decorationModel.android_url.equals(lastUrl)){
                return;
            }
            lastUrl = decorationModel.android_url;
            decorationView.setVisibility(View.VISIBLE);
            // Removes any PNG drawn earlier before the SVGA loads.
            decorationView.setImageDrawable(null);
            decorationView.setSvgaUrl(decorationModel.android_url);
            decorationView.startAnimation();
        } else if (StringUtils.isNotEmpty(decorationModel.mobile_png_url)) {//显示png动画
            if(decorationModel.mobile_png_url.equals(lastUrl)){
                return;
            }
            lastUrl = decorationModel.mobile_png_url;
            decorationView.setVisibility(View.VISIBLE);
            // Stops a running SVGA before the PNG replaces it.
            decorationView.stopAnimation();
            decorationView.setTag(R.id.picasso_loading_tag_id, null);
            ImgLoadUtils.displayWithDefaultPlaceholder(decorationModel.mobile_png_url, decorationView);
        } else {
            hideDecoration();
        }
    }

    private void hideDecoration() {
        // Forgetting the url makes the same url load again the next time it is shown.
        lastUrl = "";
        if (decorationView.isAnimating()) {
            decorationView.stopAnimation();
        }
        UiTools.setViewVisibility(decorationView, View.GONE);
    }

    /**
     * 放大麦位装扮框
     */
    public void enlargeDecoration() {
        // 73dp square, against 60dp in shrinkDecoration.
        ViewUtils.setViewSize(decorationView, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
    }

    /**
     * 缩小麦位装扮框
     */
    public void shrinkDecoration() {
        ViewUtils.setViewSize(decorationView, DensityUtil.dpIntToPx(60), DensityUtil.dpIntToPx(60));
    }

    @Override
    public void onChanged(boolean hidden) {
        // Stored before refreshing, since refreshDecoration reads it.
        this.hidden = hidden;
        refreshDecoration();
    }

    /**
     * 设置所有seat的装扮信息，刷新当前麦位的装扮
     *
     * @return 是否找到了当前麦位的装扮
     */
    public boolean setDecorations(List<SolneNiaDecorationModel> decorations) {
        // A null list changes nothing and returns false; an empty list clears the copy and hides
        // the decoration.
        if (decorations == null) {
            return false;
        }
        this.decorations.clear();
        this.decorations.addAll(decorations);
        return refreshDecoration();
    }

    /**
     * 设置此麦位的用户，刷新当前麦位的装扮
     */
    public void setLinkUser(SolneNiaLinkListUserModel linkListUserModel) {
        this.seatUser = linkListUserModel;
        refreshDecoration();
    }

    /**
     * 由当前用户和所有装扮数据刷新麦位的装扮
     *
     * @return 是否找到了当前麦位的装扮
     */
    public boolean refreshDecoration() {
        if (decorations == null || decorations.size() <= 0 || hidden) {
            hideDecoration();
            return false;
        }
        // A negative parsed uid hides; 0 passes this check and is matched like any other uid.
        if (seatUser == null || StringUtils.parseInt(seatUser.uid) < 0) {
            hideDecoration();
            return false;
        }

        SolneNiaDecorationModel solneNiaDecorationModel = null;
        // The first match wins, so later entries with the same uid are ignored.
        for (SolneNiaDecorationModel decorationModel : decorations) {
            if (decorationModel != null
                    && StringUtils.parseInt(seatUser.uid) == decorationModel.uid) {
                solneNiaDecorationModel = decorationModel;
                break;
            }
        }

        // Example: seat uid "1001" with entries for 1001 and 1002 shows the 1001 entry and returns
        // true.
        boolean foundCurrentSeatDecoration = solneNiaDecorationModel != null;
        showDecoration(solneNiaDecorationModel);
        return foundCurrentSeatDecoration;
    }
}
