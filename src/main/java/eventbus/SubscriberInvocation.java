package eventbus;

import com.google.common.eventbus.EventBus;

import java.lang.reflect.Method;

import checks.NullChecks;

/**
 * Context passed to ExceptionHandler: the bus, the event, the subscriber object and the Method
 * being invoked. All four are final and each passes through NullChecks.checkNotNull.
 */
public class SubscriberInvocation {

    private final EventBus bus;

    private final Object event;

    private final Object subscriber;

    private final Method method;

    public SubscriberInvocation(EventBus bus, Object event, Object subscriber, Method method) {
        this.bus = NullChecks.checkNotNull(bus);
        this.event = NullChecks.checkNotNull(event);
        this.subscriber = NullChecks.checkNotNull(subscriber);
        this.method = NullChecks.checkNotNull(method);
    }

    public Object getEvent() {
        return event;
    }

    public EventBus getBus() {
        return bus;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public Method getMethod() {
        return method;
    }
}
