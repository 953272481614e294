/*
 * Looping advertisement banner: a FrameLayout that inflates a ViewPager and a PageIndicator, fills
 * the pager from a list of banner items and advances it every five seconds. setBannerInfo creates
 * the adapter on first use, rebinds all pages, resets the indicator and reports page 1 as first
 * shown. Later page changes call onBannerPageSelected and onBannerShown, the hooks that subclasses
 * override. Autoplay runs only while the view is attached, visible and untouched; attach,
 * visibility and touch events stop or restart the single pending scroll task. The click handler
 * depends on the item type and on which listener was given before the data was bound.
 */
package com.netease.cc.library.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import banner2.CommonBannerPagerAdapter;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.banner.EntActivityBannerInfo;
import com.netease.cc.banner.GBannerInfo;
import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.model.BannerInfo;
import transition.listeners.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CommonADBanner extends FrameLayout {

  private static final  String TAG = "CommonADBanner";

  public ViewPager viewPager;

  /**
   * Delay in milliseconds between automatic advances, and before the first advance after a
   * restart.
   */
  private static final int AUTO_SCROLL_DELAY = 5000;

  /**
   * Gate for startAutoPlay, so nothing is posted while the view is off the window.
   */
  private boolean attached = false;
  public CommonBannerPagerAdapter adapter;
  private OnGBannerClickListener gBannerClickListener;
  private OnSimpleBannerClickListener simpleBannerClickListener;
  private PageIndicator indicator;

  /**
   * Hash of the last non-empty list passed to setBannerInfo; an empty list leaves the previous
   * value.
   */
  public int originalDataHashCode;

  public LayoutInflater inflater;

  /**
   * Static, so one list is shared by every banner and cleared whenever any banner gets new data.
   */
  public static ArrayList<String> cachedUrls = new ArrayList<>();

  public CommonADBanner(Context context) {
    this(context, null);
  }

  public CommonADBanner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonADBanner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private Runnable autoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      // Removes any other pending copy so at most one advance is queued.
      removeCallbacks(autoScrollRunnable);
      // With one page or none there is nothing to scroll to, and the task is not posted again,
      // which ends the loop until startAutoPlay runs.
      if (viewPager == null || adapter == null || adapter.getCount() <= 1) {
        return;
      }

      // Advances through the indicator, which updateIndicator binds to the pager, rather than
      // through the pager directly.
      indicator.setCurrentItem(viewPager.getCurrentItem() + 1);
      postDelayed(this, AUTO_SCROLL_DELAY);
    }
  };

  /**
   * Walks the items and reads each link, looking one level into the nested banner info of
   * EntActivityBannerInfo.
   */
  private void logLinkUrls(@NonNull List<? extends SimpleBannerInfo> items) {
    for (SimpleBannerInfo item : items) {
      String linkurl = item.linkurl;
      if (item instanceof EntActivityBannerInfo) {
        SimpleBannerInfo bannerInfo = ((EntActivityBannerInfo) item).bannerInfo;
        if (bannerInfo != null) {
          String linkurlTmp = bannerInfo.linkurl;
        }
      }
    }
  }

  private void initViews() {
    inflater = LayoutInflater.from(getContext());
    // getBannerLayoutId is an override point called from the constructor, so subclass overrides
    // run before subclass fields are set; the layout must contain vp_common_banner and
    // loop_banner_indicator.
    inflater.inflate(getBannerLayoutId(), this, true);
    viewPager = (ViewPager) findViewById(R.id.vp_common_banner);
    indicator = (PageIndicator) findViewById(R.id.loop_banner_indicator);
    indicator.setLoopEnabled(true);
  }

  private void updateIndicator() {
    if (indicator == null) {
      return;
    }
    // Looping is off for a single page; a count of exactly one starts the indicator at page 0, any
    // other count at page 1, the first real item under the loop layout.
    indicator.setLoopEnabled(adapter.getCount() > 1);
    indicator.setViewPager(viewPager, adapter.getCount() == 1 ? 0 : 1);
    if (indicator instanceof View) {
      ((View) indicator).requestLayout();
    }
  }

  /**
   * Sets attached before startAutoPlay, which would otherwise return at once.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    startAutoPlay();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    stopAutoPlay();
  }

  /**
   * Hiding stops autoplay; showing again restarts it only if the view is attached.
   */
  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility != VISIBLE) {
      stopAutoPlay();
    } else {
      startAutoPlay();
    }
  }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
      // A press stops autoplay so the page does not move under the finger; release or cancel
      // restarts the five-second wait.
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          stopAutoPlay();
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          startAutoPlay();
          break;
        default:
          break;
      }
      // An IndexOutOfBoundsException from the pager's touch handling is logged, and the event is
      // reported as handled instead of crashing.
      try {
        return super.dispatchTouchEvent(ev);
      } catch (IndexOutOfBoundsException e) {
        com.netease.cc.common.log.Logger.error(TAG + " error" + e.toString());
        return true;
      }

    }

  /**
   * Default binding for a plain image page; subclasses replace it for other page views.
   */
  public void bindBannerView(int position, View view, SimpleBannerInfo data) {
    // The picture string is kept as the view's tag.
    view.setTag(data.pic);
    ImageView imageView = (ImageView) view.findViewById(R.id.img_banner);
    // Pages with an empty picture string get no image but still get a click handler.
    if (StringUtils.isNotEmpty(data.pic)) {
      if (StringUtils.isLocalResource(data.pic)) {
        UiTools.loadImageByRes(imageView, StringUtils.parseResourceId(data.pic));
      } else {
        // Requests the image at two-thirds of the live item size; for example, an item 300 by 240
        // pixels gives a 200 by 160 crop.
        int widthPX = LiveViewHolderHelper.getItemWidth() * 2 / 3;
        int heightPX = LiveViewHolderHelper.getItemHeight() * 2 / 3;

        String imgUrl = ImageUrlBuilder.makeCropUrl(data.pic, widthPX, heightPX);
        BaseImgUtils.loadWithSize(imgUrl, imageView, widthPX, heightPX);
      }
    }

    setItemClickListener(view, data, position);
  }

  /**
   * The adapter calls back into createItemView and bindBannerView, so subclasses change the pages
   * by overriding those two methods.
   */
  public CommonBannerPagerAdapter createAdapter() {
    return new CommonBannerPagerAdapter(new CommonBannerPagerAdapter.BannerCallback() {
      @Override
      public void onBindView(int position, View view, SimpleBannerInfo data) {
        bindBannerView(position, view, data);
      }

      @Override
      public View createView(ViewGroup parent, int viewType, SimpleBannerInfo data) {
        return createItemView(viewType, data);
      }
    });
  }

  public int getBannerLayoutId() {
    return R.layout.layout_common_banner_pager;
  }

  public boolean getIsAttached() {
    return attached;
  }

  public int getOriginalDataHashCode() {
    return originalDataHashCode;
  }

  public View getViewPager() {
    return viewPager;
  }

  public View createItemView(int viewType, SimpleBannerInfo data) {
    View itemView = inflater.inflate(R.layout.layout_common_banner, this, false);
    return itemView;
  }

  /**
   * Picks the handler by item type: GBannerInfo uses gBannerClickListener if set, else the default
   * GBannerClickListener; other items get a handler only when simpleBannerClickListener is set.
   */
  public void setItemClickListener(View itemView, SimpleBannerInfo simpleBannerInfo, final int position) {

    if (simpleBannerInfo instanceof GBannerInfo) {
      if (gBannerClickListener != null) {
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            gBannerClickListener.onBannerClick(v, position, (GBannerInfo)simpleBannerInfo);
          }
        });
      } else {
        // The default handler casts the view's context to Activity, so the banner must live in an
        // Activity context.
        itemView.setOnClickListener(new GBannerClickListener((GBannerInfo) simpleBannerInfo, position));
      }
    } else {
      if (simpleBannerClickListener != null) {
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            simpleBannerClickListener.onBannerClick(v, position, simpleBannerInfo);
          }
        });
      }
    }
  }

  /**
   * The listener is stored before setBannerInfo because bindAllViews sets the click handlers
   * during that call.
   */
  public void setGBannerData(List<? extends SimpleBannerInfo> items, OnGBannerClickListener onGBannerClickListener) {
    this.gBannerClickListener = onGBannerClickListener;
    setBannerInfo(items);
  }

  public void setSimpleBannerData(List<? extends SimpleBannerInfo> items, OnSimpleBannerClickListener onSimpleBannerClickListener) {
    this.simpleBannerClickListener = onSimpleBannerClickListener;
    setBannerInfo(items);
  }

  /**
   * Empty hook; index is the raw pager position, loop pages included.
   */
  public void onBannerShown(int index, boolean firstTimeShow) {

  }

  public void onBannerPageSelected(int index) {

  }

  /**
   * Assumes the pager's layout params are FrameLayout.LayoutParams, as set by the inflated layout.
   */
  public void setBannerMargins(int left, int top, int right, int bottom){
    if (viewPager == null) return;
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
    params.setMargins(left, top, right, bottom);
    viewPager.setLayoutParams(params);
  }

  public void startAutoPlay() {
    if (!attached) {
      return;
    }
    // Removing first keeps a single pending task however often this is called.
    removeCallbacks(autoScrollRunnable);
    postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
  }

  public void stopAutoPlay() {
    removeCallbacks(autoScrollRunnable);
  }

  /**
   * The pager is null while the base constructor runs, hence the check before forwarding.
   */
  @Override
  public void requestLayout() {
    super.requestLayout();
    if (viewPager != null) {
      viewPager.requestLayout();
    }
  }

  public void setBannerClickListener(OnGBannerClickListener bannerClickListener) {
    gBannerClickListener = bannerClickListener;
  }

  public void setBannerHeight(int height) {
    if (viewPager == null) return;
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
    params.height = height;
    viewPager.setLayoutParams(params);
  }

  /**
   * Can be called again with new data; the adapter is created once and reused.
   */
  public void setBannerInfo(List<? extends SimpleBannerInfo> items) {
    if (adapter == null) {
      adapter = createAdapter();
      viewPager.setAdapter(adapter);
    }

    // Empty or null lists skip the hash and the link walk but are still passed to the adapter.
    if (!CollectionUtils.isListEmpty(items)) {
      originalDataHashCode = items.hashCode();
      logLinkUrls(items);
    }

    cachedUrls.clear();

    adapter.setItems(items);
    adapter.notifyDataSetChanged();
    // Binds every page now so the click handlers use the listener just stored.
    adapter.bindAllViews();
    updateIndicator();
    // Page 1 is reported as first shown, which matches the indicator's start page when there is
    // more than one page.
    onBannerShown(1, true);
    // Replaced on each call, so only one page-change listener is active.
    indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
/*                position为0，代表“连续加载View的第一页”。所以adapter里第0页，应是连续加载View的最后一页，index应该为 size-2
                index 范围0至（size-3）
                size-1同理*/

        onBannerPageSelected(position);
        // Both hooks get the same raw position, and firstTimeShow is false for every selection
        // after the initial report.
        onBannerShown(position, false);
      }
    });
  }

  public interface OnGBannerClickListener {
    void onBannerClick(View view, int position, GBannerInfo data);
  }

  public interface OnSimpleBannerClickListener {
    void onBannerClick(View view, int position, SimpleBannerInfo data);
  }

  /**
   * Default click handler for GBannerInfo pages when no custom listener was given.
   */
  public static class GBannerClickListener implements OnClickListener {

    public GBannerInfo gBannerInfo;
    public int position;

    public GBannerClickListener(GBannerInfo bannerInfo, int position) {
      this.gBannerInfo = bannerInfo;
      this.position = position;
    }

    /**
     * Converts the item to a BannerInfo on each click and hands it to GBannerInfo.clickBanner with
     * the Activity that hosts the view.
     */
    @Override
    public void onClick(View v) {
      BannerInfo bannerInfo = gBannerInfo.convertToBannerInfo();
      bannerInfo.mUMengType = 1;
      GBannerInfo.clickBanner((Activity) v.getContext(), bannerInfo, 1, "join");
    }
  }

}
