/*
 * Hands out a new TalriToEntranceAdapter on every get(). The factory itself is a stateless
 * singleton reached through getInstance, and provideInstance builds the adapter without needing
 * it.
 */
package app.talrito;

import com.netease.cc.selradex.talrito.TalriToEntranceAdapter;

import factory.Factory;

public final class TalriToStateFactory implements Factory<TalriToEntranceAdapter> {

    private static final TalriToStateFactory INSTANCE = new TalriToStateFactory();

    @Override
    public TalriToEntranceAdapter get() {
        return provideInstance();
    }

    public static TalriToStateFactory getInstance() {
        return INSTANCE;
    }

    public static TalriToEntranceAdapter provideInstance() {
        return new TalriToEntranceAdapter();
    }
}
