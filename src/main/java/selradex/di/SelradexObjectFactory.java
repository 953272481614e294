package selradex.di;

import com.netease.cc.roomplay.SelraDexManager;
import factory.Factory;

/**
 * Stateless, so one shared INSTANCE serves every caller. get() still builds a new SelraDexManager
 * on each call.
 */
public final class SelradexObjectFactory implements Factory<SelraDexManager> {

    private static final SelradexObjectFactory INSTANCE = new SelradexObjectFactory();

    public static SelradexObjectFactory getInstance() {
        return INSTANCE;
    }

    public static SelraDexManager newInstance() {
        return new SelraDexManager();
    }

    @Override
    public SelraDexManager get() {
        return newInstance();
    }
}
