package app.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;


import com.netease.cc.services.global.model.GamePluginConfigModel;

import app.build2.AccompanyBaseListener;
import room.controller.VisibilityListener;

/**
 * Plugins are addressed by String IDs in loadPluginUrl, hasPlugin and showPluginBadge;
 * removePlugin takes the room skin's resource directory.
 */
public interface GamePluginService extends AccompanyBaseListener {

    /**
     * 设置加载状态。
     */
    void setLoading(boolean isLoading);

    /**
     * 移除插件。Hands the room skin's resource directory to the play entrances.
     */
    void removePlugin(String skinResDir);

    /**
     * 设置插件是否可见。
     */
    @MainThread
    void setPluginVisible(boolean visible);

    /**
     * releasePlugin。
     */
    void releasePlugin();

    /**
     * onActivityResult。
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * createPluginView。
     */
    View createPluginView(Context context, boolean isLoading, Handler pluginViewWrapper);

    /**
     * showGamePlugin。
     */
    void showGamePlugin(String play, String gameId, String title, int channelId);

    /**
     * getPluginView。
     */
    View getPluginView();

    /**
     * 展示插件。
     */
    void showPlugin();

    /**
     * Sets the listener that setLoading notifies; null detaches it.
     */
    void onPluginClick(VisibilityListener listener);

    /**
     * Adds the given box view to the room's box park; a view that is no box is ignored.
     */
    void updatePlugin(Object plugin);

    /**
     * Moves the box of the given priority to the head of the box park.
     */
    void attachPlugin(Object target);

    /**
     * isLoading。
     */
    boolean isLoading();

    /**
     * createPluginIcon。
     */
    ImageView createPluginIcon(Context context);

    /**
     * reloadPlugins。
     */
    void reloadPlugins();

    /**
     * loadPluginUrl。
     */
    void loadPluginUrl(String pluginId);

    /**
     * Main thread only, as with setPluginVisible. The annotation lets lint flag calls from other
     * threads.
     */
    @MainThread
    void setPluginEnabled(String business, boolean enabled);

    /**
     * hidePlugin。
     */
    void hidePlugin();

    /**
     * 设置插件图标。
     */
    void setPluginIcon(Drawable icon);

    /**
     * applyPluginConfig。
     */
    void applyPluginConfig(GamePluginConfigModel config);

    /**
     * Accepts any Object, so nothing here checks its type at compile time.
     */
    void bindPlugin(Object plugin);

    /**
     * No thread is declared for the Runnable, so which thread runs it depends on the
     * implementation.
     */
    void postPluginTask(Runnable task);

    /**
     * 更新加载状态。
     */
    void updateLoadingState(boolean isSpecialState, int progress);

    /**
     * Returns Object, so callers must cast the result to the type they expect.
     */
    Object getPluginConfig(int type);

    /**
     * 检查是否有插件。
     */
    boolean hasPlugin(String pluginId);

    void showPluginBadge(String pluginId, int count);

}
