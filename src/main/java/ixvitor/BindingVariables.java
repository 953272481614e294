package ixvitor;

/**
 * Binding variable ids of the team audio module, the BR of its data-binding layouts. _all stands
 * for every field of a binding; the other ids name the observed fields its bindings track.
 */
public class BindingVariables {
    public static final int _all = 0;

    public static final int itemViewer = 1;

    public static final int viewModel = 2;
}
