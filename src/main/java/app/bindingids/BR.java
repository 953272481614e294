package app.bindingids;

/**
 * Binding variable ids of the message module's layouts, in the order data binding numbers them:
 * _all stands for every field of a binding.
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int refreshing = 2;
}
