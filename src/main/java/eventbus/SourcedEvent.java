package eventbus;

import com.google.common.annotations.Beta;
import com.google.common.base.MoreObjects;

import com.google.common.base.Preconditions;

/**
 * Pairs an event with its source object. Both fields are final, and each passes through
 * Preconditions.checkNotNull once in the constructor.
 */
@Beta
public class SourcedEvent {

    private final Object source;
    private final Object event;

    public SourcedEvent(Object source, Object event) {
        this.source = Preconditions.checkNotNull(source);
        this.event = Preconditions.checkNotNull(event);
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("source", source)
                .add("event", event)
                .toString();
    }
}
