/*
 * Receives search taps: history and related items pass their text, and hot-word tags pass their
 * whole model.
 */
package app.search;

import com.netease.cc.main.play2021.search.model.GameAudioSearchHotWordModel;

import org.jetbrains.annotations.NotNull;

public interface SearchClickListener {
    void onHistoryTagClickListener(@NotNull String content);

    void onHotWordTagClickListener(@NotNull GameAudioSearchHotWordModel bean);

    void onRelatedItemClickListener(@NotNull String content);
}
