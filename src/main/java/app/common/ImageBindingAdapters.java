/*
 * Data-binding adapters that let layouts set an avatar, a plain image or visibility through custom
 * attributes, each one handing off to the app's image loaders or to UiTools.
 */
package app.common;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.StringUtils;

/**
 * 图片加载绑定适配器
 */
public class ImageBindingAdapters {

    /**
     * 加载头像图片
     *
     * @param imageView 目标ImageView
     * @param url       图片URL
     * @param type      头像类型
     */
    @BindingAdapter(value = {"purl", "ptype"})
    public static void loadImageWithType(ImageView imageView, String url, int type) {
        // Both purl and ptype must be set on the view for this adapter to apply. A blank URL
        // returns without loading anything, so the view keeps whatever it already showed.
        if(StringUtils.isBlank(url)){
            return;
        }
        ImageLoaderUtil.loadCurrentUserAvatar(imageView, url, type);
    }

    /**
     * 加载图片
     *
     * @param imageView 目标ImageView
     * @param url       图片URL
     */
    @BindingAdapter("displayImage")
    public static void bindDisplayImage(ImageView imageView, String url) {
        if(StringUtils.isBlank(url)){
            return;
        }
        ImgLoadUtils.displayWithDefaultPlaceholder(url, imageView);
    }

    /**
     * 设置View的可见性
     *
     * @param view      目标View
     * @param isVisible 是否可见
     */
    @BindingAdapter("isVisible")
    public static void bindVisible(View view, boolean isVisible) {
        // False maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
        UiTools.setViewVisibility(view, isVisible? View.VISIBLE:View.GONE);
    }
}
