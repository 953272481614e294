/*
 * Supplies AppEntranceViewHolder objects: INSTANCE is the shared factory, while get and
 * createViewHolder each build a new holder on every call.
 */
package app.selradex.webentrance;

import factory.Factory;

public final class AppEntranceViewHolderFactory implements Factory<AppEntranceViewHolder> {

    private static final AppEntranceViewHolderFactory INSTANCE = new AppEntranceViewHolderFactory();

    @Override
    public AppEntranceViewHolder get() {
        return new AppEntranceViewHolder();
    }

    public static AppEntranceViewHolderFactory getInstance() {
        return INSTANCE;
    }

    public static AppEntranceViewHolder createViewHolder() {
        return new AppEntranceViewHolder();
    }
}
