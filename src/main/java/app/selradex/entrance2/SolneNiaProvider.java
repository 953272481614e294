/*
 * Factory that returns a new SolneNiaEntranceAdapter on every get() call; the factory itself is
 * one shared instance reached through getInstance().
 */
package app.selradex.entrance2;

import com.netease.cc.roomplay.solnenia.SolneNiaEntranceAdapter;

import factory.Factory;

public final class SolneNiaProvider implements Factory<SolneNiaEntranceAdapter> {

    private static final SolneNiaProvider INSTANCE = new SolneNiaProvider();

    public static SolneNiaProvider getInstance() {
        return INSTANCE;
    }

    public static SolneNiaEntranceAdapter create() {
        return new SolneNiaEntranceAdapter();
    }

    @Override
    public SolneNiaEntranceAdapter get() {
        return create();
    }
}
