/*
 * Switches one container between the home, related-words and result fragments as the input
 * changes. Typing goes through the text watcher to onInputChanged, which cancels any pending
 * related request and either shows the home fragment or starts a new request. The search key,
 * history tags, hot words and related items all call search, which fills the input with the
 * searching flag set so the watcher skips the related-word path. The only pending request,
 * relatedCall, is cancelled on new input, on search and in onDestroy.
 */
package com.netease.cc.main.play2021.search.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.search.data.GameAudioSearchHttp;
import com.netease.cc.main.play2021.search.model.GameAudioSearchHotWordModel;

import app.binding.GameAudioSearchBinding;
import app.search.SearchClickListener;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Search page of the play tab. The container shows the home page (history and hot words) while
 * the input is empty, the related words while typing, and the result tabs once a search runs.
 */
@CCRouterPath("GameAudioSearchActivity")
public class GameAudioSearchActivity extends BaseActivity implements SearchClickListener {

    /**
     * Inflated in onCreate; every other method assumes it is already set.
     */
    private GameAudioSearchBinding binding;
    /**
     * Kept as one instance so that showFragment's identity check can skip replacing it when it is
     * already shown, and so that search can add history to it while other fragments are shown.
     */
    private GameAudioSearchHomeFragment homeFragment;
    /**
     * The single related-words request in flight, or null once cancelled.
     */
    private RequestCall relatedCall;
    /**
     * Set while a search fills the input, so the text change does not show related words.
     */
    private boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GameAudioSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        homeFragment = new GameAudioSearchHomeFragment();
        showFragment(homeFragment);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of only spaces counts as empty and brings back the
                // home fragment.
                onInputChanged(s.toString().trim());
            }
        });
        binding.searchInput.setOnEditorActionListener(this::onEditorAction);
        // Clearing goes through the text watcher: the empty text hides this button and shows the
        // home fragment again.
        binding.clearButton.setOnClickListener(v -> binding.searchInput.setText(""));
        binding.searchHint.setText(R.string.text_cancel);
        binding.searchHint.setOnClickListener(v -> finish());
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Both keys run the search and the action is consumed; any other action returns false and
        // gets the keyboard's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            search(view.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void onInputChanged(String text) {
        // Runs before the searching check, so text filled in by search still shows the clear
        // button.
        binding.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (searching) {
            return;
        }
        cancelRelated();
        if (text.isEmpty()) {
            showFragment(homeFragment);
            return;
        }
        // Only the first callback updates the screen; the second callback returns without touching
        // the views.
        relatedCall = GameAudioSearchHttp.INSTANCE.getRelatedContent(text, model -> {
            // A late answer for an older input is dropped.
            if (!isFinishing() && text.equals(binding.searchInput.getText().toString().trim())) {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.search_container);
                // An already shown related fragment gets the new words in place, so typing "ab"
                // after "a" keeps the same fragment.
                if (current instanceof GameAudioSearchRelatedFragment) {
                    ((GameAudioSearchRelatedFragment) current).setSearchArguments(model, text);
                } else {
                    showFragment(GameAudioSearchRelatedFragment.Companion.newInstance(model, text));
                }
            }
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }

    /**
     * Saves the word to the history, puts it in the input and shows the result tabs for it. An
     * empty word does nothing.
     */
    public void search(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Without this, an answer for the same text could arrive after the search and pass the
        // input check, replacing the results with related words.
        cancelRelated();
        homeFragment.addSearchHistory(content);
        // setText calls afterTextChanged at once, so the flag must be set before it and cleared
        // after it for onInputChanged to skip the related request.
        searching = true;
        binding.searchInput.setText(content);
        binding.searchInput.setSelection(content.length());
        searching = false;
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // A shown result fragment is given the new word instead of being replaced.
        if (current instanceof GameAudioSearchResultFragment) {
            ((GameAudioSearchResultFragment) current).setSearchContent(content);
        } else {
            showFragment(GameAudioSearchResultFragment.Companion.newInstance(content));
        }
    }

    private void showFragment(Fragment fragment) {
        // Replacing a fragment with itself is skipped. The commit may run after the state is
        // saved, and then the change can be lost if the activity is restored.
        if (getSupportFragmentManager().findFragmentById(R.id.search_container) == fragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, fragment)
                .commitAllowingStateLoss();
    }

    private void cancelRelated() {
        if (relatedCall != null) {
            relatedCall.cancel();
            relatedCall = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that a late answer does not reach a destroyed page; the
        // callback also checks isFinishing.
        cancelRelated();
        super.onDestroy();
    }

    @Override
    public void onHistoryTagClickListener(@NotNull String content) {
        search(content);
    }

    @Override
    public void onHotWordTagClickListener(@NotNull GameAudioSearchHotWordModel bean) {
        // A hot word searches with its keyword.
        search(bean.getKeyword());
    }

    @Override
    public void onRelatedItemClickListener(@NotNull String content) {
        search(content);
    }
}
