/*
 * Supplies a new WebEntranceViewHolder on every get call, through one shared factory instance that
 * create returns.
 */
package selradex.dynamicplay;

import com.netease.cc.selradex.web.WebEntranceViewHolder;
import factory.Factory;

public final class WebEntryModelFactory implements Factory<WebEntranceViewHolder> {
    /**
     * The factory holds no state, so one shared instance serves all callers.
     */
    private static final WebEntryModelFactory INSTANCE = new WebEntryModelFactory();

    public static WebEntryModelFactory create() {
        return INSTANCE;
    }

    public static WebEntranceViewHolder newInstance() {
        return new WebEntranceViewHolder();
    }

    @Override
    public WebEntranceViewHolder get() {
        return newInstance();
    }
}
