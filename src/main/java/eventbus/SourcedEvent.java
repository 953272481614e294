package eventbus;

import com.google.common.annotations.Beta;
import com.google.common.base.g;

import checks.NullChecks;

/**
 * Pairs an event with its source object. Both fields are final, and each passes through
 * NullChecks.checkNotNull once in the constructor.
 */
@Beta
public class SourcedEvent {

    private final Object source;
    private final Object event;

    public SourcedEvent(Object source, Object event) {
        this.source = NullChecks.checkNotNull(source);
        this.event = NullChecks.checkNotNull(event);
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return g.c(this).f("source", source)
                .f("event", event)
                .toString();
    }
}
