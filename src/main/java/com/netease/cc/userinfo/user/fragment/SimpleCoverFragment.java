/*
 * Shows one cover image from a list of URLs, picked by an index stored in the fragment arguments,
 * in a container whose height equals the screen's smaller side. The image is first downloaded, and
 * whether an existing file came back decides if the progress bar stays visible while ImgLoadUtils
 * displays the URL. Only a completed display makes the photo clickable, and a click opens
 * UserCoverDetailActivity. A list with more than one entry is treated as looping: its first and
 * last entries are dropped, and the index is shifted, before they go to the detail screen.
 */
package com.netease.cc.userinfo.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.netease.com.userinfo.R;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.userinfo.user.UserCoverDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

import app.imageload.ImageLoadListener;

/**
 * 侧重于封面加载、显示、点击
 */
public class SimpleCoverFragment extends BaseRxFragment {
    /**
     * Argument keys written by newInstance and read by restoreArguments.
     */
    private static final String KEY_IMG_LIST = "IMG_LIST";
    private static final String KEY_INDEX = "INDEX";

    @BindView(R.id.img_cover)
    public ImageView mImgPhoto;
    @BindView(R.id.img_loading)
    public ProgressBar mImgLoading;
    @BindView(R.id.layout_container)
    public View mContainer;

    private List<String> mImageUrls;
    private int mIndex;
    private Unbinder mUnbinder;
    /**
     * True when more than one URL is given; the list is then taken to carry one extra entry at
     * each end.
     */
    private boolean mLooping = false;

    public static SimpleCoverFragment newInstance(List<String> imgList, int index) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList accepts only that type.
        bundle.putStringArrayList(KEY_IMG_LIST, new ArrayList<>(imgList));
        bundle.putInt(KEY_INDEX, index);

        SimpleCoverFragment fragment = new SimpleCoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setPhotoClickListener() {
        // Set only from onLoadComplete, so a failed or cancelled load leaves the image
        // unclickable.
        mImgPhoto.setOnClickListener(view -> launchDetail(view));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_cover, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException when the bindings were already cleared; that case is
        // swallowed.
        try {
            mUnbinder.unbind();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Width fills the parent and height becomes the smaller screen side, for example 1080 on a
        // 1080 by 2340 screen.
        if (mContainer != null) {
            ViewGroup.LayoutParams params = mContainer.getLayoutParams();
            if (params != null) {
                int size = ResHelper.getScreenSmallerSide();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = size;
                mContainer.setLayoutParams(params);
            }
        }

        // Must run before the lookup below, which reads the list and index restored here.
        restoreArguments(getArguments());

        String url = mImageUrls.get(mIndex);
        // Both outcomes end in loadCover with the same URL; the flag only decides whether the
        // progress bar stays visible while the image loads.
        BaseImgUtils.downloadObservable(url)
                .compose(bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadCover(true, url);
                    }

                    @Override
                    public void onNext(Pair<String, File> pair) {
                        boolean isNullOrNotExist = (pair.second == null || !pair.second.exists());
                        loadCover(isNullOrNotExist, url);
                    }
                });
    }

    private List<String> getDisplayImages() {
        if (mLooping) {
            // Drops the first and last entries; for example, the five-item list [c, a, b, c, a]
            // gives [a, b, c].
            return new ArrayList<>(mImageUrls.subList(1, mImageUrls.size() - 1));
        } else {
            return mImageUrls;
        }
    }

    /**
     * Clamps the index to 1..size and then subtracts one; with three display images, 0 becomes 0,
     * 2 becomes 1 and 4 becomes 2.
     */
    private int toDisplayIndex(int realIndex) {
        int index = realIndex;
        if (mLooping) {
            int size = getDisplayImages().size();
            if (realIndex > size) {
                index = size;
            } else if (realIndex < 1) {
                index = 1;
            }
            index = index - 1;
        }
        return index;
    }

    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mImageUrls = savedInstanceState.getStringArrayList(KEY_IMG_LIST);
        mIndex = savedInstanceState.getInt(KEY_INDEX);
        // A single URL means no looping, and the index is then used unchanged.
        mLooping = (mImageUrls.size() > 1);
    }

    private void launchDetail(View view) {
        UserCoverDetailActivity.launch(view.getContext(), getDisplayImages(), toDisplayIndex(mIndex), mImgPhoto);
    }

    private void loadCover(final boolean isDefaultImage, String url) {
        ImgLoadUtils.displayWithCallback(url, mImgPhoto, new ImageLoadListener() {
            // Guards every callback, because loading can finish after the fragment is detached or
            // the views are unbound.
            private boolean isViewAlive() {
                return (!isDetached() && mImgLoading != null);
            }

            @Override
            public void onLoadStarted(String imageUri, View view) {
                if (isViewAlive()) {
                    // When a downloaded file exists, the progress bar hides at once; otherwise it
                    // stays until a final callback hides it.
                    mImgLoading.setVisibility(isDefaultImage ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                if (isViewAlive()) {
                    mImgLoading.setVisibility(View.GONE);
                    // The default cover replaces a failed image, and no click listener is set.
                    UiTools.loadImageByRes(mImgPhoto, R.drawable.default_cover);
                }
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                if (isViewAlive()) {
                    mImgLoading.setVisibility(View.GONE);
                    setPhotoClickListener();
                }
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
                if (isViewAlive()) {
                    mImgLoading.setVisibility(View.GONE);
                    UiTools.loadImageByRes(mImgPhoto, R.drawable.default_cover);
                }
            }
        });
    }

}
