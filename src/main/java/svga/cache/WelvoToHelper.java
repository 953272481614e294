package svga.cache;

import com.netease.cc.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welvoto.SvgaEntityCache;
import welvoto.WelvoToEntry;

/**
 * Shares parsed SVGA entities by source path: a size-bounded cache of finished loads, and the
 * callbacks waiting on a load that is still running, so that one path is loaded once at a time.
 */
public class WelvoToHelper {

    private static final int CACHE_SIZE = 4000;
    private static final WelvoToHelper INSTANCE = new WelvoToHelper();

    private final SvgaEntityCache cache = new SvgaEntityCache(CACHE_SIZE);
    private final Map<String, List<Observer<SVGAVideoEntity>>> pending = new HashMap<>();

    public static WelvoToHelper getInstance() {
        return INSTANCE;
    }

    public SVGAVideoEntity getEntry(String key) {
        WelvoToEntry entry = cache.get(key);
        return entry == null ? null : entry.getEntity();
    }

    /**
     * An entity weighs its frame count, at least 1.
     */
    public void putEntry(String key, SVGAVideoEntity entity) {
        if (key != null && entity != null) {
            cache.put(key, new WelvoToEntry(entity, Math.max(entity.getFrames(), 1)));
        }
    }

    /**
     * Queues the callback for the key. Returns true when a load for the key was already running,
     * so the caller starts no second one.
     */
    public synchronized boolean addPendingCallback(String key, Observer<SVGAVideoEntity> callback) {
        List<Observer<SVGAVideoEntity>> callbacks = pending.get(key);
        boolean running = callbacks != null;
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            pending.put(key, callbacks);
        }
        callbacks.add(callback);
        return running;
    }

    private synchronized List<Observer<SVGAVideoEntity>> takePending(String key) {
        List<Observer<SVGAVideoEntity>> callbacks = pending.remove(key);
        return callbacks == null ? new ArrayList<>() : callbacks;
    }

    public void notifySuccess(String key, SVGAVideoEntity entity) {
        for (Observer<SVGAVideoEntity> callback : takePending(key)) {
            callback.onNext(entity);
        }
    }

    public void notifyError(String key, Throwable throwable) {
        for (Observer<SVGAVideoEntity> callback : takePending(key)) {
            callback.onError(throwable);
        }
    }
}
