/*
 * Plays a one-shot SVGA effect with a welcome line announcing a noble purchase. play fills in the
 * container for the current orientation if none is held, then starts an asynchronous SVGA load
 * whose result goes to SvgaLoadCallback. That callback and SvgaStartListener, SvgaEndCallback and
 * SvgaEndListener reach back through the package-private getters and setters to fade in, bind the
 * text, play, fade out and finally call notifyFinish. hide drops the current container so the next
 * play resolves it again for whatever orientation is then active.
 */
package com.netease.cc.activity.channel.player;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.common.model.NobleOpenEffectModel;
import com.netease.cc.channel.R;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import java.util.Map;

public class NobleOpenEffectPlayer {

    private static final String TAG = "NobleOpenEffectPlayer";

    private FinishCallback finishCallback;

    private View rootView;
    private Context context;

    private View container;
    private SVGAImageView svgaPlayer;
    private TextView welcomeText;

    /**
     * Inflated containers keyed by ViewStub id. A stub can be inflated only once and is replaced
     * in the hierarchy, so later plays must reuse the view stored here rather than look the stub
     * up again.
     */
    private Map<Integer,View> viewCache = new ArrayMap<>();

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * One parser shared by every play of this player.
     */
    private final SVGAParser svgaParser = SvgaImageUtil.createParser(AppContext2.getApplication());

    public interface FinishCallback {

        void onFinish();
    }

    public NobleOpenEffectPlayer(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
    }

    SVGAImageView getSvgaPlayer() {
        return svgaPlayer;
    }

    View getContainer() {
        return container;
    }

    AnimatorSet getShowAnimator() {
        return showAnimator;
    }

    void setShowAnimator(AnimatorSet showAnimator) {
        this.showAnimator = showAnimator;
    }

    AnimatorSet getHideAnimator() {
        return hideAnimator;
    }

    void setHideAnimator(AnimatorSet hideAnimator) {
        this.hideAnimator = hideAnimator;
    }

    /**
     * Picks the template by pay type: 2 is upgrade, 3 is renew, any other value is open. Runs from
     * SvgaStartListener after the fade-in, so the SVGA view already has its layout height.
     */
    void bindText(NobleOpenEffectModel data) {
        String userName = data.getUserNick();
        String nobleName = data.getNobleName();
        String text;
        switch (data.getPayType()){
            case 2:
                text = ResHelper.getString4(R.string.noble_upgrade_effect,userName,nobleName);
                break;
            case 3:
                text = ResHelper.getString4(R.string.noble_renew_effect,userName,nobleName);
                break;
            default:
                text = ResHelper.getString4(R.string.noble_open_effect,userName,nobleName);
                break;
        }
        SpannableString spannableString = new SpannableString(text);
        // Colors the first userName.length() characters, which matches the nick only when the
        // chosen template starts with the user name.
        spannableString.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_fff45c)),0,userName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        welcomeText.setText(spannableString);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeText.getLayoutParams();
        // Places the text at three quarters of the SVGA view height, pulled up by 3dp; e.g. a
        // 200px tall player with 3dp equal to 9px gives round(150) minus 9, a top margin of 141px.
        layoutParams.topMargin = -DensityUtil.dpToPx(AppContext2.getApplication(),3)+Math.round(svgaPlayer.getLayoutParams().height * 3 / 4f);
        welcomeText.setLayoutParams(layoutParams);
    }

    private void initViews() {
        // Landscape and portrait use separate stubs, so each orientation inflates and caches its
        // own container.
        int viewId = DeviceInfo.isLandscapeOrientation2(context)?R.id.noble_open_container_land:R.id.noble_open_container;
        if(!viewCache.containsKey(viewId)){
            ViewStub noble_open_container = rootView.findViewById(viewId);
            View inflate = noble_open_container.inflate();
            viewCache.put(viewId,inflate);
        }
        // After this, container, welcomeText and svgaPlayer all belong to the same orientation.
        container = viewCache.get(viewId);

        welcomeText = container.findViewById(R.id.tv_noble_welcome);
        svgaPlayer = container.findViewById(R.id.svgaPlayer);
    }

    void notifyFinish() {
        finishCallback.onFinish();
    }

    /**
     * Views are looked up only when no container is held, that is on the first play or after hide.
     */
    private void loadEffect(NobleOpenEffectModel data) {
        if (container == null) {
            initViews();
        }
        SvgaImageUtil.loadFromUrl(svgaParser, data.getSVGAUrl(),
                new SvgaLoadCallback(this,data));

    }

    public void play(NobleOpenEffectModel data) {
        loadEffect(data);
    }

    /**
     * The inflated view stays in viewCache; only the reference is cleared so the next loadEffect
     * calls initViews and picks the orientation again.
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
            container = null;
        }
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }
}
