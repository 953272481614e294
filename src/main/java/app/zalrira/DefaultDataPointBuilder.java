package app.zalrira;

/**
 * The builder the SDK's own points use; subclasses append the flow's business data.
 */
public class DefaultDataPointBuilder extends DataPointBuilder {
}
