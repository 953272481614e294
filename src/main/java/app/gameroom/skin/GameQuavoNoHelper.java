package app.gameroom.skin;

import android.view.View;
import android.widget.ImageView;

import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.common.utils.QuavoNoUtil;

import java.io.File;

import app.ui.common.AppContext2;
import app.util6.DrawableCallback;

/**
 * 游戏家皮肤工具类
 */
public class GameQuavoNoHelper {
    private static final String TAG = "GameQuavoNoHelper";
    /**
     * 设置正常和pressed/enbled状态背景，图片文件不存在时不设置
     * @param folderName 皮肤文件夹名
     * @param normal normal状态图片文件名
     * @param pressEnable pressed/enabled状态图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinBackground(String folderName, String normal, String pressEnable, View view) {
        // Both files must exist as regular files, or the view keeps its current background. This
        // check runs before the null-view check.
        if(!(fileExists(folderName + "/" + normal) && fileExists(folderName + "/" + pressEnable))){
            return;
        }
        if(null == view)return;
        // The empty state set matches any state, so it stays last as the fallback entry.
        DynamicResourceManager.StateSpec[] stateSpecs = new DynamicResourceManager.StateSpec[]{
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},pressEnable),
                new DynamicResourceManager.StateSpec(new int[]{},normal),
        };

        QuavoNoUtil.setViewBackgroundWithTransforms(AppContext2.getApplication(),view,folderName,stateSpecs,null);
    }

    /**
     * 设置正常、pressed/enbled和selected/enabled状态背景
     * @param folderName 皮肤文件夹名
     * @param normal normal状态图片文件名
     * @param pressEnableFileName pressed/enabled状态图片文件名
     * @param selectFileName selected/enabled状态图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinBackgroundThreeState(String folderName, String normal, String pressEnableFileName,
                                                   String selectFileName, View view) {

        // Unlike setSkinBackground, there is no file-existence check, so the call is made even
        // when images are absent.
        if(null == view)return;
        // Pressed is listed before selected, so a view that is both pressed and selected matches
        // the pressed entry first.
        DynamicResourceManager.StateSpec[] stateSpecs = new DynamicResourceManager.StateSpec[]{
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},pressEnableFileName),
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},selectFileName),
                new DynamicResourceManager.StateSpec(new int[]{},normal),
        };

        QuavoNoUtil.setViewBackgroundWithTransforms(AppContext2.getApplication(),view,folderName,stateSpecs,null);
    }

    /**
     * 设置正常和selected状态背景，图片文件不存在时不设置
     * @param folderName 皮肤文件夹名
     * @param normal normal状态图片文件名
     * @param pressEnable selected状态图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinSelectedBackground(String folderName, String normal, String pressEnable, View view) {
        if(!(fileExists(folderName + "/" + normal) && fileExists(folderName + "/" + pressEnable))){
            return;
        }
        if(null == view) return;
        // Only the selected state is required here, not enabled as well.
        DynamicResourceManager.StateSpec[] stateSpecs = new DynamicResourceManager.StateSpec[]{
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_selected},pressEnable),
                new DynamicResourceManager.StateSpec(new int[]{},normal),
        };

        QuavoNoUtil.setViewBackgroundWithTransforms(AppContext2.getApplication(),view,folderName,stateSpecs,null);
    }

    /**
     * 加载默认图片
     * @param folderName 皮肤文件夹名
     * @param fileName 图片文件名
     * @param view 要设置图片的View
     * @param callback 加载回调
     */
    public static void loadSkinImage(String folderName, String fileName,View view,DrawableCallback callback){
        // There is no file-existence check and no null check on view.
        DynamicResourceManager.getInstance(AppContext2.getApplication()).loadImageDefault(view, folderName, fileName, callback);
    }

    /**
     * 设置ImageView的图片，图片文件不存在时不设置
     * @param folderName 皮肤文件夹名
     * @param fileName 图片文件名
     * @param view 要设置图片的ImageView
     */
    public static void loadSkinImageView(String folderName, String fileName,ImageView view){
        // A missing file returns before the view is looked at, so a null view is fine either way.
        if(!fileExists(folderName + "/" + fileName)){
            return;
        }
        if(null != view){
            QuavoNoUtil.setImageViewSkin(AppContext2.getApplication(),view,folderName,fileName,null);
        }
    }

    /**
     * 设置正常状态背景，pressed/enabled与selected/enabled状态使用同一图片
     * @param folderName 皮肤文件夹名
     * @param normal normal状态图片文件名
     * @param pressEnable pressed/enabled与selected/enabled状态图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinBackgroundSame(String folderName, String normal, String pressEnable, View view) {
        // One file serves both the pressed and the selected entry.
        setSkinBackgroundFull(folderName, normal, pressEnable, pressEnable, view);
    }


    /**
     * 设置正常、pressed/enbled和selected/enabled状态背景
     * @param folderName 皮肤文件夹名
     * @param normal normal状态图片文件名
     * @param pressEnable pressed/enabled状态图片文件名
     * @param select selected/enabled状态图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinBackgroundFull(String folderName, String normal, String pressEnable,String select, View view) {
        if(null == view)return;
        DynamicResourceManager.StateSpec[] stateSpecs = new DynamicResourceManager.StateSpec[]{
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},pressEnable),
                new DynamicResourceManager.StateSpec(new int[]{android.R.attr.state_selected,android.R.attr.state_enabled},select),
                new DynamicResourceManager.StateSpec(new int[]{},normal),
        };
        // This uses the cached variant, unlike the other state helpers, and does no file check.
        QuavoNoUtil.setViewBackgroundCached(AppContext2.getApplication(),view,folderName,stateSpecs,null);
    }

    /**
     * 加载图片，图片文件不存在时不加载
     * @param folderName 皮肤文件夹名
     * @param fileName 图片文件名
     * @param view 要设置图片的View
     * @param callback 加载回调
     */
    public static void loadSkinImageAsync(String folderName, String fileName,View view,DrawableCallback callback){
        // A missing file returns without invoking callback, so callers must not wait for it.
        if(!fileExists(folderName + "/" + fileName)){
            return;
        }
        DynamicResourceManager.getInstance(AppContext2.getApplication()).loadImage(view, folderName, fileName, callback);
    }

    /**
     * 按条件选择设置背景的方式
     * @param folderName 皮肤文件夹名
     * @param condition 判断条件
     * @param trueName 图片文件名
     * @param view 要设置背景的View
     */
    public static void setSkinByState(String folderName, boolean condition,
                                       String trueName, View view) {
        if(null == view)return;
        // condition only chooses which QuavoNoUtil call runs; both get the same file name.
        if(condition){
            QuavoNoUtil.setViewBackgroundNoTransform(AppContext2.getApplication(),view,folderName,trueName,null);
        } else {
            QuavoNoUtil.setViewBackground(AppContext2.getApplication(),view,folderName,trueName,null);
        }
    }

    /**
     * <p>按tag设置view背景。
     * @param folderName 皮肤文件夹名
     * @param tag tag值
     * @param view view
     */
    public static void setSkinTag(String folderName, String tag, View view) {
        if(null == view)return;
        // Argument order here is view, tag, folder, unlike the other QuavoNoUtil calls.
        QuavoNoUtil.setViewBackgroundColor(view,tag,folderName);
    }

    /**
     * <p>清除view背景，设为透明色。</p>
     * @param view 需要清除背景的View
     */
    public static void clearBackground(View view) {
        if(null == view)return;
        // Colour 0 is fully transparent ARGB, so a transparent colour replaces the background
        // instead of removing it.
        view.setBackgroundColor(0);
    }

    /**
     * <p>通过file path判断本地有无文件（不含目录）。</p>
     * @param path 文件路径
     * @return 文件是否存在且不是目录
     */
    private static boolean fileExists(String path){
        // A relative path resolves against the process working directory.
        File file = new File(path);
        // A directory with this name counts as absent.
        return file.exists() && !file.isDirectory();
    }

    /**
     * 设置可用状态，不可用时半透明
     */
    public static void setEnabledAlpha(View targetView, boolean enabled) {
        // targetView must not be null; unlike the other helpers there is no check.
        targetView.setEnabled(enabled);
        // Alpha is 1 when enabled and 0.5 when disabled.
        if (enabled) {
            targetView.setAlpha(1);
        } else {
            targetView.setAlpha(0.5f);
        }
    }}
