/*
 * Shows or hides one stamp image inside a seat view. It keeps a copy of the latest stamp list, the
 * seat's linked user and a hidden flag. setStamps, setLinkUser and onChanged each update one of
 * these, then recompute the display through refreshStamp, which picks the first stamp whose uid
 * equals the user's parsed uid.
 */
package app.solnenia.stamp;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.common.model.SolneNiaStampModel;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import app.ui.common.StringUtils;

import callbacks3.ChangeListener;

import java.util.ArrayList;
import java.util.List;

public class StampSeatUIHelper implements ChangeListener {
    public static final String TAG = "SolneNiaDecorationSeatUIHelper";

    public View               seatView;

    public ImageView          stampView;

    public SolneNiaLinkListUserModel linkUser;

    /**
     * Filled on each setStamps call, so later changes to the caller's list do not affect what is
     * shown.
     */
    private List<SolneNiaStampModel> stamps = new ArrayList<>();

    private boolean hidden = false;

    public StampSeatUIHelper(View seatView) {
        this.seatView = seatView;

        initViews(seatView);
    }

    private void hideStamp() {
        UiTools.setViewVisibility(stampView, View.GONE);
    }

    private void initViews(View seatView) {
        stampView = seatView.findViewById(R.id.iv_stamp);
    }

    private void showStamp(SolneNiaStampModel stamp) {
        if (stampView == null) {
            return;
        }

        if (stamp == null) {
            hideStamp();
            return;
        }

        UiTools.setViewVisibility(stampView, View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(stamp.url, stampView);
    }

    /**
     * 设置要展示的装饰信息
     *
     * @param stamps 麦位装饰信息
     */
    public boolean setStamps(List<SolneNiaStampModel> stamps) {
        if (stamps == null) {
            return false;
        }

        this.stamps.clear();
        this.stamps.addAll(stamps);

        return refreshStamp();
    }

    /**
     * Returns whether a stamp is now shown; every path that hides the image returns false.
     */
    public boolean refreshStamp() {
        // Because this check comes first, hidden wins even when a matching stamp exists.
        if (this.stamps.size() <= 0 || hidden) {
            hideStamp();
            return false;
        }

        if (linkUser == null || StringUtils.parseNumber(linkUser.uid) < 0) {
            hideStamp();
            return false;
        }

        boolean      flag = false;
        SolneNiaStampModel targetStamp = null;
        for (SolneNiaStampModel stamp : this.stamps) {
            if (stamp == null) {
                continue;
            }

            // The user's uid is re-parsed for each stamp. The first match wins, so later stamps
            // with the same uid are ignored.
            if (StringUtils.parseNumber(linkUser.uid) == stamp.uid) {
                targetStamp = stamp;
                break;
            }
        }

        if (targetStamp != null) {
            flag = true;
        }

        // With no match, targetStamp is null and showStamp hides the image.
        showStamp(targetStamp);
        return flag;
    }

    @Override
    public void onChanged(boolean hidden) {
        this.hidden = hidden;
        refreshStamp();
    }

    public void setLinkUser(SolneNiaLinkListUserModel linkUser) {
        this.linkUser = linkUser;
        refreshStamp();
    }
}
