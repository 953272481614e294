/*
 * Banner wrapper that inflates a fixed layout holding a FrameLayout container and swaps the inner
 * adapter view on each bind. bindInfo picks the adapter from the info type. showAnimated measures
 * against the screen width and starts the adapter's animation on the root view. release and
 * destroy recycle the adapter. Without a bind that sets an adapter, showAnimated returns 0 and
 * animates nothing.
 */
package banner;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.banner.model.MsgDanmuBannerInfo;

import app.util6.ResHelper;

public class MsgDanmuBannerView {

    private static final String TAG = "MsgDanmuBannerView";

    private View rootView;
    private FrameLayout container;
    private Context context;

    private boolean destroyed = false;
    private BannerAdapter adapter;

    /**
     * Kept across binds, so type-0 banners reuse one inner view instead of building a new one each
     * time.
     */
    private com.netease.cc.activity.channel.game.banner.view.MsgDanmuBannerView danmuView;


    private int type = 0;

    public MsgDanmuBannerView(final Context context) {
        this.context = context;

        // Inflated with a null parent, so the XML root's layout params are not applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_msg_danmu_banner, null);
        container = (FrameLayout) rootView.findViewById(R.id.danmu_container);
    }

    /**
     * 获取当前View的高度
     *
     * @param width 父容器宽度
     * @return 返回高度
     */
    private float getHeight(int width) {
        float height = 0;
        if (this.adapter != null) {
            height = this.adapter.getHeight(width);
        }
        return height;
    }

    /**
     * 绑定数据
     *
     * @param info MsgDanmuBannerInfo
     */
    public void bindInfo(MsgDanmuBannerInfo info) {
        if (info == null) {
            return;
        }
        this.type = info.type;
        // The container is emptied before the type check, so every bind with non-null info clears
        // the old content.
        this.container.removeAllViews();
        if (info.type == 0) {
            if (this.danmuView == null) {
                this.danmuView = new com.netease.cc.activity.channel.game.banner.view.MsgDanmuBannerView(context);
            }
            adapter = this.danmuView;
        }
        // The adapter is null only if no type-0 info has ever been bound. Otherwise the earlier
        // adapter is kept for any type, and its view is re-added and given the new info.
        if (this.adapter == null) {
            return;
        }
        this.container.addView(this.adapter.getView());
        adapter.bind(info);
    }

    /**
     * 获取类型
     *
     * @return int
     */
    public int getViewType() {
        if (adapter != null) {
            return adapter.getViewType();
        }
        // Returns 0 before any adapter has been set.
        return 0;
    }

    /**
     * 获取当前view
     *
     * @return view
     */
    public View getView() {
        return rootView;
    }

    /**
     * 是否已被销毁
     *
     * @return 是否已摧毁
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 销毁控件
     */
    public void destroy() {
        // The flag is set before release runs. It is only reported by isDestroyed and does not
        // stop a later bindInfo.
        destroyed = true;
        release();
    }

    /**
     * 回收资源
     */
    public void release() {
        if (adapter != null) {
            adapter.recycle();
        }
        // The adapter reference is kept, so a later bindInfo reuses the same inner view.
        rootView.setOnClickListener(null);
    }

    /**
     * 显示控件
     *
     * @param l 回调
     * @return 高度
     */
    public float showAnimated(Animator.AnimatorListener l) {
        float height = getHeight(ResHelper.getScreenWidth());
        if (adapter != null) {
            // The value returned by startAnimation is ignored. The result is the adapter's height
            // for the screen width.
            adapter.startAnimation(rootView, l);
        }
        return height;
    }

}
