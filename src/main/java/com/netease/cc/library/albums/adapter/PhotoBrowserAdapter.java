/*
 * Provides the pages of a photo-browser ViewPager, building one PhotoItemView per Photo. Each page
 * first shows a thumbnail in a SmoothImageView and can run an enter transform from the tapped
 * thumbnail's Rect. It then stacks a zoomable TouchImageView loaded through ImgLoadUtils on top,
 * or, in mode 1 with a remote url, a disk-cached HD file shown in a LargeImageView. Pages share
 * downloadingUrls and hdWaitingItems, so a url is downloaded once and the result goes to the
 * latest page waiting for it. Exit runs through runExitAnimation, which transforms back to the
 * Rect when one exists and finishes the top activity.
 */
package com.netease.cc.library.albums.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.widget.SmoothImageView;
import com.netease.cc.config.kvconfig.AlbumHdPicConfig;
import com.netease.cc.imgloader.options.DisplayOptions;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.model.ThumbnailMode;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.businessutil.ThumbnailHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.anim.AnimUtils;
import com.netease.cc.widget.TouchImageView;
import com.shizhefei.view.largeimage.BlockImageLoader;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import app.config5.AppConfig2;
import app.imageload.EmptyImageListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.OrderNoGenerator;
import app.util6.ResHelper;

import gift.picture.LoadStateListener;
import gift.picture.ScaledImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoBrowserAdapter extends PagerAdapter {

	public static final String TAG= "PhotoBrowserAdapter";
	
	private ArrayList<Photo> photos;
	/**
	 * Also drives the thumbnail path: both 2 and 1 load a scaled thumbnail into the
	 * SmoothImageView, while any other value shows only a placeholder.
	 */
	private int currentPosition;	// 1为高清预览
	/**
	 * Set to getCount() by notifyDataSetChanged; each getItemPosition call spends one to force a
	 * page to be recreated.
	 */
	private int pendingRefreshCount = 0;
	/**
	 * Last object given to setPrimaryItem; dismissTransition reads it to find the visible page.
	 */
	private Object primaryItem;
	/**
	 * Set to true in the constructor and copied into each page's ImageLoadCallback, which then
	 * shows at most one error toast.
	 */
	private boolean errorToastEnabled;

	/**
	 * Once set, nothing in this class clears it, so at most one page per adapter runs the enter
	 * transform.
	 */
	private boolean transitioning = false;
	// 进度转场的一些参数，外部设置进来
	private int browseMode;
	/**
	 * Indexed by page position; a missing or out-of-range entry means that page has no enter or
	 * exit transform.
	 */
	private ArrayList<Rect> thumbnailRects;
	private SmoothImageView.StatusListener enterListener, exitListener;
	private LoadStateListener photoListener;
	private String referer;
	private boolean enableAnimation;
	// 正在下载中的高清图 url
	private ArrayList<String> downloadingUrls;
	// 高清图 url 对应的最新等待显示的条目
	private HashMap<String, PhotoItemView> hdWaitingItems;

	/**
	 * The Rect list is stored as given, so later changes to it show up in getCropRect.
	 */
	public PhotoBrowserAdapter(ArrayList<Photo> photos, int currentPosition, int mode, ArrayList<Rect> thumbnailRects, boolean enableAnimation) {
		this.photos = photos;
		this.currentPosition = currentPosition;
		this.errorToastEnabled = true;
		this.browseMode = mode;
		this.thumbnailRects = thumbnailRects;
		this.enableAnimation = enableAnimation;
		this.downloadingUrls = new ArrayList<>();
		this.hdWaitingItems = new HashMap<>();
	}

	/**
	 * One pager page that layers children in add order: SmoothImageView, TouchImageView, the
	 * loading spinner and, when HD applies, a LargeImageView on top.
	 */
	public class PhotoItemView extends FrameLayout {

		private SmoothImageView smoothImageView;
		private int position;
		private View hdImageView;
		private View hdLoadingView;

		/**
		 * With an empty url no children are added and the page stays blank. The enter transform
		 * runs only when this position equals browseMode, a crop Rect exists and no other page has
		 * started one. Otherwise the touch image is added at once.
		 */
		public PhotoItemView(Context context, final String url, int position) {
			super(context);

			this.position = position;

			if (!TextUtils.isEmpty(url)) {
				final ImageView view = new ImageView(getContext());
				view.setImageResource(R.drawable.icon_circle_loading_2);
				view.startAnimation(AnimUtils.getLoadingAnimation());
				view.setVisibility(View.GONE);

				smoothImageView = new SmoothImageView(getContext());
				smoothImageView.setEnabled(false);
				// Clicks on the thumbnail are ignored for the first 1000 ms, so a tap during the
				// opening does not trigger the exit.
				smoothImageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (smoothImageView != null) {
							smoothImageView.setEnabled(true);
						}
					}
				}, 1000);
				smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				smoothImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (currentPosition == 1) {
							runExitAnimation();
						}
					}
				});

				LayoutParams smoothParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				smoothParams.gravity = Gravity.CENTER;
				addView(smoothImageView, smoothParams);
				if (currentPosition == 2
						|| currentPosition == 1) {
					ThumbnailHelper.displayThumbnail(photos.get(position),
							smoothImageView, photos.get(position).w, photos.get(position).h, ThumbnailMode.MULTI_PIC,
							new ScaledImageLoadingListener(smoothImageView).setPlaceholderRes(R.drawable.image_loading));
				} else {
					smoothImageView.setImageResource(R.drawable.image_loading);
				}
				// 获取当前条目的裁剪信息
				Rect cropRect = getCropRect();
				if (!transitioning
						&& position == browseMode && thumbnailRects != null && cropRect != null) {
					transitioning = true;
					smoothImageView.setTransformEnabled(true);
					// The touch image is added only from this listener, so in that case it appears
					// after the transform reports a status.
					smoothImageView.transformFrom(cropRect, new SmoothImageView.StatusListener() {
						@Override
						public void onStatusChanged(SmoothImageView.Status status) {
							if (enterListener != null) {
								enterListener.onStatusChanged(status);
							}
							showTouchImage(view, url);
						}

					});

				} else {
					// With no Rect at all the transform is turned off and enterListener still gets
					// a null status. A page with a Rect that is not the browsed one is not
					// reported.
					if (thumbnailRects == null || cropRect == null) {
						smoothImageView.setTransformEnabled(false);
						if (enterListener != null) {
							enterListener.onStatusChanged(null);
						}
					}
					showTouchImage(view, url);
				}
			}
		}

		/**
		 * view is the 30dp spinner created in the constructor; it is added last so it sits above
		 * the touch image. The touch image starts GONE and is made visible by
		 * ImageLoadCallback.onLoadComplete.
		 */
		private void showTouchImage(final ImageView view, final String url) {
			final TouchImageView touchImage = new TouchImageView(getContext());
			touchImage.setVisibility(View.GONE);
			LayoutParams touchImageLayParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			int dp = DensityUtil.dpToPx(AppContext2.getApplication(), 30.0F);


			if (currentPosition == 1
					&& (url.startsWith("http") || url.startsWith("https"))) {
				loadHdPicture(url, touchImage, view);
			} else {
				// Each decoded bitmap goes through blurBitmap, which despite its name only
				// downscales oversized bitmaps before display.
				ImgLoadUtils.displayWithOptionsAndCallback(url, touchImage,
						new DisplayOptions.Builder()
								.cacheInMemory(true).cacheOnDisk(true)
								.postProcessor(bitmap -> blurBitmap(bitmap))
								.build()
						, new ImageLoadCallback(currentPosition,
								errorToastEnabled,
								view, smoothImageView, referer));
			}
			// The url tag lets a finished HD download check that this view still belongs to the
			// same image.
			touchImage.setTag(url);
			addView(touchImage, touchImageLayParams);

			touchImage.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					// Hiding the touch image leaves only the SmoothImageView visible, so the exit
					// transform is not covered.
					if (currentPosition == 1) {
						if (thumbnailRects != null && getCropRect() != null) {
							touchImage.setVisibility(View.GONE);
						}
						runExitAnimation();
					}

					// Runs on every confirmed single tap, in any mode.
					if (photoListener != null) photoListener.onLoadStart();

					return false;
				}
			});

			if (currentPosition == 1) {
				touchImage.setLongClickable(true);
				touchImage.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (photoListener != null) photoListener.onLoadEnd();
						return false;
					}
				});
			} else {
				touchImage.setLongClickable(false);
			}

			FrameLayout.LayoutParams loadingLayParams = new FrameLayout.LayoutParams(dp, dp);
			loadingLayParams.gravity = Gravity.CENTER;
			addView(view, loadingLayParams);
		}

		/**
		 * Divides both sides by computeScaleFactor. With a 1000x4000 bitmap and a larger screen
		 * side of 2000, the factor is 2 and the result is 500x2000. On null input or any exception
		 * the source bitmap is returned unchanged.
		 */
		private Bitmap blurBitmap(Bitmap srcBitmap) {
			if (srcBitmap != null) {
				try {
					float radius = computeScaleFactor(srcBitmap.getHeight(), srcBitmap.getWidth());
					return Bitmap.createScaledBitmap(srcBitmap, (int) (srcBitmap.getWidth() / radius), (int) (srcBitmap.getHeight() / radius), true);
				} catch (Exception e) {
					Logger.warn(TAG, "loadCoverBlur process exception!", e, true);
				}
			}
			return srcBitmap;
		}

		/**
		 * Returns null when thumbnailRects is null or position is outside it, for example position
		 * 5 with 3 Rects.
		 */
		private Rect getCropRect() {
			if (thumbnailRects != null && position >= 0 && position < thumbnailRects.size()) {
				return thumbnailRects.get(position);
			}
			return null;
		}

		/**
		 * exitListener gets a null status as soon as the transform starts, not when it ends. The
		 * activity is finished only from the transform's callback, with no window animation.
		 */
		private void runExitAnimation() {
			Rect cropRect = getCropRect();

			if (thumbnailRects != null && cropRect != null) {
				if (smoothImageView != null) {
					smoothImageView.setVisibility(View.VISIBLE);
					smoothImageView.transformTo(cropRect, new SmoothImageView.StatusListener() {
						@Override
						public void onStatusChanged(SmoothImageView.Status status) {
							if (AppContext2.getTopActivity() != null) {
								AppContext2.getTopActivity().finish();
								AppContext2.getTopActivity().overridePendingTransition(0, 0);
							}
						}
					});

					if (exitListener != null) {
						exitListener.onStatusChanged(null);
					}
				}

			} else {
				// Without a Rect the top activity is finished at once and exitListener is not
				// called.
				if (AppContext2.getTopActivity() != null) {
					AppContext2.getTopActivity().finish();
				}
			}

		}

		// 高清图
		private void loadHdPicture(final String url ,final View imageView, final View loadingView) {
			String cachePath = AlbumHdPicConfig.getHdPicPath(url);
			if (StringUtils.isEmpty(cachePath)) {
				if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
				// Kept on this page so the download callbacks can reach the views of whichever
				// page registered last.
				hdImageView = imageView;
				hdLoadingView = loadingView;
				// A later page with the same url replaces the earlier one, so only the newest page
				// receives the result.
				hdWaitingItems.put(url, this);

				// 如果在下载中，那就不重复下载
				if (downloadingUrls.contains(url)) {
					Logger.info("TAG_DEBUG_LONG_PIC", "高清图没有磁盘缓存,但是正在下载中....", true);
					return ;
				}

				if (url.startsWith("http") || url.startsWith("https")) {
					downloadingUrls.add(url);
					Logger.info("TAG_DEBUG_LONG_PIC", "高清图没有磁盘缓存 准备下载 = " + url, true);
					// Each download gets a new generated file name under HD_PIC_DIR, so repeat
					// downloads never overwrite one another.
					String saveFileName = OrderNoGenerator.generate() + ".png";
					HttpClient2.downloadFile(url, new ErrorResponseCallback(AppConfig2.HD_PIC_DIR, saveFileName) {
						@Override
						public void onError(Exception e, int id) {
							Logger.info("TAG_DEBUG_LONG_PIC", url + "  -> downloadFile err = " + e.toString(), true);
							downloadingUrls.remove(url);
							PhotoItemView item = hdWaitingItems.remove(url);
							// The spinner grows to fill the page and shows an error image. If no
							// page is waiting, the spinner of the page that started the download
							// is used.
							View errorView = item != null ? item.hdLoadingView : loadingView;
							if (errorView != null) {
								errorView.clearAnimation();
								ViewGroup.LayoutParams lp = errorView.getLayoutParams();
								lp.width = -1;
								lp.height = -1;
								errorView.setLayoutParams(lp);
								((ImageView) errorView).setImageResource(R.drawable.circle_gif_load_pic_error);
								errorView.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onResponse(File file, int id) {
							Logger.info("TAG_DEBUG_LONG_PIC", "downloadFile ok = " + file.getAbsolutePath(), true);
							// The path is saved before the item check, so even a result nobody
							// displays is reused by later pages.
							AlbumHdPicConfig.setHdPicPath(url, file.getAbsolutePath());

							downloadingUrls.remove(url);
							PhotoItemView item = hdWaitingItems.remove(url);

							// 只有视图仍对应这张图时才显示下载结果
							if (item != null && url.equals(item.hdImageView.getTag())) {
								item.addHdLargeImage(file.getAbsolutePath(), item.hdImageView, item.hdLoadingView);
							}
						}
					});
				} else {	// 如果是本地
					Logger.info("TAG_DEBUG_LONG_PIC", "高清本地图片 = " + url, true);
					addHdLargeImage(url, imageView, loadingView);
				}
			} else {
				Logger.info("TAG_DEBUG_LONG_PIC", "高清图有磁盘缓存，直接显示", true);
				addHdLargeImage(cachePath, imageView, loadingView);
			}
		}

		/**
		 * The LargeImageView is added over every earlier child. The thumbnail and spinner are
		 * hidden only once block loading finishes; on failure the thumbnail comes back.
		 */
		private void addHdLargeImage(final String imagePath, final View imageView, final View loadingView) {
			Logger.info("TAG_DEBUG_LONG_PIC", "addHdLargeImage", true);
			LargeImageView iv = new LargeImageView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
			addView(iv, lp);

			final LargeImageView finalIv = iv;
			iv.setOnImageLoadListener(new BlockImageLoader.OnImageLoadListener() {
				@Override
				public void onLoadImageSize(final int imageWidth, final int imageHeight) {
					Logger.info("TAG_DEBUG_LONG_PIC", "onLoadImageSize imageWidth = " + imageWidth, true);
					Logger.info("TAG_DEBUG_LONG_PIC", "onLoadImageSize imageHeight = " + imageHeight, true);
				}

				@Override
				public void onBlockImageLoadFinished() {
					// imageView is the TouchImageView from showTouchImage, hidden here so the
					// block image alone is shown.
					imageView.setVisibility(View.GONE);
					if (smoothImageView != null) smoothImageView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					loadingView.clearAnimation();
				}

				@Override
				public void onLoadFail(Exception e) {
					Logger.info("TAG_DEBUG_LONG_PIC", "onLoadFail = " + e.toString(), true);
					loadingView.clearAnimation();
					loadingView.setVisibility(View.GONE);
					if (smoothImageView != null) smoothImageView.setVisibility(View.VISIBLE);
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (currentPosition == 1) {
						if (thumbnailRects != null && getCropRect() != null) {
							finalIv.setVisibility(View.GONE);
						}
						runExitAnimation();
					}
				}
			});
			iv.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (photoListener != null) photoListener.onLoadEnd();
					return false;
				}
			});
			// Decodes the file at imagePath. For the local branch this is the url itself.
			iv.setImage(new FileBitmapDecoderFactory(imagePath));
		}

	}

	/**
	 * 加载成功后设置图片的显示方式：
	 * 宽高比小于屏幕宽高比、宽小于高且高大于屏幕高度的长图采用 CENTER_CROP 从顶部开始显示，
	 * 其他情况采用 FIT_CENTER 等比显示原图。
	 */
	private static void fitBitmap(TouchImageView imageView, Bitmap bitmap) {
		// pos keeps the view's current zoom; only the focus point and scale type change. With a
		// 1080x1920 screen (ratio 0.5625), a 1000x5000 bitmap has ratio 0.2 and height over 1920.
		// It counts as long, so focus y 0 shows its top.
		if (bitmap == null) return;

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float pos = imageView.getCurrentZoom();
		float imageScaleAspectRatio = ((float) bitmapWidth) / bitmapHeight;
		float screenScaleAspectRatio = ((float) ResHelper.getDisplayMetrics2().widthPixels) / ResHelper.getDisplayMetrics2().heightPixels;
		boolean isLongPicture = imageScaleAspectRatio < screenScaleAspectRatio
				&& bitmapWidth < bitmapHeight
				&& bitmapHeight > ResHelper.getDisplayMetrics2().heightPixels;
		if (isLongPicture) {
			imageView.setZoom(pos, 0.5F, 0, ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView.setZoom(pos, 0.5F, 0.5F, ImageView.ScaleType.FIT_CENTER);
		}
	}

	/**
	 * Weak references keep the callback from holding the views reachable; views that have been
	 * cleared are skipped.
	 */
	public static class ImageLoadCallback extends EmptyImageListener {

		/**
		 * Holds the adapter's currentPosition mode, not a page index.
		 */
		private int position;
		private boolean showErrorToast;
		private WeakReference<View> loadingView;
		private WeakReference<ImageView> imageView;
		/**
		 * Copied at construction, so setReferer after a page is built does not affect that page's
		 * callback.
		 */
		private String referer;

		public ImageLoadCallback(int position, boolean showErrorToast, View loadingView, ImageView imageView, String referer) {
			this.position = position;
			this.showErrorToast = showErrorToast;
			this.loadingView = new WeakReference<>(loadingView);
			this.imageView = new WeakReference<>(imageView);
			this.referer = referer;
		}

		@Override
		public void onLoadError(String imageUri, View view, Throwable t) {
			super.onLoadError(imageUri, view, t);
			if (showErrorToast) {
				// Cleared on first use, so repeated errors on one callback show the toast only
				// once.
				showErrorToast = false;
				ToastUtil.showToast(AppContext2.getTopActivity(), "网络故障,图片加载失败", Toast.LENGTH_SHORT);
			}
			// Errors are reported to BusinessUtil only in mode 1 and only when a referer was set.
			if (referer != null && position == 1) {
				BusinessUtil.onImageLoadError(AppContext2.getApplication(), referer);
			}
		}

		@Override
		public void onLoadStarted(String imageUri, View view) {
			if (loadingView != null) {
				View loadingV = loadingView.get();
				if (loadingV != null)
					loadingV.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadComplete(imageUri, view, loadedImage);
			if (loadingView != null) {
				View loadingV = loadingView.get();
				if (loadingV != null) {
					loadingV.setVisibility(View.GONE);
					loadingV.clearAnimation();
				}
			}
			if (imageView != null) {
				ImageView imgView = imageView.get();
				if (imgView != null) {
					// imageView here is the page's SmoothImageView thumbnail, hidden once the full
					// bitmap is ready.
					imgView.setVisibility(View.GONE);
				}
			}
			// view is the target the loader was given, the TouchImageView, which becomes visible
			// only now.
			if (view != null && view instanceof TouchImageView) {
				TouchImageView imageView = (TouchImageView) view;
				imageView.setVisibility(View.VISIBLE);
				fitBitmap(imageView, loadedImage);
			}
		}
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		String key = String.valueOf(position);
		String path = photos.get(position).getPathWithPrefix();
		// The page reads the adapter's current mode, Rects and listeners when it is built.
		PhotoItemView itemView = new PhotoItemView(container.getContext(), path, position);
		itemView.setTag(key);
		// Index 0 puts the new page below the container's existing children.
		container.addView(itemView, 0);
		return itemView;
	}

	/**
	 * 高清预览模式下，若当前条目有对应的缩略图位置，则执行退场转场动画
	 */
	public boolean dismissTransition() {
		// Returns true only in mode 1 when the primary page has a Rect and its exit has started;
		// otherwise the caller must close the screen itself.
		if (currentPosition == 1) {
			if (thumbnailRects != null && primaryItem != null && primaryItem instanceof PhotoItemView) {
				PhotoItemView itemView = (PhotoItemView) primaryItem;
				Rect cropRect = itemView.getCropRect();
				if (cropRect != null) {
					// 隐藏大图视图，由 SmoothImageView 执行退场动画
					for (int i = 0; i < itemView.getChildCount(); ++i) {
						View childView = itemView.getChildAt(i);
						if (childView != null && (childView instanceof LargeImageView || childView instanceof TouchImageView)) {
							childView.setVisibility(View.GONE);
						}
					}
					itemView.runExitAnimation();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 退场转场依赖这里记录的 primaryItem
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		this.primaryItem = object;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Example: after notifyDataSetChanged with 5 photos, the next 5 calls return
		// POSITION_NONE, so those pages are destroyed and rebuilt.
		if (pendingRefreshCount > 0) {
			pendingRefreshCount -= 1;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public void notifyDataSetChanged() {
		// Counted after any setPhotos, so it matches the new list size.
		pendingRefreshCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) object;
		// Only the view is removed; entries in hdWaitingItems and downloadingUrls are left as they
		// are.
		container.removeView(v);
	}

	/**
	 * Returns 1 unless the longer side exceeds its screen bound. A tall image is compared to the
	 * screen's larger side, a wide one to its smaller side. Example: width 3240, height 1000 with
	 * smaller side 1080 gives 3. A square image always gives 1.
	 */
	private float computeScaleFactor(int height, int width) {
		float scaleFactor = 1F;
		if (height > width && height > ResHelper.getScreenLargerSide()) {
			scaleFactor = (float) height / ResHelper.getScreenLargerSide();
			Logger.info(TAG, "scale height > width, scale = %s", scaleFactor);
		} else if (width > height && width > ResHelper.getScreenSmallerSide()) {
			scaleFactor = (float) width / ResHelper.getScreenSmallerSide();
			Logger.info(TAG, "scale width > height, scale = %s", scaleFactor);
		}
		return scaleFactor;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setPhotoListener(LoadStateListener photoListener) {
		this.photoListener = photoListener;
	}

	public void setEnterListener(SmoothImageView.StatusListener enterListener) {
		this.enterListener = enterListener;
	}

	public void setExitListener(SmoothImageView.StatusListener exitListener) {
		this.exitListener = exitListener;
	}

	/**
	 * Only replaces the list; pages already built keep their old images until notifyDataSetChanged
	 * rebuilds them.
	 */
	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}
}
