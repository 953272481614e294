package eventbus;

import com.google.common.eventbus.EventBus;

import java.lang.reflect.Method;

import com.google.common.base.Preconditions;

/**
 * Context passed to ExceptionHandler: the bus, the event, the subscriber object and the Method
 * being invoked. All four are final and each passes through Preconditions.checkNotNull.
 */
public class SubscriberInvocation {

    private final EventBus bus;

    private final Object event;

    private final Object subscriber;

    private final Method method;

    public SubscriberInvocation(EventBus bus, Object event, Object subscriber, Method method) {
        this.bus = Preconditions.checkNotNull(bus);
        this.event = Preconditions.checkNotNull(event);
        this.subscriber = Preconditions.checkNotNull(subscriber);
        this.method = Preconditions.checkNotNull(method);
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
