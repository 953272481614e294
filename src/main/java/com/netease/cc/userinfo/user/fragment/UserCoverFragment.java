/*
 * Shows one cover image whose SmoothImageView transition runs from and back to the Rect passed in
 * the arguments. onCreateView reads "IMG" and "BOUND", runs the download observable on an IO
 * thread, and back on the main thread uses whether the file exists to decide if the loading bar
 * shows while the image loader displays the URL. loadCover switches the view's transform off while
 * a load with a bar is pending, and every loader callback switches it back on. A click hands
 * control to the hosting UserCoverDetailActivity, and transformIn and transformOut2 need
 * onCreateView to have run first.
 */
package com.netease.cc.userinfo.user.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import cc.netease.com.userinfo.R;

import app.imageload.ImageLoadListener;

import com.netease.cc.widget.SmoothImageView;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.userinfo.user.UserCoverDetailActivity;

import java.io.File;

/**
 * 封面图
 */
public class UserCoverFragment extends BaseRxFragment {

    private SmoothImageView coverImage;
    private ProgressBar loadingBar;
    private Rect coverBounds;

    /**
     * Static entry to loadCover for outside callers; coverImage and loadingBar must already exist,
     * so the view has to be created.
     */
    public static void startCoverLoad(UserCoverFragment fragment, boolean show, String url) {
        fragment.loadCover(show, url);
    }

    public static ProgressBar getLoadingBar(UserCoverFragment fragment) {
        return fragment.loadingBar;
    }

    public static SmoothImageView getCoverImage(UserCoverFragment fragment) {
        return fragment.coverImage;
    }

    private void loadCover(boolean isShowBar, String url) {
        // With isShowBar false the transform is on from the start. With it true, only the
        // callbacks below turn it back on.
        coverImage.setTransformEnabled(!isShowBar);
        ImgLoadUtils.displayWithCallback(url, coverImage, new ImageLoadListener() {
            @Override
            public void onLoadStarted(String imageUri, View view) {
                // Example: a file already on disk gives isShowBar false, so the bar stays GONE and
                // the cached image appears without a spinner.
                loadingBar.setVisibility(isShowBar ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                loadingBar.setVisibility(View.GONE);
                coverImage.setTransformEnabled(true);
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingBar.setVisibility(View.GONE);
                coverImage.setTransformEnabled(true);
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
                loadingBar.setVisibility(View.GONE);
                coverImage.setTransformEnabled(true);
            }
        });
    }

    private void onCoverClick(View view) {
        // Only acts when hosted by UserCoverDetailActivity; under any other host the click does
        // nothing.
        if (getActivity() instanceof UserCoverDetailActivity) {
            ((UserCoverDetailActivity) getActivity()).transformOut();
        }
    }

    public void transformIn(SmoothImageView.StatusListener statusListener) {
        // coverBounds comes from the "BOUND" argument, so it is null when that key was not
        // supplied.
        coverImage.transformIn(coverBounds, statusListener);
    }

    public void transformOut2(SmoothImageView.StatusListener statusListener) {
        coverImage.transformOut(coverBounds, statusListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_user_cover_2, container, false);
        coverImage = root.findViewById(R.id.cover_image);
        coverImage.setOnClickListener(view -> {
            onCoverClick(view);
        });
        loadingBar = root.findViewById(R.id.loading_bar_2);
        Bundle bundle = getArguments();
        // The arguments must be present. A fragment created without them fails here at getString.
        String imageUrl = bundle.getString("IMG");
        coverBounds = bundle.getParcelable("BOUND");
        BaseImgUtils.downloadObservable(imageUrl)
                .compose(bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                    @Override
                    public void onNext(Pair<String, File> pair) {
                        // The bar shows unless the download emitted a file that exists, e.g. a
                        // null second or a deleted file both give show = true.
                        boolean show = true;
                        if (pair.second != null && pair.second.exists()) {
                            show = false;
                        }
                        loadCover(show, imageUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed download still displays the URL, just with the bar shown and
                        // the transform off until the loader reports back.
                        loadCover(true, imageUrl);
                    }
                });
        return root;
    }
}
