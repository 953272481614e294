package helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a screen's requests and cancels them when the screen is destroyed (step 3) or released.
 */
public class LifeCycleManager {

    private final List<HttpUriRequestCore> requests = new ArrayList<>();

    public void addRequest(HttpUriRequestCore request) {
        if (request != null) {
            requests.add(request);
        }
    }

    public void dispatchLifeCycle(int lifeCycle, boolean userVisible) {
        if (lifeCycle == 3) {
            release();
        }
    }

    public void release() {
        for (HttpUriRequestCore request : new ArrayList<>(requests)) {
            request.cancel();
        }
        requests.clear();
    }
}
