/*
 * Abstract contract for one banner view type. A subclass builds its view, binds MsgDanmuBannerInfo
 * data, reports its height for a given width, animates a view that is already attached, and frees
 * resources in recycle.
 */
package banner;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.netease.cc.activity.channel.game.banner.model.MsgDanmuBannerInfo;

public abstract class BannerAdapter {

    public BannerAdapter(Context context) {

    }

    public abstract float getHeight(int width);

    public abstract View getView();

    /**
     * 对已经添加的布局执行动画。
     *
     * @param itemView 已经添加过布局的view。
     */
    public abstract float startAnimation(View itemView, Animator.AnimatorListener l);

    public abstract void bind(MsgDanmuBannerInfo info);

    public abstract void recycle();

    public abstract int getViewType();
    
}
